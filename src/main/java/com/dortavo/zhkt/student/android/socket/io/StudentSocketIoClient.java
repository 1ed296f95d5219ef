/*
 * Sets up the student side of the classroom socket connection on top of SocketIoClient.
 * initFilterMessage registers each incoming event name against the message class given to
 * setFilterMessage. The public methods send outgoing events through emitMessage: each one wraps
 * its payload in a one-element Object array and passes the caller's callback along. Outgoing and
 * incoming events use separate name sets, though the cross-mark names appear on both sides.
 */
package com.dortavo.zhkt.student.android.socket.io;

import com.dortavo.android.socket.io.SocketIoClient;
import com.dortavo.zhkt.student.android.socket.io.model.LoginFail;
import com.dortavo.zhkt.student.android.socket.io.model.User;
import com.dortavo.zhkt.student.android.socket.io.model.message.CloseDrawActionMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.DrawActionMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.ExerciseActionMessageLast;
import com.dortavo.zhkt.student.android.socket.io.model.message.FinishCrossMarkMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.JuShouHuiDaActionMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.OpenDrawActionMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.OverActionMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.PptPlayImageActionMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.QiangDaActionMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.StartCrossMarkMessage;
import com.dortavo.zhkt.student.android.socket.io.model.message.StudentAnswerCrossMarkMessage;

public class StudentSocketIoClient extends SocketIoClient {
	
	private static final String EVENT_LOGIN="login";
	private static final  String EVENT_QIANG_DA = "qiangDa";
	private static final  String EVENT_JU_SHOU_HUI_DA = "juShouHuiDa";
	private static final  String EVENT_DO_EXERCISE = "doExercise";
	private static final String EVENT_PPT_PLAY_IMAGE="ppt-play-image";
	
	/**
	 * The next three values match the literal names registered in initFilterMessage, so a rename
	 * must change both places.
	 */
	private static final String EVENT_STUDENT_ANSWER_MARK="studentAnswerMark";
	private static final String EVENT_FINISH_CROSS_MARK="finishStudentCrossMark";
	private static final String EVENT_START_CROSS_MARK="compelSubmitExerciseAnswer";//强制提交答案，并且开始批阅
	
	private static final String EVENT_STUDENT_ANSWER_MARK_NEXT="getCrossMarkStudentAnswer";//学生批阅时获取下一份答案
	private static final String EVENT_COMMIT_STUDENT_ANSWER="submitCrossMarkAnswer";//提交学生的答案
	private  static final String EVENT_ADD_TOPICAL_STUDENT_ANSWER="addTypicalVolumes";//点评，将当前答案添加到典型作答中 
	private  static final String EVENT_REMOVE_TOPICAL_STUDENT_ANSWER="removeTypicalVolumes";//点评，将当前答案从典型作答中移除
	
	private static final String EVENT_PAN_DRAW = "sync-Draw";
	private static final String EVENT_PAN_DATA = "sync-Data";
	private static final String EVENT_PAN_CLOSE = "close-paint";//关闭画板

	
	public StudentSocketIoClient(String url) {
		super(url);
	}
	
	/**
	 * Registers one class per incoming event name; the three "-over" events share
	 * OverActionMessage, so a handler can tell them apart only by event name, not by class.
	 */
	@Override
	public void initFilterMessage() {
		setFilterMessage("ju-shou-hui-da", JuShouHuiDaActionMessage.class);
		setFilterMessage("ju-shou-hui-da-over", OverActionMessage.class); 
		setFilterMessage("exercise", ExerciseActionMessageLast.class);
		setFilterMessage("exercise-over", OverActionMessage.class);
		setFilterMessage("qiang-da",QiangDaActionMessage.class);
		setFilterMessage("qiang-da-over", OverActionMessage.class);
		setFilterMessage("slide-image", PptPlayImageActionMessage.class);
		
		//画板
		setFilterMessage("open-paint", OpenDrawActionMessage.class);
		setFilterMessage("paint-data", DrawActionMessage.class);
		setFilterMessage("close-paint", CloseDrawActionMessage.class);
		
		// A logout event is typed as LoginFail, whose code constants include repeated login and
		// class change.
		setFilterMessage("logout", LoginFail.class);
		
		//cross mark
		setFilterMessage("compelSubmitExerciseAnswer",StartCrossMarkMessage.class );
		setFilterMessage("finishStudentCrossMark", FinishCrossMarkMessage.class);
		setFilterMessage("studentAnswerMark", StudentAnswerCrossMarkMessage.class);
		
	}
	
	/**
	 * Builds a User from the two credentials and sends it as the only argument of the login event;
	 * the reply is handed to messageCallBack.
	 */
	public void login(String userName,String password,MessageCallBack messageCallBack){
		User user = new User(userName, password);
		emitMessage(EVENT_LOGIN, new Object[]{user}, messageCallBack);
	}
	
	/**
	 * Sends true as the only argument, using the emitMessage overload that takes timeOut and a
	 * MessageWithTimoutCallback; it is the only emit here with a time limit.
	 */
	public void qiangDa(int timeOut,MessageWithTimoutCallback messageCallBack){
		
		emitMessage(EVENT_QIANG_DA, new Object[]{true},timeOut, messageCallBack);
	}
	
	/**
	 * Sends the same true payload as qiangDa but on the plain callback overload, so no time limit
	 * is applied.
	 */
	public void juShouHuiDa(MessageCallBack messageCallBack){
		emitMessage(EVENT_JU_SHOU_HUI_DA,new Object[]{true}, messageCallBack);
		
	}
	
	/**
	 * The exercise object is sent unchanged as the only argument, so its shape is set entirely by
	 * the caller.
	 */
	public void emitExercise(Object obj,MessageCallBack messageCallBack){
		emitMessage(EVENT_DO_EXERCISE,new Object[]{obj}, messageCallBack);
	}
	
	/**
	 * 提交学生的批阅答案
	 * @param answerData
	 * @param messageCallBack
	 */
	public void emitCommitStudentCrossMark(Object answerData,MessageCallBack messageCallBack){
		emitMessage(EVENT_COMMIT_STUDENT_ANSWER, new Object[]{answerData}, messageCallBack);		
	}
	
	/**
	 * Asks the server for the next answer to mark; obj is passed through unchanged.
	 */
	public void emitGetNextStudentCrossMark(Object obj,MessageCallBack messageCallBack){
		emitMessage(EVENT_STUDENT_ANSWER_MARK_NEXT,  new Object[]{obj},messageCallBack);
	}
	
	/**
	 * Adds the given answer to the typical answers; the remove method below uses the same
	 * one-argument form on the opposite event.
	 */
	public void emitAddTypicalStudentCrossMark(Object answerObj,MessageCallBack messageCallBack){
		emitMessage(EVENT_ADD_TOPICAL_STUDENT_ANSWER, new Object[]{answerObj}, messageCallBack);
	}
	
	public void emitRemoveTypicalCommitStudentCrossMark(Object answerObj,MessageCallBack messageCallBack){
		emitMessage(EVENT_REMOVE_TOPICAL_STUDENT_ANSWER, new Object[]{answerObj}, messageCallBack);
	}
	
}
