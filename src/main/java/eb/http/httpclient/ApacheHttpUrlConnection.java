/*
 * Sends requests through java.net.HttpURLConnection for the client's HttpUrlConnection interface:
 * serialized servlet calls, raw file fetches, streamed downloads, URL-encoded string posts and a
 * cookie probe. Each of execServlet, getUrlFile, downloadFile and jsonPost opens its own
 * connection through openConnection, which applies the proxy stored by setProxy, and disconnects
 * it in a finally block. getCookies and initSSL instead use the connection made by getHttpClient,
 * which is kept in hc. Headers queued with addRequestHeader and the handler given to
 * setResponseHeaderHandler are shared state used only by execServlet. Error statuses become
 * HttpException values, with header texts passed through decode.
 */
package eb.http.httpclient;

import eb.client.ParamProviderFactory;
import eb.entity.ConstantEntity;
import eb.http.DownloadProcess;
import eb.http.DownloadProcessMonitor;
import eb.http.HttpException;
import eb.http.HttpUrlConnection;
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
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.AbstractHttpEntity;

public class ApacheHttpUrlConnection implements HttpUrlConnection{
	/**
	 * Connection made by getHttpClient; each call to it disconnects the previous one and stores a
	 * new one here.
	 */
	private HttpURLConnection hc = null;
	/**
	 * Receives the response headers of successful execServlet calls; when it is null, execServlet
	 * also skips its gzip check.
	 */
	private ResponseHeaderHandler handler = null;
	/**
	 * Null means direct connections; set by setProxy and read every time a connection is opened.
	 */
	private Proxy proxy = null;
	/**
	 * Header name/value pairs in insertion order, added to every later execServlet request until
	 * clearRequestHeader; a name added twice is sent with both values.
	 */
	private List<String[]> vRequestHeader = new ArrayList<String[]>();

	// Opens a new connection for each request
	private HttpURLConnection getHttpClient() throws HttpException
	{
		// Disconnecting first means hc never holds more than one open connection.
		if(hc != null)
			hc.disconnect();
		// Locked on the ApacheHttpClient class, so creating the connection manager is serialized
		// with any other code locking that class.
		synchronized(ApacheHttpClient.class)
		{
			MyClientConnManager connManager = new MyClientConnManager();
			SchemeRegistry schemeRegistry = connManager.getSchemeRegistry();
			try {
				// The URL is the name registered under "http" in the manager's scheme registry;
				// any exception here, including a missing entry or malformed URL, becomes an
				// HttpException carrying only its message.
				URL url = new URL(schemeRegistry.get("http").getName());
				hc = (HttpURLConnection)(proxy == null ? url.openConnection() : url.openConnection(proxy));
			} catch (Exception ex) {
				throw new HttpException(ex.getMessage());
			}
		}
		return hc;
	}

