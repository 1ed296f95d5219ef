/*
 * Runs the app's background instant-messaging link over an XMPP connection: it logs in, keeps the
 * connection and the service alive, turns incoming packets into IMMsg records, hands them to the
 * app through ordered broadcasts, and shows status-bar notifications. Incoming chat and push
 * messages are written to the database by broadcast(). A 500 ms polling runnable then re-reads
 * unreceived rows, parks them in mWaitReceiveMsg and broadcasts them. A lowest-priority receiver
 * runs after the app's receivers, clears each pending id and decides on a notification. Login
 * state, notification settings and the name maps are saved to a properties file through
 * ParamStore, so a restarted service can log back in. IMBinder gives clients send, login-state,
 * reconnect and settings calls that work on the same shared fields.
 */
package com.dortavo.jsxx.imc.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dortavo.jsxx.imc.IMPConnection;
import com.dortavo.jsxx.imc.MessageListener;
import com.dortavo.jsxx.imc.Presence;
import com.dortavo.jsxx.imc.PresenceListener;
import com.dortavo.jsxx.imc.PushMsg;
import com.dortavo.jsxx.imc.PushNotifyListener;
import com.dortavo.jsxx.imc.bean.IM_Friend;
import com.dortavo.jsxx.imc.bean.IM_Qun;
import com.dortavo.jsxx.imc.msg.MsgParse;
import com.dortavo.jsxx.imc.msg.NrHelper;
import com.dortavo.yxx.android.cache.IMFriendCache;
import com.dortavo.yxx.android.cache.IMQunAndDiscusCache;

import eb.android.AndroidUtils;
import eb.android.DialogUtils;
import eb.client.LoginUser;
import eb.client.SyncThread;
import eb.io.PropertyWriter;
import eb.pub.Utils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.PacketWriteListener;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.DefaultParticipantStatusListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.ping.PingManager;
import org.json.JSONObject;

public class IMService extends Service {

	public static String IMSERVICE = "IM_SERVICE";
	private static final String TAG = IMService.class.getName();

	private static final Logger log = Logger.getLogger(IMService.class);
	/**
	 * Packet ids of stored messages that have been broadcast but not yet acknowledged; the polling
	 * runnable adds ids, and both the ordered-broadcast receiver and fireReceived remove them, so
	 * each message is broadcast again only after its id has left this map.
	 */
	private Map<String, IMMsg> mWaitReceiveMsg = new HashMap<String, IMMsg>();
	private Map<String, String> mUserName = new HashMap<String, String>();// friendID->Name
	private Map<String, String> mQunName = new HashMap<String, String>();// qunID->Name
	/**
	 * Count of messages notified per sender address since the last resetNotify; showNotification
	 * sums it for the multi-sender summary line.
	 */
	private Map<String, Integer> mNotify = new HashMap<String, Integer>();// friendID->消息数

	public static Map<Integer, IMNotifyIdRemember> notifyData;

