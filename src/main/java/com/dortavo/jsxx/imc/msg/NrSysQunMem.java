/*
 * Message object of type "XQM" that records a member being added to or removed from a group. The
 * group id, the action ("add" or "rm") and the member id are parameters, and the description holds
 * display text. genForJoined and genForLeft fill these in, set jsz to "~all" so limitedJsz is
 * false for every user, and wrap the object in a new MsgParse.
 */
package com.dortavo.jsxx.imc.msg;

import eb.android.DialogUtils;

/** 系统Smg，针对qun成员的操作。
 */
public class NrSysQunMem extends NrObject {
	public static final String ID = "XQM";
	private static final String QID = "qid";
	private static final String TY = "ty";
	private static final String MEMID = "memid";
	
	//操作
	public static final String TY_REMOVE = "rm";
	public static final String TY_ADD = "add";
	
	public NrSysQunMem(){
		this.setId(ID);
	}
	
	public String getQid() {
		return this.getParam(QID);
	}
	
	public void setQid(String qid) {
		this.addParam(QID, qid);
	}
	
	public String getTy() {
		return this.getParam(TY);
	}
	
	public void setTy(String ty) {
		this.addParam(TY, ty);
	}
	
	public String getMemberid() {
		return this.getParam(MEMID);
	}
	
	public void setMemberid(String id) {
		this.addParam(MEMID, id);
	}

	public static boolean isMe(String id){
		return ID.equals(id);
	}
	
	public static NrSysQunMem copyFrom(NrObject nr){
		NrSysQunMem n = null;
		if(nr != null && isMe(nr.getId())){
			n = new NrSysQunMem();
			nr.copyTo(n);
		}
		return n;
	}
	
	/** 加入群
	 * @param qid
	 * @param memberid
	 * @param msgText
	 * @return
	 */
	public static MsgParse genForJoined(String qid, String memberid, String msgText){
		NrSysQunMem nr = new NrSysQunMem();
		nr.setQid(qid);
		nr.setTy(NrSysQunMem.TY_ADD);
		nr.setMemberid(memberid);
		nr.setJsz(NrObject.JSZ_ALL);;
		nr.setDesc(msgText);
		return NrSysQunMem.createParse(nr);
	}
	public static MsgParse genForLeft(String qid, String memberId, String msgText){
		NrSysQunMem nr = new NrSysQunMem();
		nr.setQid(qid);
		nr.setTy(TY_REMOVE);
		nr.setMemberid(memberId);
		nr.setJsz(NrObject.JSZ_ALL);;
		nr.setDesc(msgText);
		return NrSysQunMem.createParse(nr);
	}
	/**
	 * The MsgParse is created empty and receives the object through add; nothing else is set on
	 * it.
	 */
	private static MsgParse createParse(NrObject nr){
		MsgParse parse = new MsgParse();
		parse.add(nr);
		return parse;
	}
	
	/**
	 * Prints a removal addressed to two users through jsz.
	 */
	public static void main(String[] args) {
		NrSysQunMem nr = new NrSysQunMem();
		nr.setJsz("用户1,用户2");
		nr.setQid("qid_123");
		nr.setMemberid("用户3");
		nr.setTy(NrSysQunMem.TY_REMOVE);
		nr.setDesc("用户3退出群。");
		DialogUtils.showELog("", nr.getBody());
	}
}
