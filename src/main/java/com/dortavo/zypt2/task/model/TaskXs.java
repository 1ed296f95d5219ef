/*
 * Carries the entries that BanJiXinxi lists in xs: ids, three short status flags each paired with
 * a comment String, lxjcjh, mc and zwh. taskId is a String like Ts_task.id. Nothing here checks
 * that a status holds one of the declared constants.
 */
package com.dortavo.zypt2.task.model;

public class TaskXs{
	/**
	 * Each status has the pair 0 and 1. The fields are shorts that default to 0, so a new TaskXs
	 * starts with kjStatus, wkStatus and sjStatus each equal to its WWC value.
	 */
	public static final short KJ_STATUS_WWC = 0;//未完成
	public static final short KJ_STATUS_YWC = 1;//已完成
	public static final short WK_STATUS_WWC = 0;//未完成
	public static final short WK_STATUS_YWC = 1;//已完成
	public static final short SJ_STATUS_WWC = 0;//未完成
	public static final short SJ_STATUS_YWC = 1;//已完成
	
	private static final long serialVersionUID = 1L;

	private String id;
	
	private String taskId;
	
	private String ksh;

	private short kjStatus;
	
	private short wkStatus;
	
	private short sjStatus;

	private String kjComment;
	
	private String wkComment;
	
	private String sjComment;
	
	/**
	 * lxjcjh shares its name with the first parameter of the two longer
	 * LxServiceDispatcher.saveLxjMx overloads.
	 */
	private String lxjcjh;
	
	private String mc;
	
	/**
	 * zwh is an int, so an unset value reads as 0 rather than null.
	 */
	private int zwh;
	
	
	public int getZwh() {
		return zwh;
	}

	public void setZwh(int zwh) {
		this.zwh = zwh;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getKsh() {
		return ksh;
	}

	public void setKsh(String ksh) {
		this.ksh = ksh;
	}

	public short getKjStatus() {
		return kjStatus;
	}

	public void setKjStatus(short kjStatus) {
		this.kjStatus = kjStatus;
	}

	public short getWkStatus() {
		return wkStatus;
	}

	public void setWkStatus(short wkStatus) {
		this.wkStatus = wkStatus;
	}

	public short getSjStatus() {
		return sjStatus;
	}

	public void setSjStatus(short sjStatus) {
		this.sjStatus = sjStatus;
	}

	public String getKjComment() {
		return kjComment;
	}

	public void setKjComment(String kjComment) {
		this.kjComment = kjComment;
	}

	public String getWkComment() {
		return wkComment;
	}

	public void setWkComment(String wkComment) {
		this.wkComment = wkComment;
	}

	public String getSjComment() {
		return sjComment;
	}

	public void setSjComment(String sjComment) {
		this.sjComment = sjComment;
	}

	public String getLxjcjh() {
		return lxjcjh;
	}

	public void setLxjcjh(String lxjcjh) {
		this.lxjcjh = lxjcjh;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

}
