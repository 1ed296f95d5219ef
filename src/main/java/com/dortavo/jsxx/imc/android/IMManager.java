/*
 * Static front end to a bound messaging service and to a per-user store of message attachments.
 * Sends go through the `im` field, which IMServiceConnection sets from the bound binder via
 * IM.Stub.asInterface; when it is null or its binder is dead, the send paths, joinQun and
 * fireReceived bind the service again and retry once the new connection arrives. Addresses are
 * built by prefixing ids with the configured app id and appending the configured domain, with an
 * extra conference part for groups. Attachments are tracked in MessageObject records saved through
 * MessageObjectFile. Their upload and download flags are bumped on progress events, so a second
 * caller polling the same objid can tell an active transfer from a stalled one. Shared static
 * state is read from calling threads and executor callbacks alike; only syncSendMessage is
 * synchronized.
 */
package com.dortavo.jsxx.imc.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import com.dortavo.jsxx.imc.msg.MsgParse;
import com.dortavo.jsxx.imc.msg.NrFile;
import com.dortavo.jsxx.imc.msg.NrImage;
import com.dortavo.jsxx.imc.msg.NrObject;
import com.dortavo.jsxx.imc.msg.NrSound;
import com.dortavo.jsxx.imc.msg.NrVideo;
import com.dortavo.jsxx.imc.service.AppProvider;
import com.dortavo.jsxx.imc.service.DefaultAppProvider;
import com.dortavo.jsxx.imc.service.MessageObject;
import com.dortavo.jsxx.imc.service.MessageObjectFile;
import com.dortavo.jsxx.imc.service.MessageObjectService;

import eb.android.DialogUtils;
import eb.android.EBApplication;
import eb.android.ProgressExecutor;
import eb.client.ClientFactory;
import eb.client.ClientLoginUser;
import eb.client.ParamProviderFactory;
import eb.client.SyncThread;
import eb.io.FileUtils;
import eb.io.StreamMonitor;
import eb.pub.Callback;
import eb.service.multipart.DownloadClient;
import eb.service.multipart.UploadClient;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * All members are static, so one connection state and one set of providers is shared by the whole
 * process.
 */
public class IMManager {
	private static final String TAG = "IMManager";
	private static final Logger log = Logger.getLogger(IMManager.class);

	public static AppProvider imAppProvider = new DefaultAppProvider();// an app may set its own
	/**
	 * Set in onServiceConnected and cleared in onServiceDisconnected. Send paths treat null like a
	 * dead binder and reconnect, while joinQun and fireReceived simply skip the call.
	 */
	private static IM im = null;
	/**
	 * Becomes true only after callbackExec returns in onServiceConnected, and false once a
	 * disconnect clears im.
	 */
	private static boolean isConnect = false;
	/**
	 * Each provider is consulted on every service connection to join groups or push name maps;
	 * leaving one null skips that step.
	 */
	public static QunProvider qunProvider = null;
	public static UserNameProvider userNameProvider = null;
	public static QunNameProvider qunNameProvider = null;
	public static String curChatUser = null;
	/**
	 * Keyed by listener hashCode, so two listeners with equal hash codes share one IMReceiver;
	 * LinkedHashMap keeps insertion order.
	 */
	private static final Map<Integer, IMReceiver> mReceiver = new LinkedHashMap<Integer, IMReceiver>();
	/**
	 * Set once by registerMsgBroadCastReceiver; until then addMsgHandler and removeMsgHandler do
	 * nothing.
	 */
	private static MsgReceiveHandlers msgHandler = null;
	public static void addMsgHandler(MsgReceiveHandler handler) {
		if (msgHandler != null)
			msgHandler.addHandler(handler);
	}

	public static void removeMsgHandler(MsgReceiveHandler handler) {
		if (msgHandler != null)
			msgHandler.removeHandler(handler);
	}
	/**
	 * Unlike add and remove, this has no null check, so it must only be called after
	 * registerMsgBroadCastReceiver.
	 */
	public static void clearMsgHandler() {
		msgHandler.clearHandler();
	}
	/**
	 * Only the first call registers a receiver; later calls are ignored even when they pass a
	 * different handler. The action string is derived from the app package name, and priority 1000
	 * places this receiver early among ordered broadcasts for that action.
	 */
	public static void registerMsgBroadCastReceiver(MsgReceiveHandlers msgReceiver) {
		if (msgHandler == null) {
			msgHandler = msgReceiver;
			IntentFilter intentFilter = new IntentFilter(MsgReceiveHandlers.getBroadcastAction(EBApplication.app.getPackageName()));
			intentFilter.setPriority(1000);
			EBApplication.app.registerReceiver(msgHandler, intentFilter);
		}
	}
	/**
	 * Supplies raw group ids; each is turned into a conference address before joining.
	 */
	public interface QunProvider {
		List<String> provideQun();
	}
	/**
	 * The returned map is handed to the service through setUserNameMap on each connection and in
	 * resetUserName.
	 */
	public interface UserNameProvider {
		Map<String,String> provideUserName();
	}
	public interface QunNameProvider {
		Map<String,String> provideQunName();
	}
	public static String getImUrl() {
		return getImUrl(ClientLoginUser.getUserid());
	}

	/**
	 * Example with app id "app" and domain "srv": userid "U7" is lowercased to "u7", prefixed to
	 * "app_u7", and since it does not end with "srv" it becomes "app_u7@srv". Passing "app_u7@srv"
	 * back in returns it unchanged.
	 */
	public static String getImUrl(String userid) {
		String domain = ParamProviderFactory.getParamProvider().getImDomain();
		// The domain and the id are both lowercased, so the endsWith test below ignores case.
		domain = domain.toLowerCase();
		String url = userid.toLowerCase();
		url = getImUserid(url);
		if (!url.endsWith(domain))
			url += "@" + domain;
		return url;
	}

	/**
	 * The prefix test is a plain startsWith, so any id already starting with the app id is
	 * returned unchanged, even without the underscore. For example, with app id "app", "apple"
	 * stays "apple".
	 */
	public static String getImUserid(String userid) {
		String appid = ParamProviderFactory.getParamProvider().getImAppID();
		if (!userid.startsWith(appid)) {
			userid = appid + "_" + userid;
		}
		return userid;
	}

	public static String getImQunOrDiscussUrl(String qid) {
		String imqid = getImUserid(qid);
		String domain = ParamProviderFactory.getParamProvider().getImDomain();
		if (!imqid.endsWith(domain))
			imqid += "@conference." + domain;
		return imqid;
	}

	/**
	 * Connection used for each bind here. After onServiceConnected sets im, callbackExec pushes
	 * the notification settings and unbinds, while the started service keeps running.
	 */
	private static class Connection extends IMServiceConnection {
		private Connection() {
			super();
		}

