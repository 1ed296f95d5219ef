/*
 * Converts a decoded IMMsg into the object the app's receivers consume, resolving the sender and
 * the conversation it belongs to through the friend and group caches. The type code picks the
 * path: 0 (isGrMessage), 1 (isQunMessage) and 6 (send status) are chat messages, and 3 is
 * presence. Every other code copies only the common fields. After construction the object is plain
 * data behind getters and setters.
 */
package com.dortavo.jsxx.imc.android;

import com.dortavo.jsxx.imc.bean.IM_Friend;
import com.dortavo.jsxx.imc.bean.IM_Qun;
import com.dortavo.yxx.android.cache.IMFriendCache;
import com.dortavo.yxx.android.cache.IMQunAndDiscusCache;

import eb.client.ParamProviderFactory;

import java.sql.Timestamp;
import java.util.Date;

public class PushMessage {

	private String appId;
	private String userId;
	private int type;
	private int messageType;
	private String packetId;
	private String preId;
	private String sender;
	private String senderDevice;
	private String friendId;
	private String content;
	private Timestamp serverTime;
	private short sendStatus;
	private Timestamp createTime;
	private boolean needNotify;
	private short readStatus;
	private Timestamp readTime;
	private boolean imNoticeFlag;
	/**
	 * Stored in sendStatus for type 6 messages; these constants fit a short, so they narrow on
	 * assignment.
	 */
	public static final int TYPE_SEND_STATUS_SUCCESS = 0;
	public static final int TYPE_SEND_STATUS_FAIL = 1;

	public PushMessage(IMMsg msg) {
		ConvertToChatMessage(msg);
	}

	private void ConvertToChatMessage(IMMsg msg) {
		String receiver = "",sender="";
		String userId = msg.getUserId();

		if (msg.isMessage()) {
			if(msg.isSendStatusMessage()) {
				// For a send report, the conversation is the recipient from the to-field and the
				// local user is the sender; a cached friend swaps in its friend id.
				receiver = msg.getTo();
				receiver = IMMsg.getAppUserid(receiver);
				sender = userId;
				IM_Friend f = IMFriendCache.cache.getFriend(receiver);
				if(f!=null){
					receiver=f.getFriendid();
				}
				if (msg.isSendSuccess())
					sendStatus = TYPE_SEND_STATUS_SUCCESS;
				else
					sendStatus = TYPE_SEND_STATUS_FAIL;
			} else if(msg.isQunMessage()) {
				// For a group message, the from-field yields both the member who sent it and the
				// group id; a cached group swaps in its qid.
				sender =IMMsg.getUserIdFromQunMessageFrom(msg.getFrom());//发送者
				receiver=IMMsg.getReceiveId(msg.getFrom());
				IM_Qun qun = IMQunAndDiscusCache.cache.getQun(receiver);
				if(qun!=null){
					receiver=qun.getQid();
				}
			}else if(msg.isGrMessage()){
				sender = msg.getFrom();
				sender  = IMMsg.getAppUserid(sender);
				// The conversation is normally the other party. When the sender is the local user
				// (compared case-insensitively), the conversation becomes the to-field target.
				receiver = sender;
				// 自己发出的消息：会话对象为接收者
				if (userId.equalsIgnoreCase(receiver)) {
					receiver = msg.getTo();
					receiver = IMMsg.getAppUserid(receiver);
					sender = userId;
				}
				IM_Friend f = IMFriendCache.cache.getFriend(receiver);
				if(f!=null){
					receiver=f.getFriendid();
				}
			}
		} else if (msg.isPresenceMessage()) {
			sender = msg.getFrom();
			sender = IMMsg.getAppUserid(sender);
			this.friendId = userId;
		}
		
		// The remaining fields are copied for every type, including types that none of the
		// branches above handle.
		appId = ParamProviderFactory.getParamProvider().getAppURL();
		this.setUserId(userId);
		this.type = msg.getType();
		this.messageType=msg.getMessagetype();
		this.packetId = msg.getPacketId();
		this.content = msg.getBody();
		
		// Each sender id, including the local user's own, is replaced by the cached friend id when
		// an entry exists.
		IM_Friend p = IMFriendCache.cache.getFriend(sender);
		if(p!=null){
			sender=p.getFriendid();
		}
		this.sender = sender;
	
		this.friendId = receiver;
		this.serverTime =msg.getSendTime();
		// createTime records when this object was built; serverTime carries the message's own send
		// time.
		this.createTime = new Timestamp((new Date()).getTime());
		// Handlers run by MsgReceiveHandlers may clear this before it builds its notify map.
		this.needNotify = true;
		
	}

	/**
	 * All three chat types reach handleUserChatMessage in MsgReceiveHandlers.
	 */
	public boolean isMessage() {
		return type == 0
				|| type == 1
				|| type == 6;
	}
	
	public boolean isGrMessage() {
		return type == 0;
	}
	
	public boolean isQunMessage() {
		return type == 1;
	}

	public boolean isSendStatusMessage() {
		return type == 6;
	}

	public boolean isOfflineMessage() {
		return type == 2;
	}

	public boolean isPresenceMessage() {
		return type == 3;
	}

	public boolean isPushMessage() {
		return type == 4;
	}

	public boolean isIQMessage() {
		return type == 5;
	}

	public boolean isDebugMessage() {
		return type == 9;
	}

	public boolean isSysMessage() {
		return type == 99;
	}
	
	public boolean isPresenceOnline() {
		// Content "1" means online; any other content, including null, gives false.
		return "1".equals(content);
	}

	/*****************************getter and setter*****************************/
	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public String getPreId() {
		return preId;
	}

	public void setPreId(String preId) {
		this.preId = preId;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSenderDevice() {
		return senderDevice;
	}

	public void setSenderDevice(String senderDevice) {
		this.senderDevice = senderDevice;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String receiver) {
		this.friendId = receiver;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public short getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(short sendStatus) {
		this.sendStatus = sendStatus;
	}

	public Timestamp getServerTime() {
		return serverTime;
	}

	public void setServerTime(Timestamp serverTime) {
		this.serverTime = serverTime;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public short getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(short readStatus) {
		this.readStatus = readStatus;
	}

	public Timestamp getReadTime() {
		return readTime;
	}

	public void setReadTime(Timestamp readTime) {
		this.readTime = readTime;
	}

	public boolean isNeedNotify() {
		return needNotify;
	}

	public void setNeedNotify(boolean needNotify) {
		this.needNotify = needNotify;
	}

	public boolean getImNoticeFlag() {
		return imNoticeFlag;
	}

	public void setImNoticeFlag(boolean imSystemMessageFlag) {
		this.imNoticeFlag = imSystemMessageFlag;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	
}
