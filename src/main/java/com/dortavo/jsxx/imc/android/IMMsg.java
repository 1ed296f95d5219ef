/*
 * Models one instant-messaging message and moves it between three forms: a database row via
 * getContentValues and convertCursorToIMMsg, a Base64 string via encode and decode, and display
 * text via getContent, getTitle and getAction. The int field type selects the message kind, and
 * the type checks, getAction and the text methods all branch on it. Static helpers split IM
 * account strings around "@", "_" and "~" to extract app user, group and app ids. Null timestamps
 * are stored and serialised as 0 in both the row and string forms, and are read back as null.
 */
package com.dortavo.jsxx.imc.android;

import android.content.ContentValues;
import android.database.Cursor;

import com.dortavo.jsxx.imc.PushMsg;
import com.dortavo.jsxx.imc.msg.MsgParse;
import com.dortavo.jsxx.imc.msg.NrOAStep;
import com.dortavo.jsxx.imc.msg.NrObject;
import com.dortavo.jsxx.imc.msg.NrSysFile;

import eb.io.BasicDeserializer;
import eb.io.BasicSerializer;
import eb.io.Serializable;
import eb.pub.Base64;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IMMsg implements Serializable {

	private String userId;//IM账号
	private int type;//消息类型
	/**
	 * Once a listener accepts the message, IMReceiver passes this value to IMManager.fireReceived.
	 */
	private String packetId;

	private String appId;

	private String from;

	private String to;


	/**
	 * Kept separate from type: it is written to the "type" column while type goes to
	 * "messageType", and encode writes it right after type.
	 */
	private int messagetype;
	/**
	 *  消息的body也可以是JSONObject
	 */
	private String body;

	private String ex;

	private Timestamp sendTime;

	private Timestamp receiveTime;

	private Timestamp createTime;

	//----------------------------

	private int receiveStatus;

	private Timestamp notifyTime;

	private int sendStatus;//是否发送成功  isSendStatusMessage
	/**
	 * Row id read from the "id" column; getContentValues does not write it and encode/decode do
	 * not carry it.
	 */
	private int id;

	//----------------------------

	public static final int TYPE_MESSAGE = 0;//普通消息
	public static final int TYPE_SYS = 99;//系统消息
	public static final int TYPE_MESSAGE_QUN = 1;//群消息
	public static final int TYPE_MESSAGE_SEND_STATUS = 6;//发送状态

	/**
	 * These are the values held in sendStatus; isSendSuccess and isSendFailed test the body
	 * against the same "1" and "9".
	 */
	public static final int SEND_STATUS_PENDING = 0;
	public static final int SEND_STATUS_SUCCESS = 1;
	public static final int SEND_STATUS_FAILD = 9;

	public static final int RECEIVE_STATUS_UN_RECEIVE = 0;//未接收
	public static final int RECEIVE_STATUS_RECEIVED = 1;//已接收

	public final static int TYPE_OFFLINE = 2;//离线消息
	public final static int TYPE_PRESENCE = 3;//在线通知
	public final static int TYPE_PUSH = 4;//推送消息
	public final static int TYPE_IQ = 5;

	public final static int TYPE_DEBUG = 9;//调试消息

	//----------------------------

	public final static String ACTION_MESSAGE = "im_message";
	public final static String ACTION_OFFLINE = "im_offline";
	public final static String ACTION_PRESENCE = "im_presence";
	public final static String ACTION_PUSH = "im_push";
	public final static String ACTION_IQ = "im_iq";
	public final static String ACTION_DEBUG = "im_debug";
	public static final String ACTION_SYS = "im_sys";

	public final static String KEY_USERID = "userid";

	/**
	 * Intent extra under which IMReceiver reads the string produced by encode.
	 */
	public final static String KEY_MSG = "msg";

	public final static String KEY_SINGLE = "single";

	public final static String KEY_DOMAIN = "domain";

	public final static String KEY_TOKEN = "token";

	/**
	 * Extra that KeepAliveReceiver sets to "1" when it starts IMService at boot.
	 */
	public final static String KEY_ALIVE = "alive";

	/**
	 * Builds a received message; sendStatus and messagetype keep their default 0, and 0 equals
	 * SEND_STATUS_PENDING.
	 */
	public IMMsg(String userId, int type, String packetId, String appId,
				 String from, String to, String body, String ex,
				 Timestamp sendTime, Timestamp createTime, int receiveStatus,
				 Timestamp receiveTime, Timestamp notifyTime) {
		super();
		this.userId = userId;
		this.type = type;
		this.packetId = packetId;
		this.appId = appId;
		this.from = from;
		this.to = to;
		this.body = body;
		this.ex = ex;
		this.sendTime = sendTime;
		this.createTime = createTime;
		this.receiveStatus = receiveStatus;
		this.receiveTime = receiveTime;
		this.notifyTime = notifyTime;
	}

	/**
	 * Builds an outgoing message in which createTime is the only time set; receiveStatus stays 0,
	 * i.e. RECEIVE_STATUS_UN_RECEIVE, and messagetype stays 0.
	 */
	public IMMsg(String userId, int type, String packetId, String appId,
				 String from, String to, String body, String ex,
				 Timestamp createTime, int sendStatus) {
		super();
		this.userId = userId;
		this.type = type;
		this.packetId = packetId;
		this.appId = appId;
		this.from = from;
		this.to = to;
		this.body = body;
		this.ex = ex;
		this.createTime = createTime;
		this.sendStatus = sendStatus;
	}

	/**
	 * Column names do not follow field names: type goes to "messageType", messagetype to "type",
	 * userId to "loginUserId" and sendTime to "serverSendTime". Null times become 0L and
	 * convertCursorToIMMsg turns them back into null, so a real time of 0 ms cannot be told apart
	 * from null.
	 */
	public ContentValues getContentValues() {

		ContentValues values = new ContentValues();
		values.put("appId", appId);
		values.put("loginUserId", userId);
		values.put("packetId", packetId);
		values.put("serverSendTime", sendTime == null ? 0L : sendTime.getTime());
		values.put("content", body);
		values.put("_from", from);
		values.put("_to", to);
		values.put("messageType", type);
		values.put("type", messagetype);
		values.put("sendStatus", sendStatus);
		values.put("receiveStatus", receiveStatus);
		values.put("createTime", createTime == null ? 0L : createTime.getTime());
		values.put("appReceiveTime", receiveTime == null ? 0L : receiveTime.getTime());
		values.put("showNotificationTime", notifyTime == null ? 0L : notifyTime.getTime());

		return values;
	}

	/**
	 * Reads back the columns written by getContentValues plus "id"; the cursor must already be
	 * positioned on a row that holds every named column.
	 */
	public static IMMsg convertCursorToIMMsg(Cursor cursor) {
		IMMsg msg = new IMMsg();
		int id = cursor.getInt(cursor.getColumnIndex("id"));
		msg.setId(id);
		String appId = cursor.getString(cursor
				.getColumnIndex("appId"));
		msg.setAppId(appId);
		String userId = cursor.getString(cursor
				.getColumnIndex("loginUserId"));
		msg.setUserId(userId);
		String packetId = cursor.getString(cursor
				.getColumnIndex("packetId"));
		msg.setPacketId(packetId);
		String body = cursor.getString(cursor
				.getColumnIndex("content"));
		msg.setBody(body);
		String from = cursor.getString(cursor
				.getColumnIndex("_from"));
		msg.setFrom(from);
		String to = cursor.getString(cursor
				.getColumnIndex("_to"));
		msg.setTo(to);
		long serverSendTimeLong = cursor.getLong(cursor
				.getColumnIndex("serverSendTime"));
		msg.setSendTime(serverSendTimeLong == 0 ? null : new Timestamp(serverSendTimeLong));
		int type = cursor.getInt(cursor
				.getColumnIndex("messageType"));
		msg.setType(type);
		int messagetype = cursor.getInt(cursor
				.getColumnIndex("type"));
		msg.setMessagetype(messagetype);
		int sendStatus = cursor.getInt(cursor
				.getColumnIndex("sendStatus"));
		msg.setSendStatus(sendStatus);
		int receiveStatus = cursor.getInt(cursor
				.getColumnIndex("receiveStatus"));
		msg.setReceiveStatus(receiveStatus);
		long createTimeLong = cursor.getLong(cursor
				.getColumnIndex("createTime"));
		msg.setCreateTime(createTimeLong == 0 ? null : new Timestamp(createTimeLong));
		long receiveTimeLong = cursor.getLong(cursor
				.getColumnIndex("appReceiveTime"));
		msg.setReceiveTime(receiveTimeLong == 0 ? null : new Timestamp(receiveTimeLong));
		long notifyTimeLong = cursor.getLong(cursor
				.getColumnIndex("showNotificationTime"));
		msg.setNotifyTime(notifyTimeLong == 0 ? null : new Timestamp(notifyTimeLong));
		return msg;
	}

	public IMMsg() {
		super();

	}

	/**
	 * Used by the gen factories; it stamps sendTime with the current wall-clock time, so a newly
	 * built message already carries a send time when it is encoded.
	 */
	public IMMsg(int type) {
		super();
		this.type = type;
		sendTime = new Timestamp(System.currentTimeMillis());
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public int getReceiveStatus() {
		return receiveStatus;
	}

	public void setReceiveStatus(int receiveStatus) {
		this.receiveStatus = receiveStatus;
	}

	public Timestamp getNotifyTime() {
		return notifyTime;
	}

	public void setNotifyTime(Timestamp notifyTime) {
		this.notifyTime = notifyTime;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	/**
	 * For a send-status message the body carries the status code, so "1" and "9" mirror
	 * SEND_STATUS_SUCCESS and SEND_STATUS_FAILD; body must be non-null here.
	 */
	public boolean isSendSuccess() {
		return body.equals("1");
	}

	public boolean isSendFailed() {
		return body.equals("9");
	}

	//----------------------------

	public static IMMsg genMessage() {
		// Each gen factory sets only type and sendTime; callers fill in every other field.
		return new IMMsg(TYPE_MESSAGE);
	}

	public static IMMsg genSendStatusMessage() {
		return new IMMsg(TYPE_MESSAGE_SEND_STATUS);
	}

	public static IMMsg genQunMessage() {
		return new IMMsg(TYPE_MESSAGE_QUN);
	}

	public static IMMsg genPush() {
		return new IMMsg(TYPE_PUSH);
	}

	public static IMMsg genPresence() {
		return new IMMsg(TYPE_PRESENCE);
	}

	public static IMMsg genDebug() {
		return new IMMsg(TYPE_DEBUG);
	}

	public static IMMsg genIQ() {
		return new IMMsg(TYPE_IQ);
	}

	public static IMMsg genSys() {
		return new IMMsg(TYPE_SYS);
	}

	public int getMessagetype() {
		return messagetype;
	}

	public void setMessagetype(int messagetype) {
		this.messagetype = messagetype;
	}

	//----------------------------

	public String getContent() {
		// Adds a tag by kind. For a push, it appends PushMsg's nr text, or the raw body if that is
		// null or anything throws. For any of the three isMessage types, it appends the sender's
		// app user id, a colon, then the MsgParse text, so a sender "abc_u1~r@host" gives "[消息]
		// u1:" plus the text. For other kinds it appends the body as is.
		StringBuilder sb = new StringBuilder();
		if (isPushMessage()) {
			sb.append("[推送] ");
			try {
				PushMsg pm = new PushMsg();
				pm.setBody(body);
				String nr = pm.getNr();
				if (nr == null) {
					nr = body;
				}
				sb.append(nr);
			} catch (Exception e) {
				sb.append(body);
			}
		} else if (isMessage()) {
			sb.append("[消息] ");
			sb.append(getAppUserid(getFrom())).append(":");
			MsgParse parse = new MsgParse();
			parse.setBody(body);
			sb.append(parse.getText());
		} else {
			sb.append(body);
		}
		return sb.toString();
	}

	/**
	 * Checks run in this order and the first match wins; group and send-status messages also map
	 * to ACTION_MESSAGE because isMessage covers them, and an unmatched type yields the bare
	 * "im_".
	 */
	public String getAction() {
		return isMessage() ? ACTION_MESSAGE
				: isOfflineMessage() ? ACTION_OFFLINE
				: isPresenceMessage() ? ACTION_PRESENCE
				: isPushMessage() ? ACTION_PUSH
				: isIQMessage() ? ACTION_IQ
				: isDebugMessage() ? ACTION_DEBUG
				: isSysMessage() ? ACTION_SYS
				: "im_";
	}

	/**
	 * A null body gives null for every kind. If PushMsg throws, the empty catch lets control fall
	 * through to the 36-character cut below: a 50-character body yields its first 36 characters,
	 * and a 20-character body is returned whole.
	 */
	public String getTitle() {
		if (body == null) {
			return null;
		}
		if (isPushMessage()) {
			try {
				PushMsg pm = new PushMsg();
				pm.setBody(body);
				return pm.getTitle();
			} catch (Throwable e) {
			}
		} else if (isMessage()) {
			MsgParse parse = new MsgParse();
			parse.setBody(body);
			return parse.getText();
		}
		return body.length() < 36 ? body : body.substring(0, 36);
	}

	/**
	 * True for TYPE_MESSAGE, TYPE_MESSAGE_QUN and TYPE_MESSAGE_SEND_STATUS; isGrMessage is the
	 * narrower single-chat test.
	 */
	public boolean isMessage() {
		return type == TYPE_MESSAGE || type == TYPE_MESSAGE_QUN || type == TYPE_MESSAGE_SEND_STATUS;
	}

	public boolean isGrMessage() {
		return type == TYPE_MESSAGE;
	}

	public boolean isQunMessage() {
		return type == TYPE_MESSAGE_QUN;
	}

	public boolean isSendStatusMessage() {
		return type == TYPE_MESSAGE_SEND_STATUS;
	}

	public boolean isOfflineMessage() {
		return type == TYPE_OFFLINE;
	}

	public boolean isPresenceMessage() {
		return type == TYPE_PRESENCE;
	}

	public boolean isPushMessage() {
		return type == TYPE_PUSH;
	}

	public boolean isIQMessage() {
		return type == TYPE_IQ;
	}

	public boolean isDebugMessage() {
		return type == TYPE_DEBUG;
	}

	public boolean isSysMessage() {
		return type == TYPE_SYS;
	}

	//----------------------------

	public boolean isPresenceOnline() {
		// Compares without dereferencing body, so a presence message with a null body counts as
		// offline.
		return "1".equals(body);
	}

	//----------------------------

	public String encode() {
		// The field order here is the string format and must match decode step for step; id is
		// left out. Any serializer failure returns null rather than a partial string.
		String out = null;
		BasicSerializer bs = new BasicSerializer();
		try {
			bs.writeInt(type);
			bs.writeInt(messagetype);
			bs.writeString(packetId);
			bs.writeString(userId);
			bs.writeString(appId);
			bs.writeString(from);
			bs.writeString(to);
			bs.writeString(body);
			bs.writeString(ex);
			bs.writeLong(sendTime == null ? 0 : sendTime.getTime());
			bs.writeLong(receiveTime == null ? 0 : receiveTime.getTime());
			bs.writeLong(notifyTime == null ? 0 : notifyTime.getTime());
			bs.writeLong(createTime == null ? 0 : createTime.getTime());
			bs.writeInt(sendStatus);
			bs.writeInt(receiveStatus);
		} catch (Exception e) {
			return out;
		}
		byte[] ba = bs.toByteArray();
		out = Base64.encode(ba);
		return out;
	}

	/**
	 * Reads the fields in encode's exact order and turns 0 times back into null. Failures are only
	 * printed, so with a bad or truncated input the fields read before the error keep their new
	 * values and the rest keep their old ones.
	 */
	public void decode(String in) {
		try {
			byte[] ba = Base64.decode(in);
			BasicDeserializer bsd = new BasicDeserializer(ba);
			type = bsd.readInt();
			messagetype = bsd.readInt();
			packetId = bsd.readString();
			userId = bsd.readString();
			appId = bsd.readString();
			from = bsd.readString();
			to = bsd.readString();
			body = bsd.readString();
			ex = bsd.readString();

			long sj = bsd.readLong();
			sendTime = sj == 0 ? null : new Timestamp(sj);

			sj = bsd.readLong();
			receiveTime = sj == 0 ? null : new Timestamp(sj);

			sj = bsd.readLong();
			notifyTime = sj == 0 ? null : new Timestamp(sj);

			sj = bsd.readLong();
			createTime = sj == 0 ? null : new Timestamp(sj);
			sendStatus = bsd.readInt();
			receiveStatus = bsd.readInt();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//----------------------------

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Timestamp getSendTime() {
		return sendTime;
	}

	public void setSendTime(Timestamp sendTime) {
		this.sendTime = sendTime;
	}

	public Timestamp getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(Timestamp receiveTime) {
		this.receiveTime = receiveTime;
	}

	public String getEx() {
		return ex;
	}

	public void setEx(String ex) {
		this.ex = ex;
	}

	public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Never returns null; a missing account reads as "".
	 */
	public String getUserId() {
		return userId == null ? "" : userId;
	}

	//从IM账号中取出应用用户ID
	public static String getAppUserid(String imuserid) {
		String out = "";
		if (imuserid == null)
			return out;
		out = imuserid;
		int idx = out.lastIndexOf("@");
		if (idx > 0) {
			String s = out.substring(idx + 1);
			out = out.substring(0, idx);
			if (s.startsWith("conference")) {
				idx = s.indexOf("/");
				if (idx > 0) {
					s = s.substring(idx + 1);
					out = s;
				}
			}
		}
		idx = out.indexOf("_");
		if (idx > 0) {
			out = out.substring(idx + 1);
		}
		idx = out.indexOf("~");
		if (idx > 0) {
			out = out.substring(0, idx);
		}
		return out;
	}

	//获取群ID
	public static String getAppQunid(String imuserid){
		String out = "";
		if (imuserid == null)
			return out;
		out = imuserid;
		String qunId = imuserid;
		int idx = out.lastIndexOf("@");
		if (idx > 0) {
			qunId = out.split("@")[0];
			String s = out.substring(idx + 1);
			out = out.substring(0, idx);
			if (s.startsWith("conference")) {
				idx = s.indexOf("/");
				if (idx > 0) {
					s = s.substring(idx + 1);
					out = s;
				}
			}
		}
		idx = out.indexOf("_");
		if (idx > 0) {
			out = out.substring(idx + 1);
		}
		idx = out.indexOf("~");
		if (idx > 0) {
			out = out.substring(0, idx);
		}
		idx = qunId.indexOf("_");
		if (idx > 0) {
			qunId = qunId.substring(idx + 1);
		}
		out = qunId+"#params#"+out;
		return out;
	}

	public static String getReceiveId(String imuserid) {
		if (imuserid == null)
			return "";
		String out = imuserid;
		int idx = out.lastIndexOf("@");
		if (idx > 0) {
			out = out.substring(0, idx);
		}
		idx = out.indexOf("_");
		if (idx > 0) {
			out = out.substring(idx + 1);
		}
		idx = out.indexOf("~");
		if (idx > 0) {
			out = out.substring(0, idx);
		}
		return out;
	}

	public static String getAppId(String imuserid) {
		// Returns the prefix before the first "_", so "abc_u1" gives "abc"; with no "_", or one at
		// index 0, it returns "". Unlike the other helpers it has no null check, so the argument
		// must be non-null.
		String out = "";
		int idx = imuserid.indexOf("_");
		if (idx > 0) {
			out = imuserid.substring(0, idx);
		}
		return out;
	}


	// 获取qun消息发送人ID
	public static String getUserIdFromQunMessageFrom(String msgFrom) {
		// Takes the text before the last "~", then keeps what follows its last "_", so
		// "abc_u3~dev" gives "u3". Without a "~" past index 0 the result stays ""; null input
		// returns null rather than "".
		String fromUserId = "";
		if (msgFrom == null) {
			fromUserId = null;
		} else {
			int idx = msgFrom.lastIndexOf("~");
			if (idx > 0) {
				fromUserId = msgFrom.substring(0, idx);
			}
			idx = fromUserId.lastIndexOf("_");
			if (idx > 0) {
				fromUserId = fromUserId.substring(idx + 1);
			}
		}
		return fromUserId;
	}

	/**
	 * One formatter shared by all formatSj calls, with second precision in the default time zone.
	 */
	private final static SimpleDateFormat FT_DATE = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static String formatSj(Timestamp sj) {
		if (sj == null) {
			return "";
		}
		return FT_DATE.format(sj);
	}

	/**
	 * Joins domain and name with "_", so ("im", "push") gives "im_push".
	 */
	public static String getAction(String reportDomain, String na) {
		return reportDomain + "_" + na;
	}

	/**
	 * 获取消息接受者是否为机主（机主可接收无id标识和机主id标识的内容）
	 */
	public boolean isJsz(){
		// Starts as true, so a body with no NrSysFile items passes. For each item that
		// NrSysFile.isMe accepts, its getJsz value must equal, ignoring case, the app user id
		// derived from userId; the first mismatch returns false. A null userId compares as "".
		boolean jszFlag = true;
		MsgParse parse = new MsgParse();
		parse.setBody(this.body);
		List<NrObject> vNr = parse.getNrParse().list();
		for (NrObject nr : vNr) {
			if(!NrSysFile.isMe(nr.getId()))continue;
			NrSysFile ns = NrSysFile.copyFrom(nr);
			String appuserid = getAppUserid(this.userId);
			if(appuserid!=null){
				if(! appuserid.equalsIgnoreCase(ns.getJsz())){
					jszFlag = false;
					break;
				}
			}
		}
		return jszFlag;
	}

	//是否OA消息
	public boolean isOAMessage(){
		// Returns true at the first parsed body item whose id NrOAStep.isMe accepts; a null list
		// is treated as empty, which gives false.
		boolean oaFlag = false;
		MsgParse parse = new MsgParse();
		parse.setBody(this.body);
		List<NrObject> nrObjectList = parse.list();
		if(nrObjectList==null){
			nrObjectList = new ArrayList<NrObject>();
		}
		Iterator<NrObject> iterator = nrObjectList.iterator();
		while(iterator.hasNext()){
			NrObject nr = iterator.next();
			String id = nr.getId();
			if(NrOAStep.isMe(id)){
				oaFlag = true;
				break;
			}
		}
		return oaFlag;
	}
}
