/*
 * Plain holder for one stored message row. The constructor fills sender, receiver, app, login
 * user, send status, message type, read status and content.
 */
package com.dortavo.jsxx.imc.android;

import java.util.Date;

public class MsgDBEntity {

	public String id="";
	/**发送者*/
	public String from="";
	
	
	/**接收者*/
	public String to = "";
	
	/**应用appId*/
	public String appId="";
	public String loginUserId="";
	
	/**发送状态*/
	public String sendStauts="";
	/**服务器接收时间*/
	public long serverSendTime=0;
	
	/**创建时间*/
	public long createTime=new Date().getTime();
	public int messageType;
	
	public int messageStatus;
	
	public String content;
	
	public MsgDBEntity(String id, String from, String to,String appId,String loginUserId,String sendStauts,int messageType,int messageStatus,String content){
		this.id=id;
		this.from=from;
		this.to=to;
		this.appId=appId;
		this.loginUserId=loginUserId;
		this.sendStauts=sendStauts;
		this.messageType=messageType;
		this.messageStatus=messageStatus;//数据库里面的消息状态 已读 未读
		this.content=content;//数据库里面的消息内容
	}
	
	
}
