/*
 * Takes broadcasts that carry an encoded IMMsg under KEY_MSG, decodes the message and hands it to
 * the listener. If the listener is not destroyed, returns true and is not stopped, the packet id
 * goes to IMManager.fireReceived, and failures there are only logged.
 */
package com.dortavo.jsxx.imc.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eb.android.DialogUtils;

public class IMReceiver extends BroadcastReceiver {
	private static final String TAG = "IMReceiver";

	private ReceiveListener listener;

	public IMReceiver(ReceiveListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packetid;
		String msg = intent.getStringExtra(IMMsg.KEY_MSG);
		IMMsg message = new IMMsg();
		// decode catches its own errors, so a missing or bad extra still produces an IMMsg that
		// reaches the listener.
		message.decode(msg);
		if (listener != null) {
			if (!listener.isDestroy()) {
				boolean isReceived = listener.onMessageReceive(message);
				// 通知消息成功,并且当前不是终止状态
				if (isReceived && !listener.isStop()) {
					try {
						packetid = message.getPacketId();
						IMManager.fireReceived(context, packetid);
					} catch (Exception e) {
						DialogUtils.showDLog(TAG, "通知消息已收到", e);
					}

				}
			}
		}

		DialogUtils.showDLog(TAG, "TEST");
	}

}
