package eb.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Environment;

import com.dortavo.common.service.CommonService;
import com.dortavo.jsxx.imc.service.MessageObjectService;
import com.dortavo.zntk.stgl.client.service.Tk_StglService;
import com.dortavo.zntk.stgl.shared.model.Tk_St;

import eb.android.AppParam;
import eb.android.user.Login;
import eb.android.user.Logins;
import eb.dao.RowSet;
import eb.dao.paging.PagingRowSet;
import eb.http.HttpClientManager;
import eb.server.standin.PlatformServer;
import eb.service.multipart.DownloadClient;
import eb.service.multipart.UploadClient;
import eb.user.UserService;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** 远程服务调用与行集结果，对平台替身服务器；登录后调用。 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientFactoryTest {

	private PlatformServer server;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);// 设备的 SD 卡（AppParam 存于其上）
		server = new PlatformServer(new InputStreamReader(
				getClass().getResourceAsStream("/eb/server/standin/platform-test.json"), "UTF-8"), null);
		AppParam.getInstance().setSpecAppUrl("http://127.0.0.1:" + server.start(0) + "/zhkt");
		Login.login("student", "123456", "dev", "model", "sim", "phone", false, true);
	}

	@After
	public void tearDown() {
		server.stop();
		ClientLoginUser.user = null;
		HttpClientManager.getInstance().resetHttpClient();
	}

	@Test
	public void serviceCallReturnsTypedResult() throws Exception {
		List<Map<String, Object>> kms = ClientFactory.createService(CommonService.class).kmList();

		assertEquals(3, kms.size());
		assertEquals("数学", kms.get(1).get("text"));
		assertEquals("02", kms.get(1).get("kmh"));
	}

	@Test
	public void pagingRowSetTurnsIntoBeans() throws Exception {
		PagingRowSet prs = ClientFactory.createService(Tk_StglService.class).queryForStbj(null, "02");
		RowSet rs = new RowSet();
		rs.initFromBaseRowSet(prs.getData());
		@SuppressWarnings("unchecked")
		List<Tk_St> sts = rs.toList(Tk_St.class);

		assertEquals(2, prs.getTotal());
		assertEquals(2, sts.size());
		assertEquals("ST02", sts.get(1).getSth());
		assertEquals(Short.valueOf((short) 2), sts.get(1).getTx());
		assertEquals(0.8, sts.get(1).getNd(), 0.0001);
	}

	/** 以保存的（非账号）凭据重新登录而密码已不对时，报出登录的错误 */
	@Test
	public void reloginWithAStalePasswordReportsTheLoginError() throws Exception {
		AppParam.getInstance().setLoginUseAccount(false);
		AppParam.getInstance().setLoginPwd("654321");
		try {
			Logins.relogin();
			fail("logged in with a wrong password");
		} catch (Exception e) {
			assertEquals("用户名或密码错误！", e.getMessage());
		}
	}

	/** 服务端会话失效：客户端以保存的账号重新登录后重做调用 */
	@Test
	public void lostSessionLogsInAgainAndRetries() throws Exception {
		ClientFactory.createService(UserService.class).fourceLogout("XS0001");

		List<Map<String, Object>> kms = ClientFactory.createService(CommonService.class).kmList();

		assertEquals(3, kms.size());
		assertEquals(2, Collections.frequency(server.getRequests(), "eb.user.AndroidLoginService~accountLogin"));
	}

	/** 流式上传和下载（eb.service.multipart）：上传的文件按对象 id 原样下载回来 */
	@Test
	public void uploadedFileDownloadsByteForByte() throws Exception {
		byte[] bytes = new byte[10000];
		new Random(1).nextBytes(bytes);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "down.bin");
		MessageObjectService service = ClientFactory.createService(MessageObjectService.class);

		service.upload("OBJ1", new UploadClient(bytes));
		service.download("OBJ1", new DownloadClient(file.getPath()));

		assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
	}
}
