/*
 * Stand-in for the school platform server (the real server can't be had): a plain HTTP server on
 * loopback that speaks the eb remote-call protocol with the project's own eb classes, so that the
 * app and the tests can run against it.
 *   POST <any path>/<name>.eb or .rpceb: <name> is "<interface>~<method>" as ClientInvocationHandler
 *        encrypts it (its own Secret, then eb.pub.Base64.encodeURL); the body is the ObjectOutputStream
 *        (gzip when Dortavo-Client-Encoding says so) holding MethodEntity.serialize(), read back with
 *        MethodEntity.deserialize (BasicDeserializer). The answer is the Java-serialized result; a
 *        failure is a 403 with the "exception"/"exception_code" headers, a call without a session a
 *        403 with the "error" header "Session is null", as ApacheHttpClient reads them.
 *   Login (AndroidLoginService / LoginService login methods) is checked against the data file's users
 *        and opens a session (cookie JSESSIONID); UserService's session calls act on those sessions.
 *   GET <any path>/<name>.xml: UpdateManager's <update .../> from the data file; GET of the "apk" it
 *        names: the file "files/<apk>" beside the data file, else an empty zip; GET of any other name:
 *        the file "files/<name>" beside the data file.
 *   Streamed calls (eb.service.multipart, e.g. MessageObjectService.upload / download): the uploaded
 *        stream follows the parameters (as UploadClient writes it) and its bytes are kept in memory
 *        under the object's id, the first argument; a download writes them back before the result,
 *        as DownloadClient reads them.
 *   Every other service method is answered from the data file (PlatformData).
 * Start: java eb.server.standin.PlatformServer [port] [data file]
 *        (defaults 18090 and stubs/eb/server/standin/platform.json); the app's AppURL is
 *        http://127.0.0.1:<port>/zhkt (assets/AppServer.properties).
 */
package eb.server.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import eb.client.ClientInvocationHandler;
import eb.entity.ConstantEntity;
import eb.pub.Base64;
import eb.pub.ErrorMsg;
import eb.pub.Secret;
import eb.service.MethodEntity;
import eb.service.multipart.MultipartInputStream;
import eb.service.multipart.MultipartOutputStream;
import eb.user.LoginUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.GZIPInputStream;

public class PlatformServer implements HttpHandler {
	public static final int DEFAULT_PORT = 18090;
	public static final String DEFAULT_DATA = "stubs/eb/server/standin/platform.json";
	private static final String COOKIE = "JSESSIONID";

	private final PlatformData data;
	private final File filesDir;
	private final Secret secret = new UrlSecret().get();
	private final Map<String, LoginUser> sessions = new ConcurrentHashMap<String, LoginUser>();
	private final Map<String, byte[]> streams = new ConcurrentHashMap<String, byte[]>();
	private final List<String> requests = new ArrayList<String>();
	private HttpServer server;
	private ExecutorService executor;

	/**
	 * @param data     数据文件内容
	 * @param filesDir 供下载的文件目录（可为 null）
	 */
	public PlatformServer(Reader data, File filesDir) {
		this.data = new PlatformData(data);
		this.filesDir = filesDir;
	}

