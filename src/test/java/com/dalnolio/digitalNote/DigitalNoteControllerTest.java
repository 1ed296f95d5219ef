package com.dalnolio.digitalNote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dalnolio.ble.BleProtocolConstants;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DigitalNoteControllerTest {

    private static final String MAC = "00:11:22:33:44:55";

    /** What the app sees through DigitalNoteControllerCallBack. */
    static class Recorder extends DigitalNoteControllerCallBack {
        final List<int[]> points = new ArrayList<int[]>();
        final List<String> statuses = new ArrayList<String>();
        int battery = -1;
        boolean charging;
        boolean realTimeMode;
        String name;
        String mcuVersion;
        String serialNumber;

        @Override
        public void getRealTimeXYP(int x, int y, int pressure) {
            points.add(new int[]{x, y, pressure});
        }

        @Override
        public void onConnectStatusChanged(String status) {
            statuses.add(status);
        }

        @Override
        public void onBatteryStateRead(int percentage, boolean isCharge) {
            battery = percentage;
            charging = isCharge;
        }

        @Override
        public void isRealTimeModel() {
            realTimeMode = true;
        }

        @Override
        public void onGetDeviceName(String deviceName) {
            name = deviceName;
        }

        @Override
        public void onMCUVersionRead(String version) {
            mcuVersion = version;
        }

        @Override
        public void onQuerySnNumber(String result) {
            serialNumber = result;
        }
    }

    private Recorder recorder;
    private DigitalNoteController controller;
    private DigitalNoteStandIn notebook;

    @Before
    public void connectNotebook() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the service starts, because Bluetooth GATT calls on newer SDKs check
        // these permissions.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // Makes the controller's bindService receive this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                service.onBind(new Intent()));

        recorder = new Recorder();
        controller = new DigitalNoteController(app, recorder, MAC);
        // Lets the binding and the GATT connect run, so mBluetoothGatt exists for the next lines.
        idle();
        // The notebook answers on the GATT connection the service opened.
        ShadowBluetoothGatt gatt = shadowOf(controller.bleService.mBluetoothGatt);
        // "NoteA5", 87 and true are the name, battery level and charging flag asserted in
        // batteryAndDeviceInformationAreReported.
        notebook = new DigitalNoteStandIn(gatt.getGattCallback(), "NoteA5", 87, true);
        gatt.setGattCallback(notebook);
        // Services are registered before connect so discovery after connecting finds them.
        for (BluetoothGattService s : DigitalNoteStandIn.gattServices()) {
            gatt.addDiscoverableService(s);
        }
        controller.bleService.mBluetoothGatt.connect();
        idle();
    }

    @After
    public void disconnect() {
        // Disconnect, then unregister the receiver, so no receiver or connection leaks into the
        // next test.
        controller.digitalNoteDisconnect();
        controller.unregisterReceiver(RuntimeEnvironment.getApplication());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void realTimePointsReachTheApp() {
        assertTrue(recorder.statuses.contains(BluetoothLeService.ACTION_GATT_CONNECTED));
        controller.setRealTimeMode();
        idle();
        assertTrue(recorder.realTimeMode);

        // Twelve values make four (x, y, pressure) triples.
        notebook.writePoints(100, 200, 30, 1000, 2000, 300, 65535, 513, 1023, 7, 8, 9);
        idle();

        assertEquals(4, recorder.points.size());
        assertPoint(recorder.points.get(0), 100, 200, 30);
        assertPoint(recorder.points.get(1), 1000, 2000, 300);
        assertPoint(recorder.points.get(2), 65535, 513, 1023);
        assertPoint(recorder.points.get(3), 7, 8, 9);
        // The controller keeps all four points, not just the last.
        assertEquals(4, controller.getNewestPointArray().size());
    }

    @Test
    public void malformedRealTimePacketIsDropped() {
        // The length byte must be 6, 12 or 18; a packet of another length carries no point.
        notebook.sendPacket(BleProtocolConstants.SERVICE_REAL_TIME, BleProtocolConstants.CHARACTERISTIC_REAL_TIME,
                new byte[]{0x11, 0x07, 1, 0, 2, 0, 3, 0, 4});
        notebook.sendPacket(BleProtocolConstants.SERVICE_REAL_TIME, BleProtocolConstants.CHARACTERISTIC_REAL_TIME,
                new byte[]{0x12, 0x06, 1, 0, 2, 0, 3, 0});
        // A well-formed point after the two bad packets. Exactly one recorded point shows neither
        // bad packet produced a point or disturbed the next.
        notebook.writePoints(5, 6, 7);
        idle();

        assertEquals(1, recorder.points.size());
        assertPoint(recorder.points.get(0), 5, 6, 7);
    }

    @Test
    public void batteryAndDeviceInformationAreReported() {
        controller.getDigitalNoteName();
        controller.queryMCUVerision();
        controller.getBatteryStatus();
        controller.querySNnumber();
        // One idle after all four queries, so their answers are handled together.
        idle();

        assertEquals("NoteA5", recorder.name);
        assertEquals("01020000000007", recorder.mcuVersion);
        assertEquals(87, recorder.battery);
        assertTrue(recorder.charging);
        assertEquals("20190521000000000042", recorder.serialNumber);

        // Queried on the service directly; the result lands in controller.deviceInfo.
        controller.bleService.queryDeviceInfo();
        idle();
        assertEquals("1122334455667788", controller.deviceInfo.getDeviceID());
    }

    private static void assertPoint(int[] p, int x, int y, int pressure) {
        assertEquals(x, p[0]);
        assertEquals(y, p[1]);
        assertEquals(pressure, p[2]);
    }
}
