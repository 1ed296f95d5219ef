package com.dortavo.zypt2.task.model;

import eb.io.Serializable;

/**
 * 任务的对象
 */
public class Ts_task_dx implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Starts null. Nothing here ties it to an existing task.
	 */
	private String taskId;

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
}
