/*
 * The client registers "qiang-da-over" with OverActionMessage, not with this class; parse here
 * only keeps the data and logs.
 */
package com.dortavo.zhkt.student.android.socket.io.model.message;

import android.util.Log;

import org.json.JSONObject;

public class QiangDaOverActionMessage extends com.dortavo.android.socket.io.ActionMessage{

	@Override
	public void parse(JSONObject data) {

		super.parse(data);
		Log.d("QiangDaOverActionMessage", "parse");
	}
	
	

}
