package com.dortavo.zhkt.student.android.socket.io.model.message;

import org.json.JSONObject;

/**
 * One drawing point. Coordinates, sizes and width are all Strings, so code using them for drawing
 * must convert them to numbers itself. parse only hands the data to the superclass.
 */
public class DrawActionMessageData extends com.dortavo.android.socket.io.ActionMessage{
	
	public String clientX;
	public String clientY;
	public String canvasWidth;
	public String screenHeight;
	public String lineWidth;
	public String color;
	public String tag;
	public String touchEvent;
	@Override
	public void parse(JSONObject data) {
		super.parse(data);
	}
	
	

}
