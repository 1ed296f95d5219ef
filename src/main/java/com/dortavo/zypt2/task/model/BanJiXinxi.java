/*
 * Groups the data kept under one bjId for a task: ids, a short type, a name, two int counts and a
 * list of TaskXs entries. Ts_task holds a list of these in bjList2, and taskId is a String like
 * Ts_task.id.
 */
package com.dortavo.zypt2.task.model;

import java.util.List;

public class BanJiXinxi {
	
	/**
	 * This constant is a short like bjType, so bjType == BJ_TYPE_XZB compiles without a cast. A
	 * new object has bjType 0, which does not equal it.
	 */
	public static final short BJ_TYPE_XZB=1;
	
	private String id;//ts_task_bj主键
	
	private String taskId;//外键
	
	private short bjType;//班级类型
	
	private String bjId;//班级ID
	
	private String bjName;//班级名称
	
	/**
	 * rs and rwwcrs are set on their own; nothing here recomputes them from xs, so they can
	 * disagree with the list's contents.
	 */
	private int rs;//班级人数
	
	private int rwwcrs;//任务完成人数
	
	private List<TaskXs> xs;//学生信息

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

	public short getBjType() {
		return bjType;
	}

	public void setBjType(short bjType) {
		this.bjType = bjType;
	}

	public String getBjId() {
		return bjId;
	}

	public void setBjId(String bjId) {
		this.bjId = bjId;
	}

	public String getBjName() {
		return bjName;
	}

	public void setBjName(String bjName) {
		this.bjName = bjName;
	}

	public int getRs() {
		return rs;
	}

	public void setRs(int rs) {
		this.rs = rs;
	}

	public int getRwwcrs() {
		return rwwcrs;
	}

	public void setRwwcrs(int rwwcrs) {
		this.rwwcrs = rwwcrs;
	}

	public List<TaskXs> getXs() {
		return xs;
	}

	public void setXs(List<TaskXs> xs) {
		this.xs = xs;
	}
	
	
}
