/*
 * Manages the binding to BluetoothLeService. When bound, it stores the service on the controller,
 * initialises it with the controller's callback, and connects to the controller's ADDRESS. When
 * the binding is lost, it disconnects the service and clears the stored reference.
 */
package com.dalnolio.digitalNote;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import norsaDex.ULog;

class BleServiceConnection implements ServiceConnection {

    final DigitalNoteController controller;

    BleServiceConnection(DigitalNoteController controller) {
        this.controller = controller;
    }

    // Code to manage Service lifecycle.
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        ULog.i(this, "Controller - onServiceConnected");

        // The cast works only for a LocalBinder, which a service bound in the same process
        // returns.
        controller.bleService = ((BluetoothLeService.LocalBinder) service).getService();
        controller.bleService.initialize(controller.bluetoothLeServiceCallBack);
        controller.bleService.connect(controller.ADDRESS);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        ULog.i(this, "Controller - onServiceDisconnected");
        controller.bleService.disconnect();
        // Clearing bleService makes the controller's null checks skip service calls until the
        // service is bound again.
        controller.bleService = null;
    }
}
