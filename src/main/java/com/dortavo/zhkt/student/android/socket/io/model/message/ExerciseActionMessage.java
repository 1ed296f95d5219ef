/*
 * Fields describing one exercise.
 */
package com.dortavo.zhkt.student.android.socket.io.model.message;

/**
 * 练习Model
 */
public class ExerciseActionMessage {
	
	/**
	 * Several constants share values (1, 2, 3 and 4 each appear twice), so comparing type against
	 * these names cannot tell the paired names apart.
	 */
	public static final int EXERCISE_XZT=1;
	public static final int EXERCISE_PDT=3;
	public static final int EXERCISE_TKT=2;
	public static final int EXERCISE_SX=4;
	public static final int EXERCISE_QT=4;
	public static final int EXERCISE_TY=1;
	public static final int EXERCISE_PZ=2;
	public static final int EXERCISE_LY=3;


	public int type;
	public int count;
	public String exid;
	public int[] tkList;
	public int limitTime;//0为不限时
	/**
	 * Both zdfs and limitTime treat 0 as the "off" value.
	 */
	public int zdfs;//0为不自动批阅，1为当一道题的时候调用批阅接口。
	public boolean imageFileMutilcastFlag;
	public String imgSrc;

}
