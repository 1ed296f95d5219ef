/*
 * Loads a Java KeyStore from a configured stream or URL and reads one certificate's serial number
 * out of it by alias. getCertNo calls getCert, which calls loadKeyStore, which takes its bytes
 * from getInputStream and closes them after loading, so every lookup reloads the whole store.
 */
package eb.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class KeystoreEntity {
	/**
	 * url
	 */
	private String url;
	/**
	 * stream
	 */
	private InputStream inputStream;
	/**
	 * jks type
	 */
	private String keyStoreType;
	/**
	 * storepass
	 */
	private String storepass;
	/**
	 * keypass
	 */
	private String keypass;

	public KeyStore loadKeyStore() throws KeyStoreException,
			NoSuchAlgorithmException, CertificateException, IOException {
		// A null type falls back to "jks"; an unsupported type makes getInstance throw
		// KeyStoreException.
		KeyStore keystore = KeyStore
				.getInstance(keyStoreType == null ? "jks" : keyStoreType);
		InputStream is = null;
		try {
			is = this.getInputStream();
			// Reached when neither a stream nor a URL is set; the message mentions the URL in both
			// cases.
			if (is == null) {
				throw new IllegalArgumentException("Keystore url is null\n");
			}
			keystore.load(is, keypass != null ? keypass.toCharArray() : null);
		} finally {
			// Closing here also closes a stream given through setInputStream, so a second load
			// needs a new stream set first.
			if (is != null) {
				is.close();
			}
		}
		return keystore;
	}

	public Certificate getCert(String alias) throws Exception {
		KeyStore ks = this.loadKeyStore();
		// getCertificate returns null for an unknown alias, which getCertNo then turns into an
		// exception.
		return ks == null ? null : ks.getCertificate(alias);
	}

	public String getCertNo(String alias) throws Exception {
		Certificate cert = this.getCert(alias);
		if (cert == null || !(cert instanceof X509Certificate)) {
			throw new Exception("Cert is null or is not X509");
		}
		// getSerialNumber returns a BigInteger, and toString renders it in decimal.
		return ("" + ((X509Certificate) cert).getSerialNumber().toString());
	}

	public String getCommonName(String alias) throws Exception {
		return null;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Opens the URL afresh on each call, as each load closes what it reads; a set stream wins over
	 * the URL. Returns null when neither is set.
	 */
	public InputStream getInputStream() {
		if (this.inputStream == null && this.url != null) {
			try {
				URL u = new URL(this.url);
				return u.openStream();
			} catch (Exception e) {
				throw new IllegalArgumentException("Keystore url is null\n"
						+ e.getMessage());
			}
		}
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public String getStorepass() {
		return storepass;
	}

	public void setStorepass(String storepass) {
		this.storepass = storepass;
	}

	public String getKeypass() {
		return keypass;
	}

	public void setKeypass(String keypass) {
		this.keypass = keypass;
	}

}
