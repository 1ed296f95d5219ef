/*
 * Message type for "compelSubmitExerciseAnswer", the event that forces answer submission and
 * starts marking; parse keeps the data and logs under "OverActionMessage".
 */
package com.dortavo.zhkt.student.android.socket.io.model.message;

import android.util.Log;

import org.json.JSONObject;

public class StartCrossMarkMessage extends com.dortavo.android.socket.io.ActionMessage{

	@Override
	public void parse(JSONObject data) {
		super.parse(data);
		Log.d("OverActionMessage", "parse");
	}

	
}
