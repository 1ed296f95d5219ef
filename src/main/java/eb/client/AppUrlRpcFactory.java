/*
 * Supplies a fixed service address, the ".rpceb" suffix and one lazily created HttpClient to the
 * RpcFactory base. Handlers are RpcInvocationHandler instances for the requested class name.
 */
package eb.client;

import eb.http.HttpClient;
import eb.http.HttpClientManager;

import java.lang.reflect.InvocationHandler;

/**
 * 可指定服务地址的RpcFactory
 */
public class AppUrlRpcFactory extends RpcFactory {
	private HttpClient client;
	private String appUrl;
	
	public AppUrlRpcFactory(String appUrl){
		this.appUrl = appUrl;
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected InvocationHandler getInvocationHandler(String invokeClassName) {
		return new RpcInvocationHandler(invokeClassName);
	}

	@Override
	protected String getAppUrl() {
		return appUrl;
	}

	@Override
	protected HttpClient getHttpClient() {
		// Checked again under the class lock, so concurrent first calls create only one client for
		// this instance.
		if (client != null) return client;
		
		synchronized (AppUrlRpcFactory.class) {
			if (client == null){
				client = HttpClientManager.getInstance().genHttpClient();
			}
		}
		
		return client;
	}

	@Override
	protected String getRpcSuffix() {
		return ".rpceb";
	}

}
