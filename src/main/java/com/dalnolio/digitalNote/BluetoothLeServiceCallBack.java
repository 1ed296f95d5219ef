/*
 * Empty default handlers for a status string and three kinds of GATT characteristic event; a
 * subclass overrides the ones it needs, and any handler left alone does nothing when called.
 */
package com.dalnolio.digitalNote;

import android.bluetooth.BluetoothGattCharacteristic;

public class BluetoothLeServiceCallBack {

    public void bluetoothServiceStatusCallBack(String msg) {
    }

    public void bluetoothServiceRealTimeCallBack(BluetoothGattCharacteristic characteristic) {
    }

    public void bluetoothServiceCommandNotifyCallBack(BluetoothGattCharacteristic characteristic) {
    }

    public void bluetoothServiceFileTransferCallBack(BluetoothGattCharacteristic characteristic) {
    }
}
