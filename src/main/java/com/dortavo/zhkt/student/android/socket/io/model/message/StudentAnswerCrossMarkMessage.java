/*
 * Message type for "studentAnswerMark", giving the answer a student must mark. The answer is
 * nested as studentAnswer, and its answers field holds the detail record.
 */
package com.dortavo.zhkt.student.android.socket.io.model.message;

import android.util.Log;

import org.json.JSONObject;

public class StudentAnswerCrossMarkMessage extends com.dortavo.android.socket.io.ActionMessage{
	
	/**
	 * Result code and error text are carried next to the answer, so a receiver can check them
	 * before using studentAnswer.
	 */
	public int code;
	public String error;
	public StudentExerciseAnswerMessage studentAnswer;
	public boolean scoreFlag;
	public String studentId;
	
	@Override
	public void parse(JSONObject data) {
		super.parse(data);
		Log.d("OverActionMessage", "parse");
	}

}
