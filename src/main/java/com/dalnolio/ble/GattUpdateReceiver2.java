/*
 * Receives GATT broadcast intents for a BleService controller and maps each action string to a
 * BleCallback2 call, in some cases also moving the controller's sequence on. A connection cancels
 * the controller's timeout timer. Service discovery stores the GATT characteristic and advances
 * the sequence. The first successful write also advances it, and later writes are reported as
 * results.
 */
package com.dalnolio.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GattUpdateReceiver2 extends BroadcastReceiver {

	final BleService controller;
	private final BleCallback2 callback;

	
	GattUpdateReceiver2(BleService controller, BleCallback2 callback) {
		this.controller = controller;
		this.callback = callback;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		System.out.println("mGattUpdateReceiver ==>> " + action);
		if ("bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
			// Cancelling here stops TimeoutTask2 from reporting a timeout once the link is up.
			controller.timeoutTimer.cancel();
			
			callback.onConnected();
		} else if ("bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {

			callback.onDisconnected();

		} else if ("bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
																				
			callback.onServicesDiscovered();

			// The characteristic must be stored before nextStep runs so that the next step can use
			// it.
			controller.gattCharacteristic = controller.bluetoothLeService.getGattCharacteristic();
			controller.nextStep();
		} else if ("bluetooth.le.ACTION_GATT_READ_SUCCESS".equals(action)) {

			callback.onDataRead(intent.getStringExtra("bluetooth.le.EXTRA_DATA"));

		} else if ("bluetooth.le.ACTION_GATT_READ_FAILURE".equals(action)) {

			// A failed read is reported through onWriteResult(false), since BleCallback2 has no
			// callback for read failures.
			callback.onWriteResult(false);

		} else if ("bluetooth.le.ACTION_GATT_WRITE_SUCCEED".equals(action)) {

			if (controller.firstWriteDone) {

				callback.onWriteResult(true);

			} else {
				// the first successful write continues the sequence instead of reporting
				controller.firstWriteDone = true;
				controller.nextStep();
			}
		} else if ("bluetooth.le.ACTION_GATT_WRITE_FAILURE".equals(action)) {

			callback.onWriteResult(false);

			// The callback learns of the failure before the controller handles it.
			controller.handleWriteFailure();
		}
	}
}
