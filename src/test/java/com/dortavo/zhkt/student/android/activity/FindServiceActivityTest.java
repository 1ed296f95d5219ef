package com.dortavo.zhkt.student.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.zhkt.standin.PcServiceAnnouncer;
import com.dortavo.zhkt.standin.PcUploadHttpServer;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.application.TestZhktApplication;
import com.dortavo.zhkt.student.android.common.AppSharedPreferencesManager;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.main.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramSocket;
import java.util.concurrent.Callable;

import static com.dortavo.zhkt.student.android.PlatformSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LAN discovery: the PC stand-in announces its name on UDP 9999, the screen lists it, and
 * choosing it pings the stand-in's HTTP side (port 50004, Constants.PC_HTTP_SERVER_PORT).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestZhktApplication.class)
public class FindServiceActivityTest {
    /**
     * A new folder for each test, deleted afterward. It is also the HTTP server's directory.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PcServiceAnnouncer announcer;
    private PcUploadHttpServer http;
    private ActivityController<FindServiceActivity> controller;

    /**
     * The activity is stopped first so it stops listening on 9999. Any field can still be null if
     * a test failed early.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (announcer != null) {
            announcer.close();
        }
        if (http != null) {
            http.close();
        }
    }

    /** Starts the screen and waits until the announced PC is listed; returns its row. */
    private View findAnnouncedPc() throws Exception {
        announcer = new PcServiceAnnouncer("三年二班教师机", "127.0.0.1", 9999).start(200);
        controller = Robolectric.buildActivity(FindServiceActivity.class).setup();
        final ListView list = (ListView) controller.get().findViewById(R.id.lv_service_info);
        // The announcement arrives over UDP on another thread, so the test polls rather than
        // idling the looper.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });
        // The row is built from the adapter because the ListView's children may not be laid out
        // yet.
        View row = list.getAdapter().getView(0, null, list);
        // The row shows the announced name followed by its address in parentheses.
        assertEquals("三年二班教师机(127.0.0.1)",
                ((TextView) row.findViewById(R.id.tv_service_name)).getText().toString());
        return row;
    }

    @Test
    public void findsPcByNameAndOpensMainPageAfterPing() throws Exception {
        // Must be Constants.PC_HTTP_SERVER_PORT, the port the app pings after a PC is chosen.
        http = new PcUploadHttpServer(Constants.PC_HTTP_SERVER_PORT, tmp.newFolder()).start();
        View row = findAnnouncedPc();
        final FindServiceActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.lv_service_info);
        // A successful ping finishes this screen and starts MainActivity.
        list.performItemClick(row, 0, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The chosen address is kept both in the static field and in preferences.
        assertEquals("127.0.0.1", Constants.PC_SERVER_IP);
        assertEquals("127.0.0.1", AppSharedPreferencesManager.getsInstance(activity).getLocalIPOne());

        // Leaving the screen ends the listen thread and frees port 9999 for the next visit.
        controller.pause().stop().destroy();
        // Set to null so tearDown does not destroy it a second time.
        controller = null;
        // Binding 9999 succeeds only once the listen thread has let go of it. This retries every
        // 20 ms for up to 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            try {
                new DatagramSocket(9999).close();
                break;
            } catch (java.net.BindException e) {
                assertTrue("port 9999 still held", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void pcWithoutHttpServiceIsNotChosen() throws Exception {
        // No HTTP server is started here, so the ping after the click cannot succeed.
        View row = findAnnouncedPc();
        final FindServiceActivity activity = controller.get();
        ((ListView) activity.findViewById(R.id.lv_service_info)).performItemClick(row, 0, 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "无法访问服务，请重新选择".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A failed ping leaves the screen open and starts nothing.
        assertTrue(!activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
