/*
 * Message type for the "close-paint" event; parse keeps the data through the superclass and logs
 * under the tag "OverActionMessage".
 */
package com.dortavo.zhkt.student.android.socket.io.model.message;

import android.util.Log;

import org.json.JSONObject;

public class CloseDrawActionMessage extends com.dortavo.android.socket.io.ActionMessage{

	@Override
	public void parse(JSONObject data) {
		super.parse(data);
		Log.d("OverActionMessage", "parse");
	}
}
