/*
 * Message type for the "exercise" event, carrying the exercise and any answers; parse only
 * delegates to the superclass.
 */
package com.dortavo.zhkt.student.android.socket.io.model.message;

import com.dortavo.zhkt.student.android.model.ExerciseAnswer;

import org.json.JSONObject;

public class ExerciseActionMessageLast extends com.dortavo.android.socket.io.ActionMessage{
	public ExerciseActionMessage exercise;
	public  ExerciseAnswer answers;
	

	@Override
	public void parse(JSONObject data) {
		super.parse(data);
	}


	
	
	

}
