/*
 * Callback for decoded IM messages, plus lifecycle flags a dispatcher can query.
 */
package com.dortavo.jsxx.imc.android;

public interface ReceiveListener {
	public boolean onMessageReceive(IMMsg msg);
	public boolean isStop();
	public boolean isDestroy();
}
