/*
 * Message object of type "V" whose href holds the constructor argument and whose size is an
 * integer parameter "s"; copyFrom converts only objects whose id is exactly "V".
 */
package com.dortavo.jsxx.imc.msg;

public class NrVideo extends NrObject {
	public static final String ID = "V";
	private static final String KEY_SIZE = "s";
	
	public NrVideo(String hrel){
		super(ID, hrel, null);
	}
	
	public void setSize(int size){
		this.addParam(KEY_SIZE, String.valueOf(size));
	}
	public int getSize(){
		return this.getInt(KEY_SIZE);
	}
	
	public static boolean isMe(String id){
		return ID.equals(id);
	}
	public static NrVideo copyFrom(NrObject nr){
		NrVideo n = null;
		if(nr != null && isMe(nr.getId())){
			n = new NrVideo(nr.getHref());
			nr.copyTo(n);
		}
		return n;
	}
}
