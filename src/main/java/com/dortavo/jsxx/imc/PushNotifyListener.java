/*
 * Declares one callback, onNotifyReceived, which receives a string id.
 */
package com.dortavo.jsxx.imc;

public interface PushNotifyListener {
	void onNotifyReceived(String id);
}
