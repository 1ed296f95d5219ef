/*
 * Holds one process-wide KeystoreProvider in an eagerly created singleton; getProvider returns
 * null until setProvider has been called.
 */
package eb.ssl;

public class KeystoreProviderFactory {
	private static KeystoreProviderFactory instance = new KeystoreProviderFactory();
	private KeystoreProvider provider = null;

	private KeystoreProviderFactory() {
	}

	public static KeystoreProviderFactory getInstance() {
		return instance;
	}

	public KeystoreProvider getProvider() {
		return provider;
	}

	public void setProvider(KeystoreProvider provider) {
		this.provider = provider;
	}
}
