package com.dortavo.jsxx.imc.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import com.dortavo.jsxx.imc.msg.MsgParse;

import eb.android.EBApplication;
import eb.client.ClientLoginUser;
import eb.client.ParamProvider;
import eb.client.ParamProviderFactory;
import eb.user.User;
import eb.user.model.ClientUser;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.modules.extension.xep0045_muc.MUCModule;
import org.apache.vysper.xmpp.modules.extension.xep0119_xmppping.XmppPingModule;
import org.apache.vysper.xmpp.server.Endpoint;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.jivesoftware.smack.SmackConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Chat through IMManager and IMService against an XMPP server (Apache Vysper) on a free loopback
 * port: alice uses the IMManager facade, bob a second IMService; both store what they receive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EBApplication.class)
public class IMManagerTest {

	private static final String DOMAIN = "localhost";
	private static final String APP = "app";

	private XMPPServer server;
	private ServiceController<IMService> alice;
	private ServiceController<IMService> bob;

	/** Vysper's TCPEndpoint binds every interface; this one binds loopback only. */
	private static class LoopbackEndpoint implements Endpoint {
		private final int port;
		private ServerRuntimeContext ctx;
		private NioSocketAcceptor acceptor;

		LoopbackEndpoint(int port) {
			this.port = port;
		}

		public void setServerRuntimeContext(ServerRuntimeContext ctx) {
			this.ctx = ctx;
		}

		public void start() throws java.io.IOException {
			acceptor = new NioSocketAcceptor();
			acceptor.getFilterChain().addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
			XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter();
			handler.setServerRuntimeContext(ctx);
			acceptor.setHandler(handler);
			acceptor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		}

		public void stop() {
			if (acceptor == null) return;
			acceptor.unbind();
			acceptor.dispose();
		}
	}

	@Before
	public void setUp() throws Exception {
		int port;
		ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		port = probe.getLocalPort();
		probe.close();
		MemoryStorageProviderRegistry registry = new MemoryStorageProviderRegistry();
		AccountManagement accounts = (AccountManagement) registry.retrieve(AccountManagement.class);
		accounts.addUser(EntityImpl.parseUnchecked(APP + "_alice@" + DOMAIN), "token-a");
		accounts.addUser(EntityImpl.parseUnchecked(APP + "_bob@" + DOMAIN), "token-b");
		server = new XMPPServer(DOMAIN);
		server.addEndpoint(new LoopbackEndpoint(port));
		server.setStorageProviderRegistry(registry);
		// Vysper offers STARTTLS and IMPConnection takes it: a self-signed certificate for
		// localhost, which the client trusts through the default trust store (surefire sets it
		// when the JVM starts, as the default trust manager is made once, by whichever test is first)
		server.setTLSCertificateInfo(new File(System.getProperty("javax.net.ssl.trustStore")), "imtest");
		server.start();
		server.addModule(new XmppPingModule());// IMService pings before it reports a login
		server.addModule(new MUCModule("conference"));// rooms at conference.<domain>
		System.setProperty("eb.im.port", String.valueOf(port));
		SmackConfiguration.setDefaultPacketReplyTimeout(2000);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);// IMService keeps its login there

