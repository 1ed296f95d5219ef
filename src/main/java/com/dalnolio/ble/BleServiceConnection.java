/*
 * Binds a BleService controller to the Bluetooth LE service. On connection it stores the bound
 * service, initializes it and starts a connection to the stored address. On disconnection it
 * clears the controller's service and characteristic references.
 */
package com.dalnolio.ble;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class BleServiceConnection implements ServiceConnection {

	final BleService controller;
	
	private final String address;
	

	BleServiceConnection(BleService controller, String address) {
		this.controller = controller;
		this.address = address;
		
	}

	@Override
	public void onServiceDisconnected(ComponentName paramComponentName) {
		Log.d(BleService.TAG, "onServiceDisconnected");
		// Leaving these null lets other code spot the lost service by a null check, as
		// TimeoutTask2 does before reporting a timeout.
		controller.bluetoothLeService = null;
		controller.gattCharacteristic = null;
	}

	@Override
	public void onServiceConnected(ComponentName paramComponentName,
			IBinder paramIBinder) {
		controller.bluetoothLeService = ((BleBinder) paramIBinder).getService();
		if (!controller.bluetoothLeService.initialize()) {
			Log.e(BleService.TAG, "Unable to initialize Bluetooth");
		}
		
		// This runs whether or not initialize succeeded; a failure there is only logged.
		controller.bluetoothLeService.connect(address);
	}
}
