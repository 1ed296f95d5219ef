/*
 * Holds one instant-message record as a bean implementing Serializable from eb.io: id, text body,
 * friend and sender ids, kind code, send flag, time, read status and, for to-do items, a workflow
 * instance. Two checks parse the body with MsgParse. isOAMessage looks for an embedded
 * workflow-step object. isJsz compares the receiver recorded in embedded system-file objects with
 * a given user id.
 */
package com.dortavo.jsxx.imp.bean;

import com.dortavo.jsxx.imc.msg.MsgParse;
import com.dortavo.jsxx.imc.msg.NrOAStep;
import com.dortavo.jsxx.imc.msg.NrObject;
import com.dortavo.jsxx.imc.msg.NrSysFile;
import com.dortavo.oa.im.entity.OAProcessInst;

import eb.io.Serializable;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IMMsg implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Kind codes kept in ty; isMsg, isDisMsg and isMcuMsg each compare ty with one of them.
	 */
	public static final short TY_MSG = 0;
	public static final short TY_DIS = 1;
	public static final short TY_MCU = 2;
	private String id;
	private String content;// 消息内容
	private String friendid;// 好友id
	private short ty;// 类型
	private boolean isSend;// 是否已发送
	private boolean isTz;// 如果为True，则为会议邀请或提醒消息
	private Timestamp sj;// 时间
	private short zt;// 状态(未读，已读)
	private String senderid;// 发送人id
	private OAProcessInst inst;// 待办事宜时 流程对象
	private String tzTitleContent;

	public String getTzTitleContent() {
		return tzTitleContent;
	}

	public void setTzTitleContent(String tzTitleContent) {
		this.tzTitleContent = tzTitleContent;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isTz() {
		return isTz;
	}

	public void setTz(boolean isTz) {
		this.isTz = isTz;
	}

	public OAProcessInst getInst() {
		return inst;
	}

	public void setInst(OAProcessInst inst) {
		this.inst = inst;
	}

	public String getFriendid() {
		return friendid;
	}

	public void setFriendid(String friendid) {
		this.friendid = friendid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public short getTy() {
		return ty;
	}

	public void setTy(short ty) {
		this.ty = ty;
	}

	public boolean isIsSend() {
		return isSend;
	}

	public void setIsSend(boolean isSend) {
		this.isSend = isSend;
	}

	public Timestamp getSj() {
		return sj;
	}

	public void setSj(Timestamp sj) {
		this.sj = sj;
	}

	public short getZt() {
		return zt;
	}

	public void setZt(short zt) {
		this.zt = zt;
	}

	public String getSenderid() {
		return senderid;
	}

	public void setSenderid(String senderid) {
		this.senderid = senderid;
	}

	public boolean isMsg() {
		return this.getTy() == IMMsg.TY_MSG;
	}

	public boolean isDisMsg() {
		return this.getTy() == IMMsg.TY_DIS;
	}

	public boolean isMcuMsg() {
		return this.getTy() == IMMsg.TY_MCU;
	}

	public boolean isOAMessage() {
		// A new MsgParse is built on each call, so the answer always follows the current content;
		// a null list from the parser is treated as empty and gives false.
		MsgParse mp = new MsgParse();
		mp.setBody(content);

		List<NrObject> objs = mp.list();
		if (objs == null) {
			objs = new ArrayList<NrObject>();
		}
		for (NrObject nr : objs) {
			String id = nr.getId();
			// The first object whose id passes this prefix test ends the scan with true.
			if (NrOAStep.isMe(id)) {
				return true;
			}
		}
		return false;
	}

	public boolean isJsz(String userId) {
		// Starts true and becomes false at the first system-file object whose jsz differs from
		// userId, ignoring case. A null userId, or a body with no such objects, leaves it true.
		// Example: userId "u1" with jsz "U1" gives true; jsz "u2" gives false.
		boolean jszFlag = true;
		MsgParse mp = new MsgParse();
		mp.setBody(content);
		List<NrObject> vNr = mp.getNrParse().list();
		Iterator<NrObject> iNr = vNr.iterator();
		while (iNr.hasNext()) {
			NrObject nr = iNr.next();
			if (NrSysFile.isMe(nr.getId())) {
				NrSysFile ns = NrSysFile.copyFrom(nr);
				// copyFrom can yield null; such objects are skipped rather than counted as a
				// mismatch.
				if (ns != null) {
					if (userId != null && !userId.equalsIgnoreCase(ns.getJsz())) {
						jszFlag = false;
						break;
					}
				}
			}
		}
		return jszFlag;
	}
}
