package com.dortavo.zypt2.task.model;

import eb.io.Serializable;

/**
 * 任务的班级（显示用的同类为 BanJiXinxi）
 */
public class Ts_task_bj implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String taskId;
	/**
	 * A primitive short, so it reads 0 until set, while the String fields read null. An unset type
	 * cannot be told apart from type 0.
	 */
	private short bjType;
	private String bjId;
	private String bjName;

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
}
