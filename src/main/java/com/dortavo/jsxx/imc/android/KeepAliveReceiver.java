/*
 * On a boot-completed broadcast, starts IMService with KEY_ALIVE set to "1"; every other action is
 * ignored.
 */
package com.dortavo.jsxx.imc.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.apache.log4j.Logger;

public class KeepAliveReceiver extends BroadcastReceiver {

	/**
	 * Logs under IMService's logger name, not this class's.
	 */
	private static final Logger log = Logger.getLogger(IMService.class);

	@Override
	public void onReceive(Context context, Intent intent) {
		String actionName = intent.getAction();
		if (Intent.ACTION_BOOT_COMPLETED.equals(actionName)) {
			log.info("开机启动");
			Intent it = new Intent(context, IMService.class);
			it.putExtra(IMMsg.KEY_ALIVE, "1");
			context.startService(it);
		}
	}

}
