/*
 * Message type for "open-paint", carrying starting points and a slide image URL; parse keeps the
 * data and logs under "OverActionMessage".
 */
package com.dortavo.zhkt.student.android.socket.io.model.message;

import android.util.Log;

import java.util.List;

import org.json.JSONObject;

public class OpenDrawActionMessage extends com.dortavo.android.socket.io.ActionMessage{
	
	public List<DrawActionMessageData> points;
	public String pptImageUrl;
	
	@Override
	public void parse(JSONObject data) {
		super.parse(data);
		Log.d("OverActionMessage", "parse");
	}
}
