/*
 * Creates java.lang.reflect.Proxy instances for service interfaces and caches them per factory
 * under a key made of the SSL flag, the interface name and the implementation name, so repeated
 * requests return the same proxy. Calls go through a LocalInvocationHandler when the provider
 * reports local mode, and otherwise through the inner RpcInvocationHandler. That handler asks the
 * enclosing factory for the app URL, token, HTTP client, URL suffix and auto-login on each use, so
 * subclasses change them by overriding the protected hooks. addRequestUser puts encrypted
 * credentials into request headers on the client from getHttpClient().
 */
package eb.client;

import eb.android.AppParam;
import eb.http.HttpClient;
import eb.http.HttpClientManager;
import eb.pub.Base64;
import eb.pub.Secret;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class RpcFactory {
	/**
	 * Entries are never removed, so each proxy lives as long as its factory.
	 */
	private final Map<String,Object> serviceMap = new HashMap<String,Object>();
	private Object getService(String key){
		return serviceMap.get(key);
	}
	private void putService(String key,Object service){
		serviceMap.put(key, service);
	}
	/**
	 * Example: createSSLService(Foo.class) gives "true~pkg.Foo~null", so the SSL proxy and the
	 * plain proxy of one interface get different keys.
	 */
	private String getServiceKey(boolean useSSL,Class<?> serviceClass,String implServiceName){
		StringBuilder sb = new StringBuilder();
		sb.append(useSSL).append("~");
		sb.append(serviceClass.getName());
		sb.append("~").append(implServiceName);
		return sb.toString();
	}
	
	protected String getAppUrl(){
		return ParamProviderFactory.getParamProvider().getAppURL();
	}
	protected String getUserToken(){
		return ClientFactory.getUserToken();
	}
	protected HttpClient getHttpClient(){
		return HttpClientManager.getInstance().getHttpClient();
	}
	protected String getRpcSuffix(){
		return ".eb";
	}
	protected boolean isSessionOutAutoLogin(){
		return AppParam.getInstance().isAutoLogin();
	}
	protected InvocationHandler getInvocationHandler(String invokeClassName){
		return  ParamProviderFactory.getParamProvider().isLocal() ? new LocalInvocationHandler(
				invokeClassName) : new RpcInvocationHandler(invokeClassName);
	}

	/**
	 * SSL通道
	 */
	protected InvocationHandler getSslInvocationHandler(String invokeClassName){
		// SSL proxies always use RPC, even in local mode, and rewrite each method URL through
		// toSSLURL; a failure there becomes an IllegalStateException naming the RPC method.
		return new RpcInvocationHandler(invokeClassName){
			@Override
			public URL getURL(String rpcMethodName){
				URL url = super.getURL(rpcMethodName);
				try{
				url = toSSLURL(url);
				}catch(Exception e){
					throw new IllegalStateException("Cannot build SSL URL for " + rpcMethodName, e);
				}
				return url;
			}
			
		};
	}
	public <T> T createService(Class<T> serviceClass) {
		String key = getServiceKey(false,serviceClass,null);
		 Object service = getService(key);
		 if(service==null){
			 service = Proxy.newProxyInstance(serviceClass
						.getClassLoader(), new Class[] { serviceClass }, getInvocationHandler(serviceClass.getName()));
			 putService(key,service);
		 }
		@SuppressWarnings("unchecked")
		T res = (T) service;
		return res;
	}
	
	public <T> T createSSLService(Class<T> serviceClass) {
		String key = getServiceKey(true,serviceClass,null);
		Object service = getService(key);
		 if(service==null){
			 service = Proxy.newProxyInstance(serviceClass
						.getClassLoader(), new Class[] { serviceClass }, getSslInvocationHandler(serviceClass.getName()));
			 putService(key,service);
		 }
		@SuppressWarnings("unchecked")
		T res = (T) service;
		return res;
	}
	public <T> T createService(Class<T> serviceClass,String implServiceName) {
		String key = getServiceKey(false,serviceClass,implServiceName);
		 Object service = getService(key);
		 if(service==null){
			 // In local mode the handler gets implServiceName instead of the interface name;
			 // otherwise RpcInvocationHandler receives both names.
			 InvocationHandler handler = 
				 ParamProviderFactory.getParamProvider().isLocal() ? getInvocationHandler(implServiceName)
						 : new RpcInvocationHandler(serviceClass.getName(), implServiceName);
			 service = Proxy.newProxyInstance(serviceClass
						.getClassLoader(), new Class[] { serviceClass }, handler);
			 putService(key,service);
		 }
		@SuppressWarnings("unchecked")
		T res = (T) service;
		return res;
	}
	
	public void addRequestHeader(String header,String value){
		HttpClient hc = getHttpClient();
		hc.addRequestHeader(header, value);
	}
	public void addRequestUser(String userid,String pwd){
		String h_userid = "eb_userid";
		String h_pwd = "eb_pwd";
		try {
			// Both values are encrypted with SC and then Base64 URL-encoded before either header
			// is added. Any failure, such as a null id or password, therefore adds neither header
			// and is only printed.
			String v_userid = Base64.encodeURL(SC.encode(userid.getBytes("UTF-8")));
			String v_pwd = Base64.encodeURL(SC.encode(pwd.getBytes("UTF-8")));
			addRequestHeader(h_userid, v_userid);
			addRequestHeader(h_pwd, v_pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static final Secret SC = Secret.getDESedeSecret("PLACEHOLDER_DESEDE_KEY__");
	/**
	 * Non-static inner class: each handler reads these settings from the factory that created it
	 * at call time. Overriding getAppUrl or getUserToken in a subclass therefore redirects every
	 * proxy that factory makes.
	 */
	public class RpcInvocationHandler extends ClientInvocationHandler {

		public RpcInvocationHandler(String invokeClassName,
				String implServiceName) {
			super(invokeClassName, implServiceName);
		}

		public RpcInvocationHandler(String invokeClassName) {
			super(invokeClassName);
		}

		@Override
		protected String getAppURL() {
			return RpcFactory.this.getAppUrl();
		}

		@Override
		protected String getUserToken() {
			return RpcFactory.this.getUserToken();
		}

		@Override
		protected HttpClient getHttpClient() {
			return RpcFactory.this.getHttpClient();
		}

		@Override
		protected String getUrlSuffix() {
			return RpcFactory.this.getRpcSuffix();
		}

		@Override
		protected boolean isSessionOutAutoLogin() {
			return RpcFactory.this.isSessionOutAutoLogin();
		}

	}
}
