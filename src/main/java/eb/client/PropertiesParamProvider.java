/*
 * Reads client settings once, in the constructor, from the PropertyReader source "AppServer" and
 * stores them in fields that the ParamProvider getters return. If that reader cannot be created,
 * init stops early and every field keeps its Java default, so numbers are 0 rather than the
 * defaults used below, getValue returns null and useNewLogin returns false. The app URL, update
 * URL and IM app id getters prefer a non-empty override from AppParam and fall back to the stored
 * field. A few getters read the reader on each call instead of caching.
 */
package eb.client;

import eb.android.AppParam;
import eb.io.PropertyReader;
import eb.pub.Utils;

public class PropertiesParamProvider implements ParamProvider {

	private String appURL;
	private String appServerURL;
	private String webAppName;
	private boolean useSecurityPwd;
	private boolean useUpperUserid;
	private int useridLength;
	private int useSSLMode;
	private int sslPort;
	private boolean useZip;
	private boolean modifyLocalTime;
	private boolean isLocal;
	private boolean isDebugOn;
	private String dbServerURL;
	private String dbServerDrv;
	private String dbServerUser;
	private String dbServerPwd;
	private String httpClientImplClass;
	private String userMsgParserImplClass;
	/**
	 * Kept after init so that getValue, the update URLs and useNewLogin can read keys not cached
	 * in fields; it is null if the reader failed.
	 */
	private PropertyReader pr;
	private short theme;
	private String updateURL;
	private String imDomain;
	private String imAppID;

	public PropertiesParamProvider() {
		init();
	}

	private void init() {
		try {
			pr = new PropertyReader("AppServer");
		} catch (Exception e) {
			useZip = false;
			isLocal = false;
			isDebugOn = false;
			return;
		}
		setAppServerURL(pr.getString("AppServerURL"));
		setWebAppName(pr.getString("WebAppName"));
		String value = pr.getString("AppURL");
		if(value==null){
			if(appServerURL!=null){
				if(appServerURL.endsWith("/")) setAppServerURL(appServerURL.substring(0, appServerURL.length()-1));
				if(!webAppName.startsWith("/")) setWebAppName("/"+webAppName);
				setAppURL(appServerURL+webAppName);
			}else{
				setAppURL(null);
			}
		}else{
			setAppURL(value);
		}
		// These defaults apply when a key is absent: upper-case user ids on, id length 32, SSL
		// mode 0, port 443, local time changes allowed, theme 0.
		setUseSecurityPwd(pr.getBoolean("useSecurityPwd", false));
		setUseUpperUserid(pr.getBoolean("useUpperUserid", true));
		setUseridLength(pr.getInt("useridLength", 32));
		setUseSSLMode(pr.getInt("useSSLMode", 0));
		setSslPort(pr.getInt("sslPort", 443));
		setUseZip(pr.getBoolean("useZip", false));
		setModifyLocalTime(pr.getBoolean("modifyLocalTime", true));
		setTheme(pr.getShort("theme",(short)0));
		setHttpClientImplClass(pr.getString("HttpClientImplClass"));
		setUserMsgParserImplClass(pr.getString("UserMsgParserImplClass"));
		setIsLocal(pr.getBoolean("ISLOCAL", false));
		setIsDebugOn(pr.getBoolean("DEBUG", false));
		setDbServerURL(pr.getString("DBServerURL"));
		setDbServerDrv(pr.getString("DBServerDrv"));
		setDbServerUser(pr.getString("DBServerUser"));
		setDbServerPwd(pr.getString("DBServerPwd"));
		updateURL = pr.getString("UpdateURL");
		imDomain = pr.getString("ImDomain");
		imAppID = pr.getString("ImAppID");
	}

	/**
	 * Does nothing unless both arguments are non-null. It strips only one trailing slash from the
	 * server and adds a leading slash to the name when one is missing, so "h//" and "/app" give
	 * "h//app".
	 */
	public void setAppURL(String serverURL, String appName) {
		if (serverURL != null && appName != null) {
			if (serverURL.endsWith("/")) {
				setAppServerURL(serverURL.substring(0, serverURL.length() - 1));
			} else {
				setAppServerURL(serverURL);
			}
			if (!appName.startsWith("/")) {
				setWebAppName("/" + appName);
			} else {
				setWebAppName(appName);
			}
			setAppURL(appServerURL + webAppName);
		}
	}

	public boolean isUseSecurityPwd() {
		return useSecurityPwd;
	}

	public boolean isUseUpperUserid() {
		return useUpperUserid;
	}

	public int getUseridLength() {
		return useridLength;
	}
	public int getUseSSLMode() {
		return useSSLMode;
	}
	public int getSSLPort() {
		return sslPort;
	}

