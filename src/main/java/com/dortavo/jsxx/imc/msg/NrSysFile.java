/*
 * Message object of type "XW" that carries text in the description and an object id as the "objid"
 * parameter; copyFrom converts only objects whose id is exactly "XW".
 */
package com.dortavo.jsxx.imc.msg;

import eb.android.DialogUtils;

/** 系统Smg，文件
 */
public class NrSysFile extends NrObject {
	public static final String ID = "XW";
	private static final String OBJID = "objid";
	
	public NrSysFile(){
		this.setId(ID);
	}
	
	public String getObjid() {
		return this.getParam(OBJID);
	}
	
	public void setObjid(String objid) {
		this.addParam(OBJID, objid);
	}

	public String getText(){
		return this.getDesc();
	}
	
	public void setText(String text){
		this.setDesc(text);
	}
	
	public static boolean isMe(String id){
		return ID.equals(id);
	}
	
	public static NrSysFile copyFrom(NrObject nr){
		NrSysFile n = null;
		if(nr != null && isMe(nr.getId())){
			n = new NrSysFile();
			nr.copyTo(n);
		}
		return n;
	}
	
	
	
	/**
	 * Prints an NrSys and an NrSysFile with jsz and text set, showing the same parameter layout
	 * under the ids "X" and "XW".
	 */
	public static void main(String[] args) {
		{
			NrSys nrSys = new NrSys();
			nrSys.setJsz("用户1");
			nrSys.setText("内容1");
			DialogUtils.showELog("", nrSys.getBody());
		}
		NrSysFile nsf = new NrSysFile();
		nsf.setObjid("对象ID");
		nsf.setJsz("用户2");
		nsf.setText("内容2");
		DialogUtils.showELog("", nsf.getBody());
	}
}
