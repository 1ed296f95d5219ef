/*
 * Keeps user settings in a properties file under the client's current directory: server addresses,
 * remembered and login credentials, device details and flags. All reads and writes go through the
 * inherited getString, setString and getBoolean. One lazily created instance is shared through
 * getInstance. Account names, passwords and user names are encrypted with the static secret SC and
 * then Base64-encoded on write, and reversed on read, so they must be read through getSecretValue
 * or the matching getter rather than getString. Every other value is stored as given.
 */
package eb.android;

import eb.client.ClientLoginUser;
import eb.io.PropertyWriter;
import eb.pub.Base64;
import eb.pub.Secret;

import java.io.File;

/**
 * <br>
 * 
 * 应用程序打开的各种用户参数存放类
 * 
 *
 */
public class AppParam extends PropertyWriter {
	/**
	 * 密钥
	 */
	private static final Secret SC = Secret.getDESedeSecret("CHANGE_ME_DESEDE_KEY_24B");
	private static final String K_SPEC_IM_APPID="SpecImAppID";
	private static final String K_SPEC_APP_URL = "SpecAppURL";
	private static final String K_SPEC_UPDATE_URL = "SpecUpdateURL";
	/**
	 * These three keys, like K_LOGIN_ACCOUNT and K_LOGIN_PWD, hold encrypted values written by
	 * addSecretProperty.
	 */
	private static final String K_ACCOUNT = "Account";
	private static final String K_PASSWORD = "Password";
	private static final String K_USERNAME="UserName";

	private static final String K_REMEMBER_ACCOUNT = "RememberAccount";
	private static final String K_REMEMBER_PASSWORD = "RememberPassword";
	private static final String K_SPEC_APP_USER = "SpecAppUser";
	
	
		
	
	

	/**
	 * Of these keys, only K_LOGIN_ACCOUNT and K_LOGIN_PWD are encrypted; the boolean ones are
	 * written as "1"/"0" rather than "true"/"false".
	 */
	private static final String K_LOGIN_ACCOUNT="login_account" ;
	private static final String K_LOGIN_PWD="login_pwd" ;
	private static final String K_LOGIN_USEACCOUNT="login_useaccount" ;
	private static final String K_LOGIN_DEVICEID="login_deviceid" ;
	private static final String K_LOGIN_MODEL="login_model" ;
	private static final String K_LOGIN_SIM="login_sim" ;
	private static final String K_LOGIN_PHONE="login_phone" ;
	private static final String K_LOGIN_CHECKDEVICE="login_checkdevice" ;
	private static final String K_LOGOUT="logout" ;
	private static final String K_QY = "qy";
	
	
	
	

	/*
	 * 单例
	 */
	private static AppParam instance = null;

	/**
	 * 返回AppParam的单例类
	 * 
	 * @return
	 */
	public static AppParam getInstance() {
		// The first call builds the instance, which opens the properties file; later calls return
		// that same object.
		if (instance == null) {
			instance = new AppParam();
		}
		return instance;
	}

	/**
	 * 私有的实例化方法
	 */
	private AppParam() {
		// The settings file is AppParam.properties inside ClientLoginUser.getCurDir().
		super(ClientLoginUser.getCurDir() + File.separator
				+ "AppParam.properties");
	}
	
	
	private static String encode(String str){
		// Null and empty input come back unchanged, so an empty value is stored as empty text
		// rather than as ciphertext.
		if(str==null || "".equals(str)){
			return str;
		}
		try {
			// Takes the UTF-8 bytes, encrypts them with SC, then applies URL-safe Base64 so the
			// stored value is printable text; if any step throws, the input string is returned
			// instead.
			str = Base64.encodeURL(SC.encode(str.getBytes("UTF-8")));
		} catch (Exception e) {
			
		}
		 
		return str;
	}
	
