/*
 * Holds the code and message for a failed or ended login, with code constants that separate
 * session conflicts (101, 102) from bad class or student data (501, 502).
 */
package com.dortavo.zhkt.student.android.socket.io.model;

import com.dortavo.android.socket.io.ActionMessage;

public class LoginFail extends ActionMessage{
	
	public static final int REPEATE_LOGIN=101;
	public static final int CHANGE_CLASS=102;

	public static final int NOT_CLASS_INFO_FAILE_CODE=501;//班级信息有误
	public static final int NOT_STUDENT_INFO_FAILE_CODE=502;//学生信息有误
	
	public int code;
	public String message;
}
