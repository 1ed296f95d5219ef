/*
 * Maps GATT broadcast actions from the BLE service to BleCallback calls and to steps on the shared
 * BleConnection. On service discovery it stores the characteristic and calls sendCommand. The
 * first write success sets writeDone and calls sendCommand again, and each later success reports
 * true. Read and write failures report false, and a write failure also closes the connection.
 */
package com.dalnolio.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GattUpdateReceiver extends BroadcastReceiver {
    final BleConnection connection;
    private final BleCallback callback;

    GattUpdateReceiver(BleConnection connection, BleCallback callback) {
        this.connection = connection;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        System.out.println("mGattUpdateReceiver ==>> " + action);
        if ("bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            // Successful connection
            connection.timeoutTimer.cancel();
            callback.onConnected();
        } else if ("bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            callback.onDisconnected();
        } else if ("bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
            callback.onServicesDiscovered();
            // The characteristic is stored first, so it is already set when sendCommand runs on
            // the next line.
            connection.characteristic = connection.bleService.getCharacteristic();
            connection.sendCommand();
        } else if ("bluetooth.le.ACTION_GATT_READ_SUCCESS".equals(action)) {
            String data = intent.getStringExtra("bluetooth.le.EXTRA_DATA");
            callback.onDataRead(data);
        } else if ("bluetooth.le.ACTION_GATT_READ_FAILURE".equals(action)) {
            callback.onResult(false);
        } else if ("bluetooth.le.ACTION_GATT_WRITE_SUCCEED".equals(action)) {
            // The first successful write triggers the next command; later ones report success
            if (connection.writeDone) {
                callback.onResult(true);
            } else {
                // The flag is set before sending, so the next write success reports a result
                // instead of sending another command.
                connection.writeDone = true;
                connection.sendCommand();
            }
        } else if ("bluetooth.le.ACTION_GATT_WRITE_FAILURE".equals(action)) {
            // The false result reaches the callback before the connection is closed.
            callback.onResult(false);
            connection.closeConnection();
        }
    }
}
