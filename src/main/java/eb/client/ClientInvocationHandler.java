/*
 * Dynamic-proxy handler for remote service calls. invoke wraps each call in a MethodEntity, and
 * execute posts it with HttpClient.execServlet to a URL built by getURL. getURL encrypts the
 * method name with a Secret, Base64-URL encodes it, appends it and a suffix to the app address,
 * and optionally adds an SSO token. Built URLs are cached in a static map that every handler
 * shares until resetUrl clears it. If a call fails with a session-related HttpException and
 * auto-login is on, it logs in again with stored credentials and retries once; other failures are
 * rethrown as the method's declared exception type.
 */
package eb.client;

import eb.android.AppParam;
import eb.android.DialogUtils;
import eb.android.user.Login;
import eb.dao.DataAccessException;
import eb.http.HttpClient;
import eb.http.HttpClientManager;
import eb.http.HttpException;
import eb.pub.Base64;
import eb.pub.ClassUtils;
import eb.pub.Secret;
import eb.pub.Utils;
import eb.service.MethodEntity;
import eb.user.AndroidLoginService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ClientInvocationHandler implements InvocationHandler {
	/**
	 * Keyed by "appUrl~~~methodName~~~suffix" and static, so every handler and subclass shares the
	 * same entries.
	 */
	private static final Map<String, URL> htServletName = new HashMap<String, URL>();
	private static final Secret SC = Secret.getDESedeSecret("CHANGE_ME_DESEDE_KEY_24B");
	
	protected String invokeClassName;
	protected String implServiceName;
	public ClientInvocationHandler(String invokeClassName){
		this(invokeClassName, null);
	}
	
	public ClientInvocationHandler(String invokeClassName, String implServiceName){
		this.invokeClassName = invokeClassName;
		this.implServiceName = implServiceName;
	}
	
	/**
	 * 返回EB服务安全加密对象，用于查找服务地址为密文
	 * @return
	 */
	protected Secret getSecret(){
		return SC;
	}
	
	/**
	 * 返回EB服务地址
	 * @return
	 */
	protected String getAppURL(){
		return ParamProviderFactory.getParamProvider().getAppURL();
	}
	
	/**
	 * 返回用户登录的SSO用户登录的token
	 * @return
	 */
	protected String getUserToken(){
		// Returning null means getURL adds no SSO token unless a subclass overrides this.
		return null;
	}
	
	/**
	 * 返回向服务器发送请求的HttpClient
	 * @return
	 */
	protected HttpClient getHttpClient(){
		return HttpClientManager.getInstance().getHttpClient();
	}
	
	/**
	 * 返回向服务器发送请求的服务标识
	 * @param rpcMethodName 服务调用的方法名称
	 * @return
	 */
	protected URL getURL(String rpcMethodName){
		String appUrl = getAppURL();
		URL url = null;
		// Address and suffix are part of the key, so the same method name under another address or
		// suffix gets its own URL.
		String key = appUrl + "~~~" + rpcMethodName + "~~~" + getUrlSuffix();
		if (htServletName.containsKey(key)){
			url = htServletName.get(key);
		}else{
			synchronized (ClientInvocationHandler.class) {
				// Any failure here prints the stack trace and leaves url null without caching it,
				// so the next call tries to build it again.
				try{
					byte[] datas = getSecret().encode(rpcMethodName.getBytes());
					String rpcUrl = Base64.encodeURL(datas);
					rpcUrl = appUrl + "/" + rpcUrl + getUrlSuffix();
					String userToken = getUserToken();
					// The token is baked in before caching, so a later token change only takes
					// effect after resetUrl.
					if (userToken != null) rpcUrl = Utils.genSsoUrl(rpcUrl, userToken);
					url = new URL(rpcUrl);
					htServletName.put(key, url);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		return url;
	}
	
	protected String getUrlSuffix(){
		return ".eb";
	}
	
	/**
	 * 将url转换成HTTPS的url地址
	 * @param url
	 * @return
	 * @throws Exception 
	 */
	protected URL toSSLURL(URL url) throws Exception{
		String surl = url.toString();
		// A URL that already starts with "https" is returned unchanged, port included.
		if (!surl.startsWith("https")){
			int idx = surl.indexOf(":");
			surl = "https" + surl.substring(idx);
			int sslPort = ParamProviderFactory.getParamProvider().getSSLPort();
			if (sslPort != 443){
				idx = surl.lastIndexOf(":");
				// 跳过协议后的冒号（"https:"）
				if (idx > 5){// 存在端口配置，切换为sslPort
					String app = surl.substring(idx);
					url = new URL(surl.substring(0, idx) + ":" + sslPort + app.substring(app.indexOf("/")));
				}else{
					idx = surl.indexOf("/", 10);
					if (idx > 0){// 不存在端口配置
						url = new URL(surl.substring(0, idx) + ":" + sslPort + surl.substring(idx));
					}else{
						url = new URL(surl);
					}
				}
			}else{// 默认的https端口
				url = new URL(surl); 
			}
		}
		return url;
	}
	
	/**
	 * Nonzero while a retry after re-login is running, so a second session failure during that
	 * retry skips re-login and goes straight to exception mapping.
	 */
	private int sessionRetryNum;
	protected boolean isSessionOutAutoLogin(){
		return AppParam.getInstance().isAutoLogin();
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		MethodEntity me = genMethodEntity(method, args);
		String key = me.getKey();
		Object value = key;
		String methodName = me.getMethodName();
		// None of the equals, hashCode and toString calls reaches the server. equals is true for
		// any single argument, hashCode is the MethodEntity key's hash, and toString returns the
		// key itself.
		if ("equals".equals(methodName) && args != null && args.length == 1){
			value = true;
		}else if ("hashCode".equals(methodName)){
			value = new Integer(key.hashCode());
		}else if ("toString".equals(methodName)){
		}else{
			try {
				value = execute(me);
				
			} catch (HttpException e) {
				// Re-login happens only on the first failure, only with auto-login enabled, and
				// never for logout. A session failure is recognised by the message containing "会话"
				// or "Session".
				if (sessionRetryNum == 0 && isSessionOutAutoLogin() && !"logout".equals(methodName)){// 判断是否是Session失效异常的重试场景，并非退出登录								
					String msg = e.getMessage();
					if (msg != null && (msg.indexOf("会话") >= 0 || msg.indexOf("Session") >= 0)){
						try {
							String userid = AppParam.getInstance().getLoginAccount();
							String pwd = AppParam.getInstance().getLoginPwd();
							if (userid != null && pwd != null) {
								if (ClientLoginUser.user != null && ClientLoginUser.user.getUser() != null){
									ClientLoginUser.user.getUser().setSid(null);
									ClientLoginUser.user.getUser().setToken(null);
								}

								boolean useAccount = AppParam.getInstance().isLoginUseAccount();
								// 重新调用登录的场景，传入的参数需要全部补全
								String deviceId = AppParam.getInstance().getLoginDeviceId();
								String model = AppParam.getInstance().getLoginModel();
								String sim = AppParam.getInstance().getLoginSim();
								String phone = AppParam.getInstance().getLoginPhone();
								boolean checkDevice = AppParam.getInstance().isLoginCheckDevice();
								AndroidLoginService s = ClientFactory.createService(AndroidLoginService.class);
								eb.user.LoginUser lu = null;
								// The account branch retries with whatever login result comes
								// back. The other branch retries only when getStatus() is 0 and
								// logs, rather than throws, any login exception.
								if (useAccount){
									if (ParamProviderFactory.getParamProvider().useNewLogin()){
										lu = s.accountLoginNew(userid, pwd, deviceId, model, sim, phone, checkDevice);
									}else{
										lu = s.accountLogin(userid, pwd, deviceId, model, sim, phone, checkDevice);
									}
									if (ClientLoginUser.user != null && ClientLoginUser.user.getUser() != null){
										ClientLoginUser.user.getUser().setSid(lu.getSid());
										ClientLoginUser.user.getUser().setToken(lu.getToken());
									}else{
										Login.initLoginUser(lu);
									}
									// Incremented before the recursive call and reset in finally,
									// so the counter is back to 0 even when the retried call
									// throws.
									sessionRetryNum++;
									try {
										return invoke(proxy, method, args);
									} finally {
										sessionRetryNum = 0;
									}
								}else{
									try {
										if (ParamProviderFactory.getParamProvider().useNewLogin()){
											lu = s.loginNew(userid, pwd, deviceId, model, sim, phone, checkDevice);
										}else{
											lu = s.login(userid, pwd, deviceId, model, sim, phone, checkDevice);
										}
										if (lu.getStatus() == 0){
											if (ClientLoginUser.user != null && ClientLoginUser.user.getUser() != null){
												ClientLoginUser.user.getUser().setSid(lu.getSid());
												ClientLoginUser.user.getUser().setToken(lu.getToken());
											}else{
												Login.initLoginUser(lu);
											}

											sessionRetryNum++;									
											value = invoke(proxy, method, args); 
											sessionRetryNum = 0;
											return value;
										}
									} catch (Exception e1) {
										DialogUtils.showILog("TAG", "", e1);
									}
								}
							}
						}catch (Exception ex){
							ex.printStackTrace();
						}
					}
				}
				
				// If the method declares no exceptions, the HttpException itself is rethrown. If
				// any declared type is DataAccessException or a subtype, a DataAccessException
				// carrying the error code is thrown. Otherwise the first declared type is built
				// from its String constructor, so "throws IOException" yields new
				// IOException(message).
				Class<?>[] exs = method.getExceptionTypes();
				if (exs == null || exs.length == 0) throw e;
				for (int i = 0; i<exs.length; i++){
					if (DataAccessException.class.isAssignableFrom(exs[i])){
						throw new DataAccessException(e.getErrorCode(), e.getMessage(), e);
					}
				}
				
				Constructor cons = exs[0].getConstructor(String.class);
				if (cons != null){
					Object obj = cons.newInstance(e.getMessage());
					if (obj instanceof Throwable){
						throw (Throwable)obj;
					}else{
						throw new Exception(obj.getClass().getName() + ":" + e.getMessage());
					}
				}else{
					throw e;
				}
			}
		}
		return value;
	}
	
	/**
	 * 生成远程调用的方法封装实体
	 * @param method
	 * @param args
	 * @return
	 */
	protected MethodEntity genMethodEntity(Method method, Object[] args){
		MethodEntity me = ClassUtils.toMethodEntity(method, args);
		// A null invokeClassName keeps the declaring class name that ClassUtils derived from the
		// method; the impl name is always set, even to null.
		if (invokeClassName != null) me.setDeclaringClassName(invokeClassName);
		me.setImplClassName(implServiceName);
		return me;
	}
	
	/**
	 * 向服务器发送用户访问指定的URL并返回结果
	 * @param me      传入服务运行方法名、类型及参数信息
	 * @return
	 */
	protected Object execute(MethodEntity me) throws HttpException{
		URL url = getURL(me.getName());
		return getHttpClient().execServlet(url, me);
	}
	
	/**
	 * Clears every cached URL so the next calls rebuild them with the current address and token;
	 * ClientFactory.setUserToken calls this when the token changes.
	 */
	public static void resetUrl(){
		htServletName.clear();
	}
}
