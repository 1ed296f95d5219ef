/*
 * Stand-in for the BLE digital notebook (a device), for runs and tests where the Bluetooth stack is not a real
 * radio (under Robolectric it is the host's shadow). It offers the notebook's GATT services (gattServices()) and is
 * set as the GATT connection's callback: it hands every GATT event on to BluetoothLeService's callback, answers the
 * commands written to CHARACTERISTIC_COMMAND_WRITE as the notebook does (mode switch ack 0x23, battery 0x2A, name
 * 0x2C, firmware versions 0x28, serial number 0x71, device id 0xBF) on CHARACTERISTIC_COMMAND_NOTIFY, and sends
 * the pen's real-time points as 0x11 packets on CHARACTERISTIC_REAL_TIME. Its notifications arrive on the main
 * looper, as a radio's would arrive apart from the write.
 */
package com.dalnolio.digitalNote;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.dalnolio.ble.BleProtocolConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DigitalNoteStandIn extends BluetoothGattCallback {

    private final BluetoothGattCallback host;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String name;
    private final int battery;
    private final boolean charging;
    private final byte[] mcuVersion = {0x01, 0x02, 0x00, 0x00, 0x00, 0x00, 0x07};
    private final byte[] bleVersion = {0x02, 0x01, 0x00, 0x00, 0x00, 0x00, 0x03};
    private final byte[] serialNumber = {0x20, 0x19, 0x05, 0x21, 0x00, 0x00, 0x00, 0x00, 0x00, 0x42};
    private final byte[] deviceId = {0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88};
    private volatile BluetoothGatt gatt;

    /**
     * @param host     BluetoothLeService's GATT callback, which the notebook's events go to
     * @param name     the notebook's name (ASCII)
     * @param battery  battery level in percent
     * @param charging whether it is charging
     */
    public DigitalNoteStandIn(BluetoothGattCallback host, String name, int battery, boolean charging) {
        this.host = host;
        this.name = name;
        this.battery = battery;
        this.charging = charging;
    }

    /**
     * The GATT services the notebook offers: real time, command (= upload) and upload file.
     */
    public static List<BluetoothGattService> gattServices() {
        List<BluetoothGattService> services = new ArrayList<BluetoothGattService>();
        BluetoothGattService realTime = new BluetoothGattService(BleProtocolConstants.SERVICE_REAL_TIME,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        realTime.addCharacteristic(notifyCharacteristic(BleProtocolConstants.CHARACTERISTIC_REAL_TIME));
        services.add(realTime);
        BluetoothGattService command = new BluetoothGattService(BleProtocolConstants.SERVICE_COMMAND,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        command.addCharacteristic(notifyCharacteristic(BleProtocolConstants.CHARACTERISTIC_COMMAND_NOTIFY));
        command.addCharacteristic(writeCharacteristic(BleProtocolConstants.CHARACTERISTIC_COMMAND_WRITE));
        services.add(command);
        BluetoothGattService uploadFile = new BluetoothGattService(BleProtocolConstants.SERVICE_UPLOAD_FILE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uploadFile.addCharacteristic(notifyCharacteristic(BleProtocolConstants.CHARACTERISTIC_UPLOAD_FILE_NOTIFY));
        uploadFile.addCharacteristic(writeCharacteristic(BleProtocolConstants.CHARACTERISTIC_UPLOAD_FILE_WRITE));
        services.add(uploadFile);
        return services;
    }

    private static BluetoothGattCharacteristic notifyCharacteristic(UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(BleProtocolConstants.DESCRIPTOR_REAL_TIME,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    private static BluetoothGattCharacteristic writeCharacteristic(UUID uuid) {
        return new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        this.gatt = gatt;
        host.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        this.gatt = gatt;
        host.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        host.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        this.gatt = gatt;
        byte[] command = characteristic.getValue();
        host.onCharacteristicWrite(gatt, characteristic, status);
        if (command != null && command.length > 0
                && characteristic.getUuid().equals(BleProtocolConstants.CHARACTERISTIC_COMMAND_WRITE)) {
            answer(command);
        }
    }

    /**
     * The notebook's answer to one command.
     */
    private void answer(byte[] command) {
        switch (command[0]) {
            case 0x29:
                notifyCommand(new byte[]{0x2A, 0x02, (byte) battery, (byte) (charging ? 1 : 0)});
                break;
            case 0x2B:
                byte[] nameBytes = name.getBytes();
                notifyCommand(concat(new byte[]{0x2C, (byte) nameBytes.length}, nameBytes));
                break;
            case 0x27:
                boolean mcu = command.length > 2 && command[2] == 0x01;
                notifyCommand(concat(new byte[]{0x28, 0x08, (byte) (mcu ? 1 : 0)}, mcu ? mcuVersion : bleVersion));
                break;
            case 0x70:
                notifyCommand(concat(new byte[]{0x71, 0x0A}, serialNumber));
                break;
            case (byte) 0xBE:
                notifyCommand(concat(new byte[]{(byte) 0xBF, 0x08}, deviceId));
                break;
            default:
                // 其余命令(含模式切换 0x21)回覆成功
                notifyCommand(new byte[]{0x23, 0x01, 0x00});
                break;
        }
    }

    /**
     * The pen writes: x, y, pressure of each point (uint16), at most three points a packet.
     */
    public void writePoints(int... xyp) {
        for (int i = 0; i < xyp.length; i += 9) {
            int count = Math.min(3, (xyp.length - i) / 3);
            byte[] packet = new byte[2 + count * 6];
            packet[0] = 0x11;
            packet[1] = (byte) (count * 6);
            for (int k = 0; k < count * 3; k++) {
                packet[2 + k * 2] = (byte) xyp[i + k];
                packet[3 + k * 2] = (byte) (xyp[i + k] >> 8);
            }
            sendPacket(BleProtocolConstants.SERVICE_REAL_TIME, BleProtocolConstants.CHARACTERISTIC_REAL_TIME, packet);
        }
    }

    /**
     * Sends any packet as a notification of the given characteristic.
     */
    public void sendPacket(final UUID serviceUuid, final UUID characteristicUuid, final byte[] packet) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BluetoothGattCharacteristic c = gatt.getService(serviceUuid).getCharacteristic(characteristicUuid);
                c.setValue(packet);
                host.onCharacteristicChanged(gatt, c);
            }
        });
    }

    private void notifyCommand(byte[] packet) {
        sendPacket(BleProtocolConstants.SERVICE_COMMAND, BleProtocolConstants.CHARACTERISTIC_COMMAND_NOTIFY, packet);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
