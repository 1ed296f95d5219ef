/*
 * Detail of one submitted exercise answer: the answer texts, the exercise settings (type, time
 * limit, zdfs) and a creation timestamp. parse keeps the data and logs under "OverActionMessage".
 */
package com.dortavo.zhkt.student.android.socket.io.model.message;

import android.util.Log;

import org.json.JSONObject;

public class StudentExerciseAnswerDetailMessage extends com.dortavo.android.socket.io.ActionMessage{
	
	public String id;
	public int zdfs;
	public int limitTime;
	public String imgSrc;
	public String[] answerList;
	public int type;
	public long createDate;
	
	@Override
	public void parse(JSONObject data) {
		super.parse(data);
		Log.d("OverActionMessage", "parse");
	}

}