		@Override
		protected void callbackExec() {
			// Parameters are pushed only when setNotificationParam has supplied a nonzero icon and
			// four non-null strings.
			if (im != null && nmIcon != 0 && nmAciton != null && nmTitle != null && nmRing != null && nmShark != null) {
				try {
					im.setNotificationParam(nmIcon, nmAciton, nmTitle, nmRing, nmShark);
				} catch (RemoteException e) {
					DialogUtils.showDLog(TAG, "startService", e);
				}
			}
			// Unbinding right away does not clear im, because an explicit unbind does not trigger
			// onServiceDisconnected.
			if (EBApplication.app != null) {
				EBApplication.app.unbindService(this);
			}
		}
	}

	public static boolean startService() {
		Connection conn = new Connection();
		return startService(conn);
	}

	/**
	 * The service is both started and bound; starting it keeps it running after Connection
	 * unbinds. Login extras are added only when a user is logged in, otherwise the intent carries
	 * none. The bindService result is returned, and false means onServiceConnected will not run
	 * for this connection.
	 */
	private static boolean startService(ServiceConnection conn) {
		Intent intent = new Intent(EBApplication.app, IMService.class);
		if (ClientLoginUser.user != null) {
			String imUser = getImUserid(ClientLoginUser.user.getUserid());
			String domain = ParamProviderFactory.getParamProvider().getImDomain();
			intent.putExtra("domain", domain);
			intent.putExtra("userid", imUser);
			intent.putExtra("token", ClientLoginUser.user.getUser().getToken());
		}
		EBApplication.app.startService(intent);
		boolean isBound = EBApplication.app.bindService(intent, conn, Context.BIND_AUTO_CREATE);
		return isBound;
	}
	/**
	 * setIsNormalStop is sent before stopService. A failure there is only logged, and the stop
	 * still goes ahead. im is not cleared here.
	 */
	public static boolean stopService() {
		if (im != null) {
			try {
				im.setIsNormalStop();
			} catch (Exception e) {
				DialogUtils.showDLog(TAG, "停止服务", e);
			}
		}
		Intent intent = new Intent(EBApplication.app, IMService.class);
		boolean isStop = EBApplication.app.stopService(intent);
		return isStop;
	}