	private static String decode(String str){
		
		
		if(str==null || "".equals(str)){
			return str;
		}
		try {
			// Undoes encode in reverse order: Base64 first, then decryption, then UTF-8; if any
			// step throws, the stored text is returned as is.
			byte[] datas = Base64.decodeURL(str);
			datas = SC.decode(datas);
			 str = new String(datas,"UTF-8");
		} catch (Exception e) { 
		} 
		return str;
	}
	
	
	/**
	 * 获取信息属性
	 * 
	 * @param key
	 *            属性
	 * @return 属性对应的值
	 */
	public String getSecretValue(String key) {
		// Reads the raw stored text and decrypts it, so it pairs only with values written by
		// addSecretProperty.
		String value = this.getString(key);
		return decode(value);
	}

	/**
	 * 添加信息属性
	 * 
	 * @param key
	 *            属性
	 * @param value
	 *            属性对应的值
	 */
	public void addSecretProperty(String key, String value) {
		String v = encode(value);
		this.setString(key, v);
	}

	/**
	 * 获取指定的应用服务器
	 * 
	 * @return String
	 */
	public String getSpecAppUrl() {
		return this.getString(K_SPEC_APP_URL);
	}

	/**
	 * 设定指定的应用服务器
	 * 
	 * @param url
	 *            服务器
	 */
	public void setSpecAppUrl(String url) {
		String str = url;
		if (url == null) {
			str = "";
		} else if ("".equals(url)) {

		} else if (!url.toLowerCase().startsWith("http")) {
			str = "http://" + url;
		}
		this.setString(K_SPEC_APP_URL, str);
	}
	
	/**
	 * 获取指定的更新服务器
	 * 
	 * @return String
	 */
	public String getSpecUpdateUrl() {
		return this.getString(K_SPEC_UPDATE_URL);
	}

	/**
	 * 设定指定的更新服务器
	 * 
	 * @param url
	 *            服务器
	 */
	public void setSpecUpdateURL(String url) {
		String str = url;
		// Same normalisation as setSpecAppUrl.
		if (url == null) {
			str = "";
		} else if ("".equals(url)) {

		} else if (!url.toLowerCase().startsWith("http")) {
			str = "http://" + url;
		}
		
		this.setString(K_SPEC_UPDATE_URL, str);
	}

	/**
	 * 返回是否记住账号
	 * 
	 * @return
	 */
	public boolean isRememberAccount() {
		// Passes true as the fallback, so when the key is absent the account is treated as
		// remembered.
		return this.getBoolean(K_REMEMBER_ACCOUNT, true);
	}

	/**
	 * 设定是否记住账号
	 * 
	 * @param b
	 * 
	 */
	public void setRememberAccount(boolean b) {
		// Stored as the text "true" or "false".
		this.setString(K_REMEMBER_ACCOUNT, b ? "true" : "false");
	}

	/**
	 * 返回是否记住密码
	 * 
	 * @return
	 */
	public boolean isRememberPassword() {
		return this.getBoolean(K_REMEMBER_PASSWORD, true);
	}

	/**
	 * 是否自动登录
	 * 
	 * @return
	 */
	public boolean isAutoLogin() {
		// No separate key exists; auto login follows the remember-password flag.
		return isRememberPassword();
	}

	/**
	 * 设定是否记住密码
	 * 
	 * @param b
	 * 
	 */
	public void setRememberPassword(boolean b) {
		this.setString(K_REMEMBER_PASSWORD, b ? "true" : "false");
	}

	/**
	 * 获取记住的账号
	 */
	public String getRememberAccount() {

		// Decrypted from the value written by setRememberAccount(String).
		return getSecretValue(K_ACCOUNT);
	}

	/**
	 * 设定记住的账号
	 * 
	 * @param account
	 */
	public void setRememberAccount(String account) {
		addSecretProperty(K_ACCOUNT, account);
	}

	/**
	 * 获取记住的密码
	 * 
	 * @return String
	 */
	public String getRememberPassword() {
		return getSecretValue(K_PASSWORD);
	}

