package eb.http.httpclient;

import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;

/**
 * 连接失败时重试，最多3次；已发出的请求不重试
 */
public class MyHttpRequestRetryHandler extends DefaultHttpRequestRetryHandler {

	public MyHttpRequestRetryHandler() {
		// Up to three retries. false means a request already sent is never retried.
		super(3, false);
	}
}