	@Deprecated
	public static void registerListener(Context con, ReceiveListener listener) {
		int hc = listener.hashCode();
		IMReceiver receiver;
		if (mReceiver.containsKey(hc)) {
			receiver = mReceiver.get(hc);
		} else {
			receiver = new IMReceiver(listener);
			mReceiver.put(hc, receiver);
		}
		con.registerReceiver(receiver, new ReceiveIntentFilter(con.getPackageName()));
	}
	/**
	 * Does nothing until the service is bound and a provider is set, and a null map is skipped.
	 * Errors are logged, not thrown.
	 */
	public static void resetQunName() {
		try {
			if (im != null && qunNameProvider != null) {
				Map<String,String> mName = qunNameProvider.provideQunName();
				if (mName != null)
					im.setQunNameMap(mName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtils.showDLog(TAG, "重置群异常", e);
		}
	}
	/**
	 * Same rules as resetQunName, applied to the user name map.
	 */
	public static void resetUserName() {
		try {
			if (im != null && userNameProvider != null) {
				Map<String,String> mUserName = userNameProvider.provideUserName();
				if (mUserName != null)
					im.setUserNameMap(mUserName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			DialogUtils.showDLog(TAG, "重置群异常", e);
		}
	}
	@Deprecated
	public static void unregisterListener(Context con, ReceiveListener listener) {
		int hc = listener.hashCode();
		IMReceiver receiver = mReceiver.get(hc);
		if (receiver != null) {
			mReceiver.remove(hc);
			con.unregisterReceiver(receiver);
		}
	}

	/**
	 * Throws when the service is not bound or not logged in. Keys are turned back into app user
	 * ids through IMMsg.getAppUserid; if two keys map to the same app id, the one iterated later
	 * wins. A null or empty map is returned unchanged. A dead binder is reported as a plain
	 * Exception and does not start a reconnect.
	 */
	public static Map<String, Integer> getOnlineFriend() throws Exception {
		try {
			if (im == null) {
				throw new Exception("未连接服务");
			}
			if (!im.isLogined()) {
				throw new Exception("未登录");
			} else {
				Map<String, Integer> mOnline = im.getOnlineFriend();
				if (mOnline != null && !mOnline.isEmpty()) {
					Map<String, Integer> map = new HashMap<String, Integer>();
					for (Iterator<String> iter = mOnline.keySet().iterator(); iter.hasNext();) {
						String user = iter.next();
						Integer v = mOnline.get(user);
						user = IMMsg.getAppUserid(user);
						map.put(user, v);
					}
					mOnline = map;
				}
				return mOnline;
			}
		} catch (DeadObjectException e) {
			DialogUtils.showDLog(TAG, "重连发送消息");
			throw new Exception("请重新连接");
		}
	}

	public static void sendQunOrDiscusMessage(Context con, final String to, MsgParse msg, final Callback<MsgParse> callback, int progressResource) {
		asyncSendMessage0(con,to, msg, true, callback, progressResource);
	}
	/**
	 * Sends on the calling thread, and onSuccess fires here only if the first attempt worked.
	 * After a failure the retry goes through asyncSendMessage0, which reports to the same
	 * callback.
	 */
	public static void sendMessageByService(Context con, final String to, MsgParse msg, final Callback<MsgParse> callback, int progressResource) {
		msg = asyncSendMessageByService(con,to, msg, false, callback, progressResource);
		if (msg != null && callback != null) {
			callback.onSuccess(msg);
		}
	}
	public static void sendQunOrDiscusMessageByService(Context con, final String to, MsgParse msg, final Callback<MsgParse> callback, int progressResource) {
		msg = asyncSendMessageByService(con,to, msg, true, callback, progressResource);
		if (msg != null && callback != null) {
			callback.onSuccess(msg);
		}
	}

	/**
	 * Sends on the calling thread and returns msg with its id set. Any exception, including the
	 * offline case after reConnection, leads to a rebind and a resend through asyncSendMessage0,
	 * and null is returned. Callers therefore read null as meaning the result will come through
	 * the callback.
	 */
	public static MsgParse asyncSendMessageByService(final Context con, final String to, MsgParse msg, final boolean isQunOrDiscus, final Callback<MsgParse> callback, final int progressResource) {
		try {
			final String content = msg.getBody();
			// A null im is thrown as DeadObjectException so it takes the same reconnect path as a
			// dead binder.
			if (im == null) {
				throw new DeadObjectException();
			}
			// reConnection is only requested; the send is abandoned with an exception rather than
			// waiting for login.
			if (!im.isLogined()) {
				im.reConnection();
				throw new Exception("已离线");
			}
			String url;
			if (isQunOrDiscus) {
				url = getImQunOrDiscussUrl(to);
			} else {
				url = getImUrl(to);
			}
			// The id the service returns for the sent packet is stored on msg.
			String id = im.sendMessage(url, content);
			msg.setId(id);
		} catch (Exception e) {
			DialogUtils.showDLog(TAG, "重连发送消息");
			// msg is reassigned to null below, so the retry must capture this separate final
			// reference.
			final MsgParse parse = msg;
			reconnectThen(new Runnable() {
				@Override
				public void run() {
					asyncSendMessage0(con, to, parse, isQunOrDiscus, callback, progressResource);
				}
			});
			msg = null;
		}
		return msg;
	}
	public static void sendMessage(Context con, String to, String msg, Callback<MsgParse> callback, int progressResource) {
		// Wraps the plain text in a one-part MsgParse before the async send.
		MsgParse p = new MsgParse();
		p.add(msg);
		asyncSendMessage0(con, to, p, false, callback, progressResource);
	}

	@Deprecated
	public static void sendMessage(Context con, String to, MsgParse msg, Callback<MsgParse> callback, int progressResource) {
		asyncSendMessage0(con, to, msg, false, callback, progressResource);
	}

	@Deprecated
	public static void asyncSendMessage0(final Context con, final String to, final MsgParse msg, final boolean isQunOrDiscus, final Callback<MsgParse> callback, final int progressResource) {
		ProgressExecutor<MsgParse> pe = new ProgressExecutor<MsgParse>(con, progressResource) {
			@Override
			public MsgParse execute() throws Exception {
				MsgParse parse;
				try {
					String content = msg.getBody();
					if (im == null) {
						throw new DeadObjectException();
					}
					if (!im.isLogined()) {
						im.reConnection();
						throw new Exception("已离线");
					}
					String url;
					if (isQunOrDiscus) {
						url = getImQunOrDiscussUrl(to);
					} else {
						url = getImUrl(to);
					}
					String id = im.sendMessage(url, content);
					msg.setId(id);
					parse = msg;
				} catch (DeadObjectException e) {
					DialogUtils.showDLog(TAG, "重连发送消息");
					// The retry runs once login has been waited for off the main thread. Each retry
					// that hits a dead binder again starts another bind, with no limit on attempts.
					reconnectThen(new Runnable() {
						@Override
						public void run() {
							asyncSendMessage0(con, to, msg, isQunOrDiscus, callback, progressResource);
						}
					});
					parse = null;
				}
				return parse;
			}

			@Override
			public void doResult(MsgParse t) {
				if (t != null && callback != null) {
					callback.onSuccess(t);
				}
			}

			@Override
			public void doException(Exception ex) {
				if (callback != null) {
					callback.onFailure(ex);
				}
			}
		};
		pe.start();
	}
	public static String sendFriendMessage(String to, String content) throws Exception {
		return syncSendMessage(to, content, false);
	}
	public static String sendQunOrDiscusMessage(String to, String content) throws Exception {
		return syncSendMessage(to, content, true);
	}
	/**
	 * Synchronized on the class, so synchronous sends run one at a time. A dead binder or null im
	 * returns null after starting a rebind with no resend, while the offline case throws.
	 */
	public static synchronized String syncSendMessage(String to, String content, boolean isQunOrDiscus) throws Exception {
		String packetId = null;
		try {
			// Null im is routed into the dead-binder catch below.
			if (im == null) {
				throw new DeadObjectException();
			}
			if (!im.isLogined()) {
				im.reConnection();
				throw new Exception("已离线");
			}
			String url;
			if (isQunOrDiscus) {
				url = getImQunOrDiscussUrl(to);
			} else {
				url = getImUrl(to);
			}
			packetId = im.sendMessage(url, content);
		} catch (DeadObjectException e) {
			DialogUtils.showDLog(TAG, "重连发送消息");
			reconnectThen(null);
		}
		return packetId;
	}

	/**
	 * String-content counterpart of asyncSendMessage0; the callback receives the packet id instead
	 * of a MsgParse.
	 */
	public static void asyncSendMessage(final Context con, final String to, final String content, final boolean isQunOrDiscus, final Callback<String> callback, final int progressResource) {
		ProgressExecutor<String> pe = new ProgressExecutor<String>(con, progressResource) {
			@Override
			public String execute() throws Exception {
				String s;
				try {
					if (im == null) {
						throw new DeadObjectException();
					}
					if (!im.isLogined()) {
						im.reConnection();
						throw new Exception("已离线");
					}
					String url;
					if (isQunOrDiscus) {
						url = getImQunOrDiscussUrl(to);
					} else {
						url = getImUrl(to);
					}
					s = im.sendMessage(url, content);
				} catch (DeadObjectException e) {
					DialogUtils.showDLog(TAG, "重连发送消息");
					reconnectThen(new Runnable() {
						@Override
						public void run() {
							asyncSendMessage(con, to, content, isQunOrDiscus, callback, progressResource);
						}
					});
					s = null;
				}
				return s;
			}

			@Override
			public void doResult(String t) {
				if (t != null && callback != null) {
					callback.onSuccess(t);
				}
			}

			@Override
			public void doException(Exception ex) {
				if (callback != null) {
					callback.onFailure(ex);
				}
			}
		};
		pe.start();
	}

	/**
	 * size is passed through as the play-time argument of the server object and as the size of
	 * sound or video parts.
	 */
	public static void sendMessageFile(Context con, String to, String path, int size, Callback<MsgParse> callback, MsgParse msgParse) {
		sendMessageFile0(con, to, path, size, callback, false, msgParse);
	}

	public static void sendQunOrDiscusMessageFile(Context con, String to, String path, int size, Callback<MsgParse> callback, MsgParse msgParse) {
		sendMessageFile0(con, to, path, size, callback, true, msgParse);
	}

	/**
	 * Synchronous form of the first half of sendMessageFile0. It creates the server object and
	 * saves a local MessageObject pointing at path, so a later upload can find the file by objid.
	 * It returns the objid without adding anything to a message.
	 */
	public static String getFileObjId(final String to, String path, int mutilFilePlayTime, boolean isQunOrDiscus) throws Exception {
		final File f = new File(path);
		if (!f.exists()) {
			String msg = "本地文件不存在:" + path;
			throw new Exception(msg);
		} else {
			final long len = f.length();
			BigDecimal bd = new BigDecimal((1.0 * len) / (1024 * 1024)).setScale(4, BigDecimal.ROUND_DOWN);
			final String s = " (" + bd.toString() + "M)";
			final String fn = f.getName();
			String objid = ClientFactory.createService(MessageObjectService.class).create(fn, mutilFilePlayTime);
			MessageObject mo = new MessageObject();
			mo.setObjid(objid);
			mo.setLocalPath(path);
			mo.setLen((int) len);
			MessageObjectFile.save(mo);
			return objid;
		}
	}

	/**
	 * Creates the server object in a ProgressExecutor. Then doResult picks the part type from the
	 * objid suffix, appends the part to msgParse, and saves the local record that the upload
	 * methods later read by objid. The file itself is not transferred here, and callback.onSuccess
	 * receives msgParse with the new part. A missing file is reported through the callback, or
	 * through a long toast when there is none.
	 */
	public static void sendMessageFile0(Context con, final String to, final String path, final int size, final Callback<MsgParse> callback, final boolean isQunOrDiscus, final MsgParse msgParse) {
		File f = new File(path);
		if (!f.exists()) {
			String msg = "本地文件不存在:" + path;
			if (callback != null) {
				callback.onFailure(new Exception(msg));
			} else {
				DialogUtils.showLongToast(con, msg);
			}
		} else {
			final long len = f.length();
			// Example: 1572864 bytes gives 1.5, which at scale 4 prints as "1.5000", so fnsize is
			// " (1.5000M)". ROUND_DOWN truncates, so 1048575 bytes shows as "0.9999" rather than
			// "1.0000".
			BigDecimal bd = new BigDecimal((1.0 * len) / (1024 * 1024)).setScale(4, BigDecimal.ROUND_DOWN);
			final String fnsize = " (" + bd.toString() + "M)";
			final String fn = f.getName();
			ProgressExecutor<String> pe = new ProgressExecutor<String>(con, 0) {
				@Override
				public String execute() throws Exception {
					String objid = ClientFactory.createService(MessageObjectService.class).create(fn, size);
					return objid;
				}

				@Override
				public void doResult(final String objid) {
					NrObject nr;
					// The suffix test is case-sensitive and checks the objid returned by the
					// server, not the local file name. For example, "x.png" gives NrImage, but
					// "x.PNG" falls through to NrFile.
					if (objid.endsWith(".jpg") || objid.endsWith(".jpeg") || objid.endsWith(".png") || objid.endsWith(".gif") || objid.endsWith(".pic")) {
						nr = new NrImage(objid);
					} else if (objid.endsWith(".amr") || objid.endsWith(".wav") || objid.endsWith(".mp3")) {
						nr = new NrSound(objid);
						nr.setDesc(fn + fnsize);
						// size is applied only when positive; 0 or a negative value leaves it
						// unset here.
						if (size > 0) {
							((NrSound) nr).setSize(size);
						}
					} else if (objid.endsWith(".mp4")) {
						nr = new NrVideo(objid);
						nr.setDesc(fn + fnsize);
						if (size > 0) {
							((NrVideo) nr).setSize(size);
						}
					} else {
						nr = new NrFile(objid);
					}
					// This runs for every part type, so images and files also get a description,
					// and sound and video have theirs set again.
					nr.setDesc(fn + fnsize);
					nr.setLength((int) len);
					msgParse.add(nr);
					try {
						MessageObject mo = new MessageObject();
						mo.setObjid(objid);
						mo.setLocalPath(path);
						mo.setLen((int) len);
						// The save happens after the part is added, so a save failure leaves the
						// part in msgParse but goes to doException instead of onSuccess.
						MessageObjectFile.save(mo);
						if (callback != null) {
							callback.onSuccess(msgParse);
						}
					} catch (Exception ex) {
						doException(ex);
					}
				}

				@Override
				public void doException(Exception ex) {
					if (callback != null) {
						callback.onFailure(ex);
					} else {
						// Without a callback, the executor's own exception handling is used.
						super.doException(ex);
					}
				}
			};
			pe.start();
		}
	}

	/**
	 * Creates userDir/msgobj if it is missing; a null from FileUtils.makeDir is treated as a
	 * failure.
	 */
	public static String getMsgObjDir() throws Exception {
		String dir;
		StringBuilder sb = new StringBuilder();
		sb.append(ClientLoginUser.getUserDir()).append(File.separator);
		sb.append("msgobj");
		dir = sb.toString();
		if (FileUtils.makeDir(dir) == null) {
			throw new Exception("创建目录失败:" + dir);
		}
		return dir;
	}

	/**
	 * Rejects any objid whose canonical path is not strictly inside the message-object directory.
	 * For example, "a.jpg" passes, while "../a.jpg" resolves outside the directory and throws.
	 */
	private static String getMsgObjPath(String objid) throws Exception {
		String dir = getMsgObjDir();
		File base = new File(dir).getCanonicalFile();
		File target = new File(base, objid).getCanonicalFile();
		// Appending the separator also rejects objid values that resolve to the directory itself,
		// such as "." or "". It likewise rejects siblings whose names merely start with the
		// directory name, such as "../msgobjx".
		if (!target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new Exception("无效的对象:" + objid);
		}
		// Returns the path built from dir, not the canonical target.
		return dir + File.separator + objid;
	}

	/**
	 * Uploads on the calling thread. Returns null when no record exists, when reading fails, when
	 * the client cannot be opened, or when another upload is seen making progress. Otherwise it
	 * returns the local path, including after an upload failure that was reported to the callback.
	 */
	public static String processUploadMessageByService(final String objid, final Callback<String> callback, StreamMonitor monitor) {
		MessageObject mo;
		try {
			mo = MessageObjectFile.read(objid);
			if (mo == null) {
				return null;
			}
		} catch (IOException e1) {
			if (callback != null) {
				callback.onFailure(e1);
			}
			return null;
		}
		String s = null;
		// An upload already done reports "uploaded" and returns the path without contacting the
		// server.
		if (mo.isUpload()) {
			if (callback != null) {
				callback.onSuccess("uploaded");
			}
			s = mo.getLocalPath();
		} else if (mo.isUploading()) {
			// Waits up to six seconds. If the stored flag moves, another caller is uploading and
			// this call returns null. If the flag never moves, this call falls through and uploads
			// again.
			for (int i = 0; i < 6; i++) {
				try {
					Thread.sleep(1000);
					MessageObject mo1 = MessageObjectFile.read(objid);
					if (mo.getUploadFlag() != mo1.getUploadFlag())
						return null;
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailure(e);
					}
					return null;
				}
			}
		}
		if (!mo.isUpload()) {
			mo.setObjid(objid);
			File f = new File(mo.getLocalPath());
			// A missing file is reported but does not stop the method here. Below, the
			// UploadClient failure reaches the callback only when the file exists, so a missing
			// file is not reported twice.
			if (!f.exists()) {
				if (callback != null) {
					callback.onFailure(new Exception("本地文件不存在:" + mo.getLocalPath()));
				} else {
					DialogUtils.showDLog(TAG, "本地文件不存在:" + mo.getLocalPath());
				}
			}
			UploadClient client = null;
			try {
				client = new UploadClient(mo.getLocalPath());
			} catch (IOException e) {
				e.printStackTrace();
				if (callback != null && f.exists()) {
					callback.onFailure(e);
				}
				return null;
			}
			client.setStreamMonitor(monitor);
			MessageObjectService service = ClientFactory.createService(MessageObjectService.class);
			try {
				service.upload(objid, client);
				// State 2 is written only after upload returns. Because the caller's monitor is
				// used as is, the flag does not move during this transfer.
				setUplaodFlag(mo, (short) 2);
			} catch (Exception e) {
				DialogUtils.showDLog(TAG, "709异常", e);
				if (callback != null) {
					callback.onFailure(e);
				}
			}
			s = mo.getLocalPath();
		}
		return s;
	}

	/**
	 * Sets the status and bumps the flag counter in a single save; pollers compare that counter.
	 * Save errors are only logged.
	 */
	public static void setUplaodFlag(MessageObject mo, short zt) {
		mo.setUploadZt(zt);
		mo.setUploadFlag(mo.getUploadFlag() + 1);
		try {
			MessageObjectFile.save(mo);
		} catch (IOException e) {
			DialogUtils.showDLog(TAG, "720异常", e);
		}
	}

	/**
	 * Download counterpart of setUplaodFlag; save errors are only logged.
	 */
	public static void setDownloadFlag(MessageObject mo, short zt) {
		mo.setDownloadZt(zt);
		mo.setDownloadFlag(mo.getDownloadFlag() + 1);
		try {
			MessageObjectFile.save(mo);
		} catch (IOException e) {
			DialogUtils.showDLog(TAG, "保存对象异常", e);
		}
	}

	/**
	 * Downloads on the calling thread. Returns the local path when the file is already present or
	 * once the download finishes. Returns "downloading" when another caller's flag moves during
	 * the wait, and "exception" after reporting an error to the callback. Callers must check for
	 * these two strings before using the result as a path.
	 */
	public static String processDownloadMessageByService(final String objid, final int len, final Callback<String> callback, StreamMonitor monitor) {
		MessageObject mo;
		try {
			mo = MessageObjectFile.read(objid);
		} catch (IOException e1) {
			if (callback != null) {
				callback.onFailure(e1);
			}
			return "exception";
		}
		if (mo != null) {
			mo.setObjid(objid);
			// If a record is marked done but its file is gone, its flag is reset to 1 and the code
			// falls through to a fresh record and download.
			if (mo.isDownload()) {
				File f = new File(mo.getLocalPath());
				if (f.exists()) {
					return mo.getLocalPath();
				} else {
					mo.setDownloadFlag(1);
					try {
						MessageObjectFile.save(mo);
					} catch (IOException e) {
						if (callback != null) {
							callback.onFailure(e);
						}
						return "exception";
					}
				}
			} else if (mo.isDownloading()) {
				// Four one-second checks; if the flag stays unchanged, this call takes over the
				// download.
				for (int i = 0; i < 4; i++) {
					try {
						Thread.sleep(1000);
						MessageObject mo1 = MessageObjectFile.read(objid);
						if (mo1.getDownloadFlag() != mo.getDownloadFlag())
							return "downloading";
					} catch (Exception e) {
						if (callback != null) {
							callback.onFailure(e);
						}
						return "exception";
					}
				}
			}
		}
		// The record is rebuilt on every path that reaches here, so fields of an existing record
		// are dropped and the path always comes from getMsgObjPath.
		mo = new MessageObject();
		mo.setObjid(objid);
		try {
			mo.setLocalPath(getMsgObjPath(objid));
		} catch (Exception e) {
			if (callback != null) {
				callback.onFailure(e);
			}
			return "exception";
		}
		mo.setLen(len);
		// State 1 and flag 1 are saved before any network work, so a concurrent caller sees a
		// download in progress.
		mo.setDownloadZt((short) 1);
		mo.setDownloadFlag(1);
		MessageObject mo0;
		try {
			MessageObjectFile.save(mo);
			mo0 = mo;
		} catch (IOException e) {
			if (callback != null) {
				callback.onFailure(e);
			}
			return "exception";
		}
		try {
			DownloadClient client = new DownloadClient(mo0.getLocalPath());
			client.setStreamMonitor(monitor);
			MessageObjectService service = ClientFactory.createService(MessageObjectService.class);
			// Up to 60 checks. Sleeps are 1 s for i 0–9, 2 s for 10–19, and so on up to 6 s for
			// 50–59, which totals 210 s at most. After the last check the download is attempted
			// anyway.
			for (int i = 0; i < 60; i++) {
				boolean isUpFinish = service.isUploadFinish(objid);
				if (isUpFinish)
					break;
				Thread.sleep((i / 10 + 1) * 1000);
			}
			service.download(objid, client);
			setDownloadFlag(mo0, (short) 2);
		} catch (Exception e1) {
			e1.printStackTrace();
			if (callback != null) {
				callback.onFailure(e1);
			}
			return "exception";
		}
		// The path is returned once the download has completed.
		return mo0.getLocalPath();
	}

	/**
	 * Same record checks as processUploadMessageByService, but the upload runs in a
	 * ProgressExecutor and the local path is returned as soon as it starts. Progress reaches the
	 * caller's monitor through sendProcessMessage and doProcessMessage, and completion reaches the
	 * callback as "uploadfinish".
	 */
	public static String processUploadMessage(final String objid, final Callback<String> callback, StreamMonitor monitor) {
		MessageObject mo;
		try {
			mo = MessageObjectFile.read(objid);
			if (mo == null) {
				return null;
			}
		} catch (IOException e1) {
			if (callback != null) {
				callback.onFailure(e1);
			}
			return null;
		}
		String s = null;
		if (mo.isUpload()) {
			if (callback != null) {
				callback.onSuccess("uploaded");
			}
			s = mo.getLocalPath();
		} else if (mo.isUploading()) {
			for (int i = 0; i < 6; i++) {
				try {
					Thread.sleep(1000);
					MessageObject mo1 = MessageObjectFile.read(objid);
					if (mo.getUploadFlag() != mo1.getUploadFlag())
						return null;
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailure(e);
					}
					return null;
				}
			}
		}
		if (!mo.isUpload()) {
			final MessageObject mo0 = mo;
			mo0.setObjid(objid);
			File f = new File(mo0.getLocalPath());
			if (!f.exists()) {
				if (callback != null) {
					callback.onFailure(new Exception("本地文件不存在:" + mo.getLocalPath()));
				} else {
					DialogUtils.showDLog(TAG, "本地文件不存在:" + mo.getLocalPath());
				}
			}
			ProgressExecutor<Boolean> pe = new ProgressExecutor<Boolean>(null, 0) {
				@Override
				public Boolean execute() throws Exception {
					UploadClient client = new UploadClient(mo0.getLocalPath());
					client.setStreamMonitor(new StreamMonitor() {
						@Override
						public void fireStreamStart(String name) {
							sendProcessMessage("start", name);
							// Each event writes state 1 and a higher flag to disk, which is what a
							// concurrent caller's six-second wait compares.
							setUplaodFlag();
						}

						@Override
						public void fireStreamProcess(String name, long times, long len) {
							// Name and counts are boxed into one Object[] per message, and
							// doProcessMessage unpacks them.
							Object[] os = { name, times, len };
							sendProcessMessage("process", os);
							// mo and mo0 are the same object, so this line plus setUplaodFlag
							// raises the flag by two per event.
							mo.setUploadFlag(mo.getUploadFlag() + 1);
							setUplaodFlag();
						}

						@Override
						public void fireStreamFinish(String name, long total) {
							Object[] os = { name, total };
							sendProcessMessage("finish", os);
							mo.setUploadFlag(mo.getUploadFlag() + 1);
							setUplaodFlag();
						}

						@Override
						public void fireInterruped(String name, long times, long len) {
						}
					});
					MessageObjectService service = ClientFactory.createService(MessageObjectService.class);
					service.upload(objid, client);
					return true;
				}

				@Override
				public void doResult(Boolean t) {
					// Only a true result marks state 2; execute either returns true or throws.
					if (t) {
						mo0.setUploadZt((short) 2);
						mo0.setUploadFlag(mo0.getUploadFlag() + 1);
						try {
							MessageObjectFile.save(mo0);
						} catch (IOException e) {
							DialogUtils.showDLog(TAG, "保存对象异常", e);
						}
						if (callback != null) {
							callback.onSuccess("uploadfinish");
						}
					}
				}

				@Override
				public void doException(Exception ex) {
					if (callback != null) {
						callback.onFailure(ex);
					} else {
						DialogUtils.showDLog(TAG, "上传失败", ex);
					}
				}

				@Override
				protected void doProcessMessage(String name, Object obj) {
					if("start".equals(name)){
						if (monitor != null)
							monitor.fireStreamStart((String) obj);
					}else if("process".equals(name)){
						if (monitor != null){
							Object[] objs = (Object[])obj;
							String n = (String) objs[0];
							// Counts are read through toString and parseLong because the boxed
							// values arrive as Object.
							long times = Long.parseLong(objs[1].toString());
							long len = Long.parseLong(objs[2].toString());
							monitor.fireStreamProcess(n,times,len);
						}
					}else if("finish".equals(name)){
						if (monitor != null){
							Object[] objs = (Object[])obj;
							String n = (String) objs[0];
							long total = Long.parseLong(objs[1].toString());
							monitor.fireStreamFinish(n,total);
						}
					}
				}
				
				// Inner helper, separate from the static setUplaodFlag; it always writes state 1.
				private void setUplaodFlag() {
					mo0.setUploadZt((short) 1);
					mo0.setUploadFlag(mo0.getUploadFlag() + 1);
					try {
						MessageObjectFile.save(mo0);
					} catch (IOException e) {
						DialogUtils.showDLog(TAG, "", e);
					}
				}
			};
			pe.start();
			// Returned before the upload has finished.
			s = mo.getLocalPath();
		}
		return s;
	}


	/**
	 * Blocking form of processUploadMessage. The same flag writes happen on each event, the
	 * caller's monitor is called directly, and success is reported as "uploadfinish" before the
	 * local path is returned. monitor is dereferenced in every event without a null check, so a
	 * non-null monitor is required.
	 */
	public static String syncProcessUploadMessage(final String objid, final Callback<String> callback, StreamMonitor monitor) {
		MessageObject mo;
		try {
			mo = MessageObjectFile.read(objid);
			if (mo == null) {
				return null;
			}
		} catch (IOException e1) {
			if (callback != null) {
				callback.onFailure(e1);
			}
			return null;
		}
		String s = null;
		if (mo.isUpload()) {
			if (callback != null) {
				callback.onSuccess("uploaded");
			}
			s = mo.getLocalPath();
		} else if (mo.isUploading()) {
			for (int i = 0; i < 6; i++) {
				try {
					Thread.sleep(1000);
					MessageObject mo1 = MessageObjectFile.read(objid);
					if (mo.getUploadFlag() != mo1.getUploadFlag())
						return null;
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailure(e);
					}
					return null;
				}
			}
		}
		if (!mo.isUpload()) {
			mo.setObjid(objid);
			File f = new File(mo.getLocalPath());
			if (!f.exists()) {
				if (callback != null) {
					callback.onFailure(new Exception("本地文件不存在:" + mo.getLocalPath()));
				} else {
					DialogUtils.showDLog(TAG, "本地文件不存在:" + mo.getLocalPath());
				}
			}
				try {
					// Errors from creating the client or from the upload go to the callback, or to
					// a log line when there is none, and the local path is still returned.
					UploadClient client = new UploadClient(mo.getLocalPath());
					client.setStreamMonitor(new StreamMonitor() {
						@Override
						public void fireStreamStart(String name) {
							setUplaodFlag();
							monitor.fireStreamStart(name);
						}

						@Override
						public void fireStreamProcess(String name, long times, long len) {
							mo.setUploadFlag(mo.getUploadFlag() + 1);
							setUplaodFlag();
							monitor.fireStreamProcess(name, times, len);
						}

						@Override
						public void fireStreamFinish(String name, long total) {
							mo.setUploadFlag(mo.getUploadFlag() + 1);
							setUplaodFlag();
							monitor.fireStreamFinish(name, total);
						}

						@Override
						public void fireInterruped(String name, long times, long len) {
							monitor.fireInterruped(name,times,len);
						}

						private void setUplaodFlag() {
							mo.setUploadZt((short) 1);
							mo.setUploadFlag(mo.getUploadFlag() + 1);
							try {
								MessageObjectFile.save(mo);
							} catch (IOException e) {
								DialogUtils.showDLog(TAG, "", e);
							}
						}
					});
					MessageObjectService service = ClientFactory.createService(MessageObjectService.class);
					service.upload(objid, client);

						// Written only after upload returns without throwing.
						mo.setUploadZt((short) 2);
						mo.setUploadFlag(mo.getUploadFlag() + 1);
						try {
							MessageObjectFile.save(mo);
						} catch (IOException e) {
							DialogUtils.showDLog(TAG, "保存对象异常", e);
						}
						if (callback != null) {
							callback.onSuccess("uploadfinish");
						}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailure(e);
					} else {
						DialogUtils.showDLog(TAG, "上传失败", e);
					}
				}
			s = mo.getLocalPath();
		}
		return s;
	}
	/**
	 * Synchronous download. Errors are thrown rather than reported. Returns null when another
	 * download is active. The record is set to download state 2 after success.
	 */
	public static String synProcessDownloadMessage(final String objid, final int len, final StreamMonitor monitor) throws Exception {
		// A read error is thrown to the caller instead of being reported through a callback.
		MessageObject mo = MessageObjectFile.read(objid);
		
		if (mo != null) {
			mo.setObjid(objid);
			if (mo.isDownload()) {
				File f = new File(mo.getLocalPath());
				if (f.exists()) {
					return mo.getLocalPath();
				} else {
					mo.setDownloadFlag(1);
					MessageObjectFile.save(mo);
				}
			} else if (mo.isDownloading()) {
				for (int i = 0; i < 4; i++) {
					Thread.sleep(1000);
					MessageObject mo1 = MessageObjectFile.read(objid);
					if (mo1.getDownloadFlag() != mo.getDownloadFlag())
						return null;
				}
			}
		}
		mo = new MessageObject();
		mo.setObjid(objid);
			// Throws when objid does not resolve inside the message-object directory.
			mo.setLocalPath(getMsgObjPath(objid));
		mo.setLen(len);
		mo.setDownloadZt((short) 1);
		mo.setDownloadFlag(1);
			MessageObjectFile.save(mo);
		final MessageObject mo0 = mo;
			DownloadClient client = new DownloadClient(mo0.getLocalPath());
			client.setStreamMonitor(new StreamMonitor() {
				@Override
				public void fireStreamStart(String name) {
					if (monitor != null)
						monitor.fireStreamStart(name);
				}

				@Override
				public void fireStreamProcess(String name, long times, long len) {
					// Despite its name, setUploadFlag here bumps only the download flag, giving
					// pollers a moving value during the transfer.
					setUploadFlag();
					if (monitor != null)
						monitor.fireStreamProcess(name, times, len);
				}

				@Override
				public void fireStreamFinish(String name, long total) {
					setUploadFlag();
					if (monitor != null)
						monitor.fireStreamFinish(name, total);
				}

				@Override
				public void fireInterruped(String name, long times, long len) {
					if (monitor != null)
						monitor.fireInterruped(name, times, len);
				}

				private void setUploadFlag() {
					mo0.setDownloadFlag(mo0.getDownloadFlag() + 1);
					try {
						MessageObjectFile.save(mo0);
					} catch (IOException e) {
						DialogUtils.showDLog(TAG, "保存对象异常", e);
					}
				}
			});
			MessageObjectService service = ClientFactory.createService(MessageObjectService.class);
			// Same staged wait as processDownloadMessageByService: up to 60 checks and 210 s, then
			// the download is attempted regardless.
			for (int i = 0; i < 60; i++) {
				boolean isUpFinish = service.isUploadFinish(objid);
				if (isUpFinish)
					break;
				Thread.sleep((i / 10 + 1) * 1000);
			}
			service.download(objid, client);
			setDownloadFlag(mo0, (short) 2);
		
		return mo0.getLocalPath();
	}
	/**
	 * Same record checks as processDownloadMessageByService, but the transfer runs in a
	 * ProgressExecutor and the local path is returned at once, before the file exists. The path is
	 * passed to callback.onSuccess only after doResult marks state 2.
	 */
	public static String processDownloadMessage(final String objid, final int len, final Callback<String> callback, StreamMonitor monitor) {
		MessageObject mo;
		try {
			mo = MessageObjectFile.read(objid);
		} catch (IOException e1) {
			if (callback != null) {
				callback.onFailure(e1);
			}
			return "exception";
		}
		if (mo != null) {
			mo.setObjid(objid);
			if (mo.isDownload()) {
				File f = new File(mo.getLocalPath());
				if (f.exists()) {
					return mo.getLocalPath();
				} else {
					mo.setDownloadFlag(1);
					try {
						MessageObjectFile.save(mo);
					} catch (IOException e) {
						if (callback != null) {
							callback.onFailure(e);
						}
						return "exception";
					}
				}
			} else if (mo.isDownloading()) {
				for (int i = 0; i < 4; i++) {
					try {
						Thread.sleep(1000);
						MessageObject mo1 = MessageObjectFile.read(objid);
						if (mo1.getDownloadFlag() != mo.getDownloadFlag())
							return "downloading";
					} catch (Exception e) {
						if (callback != null) {
							callback.onFailure(e);
						}
						return "exception";
					}
				}
			}
		}
		mo = new MessageObject();
		mo.setObjid(objid);
		try {
			mo.setLocalPath(getMsgObjPath(objid));
		} catch (Exception e) {
			if (callback != null) {
				callback.onFailure(e);
			}
			return "exception";
		}
		mo.setLen(len);
		mo.setDownloadZt((short) 1);
		mo.setDownloadFlag(1);
		try {
			MessageObjectFile.save(mo);
		} catch (IOException e) {
			if (callback != null) {
				callback.onFailure(e);
			}
			return "exception";
		}
		final MessageObject mo0 = mo;
		ProgressExecutor<Void> pe = new ProgressExecutor<Void>(null, 0) {
			@Override
			public Void execute() throws Exception {
				DownloadClient client = new DownloadClient(mo0.getLocalPath());
				client.setStreamMonitor(new StreamMonitor() {
					@Override
					public void fireStreamStart(String name) {
						// Start is relayed without touching the flag; only process and finish
						// events bump it.
						sendProcessMessage("start", name);
					}

					@Override
					public void fireStreamProcess(String name, long times, long len) {
						Object[] os = { name, times, len };
						sendProcessMessage("process", os);
						setUploadFlag();
					}

					@Override
					public void fireStreamFinish(String name, long total) {
						Object[] os = { name, total };
						sendProcessMessage("finish", os);
						setUploadFlag();
					}

					@Override
					public void fireInterruped(String name, long times, long len) {
					}
				});
				MessageObjectService service = ClientFactory.createService(MessageObjectService.class);
				for (int i = 0; i < 60; i++) {
					boolean isUpFinish = service.isUploadFinish(objid);
					if (isUpFinish)
						break;
					Thread.sleep((i / 10 + 1) * 1000);
				}
				service.download(objid, client);
				return null;
			}

			@Override
			public void doResult(Void t) {
				mo0.setDownloadZt((short) 2);
				mo0.setDownloadFlag(mo0.getDownloadFlag() + 1);
				try {
					MessageObjectFile.save(mo0);
				} catch (IOException e) {
					DialogUtils.showDLog(TAG, "保存对象异常", e);
				}
				if (callback != null) {
					callback.onSuccess(mo0.getLocalPath());
				}
			}

			@Override
			public void doException(Exception ex) {
				if (callback != null) {
					callback.onFailure(ex);
				} else {
					DialogUtils.showDLog(TAG, "上传失败", ex);
				}
			}
			@Override
			protected void doProcessMessage(String name, Object obj) {
				if("start".equals(name)){
					if (monitor != null)
						monitor.fireStreamStart((String) obj);
				}else if("process".equals(name)){
					if (monitor != null){
						Object[] objs = (Object[])obj;
						String n = (String) objs[0];
						long times = Long.parseLong(objs[1].toString());
						long len = Long.parseLong(objs[2].toString());
						monitor.fireStreamProcess(n,times,len);
					}
				}else if("finish".equals(name)){
					if (monitor != null){
						Object[] objs = (Object[])obj;
						String n = (String) objs[0];
						long total = Long.parseLong(objs[1].toString());
						monitor.fireStreamFinish(n,total);
					}
				}
			}
			private void setUploadFlag() {
				mo0.setDownloadFlag(mo0.getDownloadFlag() + 1);
				try {
					MessageObjectFile.save(mo0);
				} catch (IOException e) {
					DialogUtils.showDLog(TAG, "保存对象异常", e);
				}
			}
		};
		pe.start();
		return mo0.getLocalPath();
	}
	private static void waitingLogin() throws Exception {
		int t = 0;
		// Polls until the service reports a login or t passes 6000. t grows by 20 per 50 ms sleep,
		// so the ceiling is 301 checks, about 15 seconds of sleeping, not 6 seconds. im must be
		// non-null here, which holds because every caller starts it, off the main thread, from
		// callbackExec after onServiceConnected has set im.
		while (!im.isLogined() && t <= 6000) {
			t += 20;
			Thread.sleep(50);
		}
	}