	@Override
	public void addRequestHeader(String header, String value)
	{
		vRequestHeader.add(new String[]{header,value});
	}
	@Override
	public void clearRequestHeader()
	{
		vRequestHeader.clear();
	}
	@Override
	public void setResponseHeaderHandler(ResponseHeaderHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public List<ConstantEntity> getCookies() {
		// Sends an empty POST on the shared connection and turns each response header into an
		// entry; any exception is printed and the entries collected so far are returned.
		List<ConstantEntity> vCookie = new ArrayList<ConstantEntity>();
		try {
			HttpURLConnection conn = getHttpClient();
			conn.setDoInput(true);
	    	conn.setDoOutput(true);
	    	conn.setRequestMethod("POST");
	    	
	    	OutputStream out = conn.getOutputStream();
	    	out.flush();
			out.close();
			
			String key = "";
			String sessionId = "";
			String cookieVal = "";
			
			// Index 0 is skipped because the JDK returns the status line there, which has no key;
			// the loop stops at the first index with no key.
			int i = 1;
			while ((key = conn.getHeaderFieldKey(i)) != null) {
				cookieVal = conn.getHeaderField(i);
				// Each value is cut before its first ';' and appended to a running string, so
				// every entry holds all values seen so far: headers "a=1; Path=/" then "b=2;
				// Path=/" give "a=1;" and "a=1;b=2;". A value without ';' makes substring throw,
				// which ends the loop through the catch.
				cookieVal =cookieVal.substring(0, cookieVal.indexOf(";"));
			    sessionId = sessionId + cookieVal + ";";
			    vCookie.add(new ConstantEntity(key, sessionId, false));
			    i++;
			}
			return vCookie;
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return vCookie;
	}

	@Override
	public Object execServlet(URL servletURL, Object requestEntity)
			throws HttpException  {
		// A fresh connection per call, disconnected in the outer finally, so queued headers are
		// re-added on every request.
		HttpURLConnection conn = openConnection(servletURL.toString());
		
		try {
			// One zip flag decides both how the body entity is written and whether the
			// client-encoding header is sent.
			boolean useZip = ParamProviderFactory.getParamProvider().isUseZip();
			
			MultipartResponseClient responseClient = null;
			AbstractHttpEntity entity;
			// Only a MethodEntity brings a multipart response client; any other object is sent
			// through ObjectHttpEntity.
			if(requestEntity instanceof MethodEntity)
			{
				MethodEntity me = (MethodEntity)requestEntity;
				responseClient = me.getResponseClient();
				entity = new MethodHttpEntity(me,useZip);
			}else
				entity = new ObjectHttpEntity(requestEntity,useZip);
			
			// This header is always sent, but the reply is only unzipped when the server marks it
			// with Dortavo-Content-Encoding.
			conn.addRequestProperty("Dortavo-Server-Encoding", "gzip");
			if(useZip)
				conn.addRequestProperty("Dortavo-Client-Encoding", "gzip");
			
			if(!vRequestHeader.isEmpty())
			{
				Iterator<String[]> iter = vRequestHeader.iterator();
				while(iter.hasNext())
				{
					String[] hs = iter.next();
					conn.addRequestProperty(hs[0], hs[1]);
				}
			}
			
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		    // Connect timeout in milliseconds; no read timeout is set.
		    conn.setConnectTimeout(3000);
		    conn.setDoInput(true);
		    conn.setDoOutput(true);
			conn.setRequestMethod("GET");
			
			// The body is written and closed before getResponseCode, which waits for the reply.
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.close();
		    int code = conn.getResponseCode();
		    if(code == 200)
		    {
		    	// hasGzip is only set inside the handler block, so without a handler the body is
		    	// always read as plain serialized data.
		    	boolean hasGzip = false;
		    	if(handler != null)
				{
					Map<String,List<String>> map = conn.getHeaderFields();
					Iterator<Map.Entry<String, List<String>>> iter = map.entrySet().iterator();
					if(map != null && map.size() > 0) 
					{
						Vector<ConstantEntity> vHeader = new Vector<ConstantEntity>();
						while(iter.hasNext())
						{
							Map.Entry<String, List<String>> hs = iter.next();
							String key = hs.getKey();
							List<String> value = hs.getValue();
							if(key != null)// 状态行没有键；值按头原样交给处理器
								vHeader.add(new ConstantEntity(key,conn.getHeaderField(key),false));
							// Matches gzip anywhere in the header's value list, ignoring case.
							if("Dortavo-Content-Encoding".equalsIgnoreCase(key) && value.toString().toLowerCase().indexOf("gzip") >= 0)
							{
								hasGzip = true;
							}
						}
						handler.handleHeader(vHeader);
					}
				}
				
				InputStream is = null;
		        ObjectInputStream ois  =null;
		        try
		        {
		        	is = conn.getInputStream();

		            if (hasGzip)
		            {
		                ois = new ObjectInputStream(new GZIPInputStream(is));
		                
		                // Multipart parts are consumed from the object stream before the final
		                // result object is read from the same stream, so these two reads must keep
		                // this order.
		                if (responseClient != null)
		                	responseClient.process(new MultipartInputStream(ois));
		                return ois.readObject();
		            } else
		            {
		                ois  = new ObjectInputStream(is);
		                
		                if (responseClient != null)
		                	responseClient.process(new MultipartInputStream(ois));
		                return ois.readObject();
		            }

		        }
		        finally
		        {
				    // Closing the object stream also closes the wrapped network stream.
				    IOUtils.closeInputStream(ois);
		        }
		    } else if(code == 401) { 
				// For 401 the decoded error header becomes the message; the session-null text or a
				// missing header is replaced by a fixed session-lost message.
				Map<String,List<String>> map = conn.getHeaderFields();
				String errmsg;
				if(map != null && map.get("error") != null) {
					errmsg = decode(map.get("error").toString());
					if ("Session is null".equalsIgnoreCase(errmsg)) {
						errmsg = "\n会话丢失,\n请退出系统重新登录";
					}
				} else {
					errmsg = "\n会话丢失,\n请退出系统重新登录";
				}
				throw new HttpException(ErrorMsg.SESSION_NULL, errmsg);
			} else if (code == 403) {
				
				// For 403 the decoded error header is matched against known server texts, each
				// mapped to an error code and fixed message; the certificate case keeps the text
				// from the first ':' on, so "certcheckfaild:expired" gives ":expired".
				Map<String,List<String>> map = conn.getHeaderFields();
				if(map != null) {
					String hvalue = decode(map.get("error").toString());
					if ("Session is null".equalsIgnoreCase(hvalue)) {
						throw new HttpException(ErrorMsg.SESSION_NULL, "\n会话丢失,\n请退出系统重新登录");
					} else if (hvalue.startsWith("check faild")) {
						throw new HttpException(ErrorMsg.OTHER_ERROR, "\n系统严重错误!\n错误号:-9999,\n请与系统管理员联系");
					} else if (hvalue.equals("max login num limited")) {
						throw new HttpException(ErrorMsg.OTHER_ERROR, "\n您的登录数已超过系统能支持的登录数,\n请与系统管理员联系");
					} else if (hvalue.startsWith("certcheckfaild")) {
						throw new HttpException(ErrorMsg.OTHER_ERROR,
								"\n证书检查失败:" + hvalue.substring(hvalue.indexOf(":")));
					} else {
						// Any other error text is Base64-decoded again as GBK and reported as a
						// session error.
						String measge = new String(Base64.decode(map.get("error").toString()),"GBK");
						throw new HttpException(ErrorMsg.SESSION_NULL, measge);
					}
				}
				
				if(map == null)
					throw new HttpException("未知错误, 返回值："+code);
				
				String hvalue = decode(map.get("exception").toString());
				
				int errorCode = ErrorMsg.OTHER_ERROR;
				if(map.containsKey("exception_code"))
					errorCode = Integer.parseInt(map.get("exception_code").toString());
				
				throw new HttpException(errorCode, hvalue);
			}else if(code >= 300 && code <= 307)
			{
				// 3xx replies are followed by calling execServlet again with the location header
				// and the same request entity; the nested call opens its own connection.
				Map<String,List<String>> map = conn.getHeaderFields();
				if(map == null)
					throw new HttpException("执行Servlet出错,\n返回值:" + code +"\n地址为:" + servletURL.toString());

				URL newurl = new URL(map.get("location").toString());
				return execServlet(newurl,requestEntity);
			}
			// Any other status, such as 500 or 308, ends in a generic error naming the code and
			// URL.
			throw new HttpException("执行Servlet出错,\n返回值:" + code +"\n地址为:" + servletURL.toString());
			
		} catch (ClassNotFoundException e) {
			// Thrown by readObject when the reply's class cannot be loaded.
			throw new HttpException(e.getMessage());
		}	catch(IOException e){
			String emsg = e.getMessage();
			// A connect timeout is recognised only by this message prefix and reported as
			// NET_TIMEOUT with a retry hint.
			if(emsg != null && emsg.startsWith("The host did not accept the connection within timeout"))
				throw new HttpException(ErrorMsg.NET_TIMEOUT, "网络不稳定，与服务器连接超时，请重试");
			e.printStackTrace();
			// Other I/O errors look at the error header of the failed reply, mapped as for 403
			// except that the fallback keeps the raw header text.
			Map<String,List<String>> map = conn.getHeaderFields();
			if(map != null)
			{
				String hvalue = decode(map.get("error").toString());
				if ("Session is null".equalsIgnoreCase(hvalue)) {
					throw new HttpException(ErrorMsg.SESSION_NULL, "\n会话丢失,\n请退出系统重新登录");
				} else if (hvalue.startsWith("check faild")) {
					throw new HttpException(ErrorMsg.OTHER_ERROR, "\n系统严重错误!\n错误号:-9999,\n请与系统管理员联系");
				} else if (hvalue.equals("max login num limited")) {
					throw new HttpException(ErrorMsg.OTHER_ERROR, "\n您的登录数已超过系统能支持的登录数,\n请与系统管理员联系");
				} else if (hvalue.startsWith("certcheckfaild")) {
					throw new HttpException(ErrorMsg.OTHER_ERROR,
							"\n证书检查失败:" + hvalue.substring(hvalue.indexOf(":")));
				} else {
					throw new HttpException(ErrorMsg.SESSION_NULL, map.get("error").toString());
				}
			}
			throw new HttpException(ErrorMsg.NET_TIMEOUT, e.getMessage());
		}finally{
			conn.disconnect();
		}
	}
	
	@Override
	public byte[] getUrlFile(String url) throws  HttpException {
		
		InputStream inputStream = null;
		// Stays 0 when getResponseCode itself throws, so a refused connection reports 0 in the
		// message.
		int responseCode = 0;
		HttpURLConnection httpURLConnection = openConnection(url);
		 
	      try {
	    	  
	    	  // 设置连接超时时间（毫秒）
	    	  httpURLConnection.setConnectTimeout(3000); 
	    	  httpURLConnection.setDoInput(true); 
	    	  httpURLConnection.setRequestMethod("GET"); 
	          responseCode = httpURLConnection.getResponseCode();
	    	  
	    	  // Only 200 returns data, and the whole body is read into memory.
	    	  if(responseCode == 200)
	    	  {
	    		  inputStream = httpURLConnection.getInputStream();
	    		  return IOUtils.toBytes(inputStream);
	    	  }
	    	  throw new HttpException("获取远程文件失败,\n返回值:" + responseCode +"\n地址为:" + url);
	      } catch (IOException e) {
	    	  // Every I/O failure, including one while reading the body, gets the same message.
	    	  throw new HttpException("获取远程文件失败,\n返回值:" + responseCode +"\n地址为:" + url);
	      }finally{
				try{
					inputStream.close();
				}catch (Exception e) {
					e.printStackTrace();
				}
				httpURLConnection.disconnect();
	      }
   
	} 

	@Override
	public void downloadFile(String url, DownloadProcess dp)
			throws  HttpException
	{
		// A processor is required before any connection is opened.
		if(dp == null)
			throw new HttpException("没有指定下载处理器");
		InputStream is = null;
		HttpURLConnection httpURLConnection = openConnection(url);
		try
		{
	    	  httpURLConnection.setConnectTimeout(3000); 
	    	  httpURLConnection.setDoInput(true); 
	    	  httpURLConnection.setRequestMethod("GET"); 
	    	  int responseCode = httpURLConnection.getResponseCode();
	        if (responseCode == 200)
	        {
	        	DownloadProcessMonitor monitor = dp.getMonitor();
	            // getContentLength gives -1 when the server sends no length, and that value
	            // reaches start and the monitor unchanged.
	            long len = (long)httpURLConnection.getContentLength();
	            dp.start(len);
	            if(monitor != null)
	            	monitor.fireTotalLen(len);
	            byte[] buffer = new byte[4096];
	            is = httpURLConnection.getInputStream();
	            int size = is.read(buffer);
	            long processLen = 0L;
	            // Ends when read returns -1 at end of stream, or 0.
	            while (size > 0)
	            {

	                // The 4096-byte buffer is reused by the next read, so each chunk is copied
	                // into an array of exactly size bytes before it is handed on.
	                byte[] datas = new byte[size];
	                System.arraycopy(buffer, 0, datas, 0, size);
	                // Running total: reads of 4096, 4096 and 1808 bytes call process with 4096,
	                // 8192 and 10000, then finish gets 10000.
	                processLen += (long)size;
	                dp.process(datas, processLen);
	                if(monitor != null)
	                	monitor.fireProcessLen(processLen);
	                size = is.read(buffer);
	            }
	            dp.finish(processLen);
	            if(monitor != null)
	            	monitor.fireFinish(processLen);
	            
	        } else
	        {
	            throw new HttpException("获取远程文件失败,\n返回值:" + responseCode +"\n地址为:" + url);
	        }

		}
		catch(IOException e) {
			// All I/O failures are reported as NET_TIMEOUT with the underlying message.
			throw new HttpException(ErrorMsg.NET_TIMEOUT, e.getMessage());
		} finally {
			httpURLConnection.disconnect();
			IOUtils.closeInputStream(is);
		}
        
	}

	@Override
	public void initSSL() throws Exception
	{
		
		// Needs a keystore provider with both a user and a trust keystore; otherwise it returns
		// quietly.
		KeystoreProvider kp = KeystoreProviderFactory.getInstance()
                .getProvider();
		if(kp == null)
        	return ;
    	KeystoreEntity uks = kp.getUserKeyStore();
    	KeystoreEntity tks = kp.getTrustKeyStore();
    	if(tks == null || uks == null)
    		return;
    	
    	new SSLSchemeSocketFactory(
    			uks.getInputStream(), uks.getKeypass(),
    			tks.getInputStream(), tks.getKeypass());
    	
    	// getHttpClient disconnects any earlier shared connection and opens a new one before this
    	// property is set on it.
    	getHttpClient().setRequestProperty("https","443");
    	trustAllHosts() ;
	}
	
	private static void trustAllHosts() throws Exception {
		TrustManager[] tm = new TrustManager[1];
		// MyX509TrustManager is the only trust manager; the null key managers let the provider
		// pick its defaults.
		tm[0]= new MyX509TrustManager();
		String SSL = "SSL";
		String  PROVIDER="SunJSSE" ;
		// Requires the SunJSSE provider; if it is not installed, getInstance throws and the
		// exception leaves initSSL.
		SSLContext sslContext = SSLContext.getInstance(SSL,PROVIDER);
		sslContext.init(null,tm,new SecureRandom());
		sslContext.getSocketFactory();
		}

	@Override
	public void setProxy(String proxyHost, int port) {
		// A plain HTTP proxy, used by connections opened afterwards through both openConnection
		// and getHttpClient.
		proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, port));
	}

