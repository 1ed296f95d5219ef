/*
 * Builds and reads system notifications that travel as PushMsg objects with ty set to 0. Each
 * static gen factory creates a SysMsg, stores a type string and the relevant ids as named
 * parameters, and puts a human-readable text built from the display names into setNr. A receiver
 * calls isMe or init to recognise and wrap an incoming PushMsg, then uses getType or isType to
 * branch and the getters to read the ids. The type and id values are written through addParam and
 * read back through getParam under the same keys.
 */
package com.dortavo.jsxx.imc.msg;

import com.dortavo.jsxx.imc.PushMsg;

public class SysMsg extends PushMsg{

	private static final long serialVersionUID = 1L;
	/**
	 * Key under which the message type is stored. It stays private, so the type is set and read
	 * only through setType, getType and isType.
	 */
	private static final String TYPE="msgtype";
	/**
	 * Parameter keys are public, so code holding a plain PushMsg can read the same parameters with
	 * getParam without wrapping it first.
	 */
	public static final String KEY_QID="qid";
	public static final String KEY_FRIENDID="fid";/*该好友ID*/
	public static final String KEY_OBJID="objid";
	public static final String KEY_SQID="sqid";/*对方 qq号， 即该消息发送者*/
	
	//friend
	@Deprecated
	public static final String TYPE_FRIEND_FIND="friend_find";/*添加好友*/
	public static final String TYPE_FRIEND_PASS="friend_pass";
	public static final String TYPE_FRIEND_REJECT="friend_reject";
	
	//deprecated
	@Deprecated
	public static final String TYPE_FRIEND_INTRODUCE="friend_introduce";/*引荐*/
	
	//deprecated
	@Deprecated
	public static final String TYPE_FRIEND_INTRODUCE_PASS="friend_introduce_pass";
	
	//deprecated
	@Deprecated
	public static final String TYPE_FRIEND_INTRODUCE_REJECT="friend_introduce_reject";
	
	//group
	public static final String TYPE_QUN_CREATE="qun_create";
	public static final String TYPE_QUN_MODIFY="qun_modify";
	public static final String TYPE_QUN_REMOVE="qun_remove";		
	@Deprecated
	public static final String TYPE_QUN_MEMBER_JOIN="qun_member_join";		
	
	@Deprecated
	public static final String TYPE_QUN_MEMBER_FIND="qun_member_join_find";	
	public static final String TYPE_QUN_MEMBER_REJECT="qun_member_join_reject";							
	public static final String TYPE_QUN_MEMBER_PASS="qun_member_join_pass";							
	public static final String TYPE_QUN_MEMBER_INVITE="qun_member_invite";							
	public static final String TYPE_QUN_MEMBER_INVITE_REJECT="qun_member_invite_reject";							
	public static final String TYPE_QUN_MEMBER_INVITE_PASS="qun_member_invite_pass";							
	public static final String TYPE_QUN_MEMBER_KICK="qun_member_kick";		
	public static final String TYPE_QUN_MEMBER_EXIT="qun_member_exit";
	
	public static final String TYPE_OBJECT_UPLOADED="obj_uploaded";
	public static final String TYPE_OBJECT_DOWNLOADED="obj_downloaded";
	//---enterprice
	public static final String TYPE_DISCUS_JOIN="discus_join";
	
	
	/**
	 * Ty 0 is the marker that isMe tests. Every factory below starts from this constructor, so
	 * each generated message passes isMe.
	 */
	public SysMsg() {
		setTy(0);
	}
	
	/**
	 * Only ty is checked. The type parameter and the body are not looked at.
	 */
	public static boolean isMe(PushMsg pm){
		return pm.getTy()==0;
	}
	
	/**
	 * Returns null for any message whose ty is not 0, so callers must null-check the result. On a
	 * match, only the body is carried over through setBody.
	 */
	public static SysMsg init(PushMsg pm) {
		SysMsg msg=null;
		if(isMe(pm)){
			msg=new SysMsg();
			msg.setBody(pm.getBody());
		}
		return msg;
	}
	
