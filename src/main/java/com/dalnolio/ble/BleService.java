package com.dalnolio.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;

import java.util.Timer;

/**
 * A command sequence with a BLE device through BleGattService: after discovery each step writes the
 * next command of the list; the first step's write continues the sequence, later results go to
 * BleCallback2. Fails with onTimeout when the device does not connect in time.
 */
public class BleService {

    static final String TAG = "BleService";

    private static final long CONNECT_TIMEOUT = 10 * 1000;

    BleGattService bluetoothLeService;
    BluetoothGattCharacteristic gattCharacteristic;
    Timer timeoutTimer = new Timer();
    boolean firstWriteDone = false;
    BleCallback2 callback;

    private final Context context;
    private final byte[][] commands;
    /**
     * Index of the next command to write; it only ever increases.
     */
    private int step = 0;
    private final BleServiceConnection serviceConnection;
    private final GattUpdateReceiver2 updateReceiver;

    public BleService(Context context, String address, byte[][] commands, BleCallback2 callback) {
        this.context = context;
        this.commands = commands;
        this.callback = callback;
        serviceConnection = new BleServiceConnection(this, address);
        updateReceiver = new GattUpdateReceiver2(this, callback);
        context.registerReceiver(updateReceiver, BleConnection.makeIntentFilter());
        context.bindService(new Intent(context, BleGattService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        timeoutTimer.schedule(new TimeoutTask2(this), CONNECT_TIMEOUT);
    }

    /**
     * Writes the next command; onReady when the last one has been written.
     */
    void nextStep() {
        // Past the last command this does nothing, so extra calls after the sequence ends are
        // ignored.
        if (bluetoothLeService == null || gattCharacteristic == null || step >= commands.length) {
            return;
        }
        // step advances even when the write fails, so a failed command is not retried.
        if (!bluetoothLeService.writeCharacteristic(gattCharacteristic, commands[step++])) {
            callback.onWriteResult(false);
            handleWriteFailure();
            return;
        }
        // onReady means the last write was started, not that it was acknowledged.
        if (step == commands.length) {
            callback.onReady();
        }
    }

    /**
     * A failed write ends the sequence and closes the connection.
     */
    void handleWriteFailure() {
        // Cleanup can run only once: a second call throws when unregistering the receiver, and the
        // cancelled Timer cannot be reused.
        timeoutTimer.cancel();
        context.unregisterReceiver(updateReceiver);
        if (bluetoothLeService != null) {
            bluetoothLeService.close();
            context.unbindService(serviceConnection);
        }
        bluetoothLeService = null;
        gattCharacteristic = null;
    }
}
