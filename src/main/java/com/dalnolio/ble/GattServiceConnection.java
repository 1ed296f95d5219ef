/*
 * Binds the BLE service for one BleConnection. Once the service is bound, it stores the service on
 * the connection, initializes it, then connects to the given address. If the service is lost, it
 * clears the shared references.
 */
package com.dalnolio.ble;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class GattServiceConnection implements ServiceConnection {
    final BleConnection connection;
    private final String address;

    GattServiceConnection(BleConnection connection, String address) {
        this.connection = connection;
        this.address = address;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.d(BleConnection.TAG, "onServiceDisconnected");
        // A null service here makes TimeoutTask skip its timeout callback.
        connection.bleService = null;
        connection.characteristic = null;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        connection.bleService = ((BleBinder) service).getService();
        // The connect call below still runs when initialization fails, because the failure is only
        // logged.
        if (!connection.bleService.initialize()) {
            Log.e(BleConnection.TAG, "Unable to initialize Bluetooth");
        }
        // Connect to the device at the given address.
        connection.bleService.connect(address);
    }
}
