package eb.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.dortavo.R;

import eb.android.view.MyDialog;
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
import org.robolectric.shadows.ShadowDialog;

/** 版本更新：从平台替身服务器读取 {AppURL}/{包名}.xml。 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateManagerTest {

	private PlatformServer server;
	private Activity activity;
	private boolean goneOn;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);// 设备的 SD 卡（AppParam 存于其上）
		server = new PlatformServer(new InputStreamReader(
				getClass().getResourceAsStream("/eb/server/standin/platform-test.json"), "UTF-8"), null);
		// start(0) binds a free port and returns it; the app URL points under /zhkt on that
		// server.
		AppParam.getInstance().setSpecAppUrl("http://127.0.0.1:" + server.start(0) + "/zhkt");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void check() {
		// The action records that the flow went on; the dialog tests rely on it staying false
		// until the user answers.
		UpdateManager.check(activity, new DialogAction() {
			@Override
			public boolean action() {
				goneOn = true;
				return true;
			}
		}, 0);
	}

	/** 服务器版本较新：提示下载新版本；“下次再说”则继续 */
	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		check();
		waitFor(new Check() {
			public boolean done() {
				return ShadowDialog.getLatestDialog() instanceof MyDialog;
			}
		});

		Dialog dlg = ShadowDialog.getLatestDialog();
		// The file asked for is the app's package name plus ".xml".
		assertTrue(server.getRequests().contains("GET com.dortavo.zhkt.student.android.xml"));
		assertTrue(((TextView) dlg.findViewById(R.ViewId.message)).getText().toString().contains("最新版本是: 1.1"));
		assertEquals("立即更新", ((Button) dlg.findViewById(R.ViewId.yes)).getText().toString());
		// While the dialog is up, the flow has not gone on.
		assertFalse(goneOn);

		// The "no" button lets the flow continue without updating.
		dlg.findViewById(R.ViewId.no).performClick();
		assertTrue(goneOn);
	}

	/** 服务器版本不比本机新：不提示，直接继续 */
	@Test
	public void sameVersionGoesOnWithoutAsking() throws Exception {
		// The server now reports versionCode 1, which this test expects to count as not newer than
		// the installed build.
		server.getData().getUpdate().addProperty("versionCode", "1");
		check();
		waitFor(new Check() {
			public boolean done() {
				return goneOn;
			}
		});

		assertNull(ShadowDialog.getLatestDialog());
	}

	interface Check {
		boolean done();
	}

	/**
	 * Polls every 20 ms, idling the main looper so posted dialogs and callbacks run. The final
	 * assert rechecks, so a timeout fails instead of returning quietly.
	 */
	static void waitFor(Check check) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!check.done() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", check.done());
	}
}
