/*
 * Callback that receives a single push message as a PushMsg.
 */
package com.dortavo.jsxx.imc;

public interface PushMessageListener {
	public void onPushMessageReceived(PushMsg msg);
}
