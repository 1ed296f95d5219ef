package com.dalnolio.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Generic GATT client service of BleConnection and BleService. Every GATT event is broadcast as a
 * "bluetooth.le.*" action; read values travel in "bluetooth.le.EXTRA_DATA" as a hex String.
 */
public class BleGattService extends Service {

    static final String TAG = "BleGattService";

    public static final String ACTION_GATT_CONNECTED = "bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_GATT_READ_SUCCESS = "bluetooth.le.ACTION_GATT_READ_SUCCESS";
    public static final String ACTION_GATT_READ_FAILURE = "bluetooth.le.ACTION_GATT_READ_FAILURE";
    public static final String ACTION_GATT_WRITE_SUCCEED = "bluetooth.le.ACTION_GATT_WRITE_SUCCEED";
    public static final String ACTION_GATT_WRITE_FAILURE = "bluetooth.le.ACTION_GATT_WRITE_FAILURE";
    public static final String EXTRA_DATA = "bluetooth.le.EXTRA_DATA";

    private final IBinder mBinder = new BleBinder(this);
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED, null);
                // Discovery starts right after connecting. SERVICES_DISCOVERED follows only on
                // GATT_SUCCESS.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcastUpdate(ACTION_GATT_DISCONNECTED, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, null);
            } else {
                // A failed discovery sends no broadcast, so listeners only learn of it through
                // their own timeout.
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_READ_SUCCESS, characteristic.getValue());
            } else {
                broadcastUpdate(ACTION_GATT_READ_FAILURE, null);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications are broadcast as READ_SUCCESS too, so receivers cannot tell a read
            // from a notification.
            broadcastUpdate(ACTION_GATT_READ_SUCCESS, characteristic.getValue());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            broadcastUpdate(status == BluetoothGatt.GATT_SUCCESS ? ACTION_GATT_WRITE_SUCCEED
                    : ACTION_GATT_WRITE_FAILURE, null);
        }
    };

    /**
     * Each byte becomes two uppercase hex digits, e.g. {0x0A, (byte) 0xFF} gives "0AFF". A null
     * value adds no EXTRA_DATA.
     */
    private void broadcastUpdate(String action, byte[] value) {
        Intent intent = new Intent(action);
        if (value != null) {
            StringBuilder hex = new StringBuilder();
            for (byte b : value) {
                hex.append(String.format("%02X", b));
            }
            intent.putExtra(EXTRA_DATA, hex.toString());
        }
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // When the last client unbinds, the GATT connection is closed, so it does not outlive its
        // users.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Must succeed before connect; returns false when the device has no Bluetooth adapter.
     */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager == null ? null : manager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // Only one GATT connection is kept, so connecting to a new address drops the previous one.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        // With autoConnect false, a direct connection is attempted once instead of waiting for the
        // device to appear.
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        return mBluetoothGatt != null;
    }

    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            // Once null, writes return false and getCharacteristic returns null until the next
            // connect.
            mBluetoothGatt = null;
        }
    }

    /**
     * The command characteristic of the discovered services (SERVICE_COMMAND /
     * CHARACTERISTIC_COMMAND_WRITE), or null before discovery.
     */
    public BluetoothGattCharacteristic getCharacteristic() {
        if (mBluetoothGatt == null) {
            return null;
        }
        BluetoothGattService service = mBluetoothGatt.getService(BleProtocolConstants.SERVICE_COMMAND);
        return service == null ? null : service.getCharacteristic(BleProtocolConstants.CHARACTERISTIC_COMMAND_WRITE);
    }

    /**
     * Same as getCharacteristic.
     */
    public BluetoothGattCharacteristic getGattCharacteristic() {
        return getCharacteristic();
    }

    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (mBluetoothGatt == null || characteristic == null) {
            return false;
        }
        characteristic.setValue(value);
        // A false return means the write was not queued. Its outcome arrives as WRITE_SUCCEED or
        // WRITE_FAILURE.
        return mBluetoothGatt.writeCharacteristic(characteristic);
    }
}
