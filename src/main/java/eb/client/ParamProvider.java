/*
 * Contract for client settings: login id rules, SSL mode and port, compression, local or remote
 * calls, debug, database connection, HTTP client and parser class names, theme, app, update and IM
 * URLs, plus getValue for raw lookup by key.
 */
package eb.client;

public interface ParamProvider {
	
	int SSL_MODE_NOTUSE = 0;
	int SSL_MODE_LOGIN = 1;
	int SSL_MODE_ALL = 2;
	int SSL_MODE_PART = 3;

	boolean isUseSecurityPwd();
	boolean isUseUpperUserid();
	int getUseridLength();
	/**
	 * SSLModel  0:不用SSL 1:登录的时候用	2:所有操作都用 3:部分操作用
	 */
	int getUseSSLMode();
	int getSSLPort();
	boolean isUseZip();
	boolean canModifyLocalTime();
	boolean isLocal();
	boolean isDebugOn();
	//数据库服务
	String getDBServerURL();
	String getDBServerDrv();
	String getDBServerUser();
	String getDBServerPwd();
	String getHttpClientImplClass();
	String getUserMsgParserImplClass();
	short getTheme();
	String getAppURL();
	String getImDomain();
	void setImDomain(String imDomain);
	public String getImAppID();
	public void setImAppID(String imAppID);
	void setAppUrl(String appUrl);
	String getUpdateUrl();
	public String getUpdateVersionURL();
	public String getUpdateApkURL();

	boolean useNewLogin();
	String getValue(String key);
}
