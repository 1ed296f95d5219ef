package com.dortavo.zhkt.student.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.android.controls.html.HtmlMainFragment;
import com.android.controls.webview.WebViewFragment;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.application.TestZhktApplication;

import eb.android.AppParam;
import eb.android.DialogAction;
import eb.android.user.Login;
import eb.client.ClientLoginUser;
import eb.client.LoginUser;
import eb.http.HttpClientManager;
import eb.server.standin.PlatformServer;

import java.io.InputStreamReader;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * 网页标签页（J6）：课堂记录、学情跟踪、资源中心各自带用户的 token 加载地址；返回键按当前页处理。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestZhktApplication.class)
public class BaseMainActivityTest {

    private PlatformServer server;
    private boolean logined;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        server = new PlatformServer(new InputStreamReader(BaseMainActivityTest.class.getResourceAsStream(
                "/com/dortavo/zhkt/student/android/fragment/platform.json"), "UTF-8"), null);
        AppParam.getInstance().setSpecAppUrl("http://127.0.0.1:" + server.start(0) + "/zhkt");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Login.login("student", "123456", false, activity, new DialogAction() {
            @Override
            public boolean action() {
                logined = true;
                return true;
            }
        }, true, 0);
        long end = System.currentTimeMillis() + 15000;
        while (!logined && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(logined);
    }

    @After
    public void tearDown() {
        server.stop();
        ClientLoginUser.user = null;
        HttpClientManager.getInstance().resetHttpClient();
    }

    @Test
    public void eachWebTabLoadsItsAddressWithTheUsersToken() {
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class,
                new Intent().putExtra("tabIndex", 3)).setup().get();
        String token = LoginUser.user.getUser().getToken();
        assertFalse(token == null || token.isEmpty());
        ViewPager vp = (ViewPager) main.findViewById(R.id.main_viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) vp.getAdapter();
        assertTrue(adapter.getItem(3) instanceof KtjlFragment);
        assertTrue(adapter.getItem(4) instanceof HtmlMainFragment);
        String[] urls = {"http://portal.example/njs_3058/classList?token=",
                "http://portal.example/njs_3024/learnTrackIpad?token=",
                "http://portal.example/njs_3024/resCenterIndex?token="};
        for (int i = 0; i < 3; i++) {
            vp.setCurrentItem(3 + i, false);
            ShadowLooper.idleMainLooper();
            WebView web = (WebView) adapter.getItem(3 + i).getView().findViewById(R.id.controls_web_view);
            assertEquals(urls[i] + token, shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void backKeyFollowsTheCurrentPageNotTheLaunchTab() {
        // 从“课堂记录”进入，再切到任务页：返回键离开界面
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class,
                new Intent().putExtra("tabIndex", 3)).setup().get();
        ViewPager vp = (ViewPager) main.findViewById(R.id.main_viewpager);
        assertEquals(3, vp.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) vp.getAdapter()).getItem(3) instanceof WebViewFragment);
        vp.setCurrentItem(0, false);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
