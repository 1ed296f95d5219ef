/*
 * Message type for "slide-image", with the slide URL and id; it adds no parse logic of its own.
 */
package com.dortavo.zhkt.student.android.socket.io.model.message;

public class PptPlayImageActionMessage extends com.dortavo.android.socket.io.ActionMessage{
	
	public String slideImageUrl;
	public String pptId;
	public boolean imageFileMutilcastFlag;

}
