package com.dortavo.zhkt.student.android.mina;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dortavo.zhkt.standin.TeacherMachine;

import eb.client.LoginUser;
import eb.user.User;
import eb.user.model.ClientUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper (not a test): the teacher-machine stand-in on free loopback ports with a class list
 * of 张三 (seat 1, the logged-in student) and 李四 (seat 2), and the app's mina connection to it.
 */
public class LiveClass {
    public final TeacherMachine teacher;
    /**
     * EventBus delivers on the posting thread, which for mina events is not the test thread. The
     * copy-on-write list lets hasEvent iterate while events are added.
     */
    public final List<ReceiveEvent> events = new CopyOnWriteArrayList<>();
    private Thread connectThread;
    /**
     * Kept so close() can stop these screens and close these sockets.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<Socket> peers = new ArrayList<>();

    public LiveClass(File dir) throws IOException {
        teacher = new TeacherMachine(dir);
        teacher.addStudent("张三", "1", "");
        teacher.addStudent("李四", "2", "");
        // Zeros let the teacher machine pick its ports; getTcpPort() reads the TCP one.
        teacher.start(0, 0);
        // close() unregisters again; without that, a later test's events would also land in this
        // object's list.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(ReceiveEvent event) {
        events.add(event);
    }

    /**
     * LoginUser.user is static and stays set for later tests in the same JVM until overwritten.
     */
    public static void login(String userid, String userName) {
        User user = new User();
        user.setUserid(userid);
        user.setUserName(userName);
        ClientUser clientUser = new ClientUser();
        clientUser.setUser(user);
        LoginUser.user = clientUser;
    }

    /** 张三 logged in, connected and accepted by the stand-in serving DIR */
    public static LiveClass joined(File dir) throws Exception {
        login("u1", "张三");
        LiveClass live = new LiveClass(dir);
        live.connect();
        live.handshake();
        return live;
    }

    /** connects as ConnectService does (its worker thread blocks in connect) */
    public void connect() throws Exception {
        // MinaManager.connect blocks, so it runs on its own thread, which close() joins.
        connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                MinaManager.getInstance().connect("127.0.0.1", teacher.getTcpPort());
            }
        });
        connectThread.start();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hasEvent(MinaConfig.CONNECT_SUCCESS, 0);
            }
        });
    }

    /** the handshake of SetTeacherMachineIPActivity: 81, then 82 arrives */
    public void handshake() throws Exception {
        TcpOrderHelper.sendGetMac();
        waitForOrder(82);
    }

    public boolean hasEvent(int code, int order) {
        for (ReceiveEvent event : events) {
            // The order is compared only for code 2. Any other code matches by code alone, and the
            // order argument is then ignored.
            if (event.getCode() == code && (code != 2 || event.getOrder() == order)) {
                return true;
            }
        }
        return false;
    }

    public void waitForOrder(final int order) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hasEvent(2, order);
            }
        });
    }

    /** waits until the stand-in has received ORDER from a student and returns its body */
    public String waitForStudent(final int order) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return received(order) != null;
            }
        });
        return received(order);
    }

    public String received(int order) {
        String body = null;
        // Keeps the last match, so a repeated order returns its latest body.
        for (TeacherMachine.Received r : teacher.getReceived()) {
            if (r.order == order) {
                body = r.body;
            }
        }
        return body;
    }

    /** runs the main looper (and its clock) until the condition holds, 10 s at most */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 10 s wall-clock deadline. idleFor also advances the looper clock by 50 ms per round,
        // so delayed posts fire. The sleep lets the mina threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Checked after idling, so even a condition that already holds runs the looper once.
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** builds, shows and keeps the screen, so that close() takes it off EventBus again */
    public <T extends Activity> T show(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** waits until the app starts CLS and returns that intent */
    public static Intent waitForStart(final Class<?> cls) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent;
                // Drains every started intent on each poll. Intents for other classes are consumed
                // and are lost to later waits, and the last match wins.
                while ((intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                        found[0] = intent;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** another student's tablet, a plain socket that did the handshake */
    public Socket peer(String name) throws IOException {
        Socket socket = new Socket("127.0.0.1", teacher.getTcpPort());
        peers.add(socket);
        // A peer joins with the same order 81 handshake, its name as the body.
        sendFrame(socket, 81, name);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] header = new byte[8];
        in.readFully(header);
        // The first header int is the total length including the 8-byte header. A length of 20
        // leaves 12 body bytes to read and discard.
        in.readFully(new byte[MinaManager.bytesToInt(header, 0) - 8]);
        return socket;
    }

    public static void sendFrame(Socket socket, int order, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length counts the header: a body of "ab" is sent as 10.
        socket.getOutputStream().write(MinaManager.intToBytes(bytes.length + 8));
        socket.getOutputStream().write(MinaManager.intToBytes(order));
        socket.getOutputStream().write(bytes);
        socket.getOutputStream().flush();
    }

    public void close() throws Exception {
        for (ActivityController<?> controller : controllers) {
            try {
                // Only pause and stop; an activity that already finished can throw here, and that
                // is ignored.
                controller.pause().stop();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        for (Socket socket : peers) {
            socket.close();
        }
        EventBus.getDefault().unregister(this);
        MinaManager.getInstance().closeSession();
        teacher.stop();
        if (connectThread != null) {
            // Bounded, so a connect stuck on a dead port cannot hang the teardown.
            connectThread.join(5000);
        }
    }
}
