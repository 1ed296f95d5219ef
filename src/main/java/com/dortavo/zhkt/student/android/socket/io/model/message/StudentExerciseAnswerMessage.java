/*
 * Pairs one answer detail record with the id of the student who wrote it; it is the middle level
 * between StudentAnswerCrossMarkMessage and StudentExerciseAnswerDetailMessage.
 */
package com.dortavo.zhkt.student.android.socket.io.model.message;

import android.util.Log;

import org.json.JSONObject;

public class StudentExerciseAnswerMessage extends com.dortavo.android.socket.io.ActionMessage{
	
	public StudentExerciseAnswerDetailMessage answers;
	public String  studentId;	
	
	@Override
	public void parse(JSONObject data) {
		super.parse(data);
		Log.d("OverActionMessage", "parse");
	}

}
