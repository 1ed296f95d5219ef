/*
 * Keeps one factory per app URL in a static map. Asking again for the same URL reuses that factory
 * and replaces its token, which proxies read on each call through getUserToken. The one-argument
 * form takes the token from the logged-in user.
 */
package eb.client;

import java.util.HashMap;
import java.util.Map;

public class SsoRpcFactory extends AppUrlRpcFactory{

	private static final Map<String, SsoRpcFactory> mRpc = new HashMap<String, SsoRpcFactory>();

	private String token;

	public SsoRpcFactory(String appUrl, String token) {
		super(appUrl);
		this.token = token;
	}

	@Override
	protected String getUserToken() {
		return token;
	}

	@Override
	protected String getRpcSuffix() {
		return ".eb";
	}

	public static SsoRpcFactory getSsoFactory(String appUrl, String token) {
		SsoRpcFactory factory;
		if (mRpc.containsKey(appUrl)) {
			factory = mRpc.get(appUrl);
			factory.token = token;
		} else {
			factory = new SsoRpcFactory(appUrl, token);
			mRpc.put(appUrl, factory);
		}
		return factory;
	}

	public static SsoRpcFactory getSsoFactory(String appUrl) {
		return getSsoFactory(appUrl, ClientLoginUser.user.getUser().getToken());
	}

}
