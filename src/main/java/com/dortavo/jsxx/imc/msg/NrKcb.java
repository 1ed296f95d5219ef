/*
 * Message object of type "K" that keeps the constructor argument, and any text set later, in the
 * description, leaving href null; copyFrom converts only objects whose id is exactly "K".
 */
package com.dortavo.jsxx.imc.msg;

/** 课程表。
 */
public class NrKcb extends NrObject {
	public static final String ID = "K";
	
	public NrKcb(String hrel){
		super(ID, null, null);
		this.setDesc(hrel);
	}
	
	public static boolean isMe(String id){
		return ID.equals(id);
	}
	
	public String getText(){
		return this.getDesc();
	}
	
	public void setText(String txt){
		this.setDesc(txt);
	}
	
	public static NrKcb copyFrom(NrObject nr){
		NrKcb n = null;
		if(nr != null && isMe(nr.getId())){
			n = new NrKcb(nr.getHref());
			nr.copyTo(n);
		}
		return n;
	}
}
