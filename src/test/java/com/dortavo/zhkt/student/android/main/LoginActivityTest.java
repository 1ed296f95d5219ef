package com.dortavo.zhkt.student.android.main;

import static com.dortavo.zhkt.student.android.PlatformSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.BaseMainActivity;
import com.dortavo.zhkt.student.android.application.TestZhktApplication;

import eb.android.AppParam;
import eb.android.view.DefaultProgressDialog;
import eb.client.ClientLoginUser;
import eb.http.HttpClientManager;
import eb.server.standin.PlatformServer;

import java.io.InputStreamReader;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * 登录：登录界面、登录到引导界面、退出、自动登录，对本机的平台替身服务器（stubs/eb/server/standin）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestZhktApplication.class)
public class LoginActivityTest {

    private static PlatformServer server;
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PlatformServer(new InputStreamReader(
                LoginActivityTest.class.getResourceAsStream("platform.json"), "UTF-8"), null);
        port = server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void tearDown() {
        ClientLoginUser.user = null;
        HttpClientManager.getInstance().resetHttpClient();
    }

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(LoginActivity.PERMISSIONS);
        AppParam.getInstance().setLogout(true);
        AppParam.getInstance().setRememberPassword("");
        AppParam.getInstance().setSpecAppUrl("http://127.0.0.1:" + port + "/zhkt");
        ClientLoginUser.user = null;
    }

    @Test
    public void loginShowsHubWithUserName_nextStartLogsInByItself_logoutReturnsToLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "student", "123456");
        final MainActivity_yindao hub = reachHub(login);
        assertEquals("张小明", ((TextView) hub.findViewById(R.id.tv_user_name)).getText().toString());

        // 下次启动：未退出时自动登录
        ClientLoginUser.user = null;
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(null, next.findViewById(R.id.btLogin));
        reachHub(next);

        // 用户菜单：退出登录
        hub.findViewById(R.id.layout_userinfo_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        ((android.view.ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        Intent back = waitForStarted(hub);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(hub.isFinishing());
        assertTrue(AppParam.getInstance().isLogout());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        assertNotNull(again.findViewById(R.id.btLogin));
        assertEquals("student", ((EditText) again.findViewById(R.id.edUserId)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "student", "wrong");
        AlertDialog dialog = waitForAlert();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("用户名或密码错误"));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsGetTheCodesOwnMessages() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "", "123456");
        assertEquals("请输入用户名", shadowOf(waitForAlert()).getMessage().toString());
        type(login, "student", "");
        assertEquals("请输入密码", shadowOf(waitForAlert()).getMessage().toString());
    }

    @Test
    public void eachLearningTileOpensBaseMainActivityAtItsTab() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "student", "123456");
        MainActivity_yindao hub = reachHub(login);
        int[][] tiles = {{R.id.buttonkeqian, 0}, {R.id.buttonzuoye, 1}, {R.id.buttonceyan, 2},
                {R.id.buttonshilu, 3}, {R.id.buttonbiaoxian, 4}, {R.id.buttonzhizhuxuexi, 5}};
        for (int[] tile : tiles) {
            hub.findViewById(tile[0]).performClick();
            Intent intent = waitForStarted(hub);
            assertEquals(BaseMainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(tile[1], intent.getIntExtra("tabIndex", -1));
            BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class, intent).setup().get();
            assertEquals(tile[1], ((android.support.v4.view.ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        }
    }

    private static void type(LoginActivity login, String user, String pwd) {
        ((EditText) login.findViewById(R.id.edUserId)).setText(user);
        ((EditText) login.findViewById(R.id.edPwd)).setText(pwd);
        login.findViewById(R.id.btLogin).performClick();
    }

    /** 登录后的更新提示选“下次再说”，然后进入引导界面 */
    private static MainActivity_yindao reachHub(final Activity login) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.no) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        Intent intent = waitForStarted(login);
        assertEquals(MainActivity_yindao.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity_yindao.class, intent).setup().get();
    }

    private static Intent waitForStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    private static AlertDialog waitForAlert() throws Exception {
        final AlertDialog[] found = new AlertDialog[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // not the login's progress dialog, itself an AlertDialog, while the reply is awaited
                if (d instanceof AlertDialog && !(d instanceof DefaultProgressDialog) && d.isShowing()) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
                return false;
            }
        });
        found[0].dismiss();
        return found[0];
    }
}
