/*
 * Returns the provider given to setParamProvider, or else the PropertiesParamProvider from
 * SingletonFactory; setting null restores that fallback.
 */
package eb.client;

import eb.service.SingletonFactory;

public class ParamProviderFactory {
	private static ParamProvider paramProvider = null;

	public static void setParamProvider(ParamProvider provider) {
		paramProvider = provider;
	}

	public static ParamProvider getParamProvider() {
		return paramProvider != null ? paramProvider
				: SingletonFactory.getInstance(PropertiesParamProvider.class);
	}
}
