/*
 * Drives the client's login and logout against a remote user service. The UI login entry points
 * check the network, collect device details and run the blocking login in a ProgressExecutor:
 * execute calls the service (and, on status 2, fetches the user's other sessions), and doResult
 * either runs the caller's action or offers to force those sessions out and log in again. The
 * blocking login saves the credentials and device data in AppParam, then initLoginUser copies the
 * result into the static ClientLoginUser state, which autoLogin, relogin and logout read.
 * forceLogout swaps the shared HttpClient for a fresh one carrying the old session cookie and
 * restores the original before continuing.
 */
package eb.android.user;

import android.app.Activity;
import android.util.Log;

import eb.android.AndroidUtils;
import eb.android.AppParam;
import eb.android.DeviceInfo;
import eb.android.DialogAction;
import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.client.ClientFactory;
import eb.client.ClientLoginUser;
import eb.client.ParamProvider;
import eb.client.ParamProviderFactory;
import eb.entity.ConstantEntity;
import eb.http.HttpClient;
import eb.http.HttpClientManager;
import eb.io.FileUtils;
import eb.io.IOUtils;
import eb.pub.Utils;
import eb.user.AndroidLoginService;
import eb.user.IUserMsgParser;
import eb.user.LoginUser;
import eb.user.User;
import eb.user.UserService;
import eb.user.model.ClientUser;

import java.io.File;
import java.util.List;

public class Login {
	private static final String TAG = "LOGIN";
	/**
	 * Set by the static block below; initLoginUser skips message parsing while it is null.
	 */
	public static IUserMsgParser userMsgParser=null;
	static{
		// Runs once on class load: the field stays null when the provider names no class, and
		// DefaultUserMsgParser is used only when the named class cannot be instantiated.
		ParamProvider pp=ParamProviderFactory.getParamProvider();
		String clazz=pp.getUserMsgParserImplClass();
		if(clazz != null)
		{
			try {
				userMsgParser=(IUserMsgParser) IOUtils.newInstance(clazz);
			} catch (Throwable e) {
				Log.v(TAG, "没有定义实现类,使用默认的实现类", e);
				userMsgParser = new DefaultUserMsgParser();
			}
		}
	}
	
	// 登录用户
	public static void login(final String userid, final String pwd,
			final boolean checkDevice, Activity context, DialogAction loginedAction) {
		// Delegates with useAccount false and progressResource 0.
		login(userid, pwd, checkDevice, context, loginedAction, false, 0);
	}
	
	public static void login(final String userid, final String pwd,
			final boolean checkDevice, Activity context, DialogAction loginedAction,int progressResource) {
		login(userid, pwd, checkDevice, context, loginedAction, false, progressResource);
	}

	// 登录用户
	public static void login(final String userid, final String pwd,
			final boolean checkDevice, Activity context, DialogAction loginedAction,boolean useAccount,int progressResource) {
		// Device details are read from the Activity here, so every relogin through this overload
		// re-reads them rather than reusing stored values.
		DeviceInfo device=new DeviceInfo(context);
		String deviceId=device.getDeviceId();
		String model=DeviceInfo.getModel();
		String simid=device.getSimId();
		String phone=device.getPhone();
		login(context, userid, pwd, useAccount, deviceId, model, simid, phone, checkDevice, loginedAction, progressResource);
	}

	/**
	 * Shared between execute and the confirm dialog: it holds the other sessions fetched for the
	 * last status-2 login and is overwritten by the next one.
	 */
	static List<ConstantEntity> listConstant = null;

