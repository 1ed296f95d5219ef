package com.dortavo.jsxx.imc.bean;

import eb.io.Serializable;

/**
 * 好友（某个分组中的一个好友）
 *
 */
public class IM_Friend implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userid;/** 用户ID */
	private String zid;/** 分组Id */
	private String friendid;/** 好友Id */
	private String xm;/** 姓名 */
	/**
	 * 在线状态与新消息数只在本地使用，不随对象传输
	 */
	private transient short status;//在线状态
	private transient int newMsgNum;//新消息数

	public IM_Friend() {
		super();
	}

	public boolean isOnline() {
		// Only status 1 counts as online. Every other value, including the default 0, is offline.
		return status == 1;
	}

	public short getStatus() {
		return status;
	}

	/**
	 * No range check is made. Any value other than 1 reads as offline.
	 */
	public void setStatus(short status) {
		this.status = status;
	}

	public int getNewMsgNum() {
		return newMsgNum;
	}

	public void setNewMsgNum(int newMsgNum) {
		this.newMsgNum = newMsgNum;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setZid(String zid) {
		this.zid = zid;
	}

	public String getZid() {
		return this.zid;
	}

	public void setFriendid(String friendid) {
		this.friendid = friendid;
	}

	public String getFriendid() {
		return this.friendid;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getXm() {
		return this.xm;
	}
}
