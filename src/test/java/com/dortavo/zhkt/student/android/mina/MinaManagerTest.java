package com.dortavo.zhkt.student.android.mina;

import com.dortavo.zhkt.student.android.mina.LiveClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A stop the app asks for (stopServer) does not reconnect; a dropped connection does.
 */
@RunWith(RobolectricTestRunner.class)
public class MinaManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LiveClass live;

    @Before
    public void setUp() throws Exception {
        LiveClass.login("u1", "张三");
        live = new LiveClass(tmp.newFolder());
    }

    @After
    public void tearDown() throws Exception {
        live.close();
    }

    /** the teacher machine drops the connection and takes the next one: the app is connected again, and its service keeps running */
    @Test
    public void aDroppedConnectionIsTakenUpAgain() throws Exception {
        final ServerSocket teacher = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        teacher.setSoTimeout(10000);
        Thread service = new Thread(new Runnable() {
            @Override
            public void run() {
                MinaManager.getInstance().connect("127.0.0.1", teacher.getLocalPort());
            }
        });
        service.start();
        teacher.accept().close();
        Socket again = teacher.accept();
        LiveClass.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return live.hasEvent(MinaConfig.RECONNECT_SUCCESS, 0);
            }
        });
        assertTrue(service.isAlive());

        MinaManager.getInstance().closeSession();
        service.join(5000);
        assertFalse(service.isAlive());
        again.close();
        teacher.close();
    }

    @Test
    public void intendedStopDoesNotReconnectButADropDoes() throws Exception {
        live.connect();
        MinaManager.getInstance().closeSession();
        Thread.sleep(2000);
        LiveClass.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        assertFalse(live.hasEvent(MinaConfig.RECONNECTING, 0));

        live.events.clear();
        live.connect();
        live.teacher.stop();
        LiveClass.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return live.hasEvent(MinaConfig.RECONNECTING, 0);
            }
        });
        // the service ends with the session; the retry then stops with RECONNECT_ERROR
        MinaManager.getInstance().closeSession();
        LiveClass.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return live.hasEvent(MinaConfig.RECONNECT_ERROR, 0);
            }
        });
    }
}