	// 登录用户
	public static void login(final Activity context, String userid1,
			final String pwd, final boolean useAccount, String deviceid,
			String model, String sim, String phone, final boolean checkDevice,
			final DialogAction loginedAction, final int progressResource) {
		// Offline, only a toast is shown; no progress dialog or server call is made.
		if (!AndroidUtils.isNetworkConnect(context)) {
			DialogUtils.showLongToast(context, "您的网络不给力，请检查后再试！");
			return;
		}
        String userid = userid1 ;
        // Only the user id is uppercased when the provider asks for it; the password is sent
        // unchanged.
        if(ParamProviderFactory.getParamProvider().isUseUpperUserid()){
        	userid = userid1.toUpperCase();
        }
		// Final copies so the anonymous executor and runnables below can capture them.
		final String userId=userid, password=pwd;
		ProgressExecutor<LoginUser> pe = new ProgressExecutor<LoginUser>(
				context, false, progressResource) {
			@Override
			public LoginUser execute() throws Exception {
				// Status 2 marks an existing session for this user, so the list of other sessions
				// is fetched here, before doResult shows the confirm dialog.
				LoginUser lu = login(userId, password, deviceid, model, sim, phone,
						checkDevice, useAccount);
				if (lu.getStatus() == 2) {
					UserService us = ClientFactory
							.createService(UserService.class);
					listConstant = us.getOtherSession(userId);
				}
				return lu;
			}

			@Override
			public void doResult(LoginUser lu) {
				if (lu.getStatus() == 2) {
					String msg="您之前已登录到系统且还没退出来,\n确实要重新登录吗?\n注意,重新登录后之前登录的用户将不能使用本系统";
					final String sessionid=lu.getSessionId();
					final String sid = lu.getSid();
					// 强制退出结束（并换回原来的 HttpClient）后才重新登录
					final Runnable relogin = new Runnable() {
						@Override
						public void run() {
							logout();
							login(userId, password, checkDevice, context,
									loginedAction, useAccount, progressResource);
						}
					};
					// With a context the user confirms and every listed session is forced out;
					// without one, only the session named in the login result is forced out.
					if (context != null) {
						DialogUtils.showConfirmDialog(context, "重复登录确认",
								msg,
								new DialogAction() {
									@Override
									public boolean action() {
										boolean hasExecute = false;
										// 各会话依次强制退出，一个结束后才做下一个，最后重新登录
										Runnable next = relogin;
										// The loop walks backwards so each new runnable wraps the
										// previous one as its "after". With sessions A and B: i=1
										// wraps relogin into B, i=0 wraps B into A, so running
										// next gives A, then B, then relogin. If forceLogout
										// throws, "after" runs at once so the chain still
										// continues.
										if (!Utils.isEmpty(listConstant)
												&& listConstant.size() > 0) {
											for (int i = listConstant
													.size() - 1; i >= 0; i--) {
												ConstantEntity ce = listConstant
														.get(i);
												final String sid = ce.getStringKey();
												final String sessionId = ce.getMc();
												final Runnable after = next;
												hasExecute = true;
												next = new Runnable() {
													@Override
													public void run() {
														try {
															forceLogout(userId, sid,
																	sessionId, context,
																	progressResource, after);
														} catch (Exception ep) {
															after.run();
														}
													}
												};
											}
										}
										// With no other sessions listed nothing is forced out and
										// no relogin happens; only a failure message is shown.
										if (hasExecute) {
											next.run();
										} else {
											DialogUtils.showMessageDialog(context, "登录用户退出失败");
										}
										return true;
									}
								}, new DialogAction() {

									@Override
									public boolean action() {
										// Declining also ends the session that was just created by
										// this login.
										logout();
										DialogUtils.showMessageDialog(context,
												"您选择了不重新登录");
										return true;
									}
								});
					} else {
						// If the forced logout cannot be started, the error is shown and the
						// relogin still runs.
						try {
							forceLogout(userId, sid, sessionid, context,
									progressResource, relogin);
						} catch (Exception ep) {
							DialogUtils
									.showMessageDialog(context, "强制之前登录用户退出失败",ep);
							relogin.run();
						}
					}
				} else if (lu.getStatus() != 0) {
					if (context != null) {
						DialogUtils.showMessageDialog(context, "登录失败，返回值："
								+ (int) lu.getStatus());
					} else {
						DialogUtils.showDLog(TAG, "登录失败，返回值: " + (int) lu.getStatus());
					}
				} else {
					// Status 0: initLoginUser has already filled ClientLoginUser during execute,
					// so the caller's action sees a logged-in user.
					loginedAction.action();
				}
			}

			@Override
			public void doException(Exception ex) {
				// Exceptions from the login, including those initLoginUser throws for statuses 1
				// and 3, arrive here; the remembered password is cleared and the logout flag saved
				// before the message is shown.
				try {
					AppParam.getInstance().setRememberPassword("");
					AppParam.getInstance().setLogout(true);
					AppParam.getInstance().save();
				} catch (Exception ep) {
					DialogUtils.showDLog(TAG, "设置为正常退出", ep);
				}
				String err = ex.getMessage();
				if (err != null) {
					DialogUtils.showMessageDialog(context, err);
				} else {
					DialogUtils.showMessageDialog(context, "登录异常");
				}
			}
		};
		pe.start();
	}

