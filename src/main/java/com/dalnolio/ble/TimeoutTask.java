/*
 * Timer task that reports onTimeout through the connection's callback, but only while the BLE
 * service is still bound.
 */
package com.dalnolio.ble;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    final BleConnection connection;

    TimeoutTask(BleConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        if (connection.bleService != null) {
            System.out.println("TIME OUT");
            connection.callback.onTimeout();
        }
    }
}