	/** 在 127.0.0.1 的 port 上启动（0 表示任一空闲端口），返回实际端口 */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "platform-standin");
				t.setDaemon(true);
				return t;
			}
		});
		server.setExecutor(executor);
		server.createContext("/", this);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) server.stop(0);
		if (executor != null) executor.shutdownNow();
	}

	public PlatformData getData() {
		return data;
	}

	/** 收到的请求（"GET name" 或 "interface~method"），供检查 */
	public synchronized List<String> getRequests() {
		return new ArrayList<String>(requests);
	}

	private synchronized void record(String s) {
		requests.add(s);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (name.endsWith(".eb")) {
				call(ex, name.substring(0, name.length() - ".eb".length()));
			} else if (name.endsWith(".rpceb")) {
				call(ex, name.substring(0, name.length() - ".rpceb".length()));
			} else {
				record("GET " + name);
				file(ex, name);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				sendException(ex, ErrorMsg.INTERNAL_ERROR, String.valueOf(t));
			} catch (IOException e) {
				// 已开始应答
			}
		} finally {
			ex.close();
		}
	}

	private void call(HttpExchange ex, String name) throws Exception {
		String serviceMethod = new String(secret.decode(Base64.decodeURL(name)));
		int idx = serviceMethod.lastIndexOf(MethodEntity.DELM);
		String service = serviceMethod.substring(0, idx);
		String methodName = serviceMethod.substring(idx + 1);
		record(serviceMethod);

		InputStream in = ex.getRequestBody();
		String enc = ex.getRequestHeaders().getFirst("Dortavo-Client-Encoding");
		if (enc != null && enc.toLowerCase().indexOf("gzip") >= 0) {
			in = new GZIPInputStream(in);
		}
		ObjectInputStream ois = new ObjectInputStream(in);
		MethodEntity me = new MethodEntity();
		me.deserialize((byte[]) ois.readObject());
		me.setDeclaringClassName(service);
		me.setMethodName(methodName);
		Object[] args = me.getArgs() == null ? new Object[0] : me.getArgs();
		if (me.isUseMultipartRequest()) {
			MultipartInputStream mis = new MultipartInputStream(ois);
			mis.assertStart();
			mis.readInt();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			mis.readStream(bytes);
			mis.assertEnd();
			streams.put(String.valueOf(args[0]), bytes.toByteArray());
		}
		Type returnType = returnType(service, methodName, me.getParamTypes());

		String sessionId = sessionId(ex);
		LoginUser user = sessionId == null ? null : sessions.get(sessionId);
		try {
			Object result;
			if (isLogin(service, methodName)) {
				LoginUser lu = data.checkLogin((String) args[0], (String) args[1]);
				if (lu == null) {
					throw new PlatformData.StandinException(ErrorMsg.USER_INVALID, "用户名或密码错误！");
				}
				sessionId = UUID.randomUUID().toString().replace("-", "");
				lu.setSid(UUID.randomUUID().toString());
				lu.setToken(UUID.randomUUID().toString().replace("-", ""));
				lu.setSessionId(COOKIE + "=" + sessionId);
				lu.setServerTime(new Timestamp(System.currentTimeMillis()));
				lu.setServerIp(ex.getLocalAddress().getAddress().getHostAddress());
				lu.setServerPort(ex.getLocalAddress().getPort());
				lu.setClientIp(ex.getRemoteAddress().getAddress().getHostAddress());
				sessions.put(sessionId, lu);
				ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sessionId + "; Path=/");
				result = lu;
			} else if (user == null && !data.isPublicService(service)) {
				sendError(ex, "Session is null");
				return;
			} else if ("eb.user.UserService".equals(service) && isSessionCall(methodName)) {
				result = sessionCall(methodName, args, user, sessionId);
			} else {
				// createService(接口, 实现名) 的调用按实现名取规则（如各缓存的 entries）
				JsonObject rule = me.getImplClassName() == null ? null
						: data.getRule(me.getImplClassName(), methodName, args.length);
				if (rule == null) {
					rule = data.getRule(service, methodName, args.length);
				}
				result = data.answer(rule, returnType, args, user == null ? null : user.getUserid());
			}
			byte[] stream = null;
			if (me.isUseMultipartResponse()) {
				stream = streams.get(String.valueOf(args[0]));
				if (stream == null) {
					throw new PlatformData.StandinException("没有这个对象：" + args[0]);
				}
			}
			sendObject(ex, result, stream);
		} catch (PlatformData.StandinException e) {
			sendException(ex, e.getCode(), e.getMessage());
		}
	}

	private static boolean isLogin(String service, String method) {
		return ("eb.user.AndroidLoginService".equals(service) || "eb.user.LoginService".equals(service))
				&& ("login".equals(method) || "loginNew".equals(method) || "accountLogin".equals(method)
						|| "accountLoginNew".equals(method) || "multiLogin".equals(method) || "securityLogin".equals(method));
	}

	private static boolean isSessionCall(String method) {
		return "logout".equals(method) || "fourceLogout".equals(method) || "getOtherSession".equals(method)
				|| "getValueFromSession".equals(method) || "setLoginUserFoceLogout".equals(method)
				|| "getOnlineUserNum".equals(method);
	}

	/** UserService 中与会话有关的调用 */
	private Object sessionCall(String method, Object[] args, LoginUser user, String sessionId) {
		if ("getValueFromSession".equals(method)) {
			return null;
		}
		if ("getOnlineUserNum".equals(method)) {
			return sessions.size();
		}
		if ("getOtherSession".equals(method)) {
			List<ConstantEntity> list = new ArrayList<ConstantEntity>();
			for (Map.Entry<String, LoginUser> e : sessions.entrySet()) {
				if (!e.getKey().equals(sessionId) && e.getValue().getUserid().equalsIgnoreCase(String.valueOf(args[0]))) {
					list.add(new ConstantEntity(e.getValue().getSid(), e.getValue().getSessionId()));
				}
			}
			return list;
		}
		// logout(sid)、fourceLogout(userid)、setLoginUserFoceLogout：结束相应的会话
		for (Iterator<Map.Entry<String, LoginUser>> it = sessions.entrySet().iterator(); it.hasNext();) {
			LoginUser lu = it.next().getValue();
			for (Object a : args) {
				if (a != null && (a.equals(lu.getSid()) || String.valueOf(a).equalsIgnoreCase(lu.getUserid()))) {
					it.remove();
					break;
				}
			}
		}
		return null;
	}

	private Type returnType(String service, String method, String[] paramTypes) {
		ClassLoader cl = PlatformServer.class.getClassLoader();
		try {
			Class<?>[] types = new Class<?>[paramTypes == null ? 0 : paramTypes.length];
			for (int i = 0; i < types.length; i++) {
				types[i] = primitive(paramTypes[i]);
				if (types[i] == null) types[i] = Class.forName(paramTypes[i], false, cl);
			}
			Method m = Class.forName(service, false, cl).getMethod(method, types);
			return m.getGenericReturnType();
		} catch (Exception e) {
			return Object.class;
		}
	}

	private static Class<?> primitive(String name) {
		Class<?>[] ps = { int.class, long.class, short.class, byte.class, boolean.class, double.class,
				float.class, char.class };
		for (Class<?> p : ps) {
			if (p.getName().equals(name)) return p;
		}
		return null;
	}

	private static String sessionId(HttpExchange ex) {
		List<String> cookies = ex.getRequestHeaders().get("Cookie");
		if (cookies != null) {
			for (String c : cookies) {
				for (String part : c.split(";")) {
					String p = part.trim();
					if (p.startsWith(COOKIE + "=")) return p.substring(COOKIE.length() + 1);
				}
			}
		}
		return null;
	}

	private void file(HttpExchange ex, String name) throws IOException {
		byte[] bytes = null;
		JsonObject update = data.getUpdate();
		File f = filesDir == null ? null : new File(filesDir, name);
		if (f != null && f.isFile() && !name.startsWith(".")) {
			bytes = Files.readAllBytes(f.toPath());
		} else if (update != null && name.endsWith(".xml")) {
			StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update");
			for (Map.Entry<String, JsonElement> e : update.entrySet()) {
				sb.append("\n  ").append(e.getKey()).append("=\"").append(xml(e.getValue().getAsString())).append('"');
			}
			bytes = sb.append("\n/>\n").toString().getBytes("UTF-8");
		} else if (update != null && update.has("apk") && name.equals(update.get("apk").getAsString())) {
			// 空的 zip（替身 APK）
			bytes = new byte[22];
			bytes[0] = 'P';
			bytes[1] = 'K';
			bytes[2] = 5;
			bytes[3] = 6;
		}
		if (bytes == null) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** 结果；有 stream 时先写流式应答（开始、长度、数据块、结束） */
	private static void sendObject(HttpExchange ex, Object result, byte[] stream) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		if (stream != null) {
			MultipartOutputStream mos = new MultipartOutputStream(oos);
			mos.start();
			mos.writeInt(stream.length);
			mos.writeStream(new ByteArrayInputStream(stream));
			mos.end();
		}
		oos.writeObject(result);
		oos.close();
		ex.getResponseHeaders().set("Content-Type", "application/x-java-serialized-object");
		ex.sendResponseHeaders(200, bos.size());
		OutputStream os = ex.getResponseBody();
		os.write(bos.toByteArray());
	}

	/** 403 + exception/exception_code 头（信息为 GBK 字节的 Base64） */
	private static void sendException(HttpExchange ex, int code, String msg) throws IOException {
		ex.getResponseHeaders().set("exception", base64(msg));
		ex.getResponseHeaders().set("exception_code", String.valueOf(code));
		ex.sendResponseHeaders(403, -1);
	}

	/** 403 + error 头 */
	private static void sendError(HttpExchange ex, String msg) throws IOException {
		ex.getResponseHeaders().set("error", base64(msg));
		ex.sendResponseHeaders(403, -1);
	}

	private static String base64(String msg) throws IOException {
		return java.util.Base64.getEncoder().encodeToString((msg == null ? "" : msg).getBytes("GBK"));
	}

	/** 取客户端加密服务名所用的同一个 Secret */
	private static class UrlSecret extends ClientInvocationHandler {
		UrlSecret() {
			super(null);
		}

		Secret get() {
			return getSecret();
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		File dataFile = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
		Reader reader = new InputStreamReader(new FileInputStream(dataFile), "UTF-8");
		PlatformServer s;
		try {
			s = new PlatformServer(reader, new File(dataFile.getAbsoluteFile().getParentFile(), "files"));
		} finally {
			reader.close();
		}
		port = s.start(port);
		System.out.println("Platform stand-in: http://127.0.0.1:" + port + "/zhkt (data " + dataFile + ")");
		Thread.currentThread().join();
	}
}