	/**
	 * 初始化客戶端的用户
	 * 
	 * @param lu
	 * @throws Exception
	 */
	public static void initLoginUser(LoginUser lu) throws Exception {
		// Status 0 builds the User and ClientUser from the login result and publishes them
		// statically; the user directory is the current directory plus the user id, e.g. curDir
		// "/data/x" and user "U1" give "/data/x/U1". Status 2 changes nothing and throws nothing,
		// leaving the duplicate session to the caller; statuses 1, 3 and any other throw.
		if (lu.getStatus() == 0) {
			User user = new User();
			user.setUserid(lu.getUserid());
			user.setSid(lu.getSid());
			user.setUserName(lu.getUserName());
			user.setUty(lu.getUty());
			user.setToken(lu.getToken());
			user.setServerIp(lu.getServerIp());
			user.setServerPort(lu.getServerPort());
			user.setClientIp(lu.getClientIp());
			user.setLocalIp(IOUtils.getLocalIp());
			user.mobile = lu.mobile;
			user.tel = lu.tel;
			user.email = lu.email;
			ClientUser cu = new ClientUser();
			cu.setUser(user);
			cu.setvProfile(lu.getvUserProfile());
			cu.setUserObject(lu.getUserObject());
			// ClientLoginUser.user being non-null is what logout and autoLogin treat as logged in.
			ClientLoginUser.user = cu;
			ClientLoginUser.loginTime = lu.getServerTime();
			ClientLoginUser.setUserDir(ClientLoginUser.getCurDir()
					+ File.separator + user.getUserid());
			FileUtils.makeDir(ClientLoginUser.getUserDir());
			if (userMsgParser != null) {
				// A parser failure is only logged, so it never fails the login.
				try {
					userMsgParser.parseUserMsg(lu.getSid(), lu.getUserObject());
				}
				catch (Exception e) {
					DialogUtils.showILog("TAG", "e=" + e.getMessage());
				}
			}
		} else if (lu.getStatus() == 1) {
			throw new Exception("系统已超过能支持的登录数,\n请与系统管理员联系!");
		} else if (lu.getStatus() == 3) {
			throw new Exception("您已在别的地方登录,系统不允许重复登录.\n如果有问题请联系系统管理员！");
		} else if (lu.getStatus() == 2) {
		} else {
			throw new Exception("未知的登录状态：" + (int) lu.getStatus());
		}
	}
	
	// 执行登陆
	public static LoginUser login(String userid, String pwd, String deviceId,
			String model, String sim, String phone, boolean checkDevice)
			throws Exception {
		// Same as the full overload with useAccount false.
		return login(userid, pwd, deviceId, model, sim, phone, checkDevice,
				false);
	}

	private static boolean isUseNewLogin(){
		// Read on every call, so the provider's choice between new and old service methods applies
		// per login attempt.
		return ParamProviderFactory.getParamProvider().useNewLogin();
	}
	public static LoginUser login(String userid, String pwd, String deviceId,
			String model, String sim, String phone, boolean checkDevice,
			boolean useAccount) throws Exception {
		AndroidLoginService service = ClientFactory
				.createService(AndroidLoginService.class);
		LoginUser lu = null;
		// With useAccount only the account login is used; otherwise the user login is tried first
		// and any exception falls back to the account login with the same arguments, whose own
		// exception propagates.
		if (useAccount) {
			if(isUseNewLogin()){
				lu = service.accountLoginNew(userid, pwd, deviceId, model, sim, phone, checkDevice);
			}else{
				lu = service.accountLogin(userid, pwd, deviceId, model, sim, phone, checkDevice);
			}
		} else {
			try {
				if(isUseNewLogin()){
					lu = service.loginNew(userid, pwd, deviceId, model, sim, phone, checkDevice);
				}else{
					lu = service.login(userid, pwd, deviceId, model, sim, phone, checkDevice);
				}
			} catch (Exception e) {
				if(isUseNewLogin()){
					lu = service.accountLoginNew(userid, pwd, deviceId, model, sim, phone, checkDevice);
				}else{
					lu = service.accountLogin(userid, pwd, deviceId, model, sim, phone, checkDevice);
				}
			}
		}
		// The credentials and device data are saved before initLoginUser checks the status, so a
		// status 1 or 3 result still overwrites them; autoLogin reads these values back.
		AppParam.getInstance().setLoginUseAccount(useAccount);
		AppParam.getInstance().setLoginAccount(userid);
		AppParam.getInstance().setLoginPwd(pwd);
		AppParam.getInstance().setLoginDeviceId(deviceId);
		AppParam.getInstance().setLoginModel(model);
		AppParam.getInstance().setLoginSim(sim);
		AppParam.getInstance().setLoginPhone(phone);
		AppParam.getInstance().setLoginCheckDevice(checkDevice);
		// Marks the session as active; logout and doException set this back to true.
		AppParam.getInstance().setLogout(false);
		AppParam.getInstance().save();
		initLoginUser(lu);
		return lu;
	}

