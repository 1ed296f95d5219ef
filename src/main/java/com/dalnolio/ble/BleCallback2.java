/*
 * Listener for BLE connection lifecycle events, write outcomes, characteristic read data and
 * timeouts.
 */
package com.dalnolio.ble;

public interface BleCallback2 {

	public void onConnected();

	public void onDisconnected();

	public void onServicesDiscovered();

	public void onReady();

	public void onWriteResult(boolean success);

	public void onDataRead(String data);

	public void onTimeout();

}