	/**
	 * With im null, nothing happens. Only a dead binder triggers a rebind, whose callbackExec
	 * retries the join after the usual notification push and unbind. A retry that fails the same
	 * way starts another rebind.
	 */
	public static void joinQun(final Context con, final String qid) throws Exception {
		String imqid = getImQunOrDiscussUrl(qid);
		try {
			if (im != null) {
				im.joinQun(imqid);
			}
		} catch (DeadObjectException e) {
			DialogUtils.showDLog(TAG, "重连加群");
			IMServiceConnection conn = new Connection() {
				@Override
				protected void callbackExec() {
					super.callbackExec();
					try {
						joinQun(con, qid);
					} catch (Exception e) {
						DialogUtils.showDLog(TAG, "重连加群异常", e);
					}
				}
			};
			startService(conn);
		}
	}

	/**
	 * Same rebind-and-retry pattern as joinQun, applied to the received notice for id.
	 */
	public static void fireReceived(final Context con, final String id) throws Exception {
		try {
			if (im != null) {
				im.fireReceived(id);
			}
		} catch (DeadObjectException e) {
			DialogUtils.showDLog(TAG, "重连通知接收");
			IMServiceConnection conn = new Connection() {
				@Override
				protected void callbackExec() {
					super.callbackExec();
					try {
						fireReceived(con, id);
					} catch (Exception e) {
						DialogUtils.showDLog(TAG, "重连通知接收异常", e);
					}
				}
			};
			startService(conn);
		}
	}

