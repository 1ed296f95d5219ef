/*
 * Holds the logged-in user, login time and working directories in static fields shared by the
 * whole client. getClientUser runs Login.autoLogin through a SyncThread when no user is set,
 * throws if that returns false, and otherwise returns whatever user then holds. getCurDir falls
 * back to the Android temp directory, and getUserDir builds and creates curDir/userid once and
 * then caches it.
 */
package eb.client;

import com.dortavo.jsxx.imc.android.IMService;

import eb.android.AndroidUtils;
import eb.android.user.Login;
import eb.io.FileUtils;
import eb.pub.Utils;
import eb.user.model.ClientUser;

import java.io.File;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class ClientLoginUser {
	private static final Logger log = Logger.getLogger(IMService.class);
	public static ClientUser user = null;
	public static String userDir = null;
	public static String curDir = null;
	public static Timestamp loginTime = null;
	
	public static ClientUser getClientUser() throws Exception{
		if (user == null) {
			log.warn("getClientUser is null...");
			boolean ret = new SyncThread<Boolean, Exception>(){
				@Override
				public Boolean doMethod() throws Exception {
					return Login.autoLogin();
				}
			}.execute().booleanValue();
			log.info(ret?"自动重登录成功！":"自动重登录失败！");
			if (!ret){
				throw new Exception("网络不给力，重登录失败。请稍候再试！");
			}
		}
		return user;
	}
	
	public static String getSid(){
		// A non-null user is expected to return a non-null getUser() here and in genSsoUrl.
		return (user == null) ? null : user.getUser().getSid();
	}
	
	public static String getUserid(){
		return (user == null) ? null : user.getUserid();
	}
	
	public static void setCurDir(String dir){
		curDir = dir;
	}
	
	public static String getCurDir(){
		if (curDir == null){
			curDir = AndroidUtils.getTempDir();
		}
		return curDir;
	}
	
	public static void setUserDir(String dir){
		userDir = dir;
	}
	
	public static String getUserDir(){
		// Example: curDir "/tmp/eb" and userid "u1" give "/tmp/eb/u1" on a "/" separator system;
		// the directory is created and the path cached.
		if (userDir == null){
			String dir = getCurDir();
			if (dir == null){
				return null;
			}
			dir = dir + File.separator + getUserid();
			FileUtils.makeDir(dir);
			userDir = dir;
		}
		return userDir;
	}
	
	public static String genSsoUrl(String url){
		// With no user logged in, the URL is returned without a token.
		if (user != null){
			return Utils.genSsoUrl(url, user.getUser().getToken());
		}
		return url;
	}
}
