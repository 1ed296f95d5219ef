package com.dortavo.zhkt.student.android.socket.io.model.message;

import java.util.List;

import org.json.JSONObject;

/**
 * Message type for "paint-data". parse only passes the data to the superclass and does not fill
 * points itself.
 */
public class DrawActionMessage extends com.dortavo.android.socket.io.ActionMessage{
	
	public List<DrawActionMessageData> points;
	
	@Override
	public void parse(JSONObject data) {
		super.parse(data);
	}
	
	

}