	@Override
	public String jsonPost(String url, Map<String, String> mHead, String params)
			throws HttpException {
		// Unlike execServlet, only the headers in mHead are sent; the queued request headers and
		// the response handler are not used.
		HttpURLConnection ht = openConnection(url);
		
		try {
			
			if(mHead != null)
				for(Map.Entry<String, String> h : mHead.entrySet())
					ht.addRequestProperty(h.getKey(), h.getValue());
			
			ht.setConnectTimeout(3000); 
			ht.setDoInput(true); 
			ht.setDoOutput(true);
			ht.setRequestMethod("GET");
			
			PrintWriter pw=new PrintWriter(ht.getOutputStream());
			String type = "UTF-8";
			// params is URL-encoded as UTF-8 before writing, so {"a":1} goes out as
			// %7B%22a%22%3A1%7D; null params make encode throw a NullPointerException, which this
			// catch does not handle.
			String content = URLEncoder.encode(params, type);
			pw.print(content);
			pw.flush();
			pw.close();
			
			int code = ht.getResponseCode();
			
			if (code == 200) {
				InputStream is = null;
		    	try {
		    		is = ht.getInputStream();
		    		byte[] datas = IOUtils.toBytes(is);
		    		// The body is decoded as UTF-8 whatever charset the server declares.
		    		return new String(datas,"UTF-8");
		    	} finally {
		    		IOUtils.close(is);
		    	}
			} else if(code == 401) { 
				// Status handling follows execServlet: 401 and 403 map the decoded error header to
				// error codes and messages.
				Map<String,List<String>> map = ht.getHeaderFields();
				String errmsg;
				if(map != null && map.get("error") != null) {
					errmsg = decode(map.get("error").toString());
					if ("Session is null".equalsIgnoreCase(errmsg)) {
						errmsg = "\n会话丢失,\n请退出系统重新登录";
					}
				} else {
					errmsg = "\n会话丢失,\n请退出系统重新登录";
				}
				throw new HttpException(ErrorMsg.SESSION_NULL, errmsg);
			} else if (code == 403) {
				Map<String,List<String>> map = ht.getHeaderFields();
				if(map != null) {
					String hvalue = decode(map.get("error").toString());
					if ("Session is null".equalsIgnoreCase(hvalue)) {
						throw new HttpException(ErrorMsg.SESSION_NULL, "\n会话丢失,\n请退出系统重新登录");
					} else if (hvalue.startsWith("check faild")) {
						throw new HttpException(ErrorMsg.OTHER_ERROR, "\n系统严重错误!\n错误号:-9999,\n请与系统管理员联系");
					} else if (hvalue.equals("max login num limited")) {
						throw new HttpException(ErrorMsg.OTHER_ERROR, "\n您的登录数已超过系统能支持的登录数,\n请与系统管理员联系");
					} else if (hvalue.startsWith("certcheckfaild")) {
						throw new HttpException(ErrorMsg.OTHER_ERROR,
								"\n证书检查失败:" + hvalue.substring(hvalue.indexOf(":")));
					} else {
						String measge = new String(Base64.decode(map.get("error").toString()),"GBK");
						throw new HttpException(ErrorMsg.SESSION_NULL, measge);
					}
				}
				
				if(map == null)
					throw new HttpException("未知错误, 返回值："+code);
				
				String hvalue = decode(map.get("exception").toString());
				
				int errorCode = ErrorMsg.OTHER_ERROR;
				if(map != null)
					errorCode = Integer.parseInt(map.get("exception_code").toString());
				
				throw new HttpException(errorCode, hvalue);
			}else if(code >= 300 && code <= 307)
			{
				Map<String,List<String>> map = ht.getHeaderFields();
				if(map == null)
					throw new HttpException("执行Servlet出错,\n返回值:" + code +"\n地址为:" + url);

				// A redirect repeats the whole post, headers and parameters included, against the
				// location header.
				String newurl = map.get("location").toString();
				return jsonPost(newurl,mHead,params);
			}
			throw new HttpException("执行Servlet出错,\n返回值:" + code +"\n地址为:" + url);
		}catch(IOException e){
			// I/O errors are mapped the same way as in execServlet.
			String emsg = e.getMessage();
			if(emsg != null && emsg.startsWith("The host did not accept the connection within timeout"))
				throw new HttpException(ErrorMsg.NET_TIMEOUT, "网络不稳定，与服务器连接超时，请重试");
			e.printStackTrace();
			if(ht != null)
			{
				Map<String,List<String>> map = ht.getHeaderFields();
				if(map != null)
				{
					String hvalue = decode(map.get("error").toString());
					if ("Session is null".equalsIgnoreCase(hvalue)) {
						throw new HttpException(ErrorMsg.SESSION_NULL, "\n会话丢失,\n请退出系统重新登录");
					} else if (hvalue.startsWith("check faild")) {
						throw new HttpException(ErrorMsg.OTHER_ERROR, "\n系统严重错误!\n错误号:-9999,\n请与系统管理员联系");
					} else if (hvalue.equals("max login num limited")) {
						throw new HttpException(ErrorMsg.OTHER_ERROR, "\n您的登录数已超过系统能支持的登录数,\n请与系统管理员联系");
					} else if (hvalue.startsWith("certcheckfaild")) {
						throw new HttpException(ErrorMsg.OTHER_ERROR,
								"\n证书检查失败:" + hvalue.substring(hvalue.indexOf(":")));
					} else {
						throw new HttpException(ErrorMsg.SESSION_NULL, map.get("error").toString());
					}
				}
			}
			throw new HttpException(ErrorMsg.NET_TIMEOUT, e.getMessage());
		}finally{
			ht.disconnect();
		}
	}
	
	private HttpURLConnection openConnection(String url) throws HttpException
	{
		try {
			// Only creates the connection object; nothing is sent until a request reads or writes.
			// A malformed URL becomes an HttpException with its message.
			URL u = new URL(url);
			return (HttpURLConnection)(proxy == null ? u.openConnection() : u.openConnection(proxy));
		} catch (IOException e) {
			throw new HttpException(e.getMessage());
		}
	}

	private String decode(String msg)
	  {
	    try
	    {
	      // The value is read as Base64 and the bytes as GBK text; on any exception the input is
	      // returned unchanged, so plain-text header values are compared as sent.
	      msg = new String(Base64.decode(msg), "GBK");
	    }
	    catch (Exception ex) {}
	    return msg;
	  }
	

}
