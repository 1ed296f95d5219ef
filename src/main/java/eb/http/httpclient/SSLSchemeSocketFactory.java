package eb.http.httpclient;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 用客户端证书库和信任证书库建立 https 连接
 */
@SuppressWarnings("deprecation")
public class SSLSchemeSocketFactory extends SSLSocketFactory {

	public SSLSchemeSocketFactory(InputStream keystore, String keystorePassword,
			InputStream truststore, String truststorePassword) throws Exception {
		// The key store password also unlocks the private keys held in that store.
		super(load(keystore, keystorePassword), keystorePassword, load(truststore, truststorePassword));
	}

	private static KeyStore load(InputStream is, String password) throws Exception {
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		try {
			ks.load(is, password == null ? null : password.toCharArray());
		} finally {
			// Both streams are closed here once read, even when loading fails, so callers must not
			// reuse them. A null stream gives an empty store.
			if (is != null) is.close();
		}
		return ks;
	}
}
