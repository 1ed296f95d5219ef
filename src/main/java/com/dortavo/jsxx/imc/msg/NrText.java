/*
 * Plain text message of type "T" whose getBody and setBody bypass the tagged format and pass the
 * raw text straight through the description, so its body is never wrapped in {< >}.
 */
package com.dortavo.jsxx.imc.msg;

/** 文本内容
 * 
 */
public class NrText extends NrObject {
	public static final String ID = "T";
	
	public NrText(String txt){
		super(ID, null, null);
		this.setDesc(txt);
	}
	
	public String getText(){
		return this.getDesc();
	}
	
	public void setText(String txt){
		this.setDesc(txt);
	}
	@Override
	public void setBody(String body) {
		this.setText(body);
	}
	
	@Override
	public String getBody() {
		return this.getText();
	}
	
	public static boolean isMe(String id){
		return ID.equals(id);
	}
	
	public static NrText copyFrom(NrObject nr){
		NrText n = null;
		if(nr != null && isMe(nr.getId())){
			n = new NrText(nr.getHref());
			nr.copyTo(n);
		}
		return n;
	}
}