		ParamProviderFactory.setParamProvider((ParamProvider) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { ParamProvider.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						if ("getImDomain".equals(m.getName())) return DOMAIN;
						if ("getImAppID".equals(m.getName())) return APP;
						Class<?> t = m.getReturnType();
						return t == boolean.class ? Boolean.FALSE : t == int.class ? 0 : t == short.class ? (short) 0 : null;
					}
				}));
	}

	@After
	public void tearDown() {
		if (alice != null) alice.destroy();
		if (bob != null) bob.destroy();
		ClientLoginUser.user = null;
		server.stop();
		System.clearProperty("eb.im.port");
	}

	/** IMManager starts and binds IMService for the logged-in user; the service logs in with the start intent. */
	private void loginThroughIMManager(String userid, String token) {
		User u = new User();
		u.userid = userid;
		u.setToken(token);
		ClientUser cu = new ClientUser();
		cu.setUser(u);
		ClientLoginUser.user = cu;
		Application app = RuntimeEnvironment.getApplication();
		alice = Robolectric.buildService(IMService.class).create();
		IBinder binder = alice.get().onBind(new Intent());
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);// as on Android
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class), binder);
		assertTrue(IMManager.startService());
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		while (!IMService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(app).getNextStartedService();// KeepAliveService
		}
		assertEquals(APP + "_" + userid, started.getStringExtra("userid"));
		alice.withIntent(started).startCommand(0, 1);
	}

	private IM loginBob() throws Exception {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), IMService.class);
		it.putExtra("domain", DOMAIN);
		it.putExtra("userid", APP + "_bob");
		it.putExtra("token", "token-b");
		bob = Robolectric.buildService(IMService.class, it).create().startCommand(0, 2);
		IM im = IM.Stub.asInterface(bob.get().onBind(it));
		assertTrue(im.isLogined());
		return im;
	}

	private IMMsg waitStored(String userId, String body) throws Exception {
		IMDatabaseManger db = new IMDatabaseManger(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 100; i++) {
			for (IMMsg m : db.queryUnReceivedMessages(userId, APP)) {
				if (body.equals(m.getBody()) && !m.isSendStatusMessage()) return m;
			}
			Thread.sleep(50);
		}
		fail("not stored for " + userId + ": " + body);
		return null;
	}

	private static String text(String s) {
		MsgParse p = new MsgParse();
		p.add(s);
		return p.getBody();
	}

	@Test
	public void friendAndGroupMessagesReachTheOtherUserAndAreStored() throws Exception {
		loginThroughIMManager("alice", "token-a");
		assertTrue(IMManager.isLogin());
		IM bobIm = loginBob();

		String hello = text("你好, bob");
		String packetId = IMManager.sendFriendMessage("bob", hello);
		assertNotNull(packetId);
		IMMsg got = waitStored("bob", hello);
		assertTrue(got.isGrMessage());
		assertEquals("alice", IMMsg.getAppUserid(got.getFrom()));

		assertTrue(bobIm.joinQun(IMManager.getImQunOrDiscussUrl("q1")));
		IMManager.joinQun(RuntimeEnvironment.getApplication(), "q1");
		String toGroup = text("大家好");
		assertNotNull(IMManager.sendQunOrDiscusMessage("q1", toGroup));
		IMMsg inGroup = waitStored("bob", toGroup);
		assertTrue(inGroup.isQunMessage());
		assertEquals("alice", IMMsg.getUserIdFromQunMessageFrom(inGroup.getFrom()));
	}

	/** A login whose connect failed (server not reachable) leaves the connection; the next login still gets in. */
	@Test
	public void loginAfterAFailedConnectLogsIn() throws Exception {
		String port = System.getProperty("eb.im.port");
		ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty("eb.im.port", String.valueOf(probe.getLocalPort()));
		probe.close();
		Intent it = new Intent(RuntimeEnvironment.getApplication(), IMService.class);
		it.putExtra("domain", DOMAIN);
		it.putExtra("userid", APP + "_bob");
		it.putExtra("token", "token-b");
		bob = Robolectric.buildService(IMService.class, it).create().startCommand(0, 1);
		assertFalse(IM.Stub.asInterface(bob.get().onBind(it)).isLogined());

		System.setProperty("eb.im.port", port);
		bob.withIntent(it).startCommand(0, 2);
		assertTrue(IM.Stub.asInterface(bob.get().onBind(it)).isLogined());
	}

	/** time ticks keep one keep-alive binding; a destroyed service leaves neither it nor its message poll behind */
	@Test
	public void aDestroyedServiceLeavesNoBindingOrPollBehind() throws Exception {
		loginBob();
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
		bob.destroy();
		bob = null;
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void wrongTokenIsRefused() throws Exception {
		loginThroughIMManager("alice", "not-the-token");
		assertFalse(IMManager.isLogin());
		try {
			IMManager.sendFriendMessage("bob", text("x"));
			fail("sent while refused");
		} catch (Exception e) {
			assertEquals("已离线", e.getMessage());
		}
	}
}
