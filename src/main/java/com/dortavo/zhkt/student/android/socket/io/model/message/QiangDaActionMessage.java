/*
 * Message type for "qiang-da".
 */
package com.dortavo.zhkt.student.android.socket.io.model.message;

import android.util.Log;

import org.json.JSONObject;

public class QiangDaActionMessage extends com.dortavo.android.socket.io.ActionMessage{
	
	/**
	 * Starts false, and parse here does not change it.
	 */
	public boolean flag=false;
	
	@Override
	public void parse(JSONObject data) {
		super.parse(data);
		Log.d("QiangDaActionMessage", "parse");
	}

}