	/**
	 * Binds the service again, waits off the main thread until it is logged in, then runs resend,
	 * if any, on the main thread.
	 */
	private static void reconnectThen(final Runnable resend) {
		startService(new Connection() {
			@Override
			protected void callbackExec() {
				// super pushes the notification settings and unbinds first; im stays set, so
				// waitingLogin can still use it.
				super.callbackExec();
				new ProgressExecutor<Void>(null, 0) {
					@Override
					public Void execute() throws Exception {
						waitingLogin();
						return null;
					}

					// A login timeout in waitingLogin is not an error, so resend runs even if
					// login never came, and it then takes its own offline path.
					@Override
					public void doResult(Void t) {
						if (resend != null) {
							resend.run();
						}
					}

					@Override
					public void doException(Exception ex) {
						DialogUtils.showDLog(TAG, "重连发送消息异常", ex);
					}
				}.start();
			}
		});
	}

	/**
	 * Base of every connection here: it stores the interface, starts provider sync, then runs the
	 * subclass hook.
	 */
	private abstract static class IMServiceConnection implements ServiceConnection {
		abstract protected void callbackExec();

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			im = IM.Stub.asInterface(service);
			// Provider work runs in its own executor, started before callbackExec. Group joins and
			// name maps may therefore still be pending while callbackExec or a resend runs.
			if (qunProvider != null || userNameProvider != null || qunNameProvider != null) {
				ProgressExecutor<Void> pe = new ProgressExecutor<Void>(null,0) {
					@Override
					public Void execute() throws Exception {
						if (qunProvider != null) {
							List<String> vQun = qunProvider.provideQun();
							if (vQun != null) {
								for (String qid : vQun) {
									try {
										// Each group is joined separately. A RemoteException for
										// one group is logged and the loop goes on, while any
										// other exception ends the whole executor.
										im.joinQun(getImQunOrDiscussUrl(qid));
									} catch (RemoteException e) {
										DialogUtils.showDLog(TAG, "加群失败:" + qid, e);
									}
								}
							}
						}
						if (userNameProvider != null) {
							Map<String,String> mUserName = userNameProvider.provideUserName();
							if (mUserName != null) {
								im.setUserNameMap(mUserName);
							}
						}
						if (qunNameProvider != null) {
							Map<String,String> mName = qunNameProvider.provideQunName();
							if (mName != null) {
								im.setQunNameMap(mName);
							}
						}
						return null;
					}
				
					@Override
					public void doResult(Void t) {
						DialogUtils.showDLog(TAG, "加群成功");
					}
				};
				pe.start();
			}

