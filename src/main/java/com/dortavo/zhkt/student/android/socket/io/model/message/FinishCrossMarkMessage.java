/*
 * Message type for "finishStudentCrossMark", which ends peer marking; parse keeps the data and
 * logs under the tag "OverActionMessage".
 */
package com.dortavo.zhkt.student.android.socket.io.model.message;

import android.util.Log;

import org.json.JSONObject;

public class FinishCrossMarkMessage extends com.dortavo.android.socket.io.ActionMessage{

	@Override
	public void parse(JSONObject data) {
		super.parse(data);
		Log.d("OverActionMessage", "parse");
	}
}
