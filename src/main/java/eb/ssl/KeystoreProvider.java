/*
 * Supplies the trust store and the user's own key store as KeystoreEntity objects.
 */
package eb.ssl;

public interface KeystoreProvider {
	public KeystoreEntity getTrustKeyStore() throws Exception;

	public KeystoreEntity getUserKeyStore() throws Exception;
}
