package com.dortavo.zhkt.student.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.android.controls.html.HtmlMainFragment;
import com.android.controls.webview.WebViewFragment;
import com.dortavo.zhkt.student.android.PlatformSession;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.voice.MusicPlayerluyin;
import com.dortavo.zhkt.student.android.activity.voice.StartVoiceDialog;
import com.dortavo.zhkt.student.android.application.TestZhktApplication;

import eb.client.LoginUser;
import eb.io.IOUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * 网页标签页：课堂记录、学情跟踪、资源中心各自带用户的 token 加载地址；返回键按当前页处理。
 * 工具菜单的录音笔记：录下的一条点开即播放。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestZhktApplication.class)
public class BaseMainActivityTest {

    private PlatformSession platform;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        platform = new PlatformSession("/com/dortavo/zhkt/student/android/fragment/platform.json");
    }

    @After
    public void tearDown() {
        platform.close();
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
        String[] urls = {"https://portal.example/njs_3058/classList?token=",
                "https://portal.example/njs_3024/learnTrackIpad?token=",
                "https://portal.example/njs_3024/resCenterIndex?token="};
        for (int i = 0; i < 3; i++) {
            vp.setCurrentItem(3 + i, false);
            ShadowLooper.idleMainLooper();
            WebView web = (WebView) adapter.getItem(3 + i).getView().findViewById(R.id.controls_web_view);
            assertEquals(urls[i] + token, shadowOf(web).getLastLoadedUrl());
            // 站内链接留在标签页；站外网页交给浏览器，拿不到带 token 的 js 接口
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://portal.example/next");
            assertEquals("https://portal.example/next", shadowOf(web).getLastLoadedUrl());
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/");
            assertEquals("https://portal.example/next", shadowOf(web).getLastLoadedUrl());
            assertEquals("https://other.example/", shadowOf(main).getNextStartedActivity().getDataString());
        }
    }

    /** 网页里的资源：确认下载后存到下载目录，再以 content 地址交给系统程序打开 */
    @Test
    public void aFileDownloadedFromAWebTabOpensThroughTheFileProvider() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/res", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                ex.sendResponseHeaders(200, 4);
                ex.getResponseBody().write("note".getBytes("UTF-8"));
                ex.close();
            }
        });
        server.start();
        // 如同设备上，公共下载目录在外部存储根目录之下
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        try {
            BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class,
                    new Intent().putExtra("tabIndex", 3)).setup().get();
            ViewPager vp = (ViewPager) main.findViewById(R.id.main_viewpager);
            WebView web = (WebView) ((FragmentPagerAdapter) vp.getAdapter()).getItem(3).getView()
                    .findViewById(R.id.controls_web_view);
            shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:" + server.getAddress().getPort()
                    + "/res?bh=7", "", "attachment; filename=note.txt", "text/plain", 4);
            ShadowDialog.getLatestDialog().findViewById(R.id.controls_dialog_confirm).performClick();
            final Intent[] started = new Intent[1];
            PlatformSession.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    return started[0] != null;
                }
            });
            Intent open = started[0];
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("content", open.getData().getScheme());
            assertEquals("note", new String(IOUtils.toBytes(main.getContentResolver().openInputStream(open.getData())), "UTF-8"));
        } finally {
            server.stop(0);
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

    @Test
    public void aVoiceNoteRecordedFromTheToolMenuPlays() {
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        main.findViewById(R.id.fab3).performClick();
        StartVoiceDialog dialog = (StartVoiceDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_start_voice).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        dialog.findViewById(R.id.btn_start_voice).performClick();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(dialog.luyinpath).getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        ListView list = (ListView) dialog.findViewById(R.id.iv_voice_listview);
        ShadowLooper.idleMainLooper();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(MusicPlayerluyin.getInstance().mMediaPlayer.isPlaying());
        dialog.dismiss();
    }
}
