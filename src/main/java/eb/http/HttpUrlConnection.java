/*
 * Declares the same operations and constants as HttpClient in a separate type; HttpClientManager
 * builds and caches one instance of each independently. It covers byte fetch, streamed download,
 * JSON POST, proxy and SSL setup, request headers, a response header handler, cookies and servlet
 * calls.
 */
package eb.http;

import eb.entity.ConstantEntity;

import java.net.URL;
import java.util.List;
import java.util.Map;

public interface HttpUrlConnection {
	
	public final static String CLIENT_ENCODING = "Dortavo-Client-Encoding";

	public final static String CONTENT_ENCODING = "Dortavo-Content-Encoding";
	
	public final static String SERVER_ENCODING = "Dortavo-Server-Encoding";
	
	public final static String CONTENT_TYPE_JSON = "applicaton/json";
	
	public final static String ENCODING = "gzip";


	public byte[] getUrlFile(String httpUrl) throws HttpException;
	
	public void downloadFile(String httpUrl, DownloadProcess process) throws HttpException;

	public String jsonPost(String url,Map<String,String> headers,String jsonContent) throws HttpException;

	public void setProxy(String host,int port);
	
	public void initSSL() throws Exception;
	
	
	
	
	public void addRequestHeader(String key,String value);
	
	
	public void clearRequestHeader();
	
	public void setResponseHeaderHandler(ResponseHeaderHandler handler);
	
	public List<ConstantEntity> getCookies();
	
	
	/**
	 * Sends param to the servlet URL and returns the response as an object.
	 */
	public Object execServlet(URL url,Object param)  throws HttpException;
	
	
}
