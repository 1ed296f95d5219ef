package com.dortavo.zhkt.student.android.activity.smarkclass;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Point;
import android.widget.RelativeLayout;

import com.dalnolio.digitalNote.BluetoothLeService;
import com.dalnolio.digitalNote.DigitalNoteStandIn;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.mina.LiveClass;
import com.dortavo.zhkt.student.android.view.SingleDrawLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The digital notebook's pen strokes reach the drawing topic: notebook stand-in -> ZhktApplication's
 * controller -> DigitalNoteEvent on EventBus -> StudentAnswerActivity -> SingleDrawLayout.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentAnswerDigitalNoteTest {
    /**
     * A well-formed Bluetooth address, stored in ZhktApplication.macAddress for the length of each
     * test.
     */
    private static final String MAC = "00:11:22:33:44:55";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LiveClass live;
    private BluetoothLeService service;

    @Before
    public void setUp() throws Exception {
        live = LiveClass.joined(tmp.newFolder());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        service = Robolectric.setupService(BluetoothLeService.class);
        // Binding BluetoothLeService yields this test's service instance, so gatt() reads the same
        // instance the application's controller talks to.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                service.onBind(new Intent()));
        ZhktApplication.macAddress = MAC;
    }

    @After
    public void tearDown() throws Exception {
        // The controller exists only if the test got as far as starting it. Disconnecting and
        // releasing it keeps the application's state from carrying into the next test.
        if (ZhktApplication.getInstance().getController() != null) {
            ZhktApplication.getInstance().getController().digitalNoteDisconnect();
            ZhktApplication.getInstance().unInitDigitalNoteController(null);
        }
        // macAddress is static and is reset for the next test.
        ZhktApplication.macAddress = null;
        live.close();
    }

    @Test
    public void notebookStrokeIsDrawnOnTheDrawingTopic() throws Exception {
        live.show(WelcomeActivity.class, null);
        live.teacher.sendAll(5, "[{\"number\":\"1\",\"exerciseType\":\"2\",\"tmnr\":\"<p>画一条线</p>\"}]");
        Intent intent = LiveClass.waitForStart(StudentAnswerActivity.class);
        StudentAnswerActivity activity = live.show(StudentAnswerActivity.class, intent);
        live.waitForOrder(97);
        // onResume started the application's controller; the notebook answers on its GATT connection
        LiveClass.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // mBluetoothGatt stays null until the service begins a connection.
                return gatt() != null;
            }
        });
        ShadowBluetoothGatt gatt = shadowOf(gatt());
        DigitalNoteStandIn notebook = new DigitalNoteStandIn(gatt.getGattCallback(), "NoteA5", 87, true);
        gatt.setGattCallback(notebook);
        for (BluetoothGattService s : DigitalNoteStandIn.gattServices()) {
            gatt.addDiscoverableService(s);
        }
        // The services are added before connecting, so the discovery that follows finds the
        // notebook's services.
        gatt().connect();
        LiveClass.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });

        // down, move, move, up (pressure 0) on the 21000 x 29700 page
        notebook.writePoints(2100, 2970, 30, 10500, 14850, 40, 21000, 29700, 50, 21000, 29700, 0);
        final SingleDrawLayout draw = (SingleDrawLayout) ((RelativeLayout) activity.findViewById(R.id.ll_content)).getChildAt(0);
        LiveClass.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return draw.hasDraw();
            }
        });

        // The final up point has pressure 0 and adds no point, which leaves one track of three
        // points.
        List<List<Point>> tracks = draw.getTracks();
        assertEquals(1, tracks.size());
        assertEquals(3, tracks.get(0).size());
        int w = draw.getPenview().getWidth();
        int h = draw.getPenview().getHeight();
        assertTrue(w > 0 && h > 0);
        // Page coordinates scale to the pen view. 2100 / 21000 = 1/10 of the width, 10500 is half
        // and 21000 is the full width, and likewise 2970, 14850 and 29700 out of 29700 for the
        // height.
        assertEquals(new Point(w / 10, h / 10), tracks.get(0).get(0));
        assertEquals(new Point(w / 2, h / 2), tracks.get(0).get(1));
        assertEquals(new Point(w, h), tracks.get(0).get(2));
    }

    private BluetoothGatt gatt() throws Exception {
        // mBluetoothGatt is private to BluetoothLeService, so it is read by reflection.
        Field field = BluetoothLeService.class.getDeclaredField("mBluetoothGatt");
        field.setAccessible(true);
        return (BluetoothGatt) field.get(service);
    }
}
