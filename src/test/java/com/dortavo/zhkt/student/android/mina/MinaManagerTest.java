package com.dortavo.zhkt.student.android.mina;

import com.dortavo.zhkt.student.android.mina.LiveClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;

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

    @Test
    public void intendedStopDoesNotReconnectButADropDoes() throws Exception {
        live.connect();
        // A stop the app asks for.
        MinaManager.getInstance().closeSession();
        // Gives a reconnect attempt time to happen. The always-true waitFor then idles the looper
        // once, so posted events are delivered before the check.
        Thread.sleep(2000);
        LiveClass.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        assertFalse(live.hasEvent(MinaConfig.RECONNECTING, 0));

        // Clears events from the first half so they cannot satisfy the second.
        live.events.clear();
        live.connect();
        // Stopping the teacher machine drops the connection from the far side.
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