	private Handler rememberNotifyDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};

	/**
	 * Holds user id -> 1 only for users whose last presence was online; statusNotifiy removes an
	 * entry on offline, and it is cleared whenever a new connection is made or before a fresh
	 * login.
	 */
	private Map<String, Integer> mOnline = new HashMap<String, Integer>();
	/**
	 * Joined group rooms keyed by room address; access in joinQun is synchronized on this map, and
	 * it is emptied on connection close, user switch and normal stop, so sendMessage then rejoins
	 * before sending.
	 */
	private final Map<String, MultiUserChat> id_muc_map = new HashMap<String, MultiUserChat>();
	private SmackAndroid smack;

	/**
	 * Single shared connection; login, connect and reConnection replace or null it, and every
	 * listener registered by initIMPListener belongs to the instance that existed when it was
	 * created.
	 */
	private IMPConnection conn;

	private IMBinder binder = new IMBinder();

	private String currentDomain;// 最后一次登录用户domain
	private String currentUserid;// 最后一次登录用户userid
	private String currentToken;// 最后一次登录用户token

	private int nmIcon;// 状态栏图标R.drawable.*
	private String nmAction;// 状态栏点击事件的uri scheme
	private String nmTitle;// 状态栏层递信息提示
	private String nmring;// 声音
	private String nmshark;// 振动
	private NotificationManager nm;
	private int tyIndex = 10;// 标记显示多个OA通知

	/**
	 * Set by setIsNormalStop and persisted by ParamStore; while true, a keep-alive start request
	 * stops the service instead of logging in.
	 */
	private boolean isExit;

	private Handler mHandler = new Handler();

	/**
	 * Polls the database for messages still marked unreceived for the current app user, broadcasts
	 * those not already pending together with queued non-acknowledged messages, then reschedules
	 * itself every 500 ms even when no user is set.
	 */
	private Runnable mMessageBroadcastRunnable = new Runnable() {

		@Override
		public void run() {
			if (!TextUtils.isEmpty(currentUserid)) {
				IMDatabaseManger iMDatabaseManger = new IMDatabaseManger(
						IMService.this);
				String userId = IMMsg.getAppUserid(currentUserid);
				String appId = IMMsg.getAppId(currentUserid);
				List<IMMsg> msgs = iMDatabaseManger.queryUnReceivedMessages(
						userId, appId);
				// Only messages whose packet id is not yet in mWaitReceiveMsg are added, so a
				// message waiting for acknowledgement is not sent again on each poll.
				ArrayList<String> waitBroadcastMsgs = new ArrayList<String>();
				for (IMMsg msg : msgs) {
					String packetId = msg.getPacketId();
					if (!mWaitReceiveMsg.containsKey(packetId)) {
						mWaitReceiveMsg.put(packetId, msg);
						String serilizableMsg = msg.encode();
						waitBroadcastMsgs.add(serilizableMsg);
					}
				}
				// Presence and similar messages never enter the database; they are flushed here in
				// one batch and cleared, under the same lock broadcast() uses to add them.
				synchronized (mNotWaitAckIMMsgs) {
					for (IMMsg imMsg : mNotWaitAckIMMsgs) {
						String serilizableMsg = imMsg.encode();
						waitBroadcastMsgs.add(serilizableMsg);
					}
					mNotWaitAckIMMsgs.clear();
				}
				if (waitBroadcastMsgs.size() > 0) {
					Intent intent = new Intent(MsgReceiveHandlers
							.getBroadcastAction(getPackageName()));
					intent.putExtra("messages", waitBroadcastMsgs);
					// Sent as an ordered broadcast so app receivers run first and can set result
					// extras that the service's own lowest-priority receiver reads afterwards.
					sendOrderedBroadcast(intent, null);
				}
			}
			mHandler.postDelayed(mMessageBroadcastRunnable, 500);
		}
	};

	/**
	 * Messages that skip the database and acknowledgement, such as presence updates; guarded by
	 * synchronizing on the list itself.
	 */
	private List<IMMsg> mNotWaitAckIMMsgs = new ArrayList<IMMsg>();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Stamps a message with the current app user and app id, then routes it: chat and push
	 * messages go to the database, where the polling runnable picks them up later, and every other
	 * kind is queued for the next poll's broadcast.
	 */
	private void broadcast(final IMMsg imMsg) {
		// Presence messages carry body "1" or "0"; those are left out of the log so only real
		// content is logged.
		if (!"1".equals(imMsg.getBody()) && !"0".equals(imMsg.getBody())) {

			DialogUtils.showILog("Notification", "广播broadcast:"
					+ imMsg.getBody());
		}
		String userId = IMMsg.getAppUserid(currentUserid);
		String appId = IMMsg.getAppId(currentUserid);
		imMsg.setUserId(userId);
		imMsg.setAppId(appId);
		if (imMsg.isMessage() || imMsg.isPushMessage()) {
			// Only messages for which isJsz is true and isOAMessage is false are stored; other
			// chat or push messages are dropped here without being queued.
			if(imMsg.isJsz()&&!imMsg.isOAMessage()){
				IMDatabaseManger iMDatabaseManger = new IMDatabaseManger(this);
	
				// A send-status message updates the stored row of the sent message rather than
				// creating a row: 1 when isSendSuccess is true, otherwise 9, matching the bodies
				// set by the packet write listener.
				if (imMsg.isSendStatusMessage()) {
					String packetId = imMsg.getPacketId();
					if (imMsg.isSendSuccess()) {
						iMDatabaseManger.updateSendStatus(packetId, 1);
					} else {
						iMDatabaseManger.updateSendStatus(packetId, 9);
					}
				} else {
					// New incoming rows get the local arrival time and receive status 0, which
					// makes queryUnReceivedMessages return them on the next poll.
					Timestamp createTime = new Timestamp(
							System.currentTimeMillis());
					imMsg.setCreateTime(createTime);
					imMsg.setReceiveStatus(0);
					iMDatabaseManger.saveMessage(imMsg);
				}
			}

		} else {
			synchronized (mNotWaitAckIMMsgs) {
				mNotWaitAckIMMsgs.add(imMsg);
			}
		}
	}

	/**
	 * Fetches the full push messages for one notified id through the pull-message manager and
	 * feeds each as a push IMMsg into broadcast().
	 */
	private void broadcastPushMsg(final String id) {
		Collection<String> ids = new ArrayList<String>();
		ids.add(id);
		SyncThread<Void, RuntimeException> st = new SyncThread<Void, RuntimeException>() {
			@Override
			public Void doMethod() throws RuntimeException {
				try {
					List<PushMsg> list = conn.getPullMessageManager()
							.getPushMsgs(ids);
					if (list != null && !list.isEmpty()) {
						for (PushMsg pm : list) {
							IMMsg im = IMMsg.genPush();
							DialogUtils.showILog("push","类型："+ pm.getTy());
							im.setMessagetype(pm.getTy());
							im.setPacketId(pm.getId());
							im.setUserId(IMMsg.getAppUserid(currentUserid));
							im.setBody(pm.getBody());
							broadcast(im);
						}
					}
				} catch (Exception e) {
					IMMsg im = IMMsg.genPush();
					im.setEx(e.getMessage());
					broadcast(im);
				}
				return null;
			}
		};
		st.execute();
	}

	/**
	 * Registers the receiver that runs last on the service's own ordered broadcast, acknowledges
	 * pending messages and chooses whether to notify.
	 */
	private void registerMsgReceiver() {
		BroadcastReceiver msgNotifyBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// With nothing pending or no logged-in user there is nothing to acknowledge, so
				// the whole batch is ignored.
				if (mWaitReceiveMsg.isEmpty() || currentUserid == null) {
					return;
				}
				// Passing true yields an empty bundle when no earlier receiver set result extras,
				// so app_running then defaults to false and every message is treated as unseen by
				// the app.
				Bundle bundle = getResultExtras(true);
				boolean isAppRunning = bundle.getBoolean("app_running", false);
				List<String> serializableMessageList = (ArrayList<String>) intent
						.getExtras().getSerializable("messages");
				List<String> deserializableMessageList = new ArrayList<String>();
				// First pass keeps only serialized messages whose decoded packet id is non-empty;
				// the second pass decodes them again to process them.
				for (String serialized : serializableMessageList) {
					IMMsg msg = new IMMsg();
					msg.decode(serialized);
					String packetId = msg.getPacketId();
					if (packetId != null && !packetId.isEmpty()) {
						deserializableMessageList.add(serialized);
					}
				}
				for (String serializableMessage : deserializableMessageList) {
					IMMsg msg = new IMMsg();
					msg.decode(serializableMessage);
					String packetId = msg.getPacketId();
					IMDatabaseManger iMDatabaseManger = new IMDatabaseManger(
							IMService.this);

					// Ids not in mWaitReceiveMsg were already acknowledged, for example by
					// fireReceived, and are skipped so no notification is shown twice.
					if (mWaitReceiveMsg.containsKey(packetId)) {
						mWaitReceiveMsg.remove(packetId);
					} else {
						continue;
					}

					// Send-status messages are never notified; they are marked received only when
					// the app is running.
					if (msg.isSendStatusMessage()) {
						if (isAppRunning) {
							iMDatabaseManger
									.updateMessageToReceivedStatus(packetId);
						}
						continue;
					}
					// 只对群消息、个人消息和推送消息做通知
					boolean isQun = msg.isQunMessage();
					boolean isGr = msg.isGrMessage();
					boolean isPushMessage = msg.isPushMessage();
					if (!isQun && !isGr && !isPushMessage) {
						continue;
					}

					// A message whose sender id equals the logged-in user id came from another
					// client of the same user and is not notified; for push messages senderId
					// stays empty, so they count as sent by another client only if the user id is
					// empty too.
					boolean sendByOtherClient = false;
					String userId = "";
					String senderId = "";
					userId = msg.getUserId();
					if (msg.isQunMessage()) {
						senderId = IMMsg.getUserIdFromQunMessageFrom(msg
								.getFrom());
					} else if (msg.isGrMessage()) {
						senderId = IMMsg.getAppUserid(msg.getFrom());
					}

					if (userId.equalsIgnoreCase(senderId)) {
						sendByOtherClient = true;
					}

					// With the app not running, the message stays unreceived in the database but
					// is notified once, provided it has no notify time yet and has both body and
					// content; updateMessageToNotify records that it was notified.
					if (!isAppRunning) {
						if (!sendByOtherClient && msg.getNotifyTime() == null
								&& msg.getBody() != null
								&& !msg.getBody().isEmpty()
								&& msg.getContent() != null
								&& !msg.getContent().isEmpty()) {
							iMDatabaseManger.updateMessageToNotify(packetId);
							showNotification(msg);
						}
					} else {

						// The app may return notify_messages mapping packet id to a flag; a
						// missing map or entry means notify, and a false entry suppresses the
						// notification for that message only.
						HashMap<String, Boolean> needNotifyMap = null;
						needNotifyMap = ((HashMap<String, Boolean>) bundle
								.getSerializable("notify_messages"));

						if (needNotifyMap == null) {
							needNotifyMap = new HashMap<String, Boolean>();
						}
						boolean showNotifyFlag = true;
						iMDatabaseManger.updateMessageToReceivedStatus(packetId);
						if (needNotifyMap.get(packetId) != null) {
							showNotifyFlag = needNotifyMap.get(packetId);
						}

						if (!sendByOtherClient && showNotifyFlag
								&& msg.getNotifyTime() == null
								&& msg.getBody() != null
								&& !msg.getBody().isEmpty()
								&& msg.getContent() != null
								&& !msg.getContent().isEmpty()) {
							iMDatabaseManger.updateMessageToNotify(packetId);
							showNotification(msg);
						}
					}

				}
			}

		};
		IntentFilter intentFilter = new IntentFilter(
				MsgReceiveHandlers.getBroadcastAction(getPackageName()));
		// Priority -1000 places this receiver after the app's normal-priority receivers in the
		// ordered broadcast, so it sees the result extras they set.
		intentFilter.setPriority(-1000);
		registerReceiver(msgNotifyBroadcastReceiver, intentFilter);
	}

	/**
	 * Rejoins every group whose id is in mQunName, building each room address from the current
	 * user and domain; called after a successful reconnection.
	 */
	private void resetQun() {
		DialogUtils.showILog("IMService", "resetQun()");
		Iterator<String> iter = mQunName.keySet().iterator();
		while (iter.hasNext()) {
			String qid = iter.next();
			joinQun(genQunUrl(qid));
		}
	}

	/**
	 * Converts an incoming XMPP message into an IMMsg and passes it to broadcast().
	 */
	private void processMessage(org.jivesoftware.smack.packet.Message message) {
		DialogUtils.showDLog(TAG, "收到消息:" + message.getFrom());
		String from = message.getFrom();
		if (from == null) {
			return;
		}
		// A sender address without a resource part is dropped, as is one equal to this
		// connection's own full address, so the user's own room echoes are not handled as
		// incoming.
		String res = StringUtils.parseResource(from);
		if (res == null || "".equals(res)) {
			return;
		}
		if (from.equalsIgnoreCase(conn.getUser())) {
			return;
		}

		IMMsg im = null;
		// Group messages are parsed first and dropped when limitedJsz returns true for the current
		// app user id; everything else becomes a one-to-one message.
		if (message.getType() == org.jivesoftware.smack.packet.Message.Type.groupchat) {
			MsgParse parse = new MsgParse();
		parse.setBody(message.getBody());
			if(parse.limitedJsz(IMMsg.getAppUserid(currentUserid))){
				return;
			}else{
				im = IMMsg.genQunMessage();
				im.setTo(message.getTo());
				
			}
			
		} else {
			im = IMMsg.genMessage();
			im.setTo(message.getTo());
		}
		// An error packet keeps its full XML in ex and gets type 99 instead of the normal message
		// type.
		if (message.getError() != null) {
			im.setEx(message.toXML().toString());
			im.setType(99);
		}

		im.setUserId(IMMsg.getAppUserid(currentUserid));
		im.setPacketId(message.getPacketID());
		im.setFrom(from);
		im.setBody(message.getBody());
		// Send time comes from the packet's timestamp as read by IMPConnection, not from local
		// arrival time.
		im.setSendTime(new Timestamp(IMPConnection.getMessageTime(message)));

		broadcast(im);
	}

	/**
	 * @param userid
	 * @return appId
	 */
	private String getAppId(String userid) {
		// Returns the text before the first underscore, or an empty string: "abc_123" gives "abc",
		// while "_123", "abc" and null or empty input give "".
		String appId = null;
		if (Utils.isEmpty(userid)) {
			appId = "";
		} else {
			int idx = userid.indexOf("_");
			if (idx > 0) {
				appId = userid.substring(0, idx);
			} else {
				appId = "";
			}
		}
		return appId;

	}

	/**
	 * Records a user's online state in mOnline and broadcasts a presence IMMsg whose body is "1"
	 * for online and "0" for offline.
	 */
	private void statusNotifiy(String userid, boolean isOnline) {
		IMMsg im = IMMsg.genPresence();
		im.setUserId(IMMsg.getAppUserid(currentUserid));
		im.setFrom(userid);
		im.setBody(isOnline ? "1" : "0");
		if (im.isPresenceOnline()) {
			mOnline.put(im.getFrom(), 1);
		} else {
			mOnline.remove(im.getFrom());
		}
		broadcast(im);
	}

	/**
	 * Registers every listener on the current connection; connect calls it only when it creates a
	 * new connection, so the listeners are never added twice to one instance.
	 */
	private void initIMPListener(final String appid) {
		conn.addConnectionListener(new AbstractConnectionListener() {

			@Override
			public void reconnectionSuccessful() {
				// After an automatic reconnect the session may be unauthenticated, so it logs in
				// again with the last stored user id and token before rejoining groups.
				if (!conn.isAuthenticated()) {
					if (log.isDebugEnabled()) {
						log.debug("重连成功，未登录，重新登录");
					}
					try {
						conn.login(currentUserid, currentToken);
					} catch (Exception e) {
						if (log.isDebugEnabled()) {
							log.debug("重连成功，重新登录失败", e);
						}
					}
				}
				// Room membership does not survive a reconnect, so groups are rejoined, own
				// presence is sent again and pending push messages are checked, in that order.
				resetQun();
				try {
					conn.preparedForPresences();
				} catch (SmackException.NotConnectedException e) {
					if (log.isDebugEnabled()) {
						log.debug("设置自己在线失败：" + e);
					}
				}
				try {
					// 检查推送信息
					conn.checkPushMsg();
				} catch (Exception e) {
					DialogUtils.showDLog(TAG, "检查推送消息失败", e);
				}

			}

			@Override
			public void authenticated(XMPPConnection connection) {
				// 登录后发送IMSERVICE广播
				Intent intent = new Intent();
				intent.setAction(IMSERVICE);
				sendBroadcast(intent);
			}

			@Override
			public void connectionClosed() {
				// Closing the connection invalidates all rooms, so the map is emptied and the next
				// group send rejoins.
				id_muc_map.clear();
			}
		});

		conn.addMessageListener(new MessageListener() {

			@Override
			public void onMessageReceived(org.jivesoftware.smack.packet.Message message) {
				processMessage(message);
			}

		});
		conn.addPushNotifyListener(new PushNotifyListener() {

			@Override
			public void onNotifyReceived(String id) {
				broadcastPushMsg(id);

			}

		});
		// Presence changes are filtered by the app id taken from the user id prefix at connection
		// time.
		conn.addPresenceListener(appid, new PresenceListener() {

			@Override
			public void onPresenceChanged(Presence presence) {
				String from = presence.getLowerJid();
				statusNotifiy(from, presence.isAvailable());
			}

		});
		// Each outgoing chat packet produces a send-status IMMsg with body "1" when written and
		// "9" when writing failed; broadcast() turns these into database status updates.
		conn.addPacketWriteListener(new PacketWriteListener() {
			@Override
			public void onWriteSuccess(Packet packet) {
				if (packet instanceof org.jivesoftware.smack.packet.Message) {
					IMMsg im = IMMsg.genSendStatusMessage();
					im.setPacketId(packet.getPacketID());
					im.setUserId(IMMsg.getAppUserid(currentUserid));
					im.setFrom(packet.getFrom());
					im.setTo(packet.getTo());
					im.setBody(String.valueOf(1));
					broadcast(im);
				}
			}

			@Override
			public void onWriteFailed(Packet packet) {
				if (packet instanceof org.jivesoftware.smack.packet.Message) {
					IMMsg im = IMMsg.genSendStatusMessage();
					im.setPacketId(packet.getPacketID());
					im.setUserId(IMMsg.getAppUserid(currentUserid));
					im.setFrom(packet.getFrom());
					im.setTo(packet.getTo());
					im.setBody(String.valueOf(9));
					broadcast(im);
				}
			}
		});
	}

	@Override
	public void onCreate() {
		// Loads the saved parameters first so notification settings and the last login are in
		// memory before any timer or receiver can use them.
		getParamStore().load();
        log.info("Service创建: icon=" + nmIcon);
        
        nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // SmackAndroid.init prepares Smack for Android; onDestroy releases it with
        // smack.onDestroy().
        smack = SmackAndroid.init(this);

        initTimer();
        registerMsgReceiver();

		super.onCreate();
	}

	private AliveReceiver aliveReceiver;
	private Timer keepAliveTimer;
	private Timer receiveCheckTimer;

	private ServiceConnection keepAliveConn;

	/**
	 * Starts KeepAliveService on every call and binds to it only once; the binding lives until
	 * onDestroy unbinds it.
	 */
	private void keepAlive() {
		Intent it = new Intent(this, KeepAliveService.class);
		startService(it);
		if (keepAliveConn != null) {
			return;// 绑定一次即可，销毁时解除
		}

		bindService(it, keepAliveConn = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Returning true asks Android to call onRebind when a client binds again; KeepAliveService is
	 * also started so the pair keeps running after clients leave.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		Intent it = new Intent(this, KeepAliveService.class);
		startService(it);
		return true;
	}

	/**
	 * Keeps the service alive from two sources: system time-tick and screen-on broadcasts, and a
	 * daemon timer that runs keepAlive at once and then every 2 × 60 × 1000 = 120000 ms.
	 */
	private void initTimer() {
		aliveReceiver = new AliveReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(aliveReceiver, filter);

		keepAliveTimer = new Timer(true);
		keepAliveTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (log.isDebugEnabled()) {
					log.debug("KeepAlive");
				}
				keepAlive();
			}
		}, 0, 2 * 60 * 1000);

	}

	private class AliveReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)
					|| Intent.ACTION_TIME_TICK.equals(action)) {
				if (log.isDebugEnabled()) {
					log.debug("IMService Alive: " + action);
				}
				keepAlive();
			}
		}
	}

	/**
	 * Reads domain, userid, token and the alive flag from the start intent, falls back to the
	 * saved login when domain or userid is missing, and logs in on a SyncThread unless the service
	 * was stopped normally.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String domain = null;
		String userid = null;
		String token = null;
		boolean isKeepAlive = false;
		Bundle bl = intent.getExtras();
		if (bl != null) {
			domain = bl.getString("domain");
			userid = bl.getString("userid");
			token = bl.getString("token");
			isKeepAlive = "1".equals(bl.getString("alive"));

		}
		// When either extra is missing, all three values come from the saved file, so a restart
		// with no extras logs back in as the last user.
		if (domain == null || userid == null) {
			getParamStore().load();
			domain = currentDomain;
			userid = currentUserid;
			token = currentToken;
		}

		if (log.isDebugEnabled()) {
			log.debug("start:" + (isKeepAlive ? "keepAlive" : "NotKeepAlive"));
		}
		// A keep-alive start after a normal stop ends the service; any other start clears isExit,
		// so an explicit start from the app resumes logging in.
		if (isKeepAlive&&isExit) {
			DialogUtils.showELog("", "IMService [onStartCommand] has exit");
			this.stopSelf(startId);// 销毁服务
			return START_REDELIVER_INTENT;
		}else{
			isExit = false;
		}
		if (domain == null) {
			String msg = "传入参数非法,没有设置domain";
			if (log.isDebugEnabled()) {
				log.debug(msg);
			}
		} else if (userid == null) {
			String msg = "传入参数非法,没有设置userid";
			if (log.isDebugEnabled()) {
				log.debug(msg);
			}
		} else {

			final String domain0 = domain;
			final String userid0 = userid;
			final String token0 = token;

			// login can throw Throwable, so it is wrapped here; a failure is only logged and the
			// start still returns START_REDELIVER_INTENT.
			SyncThread<Boolean, RuntimeException> st = new SyncThread<Boolean, RuntimeException>() {
				@Override
				public Boolean doMethod() throws RuntimeException {
					try {
						login(domain0, userid0, token0);
						return true;
					} catch (Throwable e) {

						DialogUtils.showILog(TAG, "登录失败", e);
					}

					return false;
				}
			};
			st.execute();

		}

		return START_REDELIVER_INTENT;
	}

	/**
	 * Ensures a connected, authenticated session: creates and connects a new connection, connects
	 * an existing one, or pings a live one, then saves the login and, if not yet authenticated,
	 * logs in, sets pinging, announces presence and starts the polling runnable.
	 */
	private synchronized void connect(String domain, String userid, String token)
			throws Throwable {
		// 第一步：检查连接是否已建立，已建立则ping一下，ping失败则断开重连
		if (conn == null) {
			if (log.isDebugEnabled())
				log.debug("conn is null");
			mOnline.clear();
			conn = new IMPConnection(domain);
			conn.connect();
			initIMPListener(getAppId(userid));
		} else if (!conn.isConnected()) {
			if (log.isDebugEnabled()) {
				log.debug("connection");
			}
			conn.connect();
		} else {// 已连接
			// When a live connection fails the ping and has a reconnection manager, it disconnects
			// and asks for an immediate reconnect, then returns without saving or logging in; the
			// reconnectionSuccessful listener then logs in.
			if (!pingServer()) {
				if (log.isDebugEnabled()) {
					log.debug("conn ping faild");
				}
				conn.disconnect();
				ReconnectionManager rm = conn.getReconnectionManager();
				if (rm != null) {
					if (log.isDebugEnabled()) {
						log.debug("登录已连接，断开重连");
					}
					IMPConnection.reconnectImmediate(rm);
					return;
				}
			}
		}
		// The login is saved before authenticating, so these values persist even if the login
		// below throws.
		currentDomain = domain;
		currentUserid = userid;
		currentToken = token;

		if (log.isDebugEnabled()) {
			log.debug("登录保存参数:" + domain + "," + userid);
		}
		getParamStore().store();
		if (conn.isAuthenticated()) {// 已登录
			if (log.isDebugEnabled()) {
				log.debug("已登录，直接返回");
			}
		} else {
			if (log.isDebugEnabled()) {
				log.debug("login");
			}
			mOnline.clear();
			conn.login(userid, token);

			PingManager pm = PingManager.getInstanceFor(conn);
			if (pm != null) {
				// Smack's PingManager interval is in seconds, so the server is pinged every 180
				// seconds.
				pm.setPingInterval(180);
			}
			conn.preparedForPresences();
			statusNotifiy(userid, true);
			// Removing pending callbacks first keeps only one polling loop, since the runnable
			// reschedules itself; the first poll runs 1000 ms after login.
			mHandler.removeCallbacks(mMessageBroadcastRunnable);
			mHandler.postDelayed(mMessageBroadcastRunnable, 1 * 1000);
		}
	}

	/**
	 * Entry point for logging in: returns at once when user id or token is null, uses a fixed
	 * default domain when none is given, tears down the connection on a user switch, then calls
	 * connect only when there is no connection, it dropped, or the ping failed.
	 */
	private synchronized void login(String domain, String userid, String token)
			throws Throwable {
		if (log.isDebugEnabled()) {
			log.debug("start login! domain=" + domain + "; userid=" + userid);
		}
		if (userid == null || token == null) {
			return;
		}
		if (domain == null) {
			if (log.isDebugEnabled()) {
				log.debug("domain is null, use: " + domain);
			}
			domain = "jsxx.dortavo.com.cn";
		}
		// A different user id, compared ignoring case, drops the connection and all current login
		// state, so connect below builds a new connection for the new user.
		if (conn != null && !userid.equalsIgnoreCase(currentUserid)) {// 切换用户
			if (log.isDebugEnabled()) {
				log.debug("切换用户");
			}
			conn.disconnect();
			conn = null;
			id_muc_map.clear();
			currentDomain = null;
			currentUserid = null;
			currentToken = null;
		}

		// 检查连接是否已建立，已建立则ping一下，ping失败则断开重新连接
		if (conn == null) {
			if (log.isDebugEnabled()) {
				log.debug("连接");
			}
			connect(domain, userid, token);
		} else {
			boolean mustRelogin = false;
			if (!conn.isConnected() || !conn.isAuthenticated()) {// 掉线
				if (log.isDebugEnabled()) {
					log.debug("未登录，断开重连, 重新登录");
				}
				mustRelogin = true;
			} else {// 已连接
				if (pingServer()) {
					if (log.isDebugEnabled()) {
						log.debug("已登录");
					}
				} else {
					// A failed ping on an apparently live connection discards it entirely, so
					// connect creates a new instance and registers its listeners.
					conn.disconnect();
					conn = null;
					mustRelogin = true;
				}
			}
			if (mustRelogin) {
				connect(domain, userid, token);
			}
		}
	}

	/**
	 * Returns true only when the PingManager reports a reply; a missing manager, a failed ping or
	 * a not-connected exception all give false.
	 */
	private boolean pingServer() {
		boolean alive = false;
		PingManager pm = PingManager.getInstanceFor(conn);
		if (pm != null) {
			try {
				if (!pm.pingMyServer()) {
					if (log.isDebugEnabled()) {
						log.debug("ping failed");
					}
				} else {
					if (log.isDebugEnabled()) {
						log.debug("ping success");
					}
					alive = true;
				}
			} catch (SmackException.NotConnectedException e) {
				if (log.isDebugEnabled()) {
					log.debug("ping 异常", e);
				}
			}
		} else {
			if (log.isDebugEnabled()) {
				log.debug("没有PingManager");
			}
		}
		return alive;
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public void onDestroy() {
		if (log.isDebugEnabled()) {
			log.debug("销毁");
		}

		// Teardown order: stop the keep-alive timer, receiver and binding first so nothing
		// restarts work, stop KeepAliveService, then disconnect and release Smack.
		if (keepAliveTimer != null) {
			keepAliveTimer.cancel();
			keepAliveTimer = null;
		}
		if (aliveReceiver != null) {
			unregisterReceiver(aliveReceiver);
		}
		if (keepAliveConn != null) {
			unbindService(keepAliveConn);
		}
		mHandler.removeCallbacks(mMessageBroadcastRunnable);

		Intent it = new Intent(this, KeepAliveService.class);
		stopService(it);

		if (conn != null) {
			try {
				conn.disconnect();
			} catch (Exception e) {
			}
		}
		if (smack != null) {
			smack.onDestroy();
		}

		conn = null;

		if (receiveCheckTimer != null) {
			receiveCheckTimer.cancel();
			receiveCheckTimer = null;
		}

		super.onDestroy();
	}

	/**
	 * Builds and posts one status-bar notification for a message; type 4 is rendered as a push
	 * notice, types 0 and 1 as chat, and chat texts depend on how many senders are counted in
	 * mNotify.
	 */
	protected void showNotification(IMMsg msg) {
		// 定义一个statusbar

		long when = System.currentTimeMillis();
		// Without an icon set through setNotificationParam or the saved file, a built-in Android
		// drawable is used.
		int icon = nmIcon != 0 ? nmIcon
				: android.R.drawable.ic_notification_overlay;
		CharSequence tickerText = NrHelper.getSimpleContent(msg.getBody(),
				LoginUser.user == null ? msg.getUserId() : LoginUser
						.getUserid());

		if (msg.getType() == 4) {
			tickerText = getPushMsgNotifyContent(msg.getBody());
		} else if (msg.getType() == 0 || msg.getType() == 1) {
			tickerText = NrHelper.getSimpleContent(msg.getBody(),
					LoginUser.user == null ? msg.getUserId() : LoginUser
							.getUserid());
		}

		Notification notification = new Notification(icon, tickerText, when);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		String ring = nmring;
		String shark = nmshark;
		// The settings are the strings "true" or "false": ring only gives sound, shark only gives
		// vibration, both give both, and any other pair, including unset values, gives only the
		// lights added next.
		if ("true".equals(ring) && "false".equals(shark)) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		} else if ("false".equals(ring) && "true".equals(shark)) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		} else if ("true".equals(ring) && "true".equals(shark)) {
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		notification.defaults |= Notification.DEFAULT_LIGHTS;

		// 定义通知的情况,显示频率和数量（）
		Context context = getApplicationContext();

		CharSequence contentTitle = nmTitle;
		CharSequence noticeContentText = "";
		int notifyId = 0;
		int lxrnum = 0;

		// Push notices keep id 0, so each replaces the last, except those whose JSON body has ty
		// 41: each of these gets the next tyIndex value, 11, 12 and so on, and is shown alongside
		// the others.
		if (msg.getType() == 4) {

			noticeContentText = getPushMsgNotifyContent(msg.getBody());
			
			try {
				JSONObject jo = new JSONObject(msg.getBody() + "");
				int ty = jo.getInt("ty");
				if(ty == 41){
					tyIndex++;
					notifyId = tyIndex;
					DialogUtils.showELog("通知栏","是OA通知");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// All chat notifications share id 1, so a new one replaces the previous one instead of
			// stacking.
			notifyId = 1;
			DialogUtils.showDLog(TAG, "showNotification:" + msg.getFrom());
			String key = msg.getFrom();
			if (mNotify.containsKey(key)) {
				int num = mNotify.get(key) + 1;
				mNotify.put(key, num);
			} else {
				mNotify.put(key, 1);
			}
			// 获取消息通知总数
			int xxnum = 0;
			// Total messages over all senders; with two from A and one from B, xxnum is 3 and
			// lxrnum is 2, so the summary line naming 2 friends and 3 messages is shown instead of
			// a single message.
			Iterator<Integer> iter = mNotify.values().iterator();
			while (iter.hasNext()) {
				xxnum += iter.next();
			}
			// 获取联系人人数
			lxrnum = mNotify.size();

			if (lxrnum == 1) {
				if (msg.getType() == 0) {
					// 单聊
					StringBuilder noticeContentStringBuilder = new StringBuilder();
					noticeContentStringBuilder.append("[消息]").append(" ");
					// The sender's name is looked up first in mUserName, then in the friend cache,
					// which also fills mUserName; failing both, an id of exactly 32 characters is
					// shown as a placeholder word, and any other id is shown as is.
					String friendId = IMMsg.getAppUserid(msg.getFrom());
					if (mUserName.containsKey(friendId)) {
						noticeContentStringBuilder
								.append(mUserName.get(friendId));
					} else if (IMFriendCache.cache.getFriend(friendId) != null) {
						IM_Friend friend = IMFriendCache.cache
								.getFriend(friendId);
						noticeContentStringBuilder.append(friend.getXm());
						mUserName.put(friendId, friend.getXm());
					}
					else {
						if(friendId.length() == 32){
							noticeContentStringBuilder.append("未知");
						}else{
							noticeContentStringBuilder.append(friendId);
						}	
							
					}
					noticeContentStringBuilder.append(":");
					String simpleContent = NrHelper.getSimpleContent(
							msg.getBody(), LoginUser.getUserid());
					noticeContentStringBuilder.append(simpleContent);
					noticeContentText = noticeContentStringBuilder.toString();
				} else if (msg.getType() == 1) {// 通知为群聊信息
					StringBuilder noticeContentStringBuilder = null;
					IMMsg.getAppUserid(msg.getFrom());
					IMMsg.getAppUserid(msg.getTo());
					// 群聊
					noticeContentStringBuilder = new StringBuilder();
					// getAppQunid yields the group id and the sender id joined by "#params#"; the
					// part before the separator picks the group name, the part after the sender
					// name.
					String qunidAndUserid_noCheck = IMMsg
							.getAppQunid(msg.getFrom());
					String qunid_noCheck = qunidAndUserid_noCheck
							.split("#params#")[0];
					String userid_noCheck = qunidAndUserid_noCheck
							.split("#params#")[1];
					if (mQunName.containsKey(qunid_noCheck)) {
						noticeContentStringBuilder.append("[")
								.append(mQunName.get(qunid_noCheck)).append("]");
					} else if (IMQunAndDiscusCache.cache.getQun(qunid_noCheck) != null) {
						IM_Qun qun = IMQunAndDiscusCache.cache
								.getQun(qunid_noCheck);
						noticeContentStringBuilder.append(qun.getMc());
						mQunName.put(qunid_noCheck, qun.getMc());
					} else {
						noticeContentStringBuilder.append("[").append("未知")
								.append("]");
					}
					// Any error from the friend cache falls back to the same placeholder-or-raw-id
					// rule used when no name is found.
					try {
						if(IMFriendCache.cache.getFriend(userid_noCheck) != null){
							noticeContentStringBuilder.append(
									IMFriendCache.cache.getFriend(
											userid_noCheck).getXm());
						}else{
							if (mUserName.containsKey(userid_noCheck)) {
								noticeContentStringBuilder.append(mUserName
										.get(userid_noCheck));
							} else {
								if(userid_noCheck.length() == 32){
									noticeContentStringBuilder.append("未知");
								}else{
									noticeContentStringBuilder.append(userid_noCheck);
								}
							}
						}
					} catch (Throwable e) {
						if(userid_noCheck.length() == 32){
							noticeContentStringBuilder.append("未知");
						}else{
							noticeContentStringBuilder.append(userid_noCheck);
						}
						e.printStackTrace();
					}
					noticeContentStringBuilder.append(":");
					String simpleContent = NrHelper.getSimpleContent(
							msg.getBody(), LoginUser.getUserid());
					noticeContentStringBuilder.append(simpleContent);
					noticeContentText = noticeContentStringBuilder.toString();
				}
			} else {
				noticeContentText = new StringBuilder().append("有").append(lxrnum)
						.append("个好友给你发送了").append(xxnum).append("条消息")
						.toString();
			}

		}

		String moreev = nmAction + "://" + msg.getType();
		Uri uri = Uri.parse(moreev);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		DialogUtils.showILog("TAG", "李明修改：" + nmAction+"://" + msg.getType());
		intent.putExtra("msg", msg.encode());
		// single tells the opened screen whether all counted messages came from one sender.
		if (lxrnum > 1) {
			intent.putExtra("single", false);
		} else {
			intent.putExtra("single", true);
		}

		// Request code 0 with FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and
		// replaces its extras, so the click always carries the latest message.
		int type = PendingIntent.FLAG_UPDATE_CURRENT; // 传类型
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, type);

		// setLatestEventInfo is called through reflection because it does not exist on newer
		// Android; when the lookup fails, the notification is rebuilt with Notification.Builder
		// using the same icon, texts, defaults and click intent.
		Class notificationClass = notification.getClass();
		try {
			Method method = notificationClass.getMethod("setLatestEventInfo",
					Context.class, CharSequence.class, CharSequence.class,
					PendingIntent.class);
			method.invoke(notification, context, contentTitle,
					noticeContentText, contentIntent);

		} catch (NoSuchMethodException e) {
			// Android 6.0 起没有 setLatestEventInfo，改用 Builder 带上标题、内容和点击意图
			notification = new Notification.Builder(context).setSmallIcon(icon)
					.setTicker(tickerText).setWhen(when).setAutoCancel(true)
					.setDefaults(notification.defaults).setContentTitle(contentTitle)
					.setContentText(noticeContentText).setContentIntent(contentIntent).build();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("senderId", msg.getFrom());
		bundle.putInt("notifyId", notifyId);
		message.setData(bundle);
		rememberNotifyDataHandler.sendMessage(message);
		// Posting under an id already shown replaces that notification, which is what the id
		// choices above rely on.
		nm.notify(notifyId, notification);
	}

	/**
	 * Returns the address's resource part up to its last '~', or the whole resource if there is
	 * none: a resource of "abc~1" gives "abc", and a missing resource gives "".
	 */
	private String getUserIDFrom(String from) {
		String res = StringUtils.parseResource(from);
		String imUserid = "";
		if (res != null) {
			int index = res.lastIndexOf('~');
			if (index > -1) {
				imUserid = res.substring(0, index);
			} else {
				imUserid = res;
			}
		}

		return imUserid;
	}

	/**
	 * Notification text for a push body: a fixed prefix plus the push title, else its Nr value,
	 * else the raw body; if parsing throws, the raw body is used.
	 */
	private String getPushMsgNotifyContent(String body) {
		String notifyContent = "[通知] ";
		try {
			PushMsg pm = new PushMsg();
			pm.setBody(body);
			String title = pm.getTitle();
			if (title == null) {
				title = pm.getNr();
				if (title == null) {
					title = body;
				}
			}
			notifyContent = notifyContent + title;
		} catch (Exception e) {
			notifyContent = notifyContent + body;
		}
		return notifyContent;
	}

	/**
	 * A new store is made on each call, so every load or store reads or rewrites the file
	 * directly.
	 */
	private ParamStore getParamStore() {
		return new ParamStore();
	}

	private static final String ACTION = "action";// 图标点击的uri
	private static final String TITLE = "title";// 图标文字提示
	private static final String RING = "ring";
	private static final String SHARK = "shark";

	/**
	 * Saves and restores the service's login and notification settings plus the group and user
	 * name maps in the properties file named by getImParamFile.
	 */
	private class ParamStore extends PropertyWriter {

		private static final String DOMAIN = "domain";
		private static final String USER = "user";
		private static final String TOKEN = "token";
		private static final String ICON = "icon";
		private static final String EXIT = "exit";
		private static final String QUNNAME = "quns";
		private static final String USERNAME = "users";
		private static final String SJ = "sj";

		public ParamStore() {
			super(getImParamFile());
		}

		/**
		 * Writes every field, including null ones and the current time under sj; the name maps are
		 * written only when non-empty, so an empty map leaves the previously saved list in place.
		 */
		public synchronized void store() {
			setLong(SJ, System.currentTimeMillis());
			setString(DOMAIN, currentDomain);
			setString(USER, currentUserid);
			setString(TOKEN, currentToken);
			setInt(ICON, nmIcon);
			setString(ACTION, nmAction);
			setString(TITLE, nmTitle);
			setString(RING, nmring);
			setString(SHARK, nmshark);
			setBoolean(EXIT, isExit);
			// Each map is flattened to "id..name," entries, for example {q1: Team A} becomes
			// "q1..Team A,", which load splits back on commas and the first "..".
			if (!mQunName.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				Iterator<String> iter = mQunName.keySet().iterator();
				while (iter.hasNext()) {
					String qid = iter.next();
					String qmc = mQunName.get(qid);
					sb.append(qid).append("..").append(qmc).append(",");
				}
				setString(QUNNAME, sb.toString());
			}
			if (!mUserName.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				Iterator<String> iter = mUserName.keySet().iterator();
				while (iter.hasNext()) {
					String userid = iter.next();
					String username = mUserName.get(userid);
					sb.append(userid).append("..").append(username).append(",");
				}
				setString(USERNAME, sb.toString());
			}
			try {
				save();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Login values are overwritten even when missing from the file, while notification
		 * settings change only when a value is present.
		 */
		public synchronized void load() {
			currentDomain = getString(DOMAIN);
			currentUserid = getString(USER);
			currentToken = getString(TOKEN);
			String value = getString(ICON);
			if (value != null) {
				nmIcon = Integer.parseInt(value);
			}
			value = getString(ACTION);
			if (value != null) {
				nmAction = value;
			}
			value = getString(TITLE);
			if (value != null) {
				nmTitle = value;
			}
			value = getString(RING);
			if (value != null) {
				nmring = value;
			}
			value = getString(SHARK);
			if (value != null) {
				nmshark = value;
			}
			value = getString(EXIT);
			// isExit is true only when the saved exit value reads exactly "1".
			isExit = "1".equals(value);
			// 加载从配置文件缓存来的群名
			value = getString(QUNNAME);
			if (value != null) {
				mQunName.clear();
				if (value.endsWith(",")) {
					value = value.substring(0, value.length() - 1);
				}
				String[] parts = value.split("[,]");
				if (parts != null) {
					for (String qid : parts) {
						// Only the first ".." splits an entry and idx must be above 0, so
						// "q1..a..b" maps q1 to "a..b" and an entry with an empty id is skipped.
						int idx = qid.indexOf("..");
						if (idx > 0) {
							String qun = qid.substring(0, idx);
							String qmc = qid.substring(idx + 2);
							mQunName.put(qun, qmc);
						}
					}
				}
			}
			// 加载存储的用户名
			value = getString(USERNAME);
			if (value != null) {
				mUserName.clear();
				if (value.endsWith(",")) {
					value = value.substring(0, value.length() - 1);
				}
				String[] parts = value.split("[,]");
				if (parts != null) {
					for (String userid : parts) {
						int idx = userid.indexOf("..");
						if (idx > 0) {
							String user = userid.substring(0, idx);
							String username = userid.substring(idx + 2);
							mUserName.put(user, username);
						}
					}
				}
			}
		}

	}

	/**
	 * Binder handed to clients by onBind; every call works on the service's shared connection and
	 * state fields.
	 */
	public class IMBinder extends IM.Stub {
		

		/**
		 * Stores a sent message in the database with the connection's own address as sender and
		 * receive status 0; the messageType argument is not passed to the record.
		 */
		private void saveMessage(final String packetId,final String to,final int messageType ,final String msg) {
			String from = conn.getUser();
			String userId = IMMsg.getAppUserid(currentUserid);
			String appId = IMMsg.getAppId(currentUserid);
			String ext = "";
			Timestamp createTime = new Timestamp(System.currentTimeMillis());
			IMMsg immsg = new IMMsg(userId, 6, packetId, appId, from,
					to, msg, ext, createTime, 0);

				IMDatabaseManger iMDatabaseManger = new IMDatabaseManger(
						IMService.this);
				iMDatabaseManger.saveMessage(immsg);
		
		}

		@Override
		public String sendMessage(final String to, final String msg)
				throws RemoteException {
			String msgId = null;
			if (conn != null) {
				if (to.contains("@conference.")) {
					SyncThread<String, RuntimeException> st = new SyncThread<String, RuntimeException>() {
						@Override
						public String doMethod() throws RuntimeException {
							try {
								// Membership is checked in id_muc_map, so after a connection
								// close, which empties it, the room is joined again before
								// sending.
								if (!id_muc_map.containsKey(to)) {
									joinQun(to);
								}
								String packetId = conn.sendMucMessage(
										id_muc_map.get(to), msg);
								saveMessage(packetId, to, 1, msg);
								return packetId;
							} catch (SmackException.NotConnectedException e) {
								throw new RuntimeException(
										"发送群消息失败, 未连接");
							} catch (RemoteException e) {
								throw new RuntimeException("发送群消息失败");
							} catch (XMPPException e) {
								throw new RuntimeException(
										"发送群消息失败:" + e);
							}
						}
					};
					msgId = st.execute();
				} else {
					final org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message(to);
					message.getPacketID();
					message.setFrom(conn.getUser());
					message.setBody(msg);
					SyncThread<String, RuntimeException> st = new SyncThread<String, RuntimeException>() {
						@Override
						public String doMethod() throws RuntimeException {
							try {
								String packetId = conn.sendMessage(message);
								saveMessage(packetId, to, 0, msg);
								return packetId;
							} catch (SmackException.NotConnectedException e) {
								throw new RuntimeException("未连接:"
										+ e.getMessage());
							}
						}
					};
					msgId = st.execute();
				}
			}
			return msgId;
		}

		@Override
		public String getLoginedUser() throws RemoteException {
			return currentUserid;
		}

		/**
		 * Reports true when the connection is both connected and authenticated; the ping it also
		 * issues does not change the result.
		 */
		@Override
		public boolean isLogined() throws RemoteException {
			boolean logined = false;
			if (conn != null) {
				if (conn.isConnected() && conn.isAuthenticated()) {
					DialogUtils.showILog("KeepAliveService", "isLogined");
					pingServer();
					logined = true;
				}
			}
			return logined;
		}

		@Override
		public void disconnect() throws RemoteException {
			if (conn != null) {
				SyncThread<Void, RuntimeException> st = new SyncThread<Void, RuntimeException>() {
					@Override
					public Void doMethod() throws RuntimeException {
						try {
							conn.disconnect();
							return null;
						} catch (SmackException.NotConnectedException e) {
							throw new IllegalArgumentException(e);
						}
					}
				};
				st.execute();
			}
		}

		/**
		 * An icon of 0 ignores the whole call; otherwise all five values replace the current ones
		 * and are saved only when a domain and token exist and every value is non-null.
		 */
		@Override
		public void setNotificationParam(int icon, String action, String title,
				String ring, String shark) throws RemoteException {
			if (icon == 0) {
				if (log.isDebugEnabled()) {
					log.debug("setNotificationParam保存参数: icon为０，不保存");
				}
				return;
			}
			nmIcon = icon;
			nmAction = action;
			nmTitle = title;
			nmring = ring;
			nmshark = shark;
			if (currentDomain != null && currentToken != null && nmIcon != 0
					&& nmAction != null && nmTitle != null && nmring != null
					&& nmshark != null) {
				if (log.isDebugEnabled()) {
					log.debug("setNotificationParam保存参数:" + currentDomain + ","
							+ currentUserid);
				}
				getParamStore().store();
			}
		}

		/**
		 * Acknowledges one pending message: returns true and marks it received in the database
		 * only if its id was still in mWaitReceiveMsg.
		 */
		@Override
		public boolean fireReceived(String id) throws RemoteException {
			if (mWaitReceiveMsg.containsKey(id)) {
				mWaitReceiveMsg.remove(id);
				IMDatabaseManger iMDatabaseManger = new IMDatabaseManger(
						IMService.this);
				iMDatabaseManger.updateMessageToReceivedStatus(id);
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Marks a normal stop, then saves that flag with the login and disconnects, clearing all
		 * login state; later keep-alive starts then stop the service.
		 */
		@Override
		public void setIsNormalStop() throws RemoteException {
			isExit = true;
			if (conn != null && conn.isConnected()) {
				SyncThread<Void, Exception> st = new SyncThread<Void, Exception>() {
					@Override
					public Void doMethod() throws Exception {
						// The store runs before the fields are cleared, so the file keeps the last
						// login together with the exit flag.
						getParamStore().store();

						conn.disconnect();

						conn = null;
						currentDomain = null;
						currentUserid = null;
						currentToken = null;
						id_muc_map.clear();
						if (log.isDebugEnabled()) {
							log.debug("正常退出");
						}
						return null;
					}
				};
				try {
					st.execute();
				} catch (Exception e) {
					DialogUtils.showDLog(TAG, "断开连接", e);
				}
			}
		}

		@Override
		public boolean isExit() throws RemoteException {
			return isExit;
		}

		@Override
		public Map<String, Integer> getOnlineFriend() throws RemoteException {
			return mOnline;
		}

		@Override
		public synchronized boolean pingServer() throws RemoteException {
			return IMService.this.pingServer();
		}

		/**
		 * Without a connection, reloads the saved login and calls login, returning false when none
		 * is saved; with one, it reconnects by connect when unauthenticated or when no
		 * reconnection manager exists, and otherwise asks the manager for an immediate reconnect
		 * when disconnected or when the ping fails.
		 */
		@Override
		public synchronized boolean reConnection() throws RemoteException {

			boolean success = true;
			if (conn != null) {
				ReconnectionManager rm = conn.getReconnectionManager();
				if (rm == null) {
					if (log.isDebugEnabled()) {
						log.debug("没有重连管理");
					}
					// Without a saved domain and user there is nothing to reconnect to, so only
					// this case reports failure when no manager exists; errors from connect are
					// logged but still return true.
					if (currentDomain == null || currentUserid == null) {// 已退出
						success = false;
					} else {
						try {
							if (log.isDebugEnabled()) {
								log.debug("开始重连");
							}
							connect(currentDomain, currentUserid, currentToken);
						} catch (Throwable e) {
							if (log.isDebugEnabled()) {
								log.debug("重连失败", e);
							}
						}
					}
				} else {
					if (!conn.isAuthenticated()) {
						try {
							connect(currentDomain, currentUserid, currentToken);
						} catch (Throwable e) {
							success = false;
							if (log.isDebugEnabled()) {
								log.debug("重新登录失败", e);
							}
						}
					} else {
						if (conn.isConnected()) {
							if (!pingServer()) {
								try {
									conn.disconnect();
								} catch (SmackException.NotConnectedException e) {
									if (log.isDebugEnabled()) {
										log.debug("断开连接失败", e);
									}
								}
								IMPConnection.reconnectImmediate(rm);
							}
						} else {
							IMPConnection.reconnectImmediate(rm);
						}

					}
				}
			} else {
				SyncThread<Void, Exception> st = new SyncThread<Void, Exception>() {
					@Override
					public Void doMethod() throws Exception {
						// Throwing from doMethod is how this path reports failure: execute's
						// exception sets success to false below.
						if (conn != null) {
							throw new Exception("conn is not null");
						}
						ParamStore ps = getParamStore();
						ps.load();
						if (currentDomain == null || currentUserid == null) {// 已退出
							throw new Exception("domain is null");
						}
						try {
							login(currentDomain, currentUserid, currentToken);
						} catch (Throwable e) {
							e.printStackTrace();
						}
						return null;
					}
				};
				try {
					st.execute();
				} catch (Exception e) {
					success = false;
					if (log.isDebugEnabled()) {
						log.debug("reConnection faild", e);
					}
				}
			}
			return success;
		}

		/*
		 * 设置用户列表
		 * 
		 * @see
		 * com.dortavo.jsxx.imc.android.IM.Stub#setUserNameMap(java.util.Map)
		 */
		@Override
		public void setUserNameMap(Map<String, String> mUser)
				throws RemoteException {
			// Replaces the whole name map; it is saved only when logged in and a domain and user
			// are known, otherwise it lives in memory until the next store.
			mUserName.clear();
			mUserName.putAll(mUser);
			if (isLogined()) {
				if (currentDomain != null && currentUserid != null) {
					getParamStore().store();
				}

			}

		}

		/*
		 * 设置群名列表
		 * 
		 * @see
		 * com.dortavo.jsxx.imc.android.IM.Stub#setQunNameMap(java.util.Map)
		 */
		@Override
		public void setQunNameMap(Map<String, String> mName)
				throws RemoteException {
			mQunName.clear();
			mQunName.putAll(mName);
			if (isLogined()) {
				if (currentDomain != null && currentUserid != null) {
					getParamStore().store();
				}
			}
		}

		/*
		 * 加入群
		 * 
		 * @see com.dortavo.jsxx.imc.android.IM.Stub#joinQun(java.lang.String)
		 */
		@Override
		public boolean joinQun(String qid) throws RemoteException {
			return IMService.this.joinQun(qid);
		}

		@Override
		public void resetNotify() throws RemoteException {
			DialogUtils.showILog("TAG", "mNotify.clear()");
			mNotify.clear();
		}
	}

	/**
	 * Joins one room and registers it in id_muc_map, first leaving an existing joined instance;
	 * returns false when not authenticated, when joinRoom returns null or on any join error.
	 */
	private boolean joinQun(String qid) {
		boolean joined = false;
		DialogUtils.showELog("", "IMService joinQun qid:" + qid);
		synchronized (id_muc_map) {
			try {
				if (id_muc_map.containsKey(qid)) {
					MultiUserChat muc = id_muc_map.get(qid);
					if (muc.isJoined())
						muc.leave();
				}
				if (!conn.isAuthenticated()) {// 不在线，不能加入群
					return joined;
				}
				MultiUserChat muc = conn.joinRoom(qid, 25);
				if (muc == null) {
					return joined;
				}
				id_muc_map.put(qid, muc);
				// Room participants joining and leaving are reported as presence online and
				// offline through statusNotifiy, which also updates mOnline.
				muc.addParticipantStatusListener(new DefaultParticipantStatusListener() {
					/*
					 * (non-Javadoc)
					 * 
					 * @see
					 * org.jivesoftware.smackx.muc.DefaultParticipantStatusListener
					 * #joined(java.lang.String)
					 */
					@Override
					public void joined(String mucJid) {
						statusNotifiy(mucJid, true);
					}

					/*
					 * (non-Javadoc)
					 * 
					 * @see
					 * org.jivesoftware.smackx.muc.DefaultParticipantStatusListener
					 * #left(java.lang.String)
					 */
					@Override
					public void left(String mucJid) {
						statusNotifiy(mucJid, false);
					}

				});
				return true;
			} catch (SmackException.NotConnectedException e) {
				DialogUtils.showDLog(TAG, "加入群", e);
			} catch (SmackException.NoResponseException e) {
				DialogUtils.showDLog(TAG, "加入群", e);
			} catch (XMPPException e) {
				DialogUtils.showDLog(TAG, "加入群", e);
			}
		}
		return joined;
	}

	/**
	 * Builds the path of the settings file in the app directory for "ebim", named after the
	 * package, such as "com.example.app_im.properties", or "im.properties" when the package name
	 * is empty.
	 */
	protected String getImParamFile() {
		StringBuilder sb = new StringBuilder();
		sb.append(AndroidUtils.getAppDir("ebim")).append(File.separator);
		String pn = this.getPackageName();
		if (Utils.isEmpty(pn)) {
			sb.append("im.properties");
		} else {
			sb.append(this.getPackageName()).append("_im.properties");
		}
		return sb.toString();
	}

	private String genQunUrl(String qid) {
		String url = null;
		if (currentUserid != null) {
			int idx = currentUserid.indexOf("_");
			if (idx >= 0) {
				String pre = currentUserid.substring(0, idx);
				url = pre + "_" + qid + "@conference."
						+ this.currentDomain;
			}
		}
		return url;
	}
}