	/**
	 * Example: fmc "A" and reject "busy" give the text "[A]拒绝成为你的好朋友,理由:busy". The friend id and
	 * sender id travel as parameters, not in the text.
	 */
	public static SysMsg genFriendReject(String sqid, String fid, String fmc, String reject) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_FRIEND_REJECT);
		msg.setFriendid(fid);
		msg.setSqid(sqid);
		msg.setNr("["+fmc+"]拒绝成为你的好朋友,理由:"+reject);
		return msg;		
	}	

	public static SysMsg genFriendPass(String sqid,String fid, String fmc) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_FRIEND_PASS);
		msg.setFriendid(fid);
		msg.setSqid(sqid);
		msg.setNr("您跟["+fmc+"]"+"已成为好朋友了");
		return msg;		
	}	
	/**
	 * Sets only the sender id and carries no friend id, unlike the matching pass message below.
	 */
	public static SysMsg genFriendIntroduceReject(String sqid, String fmc, String newfmc) {	
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_FRIEND_INTRODUCE_REJECT);
		msg.setSqid(sqid);
		msg.setNr("好友["+fmc+"]拒绝您介绍["+newfmc+"]认识");
		return msg;				
	}

	public static SysMsg genFriendIntroducePass(String sqid,String fid,String fmc,String newfmc,String bz) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_FRIEND_INTRODUCE_PASS);
		msg.setSqid(sqid);
		msg.setFriendid(fid);
		msg.setNr("好友["+fmc+"]介绍我["+newfmc+"]跟您认识:"+bz);
		return msg;				
	}	

	
	/**
	 * The introduced person's id newfid is stored as the friend id, so getFriendid on the
	 * receiving side returns the new contact rather than the introducer.
	 */
	public static SysMsg genFriendIntroduce(String sqid, String fmc,String newfid,
			String newfmc, String note) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_FRIEND_INTRODUCE);
		msg.setSqid(sqid);
		msg.setFriendid(newfid);
		msg.setNr("好友["+fmc+"]"+"介绍["+newfmc+"]给您认识,备注:"+note);
		return msg;		
	}

	/**
	 * Still tags the message with the deprecated TYPE_FRIEND_FIND constant, so receivers must keep
	 * handling that type.
	 */
	public static SysMsg genFriendFind(String sqid, String fid,String fmc, String note) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_FRIEND_FIND);
		msg.setSqid(sqid);
		msg.setFriendid(fid);
		msg.setNr("["+fmc+"]"+"申请跟你交朋友, 备注:"+note);
		return msg;		
	}
	/**
	 * Carries no group id. The group appears only by name inside the text, and the sender id is
	 * the only id parameter.
	 */
	public static SysMsg genQunMemberJoinReject(String sqid, String qmc,String fmc, String reject) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_QUN_MEMBER_REJECT);
		msg.setSqid(sqid);
		msg.setNr("["+fmc+"]申请加入群["+qmc+"]"+"被拒绝，理由:"+reject);
		return msg;		
	}
