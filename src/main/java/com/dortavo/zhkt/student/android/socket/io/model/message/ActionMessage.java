/*
 * Keeps the JSONObject given to parse. The message classes in this package extend the library's
 * ActionMessage instead of this one.
 */
package com.dortavo.zhkt.student.android.socket.io.model.message;

import org.json.JSONObject;

public class ActionMessage {
	
	
	public JSONObject data;
	
	public void parse(JSONObject data){
		this.data=data;
	}

}
