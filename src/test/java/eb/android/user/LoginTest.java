package eb.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.dortavo.znpc.userParam.shared.model.Student;

import eb.android.AppParam;
import eb.android.DialogAction;
import eb.android.view.DefaultProgressDialog;
import eb.client.ClientLoginUser;
import eb.client.LoginUser;
import eb.http.HttpClientManager;
import eb.server.standin.PlatformServer;

import java.io.InputStreamReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** 登录：经平台替身服务器校验数据文件中的用户（J3）。 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginTest {

	private PlatformServer server;
	private Activity activity;
	private boolean logined;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);// 设备的 SD 卡（AppParam 存于其上）
		server = new PlatformServer(new InputStreamReader(
				getClass().getResourceAsStream("/eb/server/standin/platform-test.json"), "UTF-8"), null);
		AppParam.getInstance().setSpecAppUrl("http://127.0.0.1:" + server.start(0) + "/zhkt");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
		ClientLoginUser.user = null;
		HttpClientManager.getInstance().resetHttpClient();
	}

	/** 如登录界面那样以账号登录：成功后登录用户为数据文件中的学生 */
	@Test
	public void accountLoginReachesThePlatformAndFillsTheLoginUser() throws Exception {
		Login.login("student", "123456", false, activity, new DialogAction() {
			@Override
			public boolean action() {
				logined = true;
				return true;
			}
		}, true, 0);
		waitFor(new Check() {
			public boolean done() {
				return logined;
			}
		});

		assertTrue(server.getRequests().contains("eb.user.AndroidLoginService~accountLogin"));
		assertEquals("XS0001", ClientLoginUser.getUserid());
		assertEquals("张小明", ClientLoginUser.user.getUserName());
		assertTrue(LoginUser.isStudent());
		assertEquals("八年级(1)班", ((Student) ClientLoginUser.user.getUserObject()).getXsbjList().get(0).getBjmc());
	}

	/** 密码错误：显示服务器的提示，不产生登录用户 */
	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		Login.login("student", "654321", false, activity, new DialogAction() {
			@Override
			public boolean action() {
				logined = true;
				return true;
			}
		}, true, 0);
		waitFor(new Check() {
			public boolean done() {
				// 登录期间显示的是进度框
				return ShadowAlertDialog.getLatestAlertDialog() != null
						&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof DefaultProgressDialog);
			}
		});

		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("用户名或密码错误！", shadowOf(dlg).getMessage().toString());
		assertTrue(!logined);
		assertNull(ClientLoginUser.user);
	}

	interface Check {
		boolean done();
	}

	/** 后台线程执行，界面线程处理结果 */
	static void waitFor(Check check) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!check.done() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", check.done());
	}
}
