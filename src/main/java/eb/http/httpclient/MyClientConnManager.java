package eb.http.httpclient;

import org.apache.http.HttpVersion;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.SchemeRegistryFactory;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 线程安全的连接管理（http 80, https 443），多个线程可共用一个 HttpClient
 */
@SuppressWarnings("deprecation")
public class MyClientConnManager extends PoolingClientConnectionManager {

	/** 连接超时（毫秒） */
	public static final int CONNECTION_TIMEOUT = 20000;
	/** 读取超时（毫秒） */
	public static final int SO_TIMEOUT = 120000;

	public MyClientConnManager() {
		super(SchemeRegistryFactory.createDefault());
		// At most 20 pooled connections in all and 10 to any one route, so one host cannot hold
		// the whole pool.
		setMaxTotal(20);
		setDefaultMaxPerRoute(10);
	}

	/**
	 * HttpClient 参数：HTTP 1.1, UTF-8, 超时
	 */
	public static HttpParams genHttpParams() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		// Reading gives up after 120000 ms (2 minutes) without data, and connecting gives up after
		// 20000 ms (20 s).
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		return params;
	}
}