	/**
	 * 强制之前的会话退出；结束后（换回原来的 HttpClient 之后）执行 then
	 */
	public static void forceLogout(final String userid, final String sid,
			final String sessionid, Activity context, int progressResource,
			final Runnable then) throws Exception {
		// Without a session id there is nothing to force out and "then" runs immediately, with no
		// request.
		if (sessionid == null) {
			then.run();
		} else {
			// The current client is kept so it can be restored; the fresh client carries the old
			// session id as its cookie, making fourceLogout run as that session. Both doResult and
			// doException put hc back before "then" runs, or later calls would keep using the old
			// session.
			final HttpClient hc = HttpClientManager.getInstance()
					.getHttpClient();
			HttpClientManager.getInstance().resetHttpClient();
			HttpClientManager.getInstance().getHttpClient()
					.addRequestHeader("Cookie", sessionid);
			final UserService us = ClientFactory
					.createService(UserService.class);
			ProgressExecutor<Void> pe = new ProgressExecutor<Void>(context,
					progressResource) {
				@Override
				public Void execute() throws Exception {
					us.fourceLogout(userid);
					return null;
				}

				@Override
				public void doResult(Void lu) {
					HttpClientManager.getInstance().setHttpClient(hc);
					then.run();
				}

				@Override
				public void doException(Exception ex) {
					String msg = ex.getMessage();
					HttpClientManager.getInstance().setHttpClient(hc);
					// A lost-session message means the old session cannot act on itself, so the
					// server is asked instead to flag that login (by sid) for forced logout.
					// "then" runs without waiting for that request to finish.
					if (msg != null && msg.indexOf("会话丢失") >= 0) {
						try {
							setLoginUserFoceLogout(userid, sid, context,
									progressResource);
						} catch (Exception ep) {
							DialogUtils.showMessageDialog(context, "强制之前登录用户退出失败",
									ep);
						}
					}
					then.run();
				}
			};
			pe.start();
		}
	}

	/**
	 * 设置登录用户的重新登录标志位
	 * 
	 * @param userid
	 */
	public static void setLoginUserFoceLogout(final String userid,
			final String sid, final Activity context, final int progressResource) {
		// The request's result is ignored; only failures are shown.
		final UserService us = ClientFactory.createService(UserService.class);
		ProgressExecutor<Void> pe = new ProgressExecutor<Void>(context,
				progressResource) {
			@Override
			public Void execute() throws Exception {
				us.setLoginUserFoceLogout(sid, userid);
				return null;
			}

			@Override
			public void doResult(Void lu) {
			}

			@Override
			public void doException(Exception ex) {
				DialogUtils.showMessageDialog(context, "强制之前登录用户退出失败", ex);
			}
		};
		pe.start();
	}

	// 重新登陆
	public static boolean relogin() throws Exception {
		// Logs in with the stored credentials whatever the current state.
		return autoLogin(false);
	}
	
	public static boolean autoLogin() throws Exception {
		return autoLogin(true);
	}
	
