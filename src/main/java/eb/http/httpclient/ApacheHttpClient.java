/*
 * Implements the HttpClient interface on Apache HttpClient. It has three kinds of call: posting a
 * request object to a servlet and reading back a Java-serialized object; fetching a URL by GET,
 * either into memory or chunk by chunk into a DownloadProcess; and posting a string body that
 * returns UTF-8 text. All calls share one lazily built DefaultHttpClient, so its cookie store,
 * proxy and https scheme apply to every request, and execServlet and jsonPost also add the
 * instance's list of extra headers. Non-200 replies become HttpException codes from ErrorMsg, and
 * replies from 300 to 307 are followed by calling the same method again. Each request is aborted
 * in finally so its connection is released.
 */
package eb.http.httpclient;

import eb.client.ParamProviderFactory;
import eb.entity.ConstantEntity;
import eb.http.DownloadProcess;
import eb.http.DownloadProcessMonitor;
import eb.http.HttpClient;
import eb.http.HttpException;
import eb.http.ResponseHeaderHandler;
import eb.io.IOUtils;
import eb.pub.Base64;
import eb.pub.ErrorMsg;
import eb.service.MethodEntity;
import eb.service.multipart.MultipartInputStream;
import eb.service.multipart.MultipartResponseClient;
import eb.ssl.KeystoreEntity;
import eb.ssl.KeystoreProvider;
import eb.ssl.KeystoreProviderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApacheHttpClient implements HttpClient {
	/**
	 * Built on first use by getHttpClient; setProxy, initSSL and getCookies all work on this
	 * instance, so their settings carry over to later requests.
	 */
	private DefaultHttpClient hc = null;
	/**
	 * When set, execServlet passes it every header of a 200 reply.
	 */
	private ResponseHeaderHandler handler = null;
	/**
	 * Name/value pairs kept in insertion order; duplicates stay and each is sent as a separate
	 * header.
	 */
	private List<String[]> vRequestHeader = new ArrayList<String[]>();

	/**
	 * Returns the cached client, or builds one under a class-wide lock with MyClientConnManager,
	 * its generated params and MyHttpRequestRetryHandler.
	 */
	private DefaultHttpClient getHttpClient() {
		if (hc != null) {
			return hc;
		} else {
			synchronized (ApacheHttpClient.class) {
				MyClientConnManager connManager = new MyClientConnManager();
				DefaultHttpClient newClient = new DefaultHttpClient(connManager,
						MyClientConnManager.genHttpParams());
				newClient.setHttpRequestRetryHandler(new MyHttpRequestRetryHandler());
				hc = newClient;
				return hc;
			}

		}
	}

	public void addRequestHeader(String header, String value) {
		vRequestHeader.add(new String[] { header, value });
	}

	public void clearRequestHeader() {
		vRequestHeader.clear();
	}

	public void setResponseHeaderHandler(ResponseHeaderHandler handler) {
		this.handler = handler;
	}

	/**
	 * Copies the name and value of each cookie in the shared client's store; returns an empty list
	 * when there are none.
	 */
	public List<ConstantEntity> getCookies() {
		List<ConstantEntity> vCookie = new ArrayList<ConstantEntity>();

		List<Cookie> vCo = getHttpClient()
				.getCookieStore().getCookies();
		if (vCo != null && !vCo.isEmpty()) {
			int size = vCo.size();
			for (int i = 0; i < size; i++) {
				Cookie co = vCo.get(i);
				// 0 : name
				// 1 : value
				vCookie.add(new ConstantEntity(co.getName(), co.getValue(),
						false));
			}
		}

		return vCookie;
	}

	/**
	 * 执行服务器端代码，传递对象（可能是大量数据）
	 * 服务器端必须是使用对象来返回数据的，否则该函数会出现异常调用失败
	 * 
	 * @param servletURL
	 *            URL
	 * @param requestEntity
	 *            Object
	 * @throws HttpException
	 * @return Object
	 */
	public Object execServlet(URL servletURL, Object requestEntity)
			throws HttpException {
		HttpPost pm = new HttpPost(servletURL.toString());
		try {
			// useZip picks compression for the request entity and decides whether
			// Dortavo-Client-Encoding is sent.
			boolean useZip = ParamProviderFactory.getParamProvider().isUseZip();
			MultipartResponseClient responseClient = null;
			HttpEntity entity;
			// Only a MethodEntity can carry a MultipartResponseClient, which later reads multipart
			// data that come before the final object in the reply.
			if (requestEntity instanceof MethodEntity) {
				MethodEntity me = (MethodEntity) requestEntity;
				responseClient = me.getResponseClient();
				entity = new MethodHttpEntity(me, useZip);
			} else {
				entity = new ObjectHttpEntity(requestEntity, useZip);
			}
			pm.setEntity(entity);
			// Always asks the server to gzip; whether it did is read back from
			// Dortavo-Content-Encoding below.
			pm.addHeader("Dortavo-Server-Encoding", "gzip");
			if (useZip) {
				pm.addHeader("Dortavo-Client-Encoding", "gzip");
			}
			// Instance headers go after the fixed Dortavo headers, so a duplicate name produces
			// two headers, not a replacement.
			if (!vRequestHeader.isEmpty()) {
				Iterator<String[]> iter = vRequestHeader.iterator();
				while (iter.hasNext()) {
					String[] hs = iter.next();
					pm.addHeader(hs[0], hs[1]);
				}
			}
			HttpResponse hr = getHttpClient().execute(pm);
			int code = hr.getStatusLine().getStatusCode();
			if (code == HttpURLConnection.HTTP_OK) {
				// 处理复杂对象
				boolean hasGzip = false;
				// The encoding check sits inside this branch, so hasGzip stays false and the body
				// is read unwrapped when no handler is set.
				if (handler != null) {
					Header[] hs = hr.getAllHeaders();
					if (hs != null && hs.length != 0) {
						Vector<ConstantEntity> vHeader = new Vector<ConstantEntity>();
						for (int i = 0; i < hs.length; i++) {
							// 0 : key
							// 1 : value
							vHeader.add(new ConstantEntity(hs[i].getName(), hs[i].getValue(), false));
							// Name matching ignores case, and any value containing gzip after
							// lowercasing counts, e.g. "X-GZIP".
							if (hs[i].getName().equalsIgnoreCase("Dortavo-Content-Encoding")) {
								if (hs[i].getValue().toLowerCase().indexOf("gzip") >= 0) {
									hasGzip = true;
								}
							}
						}
						handler.handleHeader(vHeader);
					}
				}

				ObjectInputStream ois = null;
				try {
					InputStream is = hr.getEntity().getContent();
					if (hasGzip) {
						ois = new ObjectInputStream(new GZIPInputStream(is));
					} else {
						ois = new ObjectInputStream(is);
					}
					// With a response client, process first reads the multipart section through
					// the same ois, then the trailing object is read and returned.
					if (responseClient == null) {
						return ois.readObject();
					} else {
						responseClient.process(new MultipartInputStream(ois));
						return ois.readObject();
					}
				} finally {
					// Closing the object stream also closes the underlying entity stream.
					IOUtils.closeInputStream(ois);
				}
			}
			// A 401 always yields SESSION_NULL; a missing error header or a decoded "Session is
			// null" is replaced by the fixed relogin message, any other decoded text is kept.
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
				// session丢失
				Header h = hr.getFirstHeader("error");
				String errmsg;
				if (h != null) {
					errmsg = decode(h.getValue());
					if ("Session is null"
							.equalsIgnoreCase(errmsg)) {
						errmsg = "\n会话丢失,\n请退出系统重新登录";
					}
				} else {
					errmsg = "\n会话丢失,\n请退出系统重新登录";
				}
				throw new HttpException(ErrorMsg.SESSION_NULL, errmsg);
			}
			// 权限不够
			if (code == HttpURLConnection.HTTP_FORBIDDEN) {
				// check faild
				Header h = hr.getFirstHeader("error");
				// A 403 error header is matched in order against known server texts; an unmatched
				// value is Base64-decoded again as GBK and reported as SESSION_NULL.
				if (h != null) {
					String hvalue = decode(h.getValue());
					if ("Session is null".equalsIgnoreCase(hvalue)) {
						throw new HttpException(ErrorMsg.SESSION_NULL,
								"\n会话丢失,\n请退出系统重新登录");
					} else if (hvalue.startsWith("check faild")) {
						throw new HttpException(ErrorMsg.OTHER_ERROR,
								"\n系统严重错误!\n错误号:-9999,\n请与系统管理员联系");
					} else if (hvalue.equals("max login num limited")) {
						throw new HttpException(ErrorMsg.OTHER_ERROR,
								"\n您的登录数已超过系统能支持的登录数,\n请与系统管理员联系");
					} else if (hvalue.startsWith("certcheckfaild")) {
						throw new HttpException(ErrorMsg.OTHER_ERROR,
								"\n证书检查失败:"
										+ hvalue.substring(hvalue.indexOf(":")));
					} else {
						// 获取错误信息
						throw new HttpException(ErrorMsg.SESSION_NULL,
								new String(Base64.decode(h.getValue()), "GBK"));
					}
				}
				// With no error header, a 403 must carry an exception header, whose decoded text
				// becomes the message.
				h = hr.getFirstHeader("exception");
				if (h == null) {
					throw new HttpException("未知错误, 返回值：" + code);
				}
				String hvalue = decode(h.getValue());
				int errorCode = ErrorMsg.OTHER_ERROR;
				// exception_code overrides OTHER_ERROR; a non-numeric value throws
				// NumberFormatException.
				Header codeHeader = hr.getFirstHeader("exception_code");
				if (codeHeader != null) {
					errorCode = Integer.parseInt(codeHeader.getValue());
				}
				throw new HttpException(errorCode, hvalue);
			}
			// Only 300 to 307 go on to redirect handling; e.g. 404, 500 or 308 end here with a
			// generic error.
			if (code < HttpURLConnection.HTTP_MULT_CHOICE
					|| code > 307) {
				throw new HttpException("执行Servlet出错," + "\n返回值:" + code
						+ "\n地址为:" + servletURL.toString());
			}
			// 重定向
			Header locationHeader = hr.getFirstHeader("location");
			if (locationHeader == null) {
				throw new HttpException("执行Servlet出错," + "\n返回值:" + code
						+ "\n地址为:" + servletURL.toString());
			}
			// URL needs an absolute location; a relative one throws MalformedURLException, handled
			// by the IOException catch. The recursive call sends the same requestEntity again, and
			// each level's finally aborts its own post.
			URL newurl = new URL(locationHeader.getValue());
			// 递归调用
			return execServlet(newurl, requestEntity);
		} catch (ClassNotFoundException e) {
			// Raised by readObject when the reply names a class not on the client classpath.
			throw new HttpException(e.getMessage());
		} catch (IOException e) {
			// The host did not accept the connection within timeout
			String emsg = e.getMessage();
			// Only this timeout message prefix is turned into the friendly NET_TIMEOUT text.
			if (emsg != null
					&& emsg.startsWith("The host did not accept the connection within timeout")) {
				throw new HttpException(ErrorMsg.NET_TIMEOUT, "网络不稳定，与服务器连接超时，请重试");
			}
			e.printStackTrace();
			// This reads the outgoing request pm, so an error header exists only if one was added
			// through addRequestHeader; otherwise the IOException message is reported as
			// NET_TIMEOUT.
			Header h = pm.getFirstHeader("error");
			if (h == null) {
				throw new HttpException(ErrorMsg.NET_TIMEOUT, e.getMessage());
			}
			String hvalue = decode(h.getValue());
			if ("Session is null".equalsIgnoreCase(hvalue)) {
				throw new HttpException(ErrorMsg.SESSION_NULL, "\n会话丢失,\n请退出系统重新登录");
			} else if (hvalue.startsWith("check faild")) {
				throw new HttpException(ErrorMsg.OTHER_ERROR,
						"\n系统严重错误!\n错误号:-9999,\n请与系统管理员联系");
			} else if (hvalue.equals("max login num limited")) {
				throw new HttpException(ErrorMsg.OTHER_ERROR,
						"\n您的登录数已超过系统能支持的登录数,\n请与系统管理员联系");
			} else if (hvalue.startsWith("certcheckfaild")) {
				throw new HttpException(ErrorMsg.OTHER_ERROR, "\n证书检查失败:"
						+ hvalue.substring(hvalue.indexOf(":")));
			} else {
				// 直接抛出
				throw new HttpException(ErrorMsg.SESSION_NULL, h.getValue());
			}
		} finally {
			// abort frees the connection even if the body was not fully read;
			// closeExpiredConnections then prunes the shared pool.
			pm.abort();
			getHttpClient().getConnectionManager()
					.closeExpiredConnections();
		}
	}

	/**
	 * 获取远程文件至字节数组
	 * 
	 * @param url
	 *            String
	 * @return byte[]
	 */
	public byte[] getUrlFile(String url) throws HttpException {
		// Reads the whole body into memory, so it suits only responses small enough to hold.
		HttpGet gm = new HttpGet(url);
		try {
			HttpResponse hr = getHttpClient().execute(gm);
			int code = hr.getStatusLine().getStatusCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new HttpException("获取远程文件失败," + "\n返回值:" + code
						+ "\n地址为:" + url);
			}
			// Read failures keep their cause; an IOException from execute becomes NET_TIMEOUT
			// instead.
			try {
				return IOUtils.toBytes(hr.getEntity().getContent());
			} catch (Exception e) {
				throw new HttpException(e.getMessage(), e);
			}
		} catch (IOException e) {
			throw new HttpException(ErrorMsg.NET_TIMEOUT, e.getMessage());
		} finally {
			gm.abort();
			getHttpClient().getConnectionManager()
					.closeExpiredConnections();
		}

	}

	/**
	 * 初始化SSL信息
	 * 
	 * @throws Exception
	 */
	public void initSSL() throws Exception {
		// Does nothing unless a provider exists and both the user and trust key stores are
		// present.
		KeystoreProvider kp = KeystoreProviderFactory.getInstance()
				.getProvider();
		if (kp != null) {
			KeystoreEntity uks = kp.getUserKeyStore();
			KeystoreEntity tks = kp.getTrustKeyStore();
			if (tks != null && uks != null) {
				SSLSchemeSocketFactory factory = new SSLSchemeSocketFactory(
						uks.getInputStream(), uks.getKeypass(),
						tks.getInputStream(), tks.getKeypass());
				// Registers on the shared client, so all later https requests on port 443 use
				// these key stores; registering under the same name replaces an earlier https
				// scheme.
				getHttpClient()
						.getConnectionManager()
						.getSchemeRegistry()
						.register(new Scheme("https", factory, 443));
			}
		}
	}

	/**
	 * 设置代理
	 * 
	 * @param proxyHost
	 *            String
	 * @param port
	 *            int
	 */
	public void setProxy(String proxyHost, int port) {
		// Routes every later request of the shared client through this proxy, reached over plain
		// http.
		HttpHost proxy = new HttpHost(proxyHost, port, "http");
		getHttpClient().getParams().setParameter(
				ConnRoutePNames.DEFAULT_PROXY, proxy);
	}

	/**
	 * Failures are swallowed and the original text returned, so header values that cannot be
	 * decoded pass through unchanged.
	 */
	private String decode(String msg) {
		try {
			msg = new String(Base64.decode(msg), "GBK");
		} catch (Exception e) {
		}
		return msg;
	}

	/**
	 * 下载文件
	 */
	public void downloadFile(String url, DownloadProcess dp)
			throws HttpException {
		// A null processor is rejected before any request is sent.
		if (dp == null) {
			throw new HttpException("没有指定下载处理器");
		}
		HttpGet gm = new HttpGet(url);
		InputStream is = null;
		try {
			HttpResponse hr = getHttpClient().execute(gm);
			int code = hr.getStatusLine().getStatusCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new HttpException("获取远程文件失败," + "\n返回值:" + code
						+ "\n地址为:" + url);
			}
			DownloadProcessMonitor monitor = dp.getMonitor();
			HttpEntity he = hr.getEntity();
			// A negative length means the size is unknown; it is passed on unchanged to start and
			// fireTotalLen.
			long len = he.getContentLength();
			dp.start(len);
			if (monitor != null) {
				monitor.fireTotalLen(len);
			}

			// Each read is copied into a fresh array of exactly the bytes read, and processLen is
			// the running total; if every read fills the 4 KB buffer, 10000 bytes arrive as 4096,
			// 4096 and 1808 with totals 4096, 8192 and 10000.
			byte[] buffer = new byte[1024 * 4];
			is = he.getContent();
			int size = is.read(buffer);
			long processLen = 0;
			// read returns -1 at end of stream, which ends the loop.
			while (size > 0) {
				byte[] datas = new byte[size];
				System.arraycopy(buffer, 0, datas, 0, size);
				processLen += size;

				dp.process(datas, processLen);
				if (monitor != null) {
					monitor.fireProcessLen(processLen);
				}
				size = is.read(buffer);
			}
			// The processor is always told before the monitor, both at each step and at finish.
			dp.finish(processLen);
			if (monitor != null) {
				monitor.fireFinish(processLen);
			}
		} catch (IOException e) {
			throw new HttpException(ErrorMsg.NET_TIMEOUT, e.getMessage());
		} finally {
			// Closes the stream before abort; unlike the other calls, expired connections are not
			// pruned here.
			IOUtils.closeInputStream(is);
			gm.abort();
		}
	}

	/**
	 * post方式提交数据.
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            参数
	 * @throws HttpException
	 */
	public String jsonPost(String url, Map<String, String> mHead,
			String params) throws HttpException {
		// Posts a raw string and returns the body of a 200 reply as UTF-8 text, with the same
		// error mapping and redirect handling as execServlet.
		HttpPost pm = new HttpPost(url);
		try {
			// The body is UTF-8 encoded but labelled form-urlencoded, so params must already be in
			// that format.
			StringEntity entity = new StringEntity(params, "UTF-8");
			entity.setContentType("application/x-www-form-urlencoded");
			pm.setEntity(entity);
			if (!vRequestHeader.isEmpty()) {
				Iterator<String[]> iter = vRequestHeader.iterator();
				while (iter.hasNext()) {
					String[] hs = iter.next();
					pm.addHeader(hs[0], hs[1]);
				}
			}
			// Caller headers go after the instance headers; addHeader keeps both when names
			// repeat.
			if (mHead != null && !mHead.isEmpty()) {
				Iterator<String> iter = mHead.keySet().iterator();
				while (iter.hasNext()) {
					String k = iter.next();
					String v = mHead.get(k);
					pm.addHeader(k, v);
				}
			}

			HttpResponse hr = getHttpClient().execute(pm);
			int code = hr.getStatusLine().getStatusCode();
			// The whole body is read into memory before decoding.
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream is = null;
				try {
					is = hr.getEntity().getContent();
					byte[] datas = IOUtils.toBytes(is);
					return new String(datas, "UTF-8");
				} finally {
					IOUtils.close(is);
				}
			}
			// 401, 403 and other status codes are mapped exactly as in execServlet.
			if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
				// session丢失
				Header h = hr.getFirstHeader("error");
				String errmsg;
				if (h != null) {
					errmsg = decode(h.getValue());
					if ("Session is null".equalsIgnoreCase(errmsg)) {
						errmsg = "\n会话丢失,\n请退出系统重新登录";
					}
				} else {
					errmsg = "\n会话丢失,\n请退出系统重新登录";
				}
				throw new HttpException(ErrorMsg.SESSION_NULL, errmsg);
			}
			// 权限不够
			if (code == HttpURLConnection.HTTP_FORBIDDEN) {
				// check faild
				Header h = hr.getFirstHeader("error");
				if (h != null) {
					String hvalue = decode(h.getValue());
					if ("Session is null".equalsIgnoreCase(hvalue)) {
						throw new HttpException(ErrorMsg.SESSION_NULL,
								"\n会话丢失,\n请退出系统重新登录");
					} else if (hvalue.startsWith("check faild")) {
						throw new HttpException(ErrorMsg.OTHER_ERROR,
								"\n系统严重错误!\n错误号:-9999,\n请与系统管理员联系");
					} else if (hvalue.equals("max login num limited")) {
						throw new HttpException(ErrorMsg.OTHER_ERROR,
								"\n您的登录数已超过系统能支持的登录数,\n请与系统管理员联系");
					} else if (hvalue.startsWith("certcheckfaild")) {
						throw new HttpException(ErrorMsg.OTHER_ERROR,
								"\n证书检查失败:"
										+ hvalue.substring(hvalue.indexOf(":")));
					} else {
						// 获取错误信息
						throw new HttpException(ErrorMsg.SESSION_NULL,
								new String(Base64.decode(h.getValue()), "GBK"));
					}
				}
				h = hr.getFirstHeader("exception");
				if (h == null) {
					throw new HttpException("未知错误, 返回值：" + code);
				}
				String hvalue = decode(h.getValue());
				int errorCode = ErrorMsg.OTHER_ERROR;
				Header codeHeader = hr.getFirstHeader("exception_code");
				if (codeHeader != null) {
					errorCode = Integer.parseInt(codeHeader.getValue());
				}
				throw new HttpException(errorCode, hvalue);
			}
			if (code < HttpURLConnection.HTTP_MULT_CHOICE
					|| code > 307) {
				throw new HttpException("执行Servlet出错," + "\n返回值:" + code
						+ "\n地址为:" + url);
			}
			// 重定向
			Header locationHeader = hr.getFirstHeader("location");
			if (locationHeader == null) {
				throw new HttpException("执行Servlet出错," + "\n返回值:" + code
						+ "\n地址为:" + url);
			}
			// The location is used as given, and the same headers and params are posted again.
			String newurl = locationHeader.getValue();
			// 递归调用
			return jsonPost(newurl, mHead, params);
		} catch (IOException e) {
			// The host did not accept the connection within timeout
			String emsg = e.getMessage();
			if (emsg != null
					&& emsg.startsWith("The host did not accept the connection within timeout")) {
				throw new HttpException(ErrorMsg.NET_TIMEOUT, "网络不稳定，与服务器连接超时，请重试");
			}
			e.printStackTrace();
			// As in execServlet, only a request header named error changes the reported message.
			Header h = pm.getFirstHeader("error");
			if (h == null) {
				throw new HttpException(ErrorMsg.NET_TIMEOUT, e.getMessage());
			}
			String hvalue = decode(h.getValue());
			if ("Session is null".equalsIgnoreCase(hvalue)) {
				throw new HttpException(ErrorMsg.SESSION_NULL, "\n会话丢失,\n请退出系统重新登录");
			} else if (hvalue.startsWith("check faild")) {
				throw new HttpException(ErrorMsg.OTHER_ERROR,
						"\n系统严重错误!\n错误号:-9999,\n请与系统管理员联系");
			} else if (hvalue.equals("max login num limited")) {
				throw new HttpException(ErrorMsg.OTHER_ERROR,
						"\n您的登录数已超过系统能支持的登录数,\n请与系统管理员联系");
			} else if (hvalue.startsWith("certcheckfaild")) {
				throw new HttpException(ErrorMsg.OTHER_ERROR, "\n证书检查失败:"
						+ hvalue.substring(hvalue.indexOf(":")));
			} else {
				// 直接抛出
				throw new HttpException(ErrorMsg.SESSION_NULL, h.getValue());
			}
		} finally {
			// Runs at every recursion level, so each redirected post releases its own connection.
			pm.abort();
			getHttpClient().getConnectionManager()
					.closeExpiredConnections();
		}
	}

}
