package com.dortavo.zhkt.student.android;

import android.app.Activity;
import android.os.Environment;

import eb.android.AppParam;
import eb.android.DialogAction;
import eb.android.user.Login;
import eb.client.ClientLoginUser;
import eb.http.HttpClientManager;
import eb.server.standin.PlatformServer;

import java.io.InputStreamReader;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helper (not a test): external storage mounted, the platform stand-in on a free port with a
 * test's data file, and student / 123456 logged in to it through eb's Login, as the login screen does.
 */
public class PlatformSession {
    public final PlatformServer server;
    /**
     * Set by Login's callback, which runs while waitFor idles the main looper on the test thread.
     */
    private boolean logined;

    /** @param data the data file, a class-path resource */
    public PlatformSession(String data) throws Exception {
        // Storage is mounted before the login starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new PlatformServer(new InputStreamReader(PlatformSession.class.getResourceAsStream(data), "UTF-8"), null);
        // start(0) takes a free port and returns it, and the app's URL is pointed at it.
        AppParam.getInstance().setSpecAppUrl("http://127.0.0.1:" + server.start(0) + "/zhkt");
        // Login needs an Activity; an empty one is set up for it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Login.login("student", "123456", false, activity, new DialogAction() {
            @Override
            public boolean action() {
                logined = true;
                return true;
            }
        }, true, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return logined;
            }
        });
    }

    /**
     * The static login user and the shared HTTP client are both reset, so the next session starts
     * fresh.
     */
    public void close() {
        server.stop();
        ClientLoginUser.user = null;
        HttpClientManager.getInstance().resetHttpClient();
    }

    /** 后台线程（ProgressExecutor）完成后，界面线程的回调在主 Looper 上执行：等到条件成立，最多 15 秒 */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 15 s in total, with the main looper idled before each check so that callbacks can run.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // The latest toast is included so that a timeout shows what the app reported.
        throw new AssertionError("timed out; toast=" + ShadowToast.getTextOfLatestToast());
    }
}