	/**
	 * 设定记住的密码
	 * 
	 * @param pwd
	 */
	public void setRememberPassword(String pwd) {
		addSecretProperty(K_PASSWORD, pwd);
	}
	
	/**
	 * 获取记住的用户名
	 * 
	 * @return String
	 */
	public String getRmemberUserName() {
		return getSecretValue(K_USERNAME);
	}

	/**
	 * 设定记住的用户名
	 * @param name
	 */
	public void setRememberUserName(String name) {
		
		addSecretProperty(K_USERNAME, name);
		
	}

	/**
	 * 得到本机指定的app用户
	 * 
	 * @return
	 */
	public String getAppUser() {
		// Stored as plain text, unlike the remembered account.
		return this.getString(K_SPEC_APP_USER);
	}

	/**
	 * 设定本机指定的app用户
	 * 
	 * @param user
	 * 
	 */
	public void setAppUser(String user) {
		this.setString(K_SPEC_APP_USER, user);
	}

	
	
		//登陆账户 
	public void setLoginAccount(String user) {
		// Encrypted the same way as the remembered account.
		this.addSecretProperty(K_LOGIN_ACCOUNT, user);
	}
	
	public String getLoginAccount() { 
		return this.getSecretValue(K_LOGIN_ACCOUNT);
	}
	
	
	
		//登陆帐户密码
	public  void setLoginPwd(String pwd){
		this.addSecretProperty(K_LOGIN_PWD, pwd);
	}
	
	public String getLoginPwd(){
		return this.getSecretValue(K_LOGIN_PWD);
	}

		//是否使用账户登陆
	public void setLoginUseAccount(boolean useAccount){
		// Written as "1" or "0" and read back with a fallback of false.
		this.setString(K_LOGIN_USEACCOUNT, useAccount?"1":"0");
	}
	public boolean isLoginUseAccount(){
		return this.getBoolean(K_LOGIN_USEACCOUNT, false);
	}
	

	//登陆设备号
	public void setLoginDeviceId(String deviceId){
		// Device ID, model, SIM and phone number are stored as plain text.
		this.setString(K_LOGIN_DEVICEID, deviceId);
	}
	
	public String getLoginDeviceId(){
		return this.getString(K_LOGIN_DEVICEID);
	}
	
	//设备型号
	public void setLoginModel(String model){
		this.setString(K_LOGIN_MODEL, model);
	}
	
	public String getLoginModel(){
		return this.getString(K_LOGIN_MODEL);
	}
	
		//sim卡
	public void setLoginSim(String sim){
		this.setString(K_LOGIN_SIM, sim);
	}
	
	public String getLoginSim(){
		return this.getString(K_LOGIN_SIM);
	}
	
		//电话号码
	public void setLoginPhone(String phone){
		this.setString(K_LOGIN_PHONE, phone);
	}
	
	public String getLoginPhone(){
		return this.getString(K_LOGIN_PHONE);
	}
	
		//是否检查设备
	public void setLoginCheckDevice(boolean checkDevice){
		this.setString(K_LOGIN_CHECKDEVICE, checkDevice?"1":"0");
	}
	
	public boolean isLoginCheckDevice(){
		return this.getBoolean(K_LOGIN_CHECKDEVICE, false);
	}
	
		//是否已登出
	public void setLogout(boolean isLogout){
		this.setString(K_LOGOUT, isLogout?"1":"0");
	}
	
	public boolean isLogout(){
		return this.getBoolean(K_LOGOUT, false);
	}
	
	/**
	 * Stored and returned as given, with no encryption.
	 */
	public void setQy(String qy){
		this.setString(K_QY, qy);
	}
	public String getQy(){
		return this.getString(K_QY);
	}
	
	
	public void setSpecImAppID(String imAppID){
		this.setString(K_SPEC_IM_APPID, imAppID);
	}
	
	public String getSpecImAppID(){
		return this.getString(K_SPEC_IM_APPID);
	}
	
	
}
