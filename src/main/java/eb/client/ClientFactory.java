package eb.client;

import eb.user.LoginService;

/**
 * 客户端服务工厂类，用于获得服务实例
 */
public class ClientFactory{
	private static final RpcFactory factory = new RpcFactory();
	private static String userToken = null;
	/**
	 * A different token clears the cached service URLs, since built URLs can carry a token. The
	 * first token, or the same one again, keeps the cache.
	 */
	public static void setUserToken(String token){
		if (userToken == null){
			userToken = token;
		}else if (!userToken.equals(token)){
			userToken = token;
			ClientInvocationHandler.resetUrl();
		}
	}
	
	public static String getUserToken(){
		return userToken;
	}
	
	/**
	 * 创建服务接口serviceClass的实例
	 * @param <T>
	 * @param serviceClass
	 * @return
	 */
	public static <T> T createService(Class<T> serviceClass){
		return factory.createService(serviceClass);
	}
	
	/**
	 * 创建服务接口serviceClass的SSL安全访问实例
	 * @param <T>
	 * @param serviceClass
	 * @return
	 */
	public static <T> T createSSLService(Class<T> serviceClass){
		return factory.createSSLService(serviceClass);
	}
	
	/**
	 * 创建服务接口serviceClass的实例，并指定由implServiceName实现服务接口
	 * @param <T>
	 * @param serviceClass
	 * @param implServiceName
	 * @return
	 */
	public static <T> T createService(Class<T> serviceClass, String implServiceName){
		return factory.createService(serviceClass, implServiceName);
	}
	
	/**
	 * 生成SSO服务器校验用票号
	 * @param appid 服务应用标识
	 * @param param 用户ID或者是用户sid（用服务来检查有效性）
	 * @return
	 * @throws Exception 
	 */
	public static String genSsoRpcId(String appid, String param) throws Exception{
		LoginService s = ClientFactory.createService(LoginService.class);
		return s.createRpcSsoLogin(appid, param);
	}
	
	/**
	 * 根据SSO配置读取服务器用户信息的URL
	 * @param url 读取服务器用信息的URL
	 * @param appid 服务应用标识
	 * @param param 用户ID或者是用户sid（用服务来检查有效性）
	 * @return 服务器用信息的URL（根据webroot=true或false决定了跳转的URL）
	 * @throws Exception
	 */
	public static String genSsoUrl(String url, String appid, String param) throws Exception {
		String suffix = ".do";
		String rpcid = genSsoRpcId(appid, param);
		StringBuilder sb = new StringBuilder();
		String url0 = url;
		sb.append(url.startsWith("https://") ? "https://" : "http://");
		if (url.startsWith("http://")) {
			url0 = url0.substring(7);
		} else if (url.startsWith("https://")) {
			url0 = url0.substring(8);
		}
		String[] ss = url0.split("[/]");
		sb.append(ss[0]);
		boolean isRootWeb = false;
		// The marker may appear anywhere after the first character, in the path or the query.
		if (url.indexOf("webroot=true") > 0) {
			isRootWeb = true;
		}
		// 非根应用时保留应用上下文路径
		if (!isRootWeb && ss.length > 1) {
			sb.append("/").append(ss[1]);
		}

		// The full original url is appended as it is, after the rpc id.
		sb.append("/ssologin").append(suffix).append("?rpc=").append(rpcid)
				.append("&url=").append(url);
		return sb.toString();
	}
}