	// 自动登陆
	private static boolean autoLogin(boolean check) throws Exception {
		// With check false a login always happens; with check true only when no user is set or the
		// session probe reports it expired.
		boolean mustLogin = true;
		if(check){
			if (ClientLoginUser.user == null) {
				mustLogin = true;
			} else {
				mustLogin=isSessionInvidate();
			}
		}
		if (mustLogin) {
			String userid = AppParam.getInstance().getLoginAccount();
			String pwd = AppParam.getInstance().getLoginPwd();
			// Returns false only when no credentials were stored, e.g. before any login through
			// this class.
			if (userid == null || pwd == null)
				return false;
			boolean useAccount = AppParam.getInstance().isLoginUseAccount();
			String deviceId = AppParam.getInstance().getLoginDeviceId();
			String model = AppParam.getInstance().getLoginModel();
			String sim = AppParam.getInstance().getLoginSim();
			String phone = AppParam.getInstance().getLoginPhone();
			boolean checkDevice = AppParam.getInstance().isLoginCheckDevice();
			// Same service choice and fallback as the blocking login, but runs on the caller's
			// thread and does not save AppParam. It returns true for status 2 as well, since
			// initLoginUser does not throw for it.
			AndroidLoginService service = ClientFactory
					.createService(AndroidLoginService.class);
			LoginUser lu=null;
			if (useAccount) {
				if(isUseNewLogin()){
					lu = service.accountLoginNew(userid, pwd, deviceId, model, sim, phone, checkDevice);
				}else{
					lu = service.accountLogin(userid, pwd, deviceId, model, sim, phone, checkDevice);
				}
			} else {
				try {
					if(isUseNewLogin()){
						lu = service.loginNew(userid, pwd, deviceId, model, sim, phone, checkDevice);
					}else{
						lu = service.login(userid, pwd, deviceId, model, sim, phone, checkDevice);
					}
				} catch (Exception e) {
					lu = null;
					DialogUtils.showILog("TAG", "", e);
					if(isUseNewLogin()){
						lu = service.accountLoginNew(userid, pwd, deviceId, model, sim, phone, checkDevice);
					}else{
						lu = service.accountLogin(userid, pwd, deviceId, model, sim, phone, checkDevice);
					}
				}
			}
			initLoginUser(lu);
		}
		return true;
	}

	/**
	 * Probes the session by reading the key "check": true only when the call fails with a message
	 * containing "会话" or "Session"; success and any other failure give false.
	 */
	public static boolean isSessionInvidate() {
		UserService service = ClientFactory.createService(UserService.class);
		try{
			service.getValueFromSession("check");
		} catch (Exception e) {
			String msg=e.getMessage();
			if ( msg != null && (msg.indexOf("会话") >= 0 ||msg.indexOf("Session")>=0 )) {// 会话过期
				return true;
			}
		}
		return false;
	}

	// 退出登录
	public static void logout() {
		// Local flags are saved first so they persist even if the server logout fails; the server
		// call blocks, and the user is cleared whether or not it succeeds.
		try {
			AppParam.getInstance().setRememberPassword("");
			AppParam.getInstance().setLogout(true);
			AppParam.getInstance().save();
		} catch (Exception ep) {
			DialogUtils.showDLog(TAG, "设置为正常退出", ep);
		}
		if (ClientLoginUser.user != null) {
			UserService us = ClientFactory.createService(UserService.class);
			try {
				us.logout(ClientLoginUser.getSid());
			} catch (Throwable e) {
				DialogUtils.showDLog(TAG, "注销失败", e);
			}
			ClientLoginUser.user = null;
		}
	}

	//退出登录
	public static void logout(Activity context, int progressResource) {
		// With no user set, only the local flags change.
		try {
			AppParam.getInstance().setRememberPassword("");
			AppParam.getInstance().setLogout(true);
			AppParam.getInstance().save();
		} catch (Exception ep) {
			DialogUtils.showDLog(TAG, "设置为正常退出", ep);
		}
		if (ClientLoginUser.user != null) {
			ProgressExecutor<Void> pe = new ProgressExecutor<Void>(context,
					progressResource) {

				@Override
				public Void execute() throws Exception {
					UserService us = ClientFactory
							.createService(UserService.class);
					try {
						us.logout(ClientLoginUser.getSid());
					} catch (Throwable e) {
						DialogUtils.showDLog(TAG, "注销失败", e);
					}
					return null;
				}

				@Override
				public void doResult(Void lu) {
					ClientLoginUser.user = null;
				}

				@Override
				public void doException(Exception ex) {
					DialogUtils.showDLog(TAG, "注销失败", ex);
				}
			};
			pe.start();
		}
	}
}