	public boolean isUseZip() {
		return useZip;
	}

	/**
	 * A non-empty spec URL from AppParam overrides the configured one on every call, so setAppURL
	 * has no visible effect while that override is set.
	 */
	public String getAppURL() {
		String url = AppParam.getInstance().getSpecAppUrl();
		if(Utils.isEmpty(url)) url=appURL;
		return url;
	}
	
	/**
	 * Sets the same field as setAppURL(String); both replace the value that getAppURL falls back
	 * to.
	 */
	public void setAppUrl(String appUrl){
		appURL = appUrl;
	}

	public boolean canModifyLocalTime() {
		return modifyLocalTime;
	}

	public boolean isLocal() {
		return isLocal;
	}

	public boolean isDebugOn() {
		return isDebugOn;
	}
	public String getDBServerURL() {
		return dbServerURL;
	}

	public String getDBServerDrv() {
		return dbServerDrv;
	}

	public String getDBServerUser() {
		return dbServerUser;
	}

	public String getDBServerPwd() {
		return dbServerPwd;
	}
	public void setAppURL(String appURL) {
		this.appURL = appURL;
	}

	public void setAppServerURL(String appServerURL) {
		this.appServerURL = appServerURL;
	}

	public void setWebAppName(String webAppName) {
		this.webAppName = webAppName;
	}

	public void setUseSecurityPwd(boolean useSecurityPwd) {
		this.useSecurityPwd = useSecurityPwd;
	}

	public void setUseUpperUserid(boolean useUpperUserid) {
		this.useUpperUserid = useUpperUserid;
	}

	public void setUseridLength(int useridLength) {
		this.useridLength = useridLength;
	}

	public void setUseSSLMode(int useSSLMode) {
		this.useSSLMode = useSSLMode;
	}

	public void setSslPort(int sslPort) {
		this.sslPort = sslPort;
	}

	public void setUseZip(boolean useZip) {
		this.useZip = useZip;
	}

	public void setModifyLocalTime(boolean modifyLocalTime) {
		this.modifyLocalTime = modifyLocalTime;
	}

	public void setIsLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public void setIsDebugOn(boolean isDebugOn) {
		this.isDebugOn = isDebugOn;
	}

	public void setDbServerURL(String dbServerURL) {
		this.dbServerURL = dbServerURL;
	}

	public void setDbServerDrv(String dbServerDrv) {
		this.dbServerDrv = dbServerDrv;
	}

	public void setDbServerUser(String dbServerUser) {
		this.dbServerUser = dbServerUser;
	}

	public void setDbServerPwd(String dbServerPwd) {
		this.dbServerPwd = dbServerPwd;
	}
	public String getHttpClientImplClass() {
		return httpClientImplClass;
	}

	public void setHttpClientImplClass(String httpClientImplClass) {
		this.httpClientImplClass = httpClientImplClass;
	}

	public void setUserMsgParserImplClass(String userMsgParserImplClass) {
		this.userMsgParserImplClass = userMsgParserImplClass;
	}

	public String getUserMsgParserImplClass() {
		return userMsgParserImplClass;
	}
	public String getValue(String key){
		return pr==null?null:pr.getString(key);
	}

	public void setTheme(short theme) {
		this.theme = theme;
	}

	public short getTheme() {
		return theme;
	}
	
	public String getUpdateUrl(){
		String url = AppParam.getInstance().getSpecUpdateUrl();
		if(Utils.isEmpty(url)) url = updateURL;
		return url;
	}

	@Override
	public String getImDomain() {
		// An empty domain is replaced by a fixed default and stored, so later calls return it
		// until setImDomain changes it.
		if(Utils.isEmpty(imDomain)) imDomain = "im.example";
		return imDomain;
	}

	@Override
	public void setImDomain(String imDomain) {
		this.imDomain = imDomain;
	}

	@Override
	public String getImAppID() {
		String s = AppParam.getInstance().getSpecImAppID();
		if(Utils.isEmpty(s)) s = imAppID;
		return s;
	}

	@Override
	public String getUpdateVersionURL() {
		// Read from the reader on each call rather than cached; null when the reader failed.
		return getValue("UpdateVersionURL");
	}

	@Override
	public String getUpdateApkURL() {
		return getValue("UpdateApkURL");
	}
	public void setImAppID(String imAppID) {
		this.imAppID = imAppID;
	}

	@Override
	public boolean useNewLogin() {
		// Reads the flag fresh on each call; false when it is unset or there is no reader.
		return pr != null && pr.getBoolean("UseNewLogin", false);
	}
	
}
