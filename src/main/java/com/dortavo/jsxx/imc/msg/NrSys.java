/*
 * Message object of type "X" carrying text in the description and an empty href; isMe accepts any
 * id starting with "X", so the ids "XW" and "XQM" also match.
 */
package com.dortavo.jsxx.imc.msg;

/** 系统默认Smg
 */
public class NrSys extends NrObject {
	public static final String ID = "X";
	
	public NrSys(){
		this.setHref("");
		this.setId(ID);
	}
	
	public String getText(){
		return this.getDesc();
	}
	
	public void setText(String text){
		this.setDesc(text);
	}
	
	public static boolean isMe(String id){
		return id != null && id.startsWith(ID);
	}
	
	public static NrSys copyFrom(NrObject nr){
		NrSys n = null;
		if(nr != null && isMe(nr.getId())){
			n = new NrSys();
			nr.copyTo(n);
		}
		return n;
	}
}
