package com.dortavo.zhkt.student.android.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.smarkclass.WelcomeActivity;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.AppSharedPreferencesManager;
import com.dortavo.zhkt.student.android.mina.ConnectService;
import com.dortavo.zhkt.student.android.mina.LiveClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Connecting to the teacher machine by a typed address, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SetTeacherMachineIPActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LiveClass live;
    private ServiceController<ConnectService> service;
    /**
     * Reading an intent removes it from the shadow queue, so started activities are kept here to
     * be checked again.
     */
    private final List<String> startedActivities = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        live = new LiveClass(tmp.newFolder());
    }

    @After
    public void tearDown() throws Exception {
        // Null when connect was never pressed.
        if (service != null) {
            service.destroy();
        }
        live.close();
    }

    /**
     * Types the address and presses connect. Robolectric does not run services, so the test runs
     * ConnectService with the intent the app started, its port pointed at the stand-in's free port.
     */
    private void typeAndConnect(String ip, int port) {
        SetTeacherMachineIPActivity activity = live.show(SetTeacherMachineIPActivity.class, null);
        ((EditText) activity.findViewById(R.id.et_ip)).setText(ip);
        activity.findViewById(R.id.bt_commit_input).performClick();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        // The extras the app set are checked before port is overwritten.
        assertEquals(ip, intent.getStringExtra("address"));
        // The app asks for port 50003. The test swaps in the teacher machine's free port.
        assertEquals(50003, intent.getIntExtra("port", 0));
        intent.putExtra("port", port);
        service = Robolectric.buildService(ConnectService.class, intent).create().startCommand(0, 1);
    }

    private Callable<Boolean> started(final Class<?> cls) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent;
                // Empties the whole queue on each call. Intents read earlier stay in
                // startedActivities.
                while ((intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    // An intent without a component is recorded as an empty string.
                    startedActivities.add(intent.getComponent() == null ? "" : intent.getComponent().getClassName());
                }
                return startedActivities.contains(cls.getName());
            }
        };
    }

    private Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // showedToast looks at every toast shown so far, not only the latest.
                return ShadowToast.showedToast(text);
            }
        };
    }

    @Test
    public void studentOfTheClassConnectsAndIsWelcomed() throws Exception {
        LiveClass.login("u1", "张三");
        typeAndConnect("127.0.0.1", live.teacher.getTcpPort());
        LiveClass.waitFor(started(WelcomeActivity.class));

        // The student's name is sent with both order 81 and order 3.
        assertEquals("张三", live.received(81));
        assertEquals("张三", live.received(3));
        assertEquals("1号", ZhktApplication.getZwh());
        assertEquals("127.0.0.1", AppSharedPreferencesManager.getsInstance(RuntimeEnvironment.getApplication()).getLocalIPOne());
    }

    @Test
    public void studentNotInTheClassIsRefused() throws Exception {
        LiveClass.login("u9", "王五");
        typeAndConnect("127.0.0.1", live.teacher.getTcpPort());
        LiveClass.waitFor(toast("你不是该班学生，无法使用哦"));

        // After a refusal the service is stopped and order 3 is never sent.
        assertNotNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStoppedService());
        assertNull(live.received(3));
        // call() empties the queue again before checking.
        assertFalse(started(WelcomeActivity.class).call());
    }

    @Test
    public void wrongAddressGetsTheCodesMessages() throws Exception {
        LiveClass.login("u1", "张三");
        SetTeacherMachineIPActivity activity = live.show(SetTeacherMachineIPActivity.class, null);
        ((EditText) activity.findViewById(R.id.et_ip)).setText("127.0.0");
        activity.findViewById(R.id.bt_commit_input).performClick();
        // An address with three parts is rejected before any service starts.
        assertTrue(ShadowToast.showedToast("IP地址格式不正确哦！"));
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService());

        int closedPort;
        // Binding port 0 picks a free port. Closing it leaves nothing listening there, so the
        // connect fails.
        ServerSocket socket = new ServerSocket(0);
        closedPort = socket.getLocalPort();
        socket.close();
        typeAndConnect("127.0.0.1", closedPort);
        LiveClass.waitFor(toast("无法连接，请检查IP是否正确哦！"));
    }
}
