package com.dalnolio.digitalNoteLE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Robolectric supplies a shadow BluetoothAdapter, so scan results can be fed in by hand with no
 * radio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DigitalNoteScannerTest {

    @Test
    public void twoNotebooksFoundAtOnceAreBothReported() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front so that discoverDevice is able to start the LE
        // scan.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        final List<String> found = new ArrayList<String>();
        DigitalNoteScanner scanner = new DigitalNoteScanner(app, new DigitalNoteScannerCallBack() {
            @Override
            public void onBLeDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
                found.add(device.getAddress() + " " + rssi + " " + scanRecord[0]);
            }
        });
        BluetoothAdapter adapter = scanner.getBluetoothAdapter();
        // The adapter is enabled before discoverDevice, which is asserted to succeed.
        shadowOf(adapter).setEnabled(true);
        assertTrue(scanner.discoverDevice());

        // Both notebooks' advertisements arrive before the main thread gets to the first.
        BluetoothAdapter.LeScanCallback radio = shadowOf(adapter).getSingleLeScanCallback();
        radio.onLeScan(adapter.getRemoteDevice("00:11:22:33:44:55"), -40, new byte[]{1});
        radio.onLeScan(adapter.getRemoteDevice("00:11:22:33:44:66"), -70, new byte[]{2});
        // Scanning stops before the main looper runs, so reports that were already queued must
        // still be delivered after the stop.
        scanner.stopDiscover();
        shadowOf(Looper.getMainLooper()).idle();

        // Both reports arrive in the order of the scans and keep their own rssi and first
        // scan-record byte, so the second does not overwrite the first.
        assertEquals(Arrays.asList("00:11:22:33:44:55 -40 1", "00:11:22:33:44:66 -70 2"), found);
    }
}
