/*
 * Message object of type "S" whose href holds the constructor argument and whose size is an
 * integer parameter "s"; getSize returns 0 when no size was set.
 */
package com.dortavo.jsxx.imc.msg;

public class NrSound extends NrObject {
	public static final String ID = "S";
	public static final String KEY_SIZE = "s";
	
	public NrSound(String hrel){
		super(ID, hrel, null);
	}
	
	public void setSize(int len){
		this.addParam(KEY_SIZE, String.valueOf(len));
	}
	public int getSize(){
		return this.getInt(KEY_SIZE);
	}
	
	public static boolean isMe(String id){
		return ID.equals(id);
	}
	public static NrSound copyFrom(NrObject nr){
		NrSound n = null;
		if(nr != null && isMe(nr.getId())){
			n = new NrSound(nr.getHref());
			nr.copyTo(n);
		}
		return n;
	}
	
	
}
