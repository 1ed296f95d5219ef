package com.dortavo.zhkt.student.android.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dortavo.zhkt.student.android.mina.ConnectService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 连接教师机：startServer 以 ConnectService 读取的 extras 启动它，stopServer 停止它。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestZhktApplication.class)
public class ZhktApplicationTest {

    @Test
    public void startServerStartsConnectServiceWithTheExtrasItReads_stopServerStopsIt() {
        ZhktApplication app = (ZhktApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ZhktApplication.getInstance());
        assertSame(app, ZhktApplication.mContext);

        ZhktApplication.startServer("127.0.0.1", 50003);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ConnectService.class.getName(), started.getComponent().getClassName());
        assertEquals("127.0.0.1", started.getStringExtra("address"));
        assertEquals(50003, started.getIntExtra("port", -1));

        ZhktApplication.stopServer();
        assertEquals(ConnectService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