/**
 * 	
 * @param fmc ,邀请人
 */
	public static SysMsg genDiscusJoin( String fmc, String qid, String qmc) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_DISCUS_JOIN);
		msg.setQid(qid);
		msg.setNr("好友["+fmc+"]邀请您参加讨论组["+qmc);
		return msg;		
	}	
	/**
	 * Tags with the deprecated TYPE_QUN_MEMBER_FIND. It stores the applicant's id as the friend id
	 * alongside the group id.
	 */
	public static SysMsg genQunMemberJoinFind(String sqid,String qid, String qmc,
			String fid, String fmc, String note) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_QUN_MEMBER_FIND);
		msg.setSqid(sqid);
		msg.setQid(qid);
		msg.setFriendid(fid);
		msg.setNr("["+fmc+"]申请加入群["+qmc+"]，理由："+note);
		return msg;		
	}
	public static SysMsg genQunMemberInviteReject(String sqid, String qid,String mc,
			String fid, String fmc, String reject) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_QUN_MEMBER_INVITE_REJECT);
		msg.setSqid(sqid);
		msg.setQid(qid);
		msg.setFriendid(fid);
		msg.setNr("好友"+"["+fmc+"[拒绝加入群["+mc+"]"+",拒绝理由:"+reject);
		
		return msg;		
	}
	public static SysMsg genQunMemberInvitePass(String sqid, String qid,
			String mc, String fid, String fmc) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_QUN_MEMBER_INVITE_PASS);
		msg.setSqid(sqid);
		msg.setQid(qid);
		msg.setFriendid(fid);
		msg.setNr("好友"+"["+fmc+"]通过邀请加入群"+mc);
		return msg;						
	}
	public static SysMsg genQunMemberInvite(String sqid, String qid,String mc,String invite) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_QUN_MEMBER_INVITE);
		msg.setSqid(sqid);
		msg.setQid(qid);
		msg.setNr("好友["+invite+"]"+"邀请您加入群"+mc);
		return msg;						
	}	
	
	/**
	 * Modify, remove, join, exit and kick messages set no sender id. They identify only the group
	 * and, where a member is involved, the friend id.
	 */
	public static SysMsg genQunModify(String qid, String mc) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_QUN_MODIFY);
		msg.setQid(qid);
		msg.setNr("群["+mc+"]信息被修改");
		return msg;				
	}
	public static SysMsg genQunRemove(String qid, String mc) {	
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_QUN_REMOVE);
		msg.setQid(qid);
		msg.setNr("群["+mc+"]被解散");
		return msg;			
	}
	public static SysMsg genQunMemberJoin(String qid, String qmc,String fid, String fmc) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_QUN_MEMBER_JOIN);
		msg.setQid(qid);
		msg.setFriendid(fid);
		msg.setNr("["+fmc+"]加入群["+qmc+"]");
		return msg;			
	}
	
	/**
	 * Tags the message with TYPE_QUN_MEMBER_EXIT, so
	 * isType(TYPE_QUN_MEMBER_EXIT) is true for it.
	 */
	public static SysMsg genQunMemberExit(String qid, String qmc,String fid, String fmc) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_QUN_MEMBER_EXIT);
		msg.setQid(qid);
		msg.setFriendid(fid);
		msg.setNr("["+fmc+"]退出群["+qmc+"]");
		return msg;			
	}	
	
	public static SysMsg genQunMemberKick(String qid, String qmc,String fid, String fmc,String kick) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_QUN_MEMBER_KICK);
		msg.setQid(qid);
		msg.setFriendid(fid);
		msg.setNr("["+fmc+"]被["+kick+"]踢出群["+qmc+"]");
		return msg;			
	}
	
	/**
	 * The object id is both stored as a parameter and embedded in the text. For example, objid
	 * "x1" gives "对象[x1]已上传".
	 */
	public static SysMsg genObjectUploaded(String objid) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_OBJECT_UPLOADED);
		msg.setObjid(objid);
		msg.setNr("对象["+objid+"]已上传");
		return msg;					
	}
	
	public static SysMsg genObjectDownloaded(String objid,String fmc) {
		SysMsg msg=new SysMsg();
		msg.setType(TYPE_OBJECT_DOWNLOADED);
		msg.setObjid(objid);
		msg.setNr("["+fmc+"已下载对象["+objid+"]");
		return msg;					
	}
	
	/**
	 * Each factory calls this exactly once, right after construction.
	 */
	public void setType(String type) {
		this.addParam(TYPE, type);
	}
	public String getType() {
		return this.getParam(TYPE);
	}
	
	public void setQid(String qid) {
		this.addParam(KEY_QID, qid);
	}
	public void setFriendid(String fid) {
		this.addParam(KEY_FRIENDID, fid);
	}
	public String getQid() {
		return this.getParam(KEY_QID);
	}	
	public String getFriendid() {
		return this.getParam(KEY_FRIENDID);
	}

	public String getObjid() {
		return this.getParam(KEY_OBJID);
	}
	
	public void setObjid(String objid) {
		this.addParam(KEY_OBJID, objid);		
	}

	public String getSqid() {
		return this.getParam(KEY_SQID);
	}
	
	public void setSqid(String sqid) {
		this.addParam(KEY_SQID, sqid);		
	}
	
	/**
	 * Calls equals on the argument, so a null argument throws NullPointerException. A message with
	 * no type is compared against whatever getParam returns for a missing key.
	 */
	public boolean isType(String type) {
		return type.equals(this.getType());
	}

}
