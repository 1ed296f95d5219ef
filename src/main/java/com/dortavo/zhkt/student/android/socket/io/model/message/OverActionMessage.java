/*
 * Shared end-of-activity type for the three "-over" events; parse keeps the data and logs.
 */
package com.dortavo.zhkt.student.android.socket.io.model.message;

import android.util.Log;

import org.json.JSONObject;

public class OverActionMessage extends com.dortavo.android.socket.io.ActionMessage{

	@Override
	public void parse(JSONObject data) {
		super.parse(data);
		Log.d("OverActionMessage", "parse");
	}

}