			callbackExec();
			
			// Set after callbackExec, so isConnect is still false while callbackExec runs.
			isConnect = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// disconnect is attempted on the old interface before im is dropped. When im is
			// already null, isConnect is left unchanged.
			if (im != null) {
				try {
					im.disconnect();
				} catch (RemoteException e) {
					DialogUtils.showDLog(TAG, "onServiceDisconnected", e);
				}
				im = null;
				isConnect = false;
			}
		}
	}

	/**
	 * Notification settings held until the next Connection.callbackExec sends them; an nmIcon of 0
	 * counts as unset.
	 */
	private static int nmIcon = 0;
	private static String nmAciton = null;
	private static String nmTitle = null;
	private static String nmRing = null;
	private static String nmShark = null;

	/**
	 * Only stores the values; nothing is sent until a later bind.
	 */
	public static void setNotificationParam(int icon,
			String action,
			String title,
			String ring,
			String shark
	) {
		nmIcon = icon;
		nmAciton = action;
		nmTitle = title;
		nmRing = ring;
		nmShark = shark;
	}
	public static boolean isQunMessage(String from) {
		return from.contains("@conference.");
	}
	/**
	 * Runs the check through SyncThread; any exception, including a dead binder, yields false.
	 */
	public static boolean isLogin() {
		if (im == null) return false;
		SyncThread<Boolean,Exception> st = new SyncThread<Boolean,Exception>() {
			@Override
			public Boolean doMethod() throws Exception {
				return im.isLogined();
			}
		};
		try {
			return st.execute();
		} catch (Exception e1) {
		}
		return false;
	}
	/**
	 * With no binding, this only starts and binds the service and does not call resetNotify.
	 * Errors from the call are logged, not thrown.
	 */
	public static void resetNotify(){
		if (im == null) {
			startService();
		}else {
			SyncThread<Void,Exception> st = new SyncThread<Void,Exception>() {
				@Override
				public Void doMethod() throws Exception {
					im.resetNotify();
					return null;
				}
			};
			try {
				st.execute();
			} catch (Exception e) {
				DialogUtils.showDLog(TAG, ""+e.getMessage());
			}
		}
	}
}
