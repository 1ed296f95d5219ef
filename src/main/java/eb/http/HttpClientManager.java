/*
 * Process-wide singleton that lazily builds and caches one HttpClient and one HttpUrlConnection.
 * Each is configured with the first HTTP proxy the default ProxySelector offers, SSL setup and the
 * shared response header handler. Failures in proxy lookup or SSL setup are printed and the client
 * is still returned. The certificate helpers read the serial number or common name of the client
 * alias from the user keystore.
 */
package eb.http;

import eb.android.DialogUtils;
import eb.http.httpclient.ApacheHttpClient;
import eb.http.httpclient.ApacheHttpUrlConnection;
import eb.ssl.KeystoreEntity;
import eb.ssl.KeystoreProvider;
import eb.ssl.KeystoreProviderFactory;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.Iterator;
import java.util.List;

public class HttpClientManager {

	public static final String CERT_SERVER_ALIAS = "dortavo.server";
	public static final String CERT_SERVER_TALIAS = "dortavo.strust";
	public static final String CERT_CLIENT_ALIAS = "dortavo.client";
	public static final String CERT_CLIENT_TALIAS = "dortavo.ctrust";

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static HttpClientManager manager = new HttpClientManager();

	private HttpClient hc = null;
	private HttpUrlConnection hc2 = null;

	/**
	 * Defaults to DefaultResponseHeaderHandler, so every generated client checks ebcache headers
	 * unless the handler is replaced.
	 */
	private ResponseHeaderHandler handler = new DefaultResponseHeaderHandler();

	public static HttpClientManager getInstance() {
		return manager;
	}

	/**
	 * Builds a new client on every call; only getHttpClient caches the result.
	 */
	public HttpClient genHttpClient() {
		HttpClient client = new ApacheHttpClient();
		try {
			// 获取代理设置信息
			List<Proxy> proxyList = ProxySelector.getDefault().select(
					new URI("http://203.0.113.10"));
			// Proxies are selected for a fixed probe URI; a non-socket address would throw
			// ClassCastException, which the catch below prints.
			Iterator<Proxy> iter = proxyList.iterator();
			while (iter.hasNext()) {
				Proxy proxy = iter.next();
				InetSocketAddress addr = (InetSocketAddress) proxy.address();
				if ((proxy.type().equals(Proxy.Type.HTTP)) && (addr != null)) {
					String proxyHost = addr.getHostName();
					int proxyPort = addr.getPort();

					client.setProxy(proxyHost, proxyPort);
					DialogUtils.showSysOutln("use proxy:" + proxyHost + ":" + proxyPort);
					// The first HTTP proxy with an address wins; without one the client connects
					// directly.
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			client.initSSL();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The handler is installed after the proxy and SSL steps whether or not they succeeded.
		client.setResponseHeaderHandler(getResponseHeaderHandler());
		return client;
	}
	
	/**
	 * Same steps as genHttpClient, applied to an HttpUrlConnection.
	 */
	public HttpUrlConnection genHttpClient2() {
		HttpUrlConnection client = new ApacheHttpUrlConnection();
		try {
			// 获取代理设置信息
			List<Proxy> proxyList = ProxySelector.getDefault().select(
					new URI("http://203.0.113.10"));
			Iterator<Proxy> iter = proxyList.iterator();
			while (iter.hasNext()) {
				Proxy proxy = iter.next();
				InetSocketAddress addr = (InetSocketAddress) proxy.address();
				if ((proxy.type().equals(Proxy.Type.HTTP)) && (addr != null)) {
					String proxyHost = addr.getHostName();
					int proxyPort = addr.getPort();

					client.setProxy(proxyHost, proxyPort);
					DialogUtils.showSysOutln("use proxy:" + proxyHost + ":" + proxyPort);
					break;
				}  
			}
 
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			client.initSSL();
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.setResponseHeaderHandler(getResponseHeaderHandler());
		return client;
	}  



	/**
	 * Only the HttpClient is dropped; the cached HttpUrlConnection stays in place.
	 */
	public void resetHttpClient() {
		hc = null;
	}

	public void setHttpClient(HttpClient hc) {
		this.hc = hc;
	}
	
	public void setHttpClient2(HttpUrlConnection hc) {
		this.hc2 = hc;
	}

	public HttpClient getHttpClient() {
		// Creation happens under the lock, so concurrent first calls build only one client.
		synchronized (this) {
			if (hc == null) {
				hc = genHttpClient();
			}
		}
		return hc;
	}
	
	public HttpUrlConnection getHttpClient2() {
		synchronized (this) {
			if (hc2 == null) {
				hc2 = genHttpClient2();
			}
		}
		return hc2;
	}


	public ResponseHeaderHandler getResponseHeaderHandler() {
		return handler;
	}

	public void setResponseHeaderHandler(ResponseHeaderHandler handler) {
		// Only the cached HttpClient gets the new handler; an already cached HttpUrlConnection
		// keeps its old one, while clients built afterward get the new one.
		this.handler = handler;
		if (hc != null)
			hc.setResponseHeaderHandler(handler);
	}

	/**
	 * Throws if there is no keystore provider or no user keystore.
	 */
	public String getCertNo() throws Exception {
		KeystoreProvider kp = KeystoreProviderFactory.getInstance().getProvider();

		if (kp == null) {
			throw new Exception("KeystoreProvider is null");
		}

		KeystoreEntity ke = kp.getUserKeyStore();

		if (ke == null) {
			throw new Exception("user keystore is null");
		}

		return ke.getCertNo(HttpClientManager.CERT_CLIENT_ALIAS);
	}

	public String getCertCommonName() throws Exception {
		KeystoreProvider kp = KeystoreProviderFactory.getInstance().getProvider();

		if (kp == null) {
			throw new Exception("KeystoreProvider is null");
		}

		KeystoreEntity ke = kp.getUserKeyStore();

		if (ke == null) {
			throw new Exception("user keystore is null");
		}

		return ke.getCommonName(HttpClientManager.CERT_CLIENT_ALIAS);
	}
	
	
	/**
	 * Downloads a file through getHttpClient2 into a local path and prints any failure.
	 */
	public static void main(String[] args) {
		FileDownloadProcess fdp = new FileDownloadProcess("D:\\test.jar");
		try {
			getInstance().getHttpClient2().downloadFile("http://downloads.example:8001/app/client.jar", fdp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
