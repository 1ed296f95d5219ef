package com.dalnolio.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Timer;

/**
 * One command exchange with a BLE device through BleGattService: connect, discover, write the
 * ready command, then the command, and report through BleCallback. Fails with onTimeout when the
 * device does not connect in time.
 */
public class BleConnection {

    static final String TAG = "BleConnection";

    /**
     * Ten seconds, in milliseconds.
     */
    private static final long CONNECT_TIMEOUT = 10 * 1000;

    BleGattService bleService;
    BluetoothGattCharacteristic characteristic;
    Timer timeoutTimer = new Timer();
    /**
     * While false, sendCommand writes readyCommand; once true, it writes command.
     */
    boolean writeDone = false;
    BleCallback callback;

    private final Context context;
    private final byte[] readyCommand;
    private final byte[] command;
    private final GattServiceConnection serviceConnection;
    private final GattUpdateReceiver updateReceiver;

    public BleConnection(Context context, String address, byte[] readyCommand, byte[] command, BleCallback callback) {
        this.context = context;
        this.readyCommand = readyCommand;
        this.command = command;
        this.callback = callback;
        serviceConnection = new GattServiceConnection(this, address);
        updateReceiver = new GattUpdateReceiver(this, callback);
        // closeConnection unregisters this receiver. Call it only once, since a second unregister
        // throws IllegalArgumentException.
        context.registerReceiver(updateReceiver, makeIntentFilter());
        context.bindService(new Intent(context, BleGattService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        timeoutTimer.schedule(new TimeoutTask(this), CONNECT_TIMEOUT);
    }

    static IntentFilter makeIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BleGattService.ACTION_GATT_CONNECTED);
        filter.addAction(BleGattService.ACTION_GATT_DISCONNECTED);
        filter.addAction(BleGattService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BleGattService.ACTION_GATT_READ_SUCCESS);
        filter.addAction(BleGattService.ACTION_GATT_READ_FAILURE);
        filter.addAction(BleGattService.ACTION_GATT_WRITE_SUCCEED);
        filter.addAction(BleGattService.ACTION_GATT_WRITE_FAILURE);
        return filter;
    }

    /**
     * Writes the ready command first; after its write succeeded, the command itself.
     */
    void sendCommand() {
        if (bleService == null || characteristic == null) {
            callback.onResult(false);
            return;
        }
        // onReady fires before the command write is started, each time sendCommand runs with
        // writeDone set.
        if (writeDone) {
            callback.onReady();
        }
        // A false return means the write was never started. The outcome of a started write arrives
        // later as a WRITE broadcast.
        if (!bleService.writeCharacteristic(characteristic, writeDone ? command : readyCommand)) {
            callback.onResult(false);
        }
    }

    public void closeConnection() {
        // A cancelled Timer cannot schedule again, so a BleConnection is used once.
        timeoutTimer.cancel();
        context.unregisterReceiver(updateReceiver);
        if (bleService != null) {
            bleService.close();
            context.unbindService(serviceConnection);
        }
        bleService = null;
        characteristic = null;
    }
}
