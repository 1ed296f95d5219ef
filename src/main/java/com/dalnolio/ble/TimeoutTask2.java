/*
 * Timer task that reports a timeout to the controller's callback, but only while the controller
 * still holds a bound Bluetooth LE service.
 */
package com.dalnolio.ble;

import java.util.TimerTask;

class TimeoutTask2 extends TimerTask {

	final BleService controller;

	TimeoutTask2(BleService controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (controller.bluetoothLeService != null) {
			System.out.println("TIME OUT");
			controller.callback.onTimeout();
		}

	}
}
