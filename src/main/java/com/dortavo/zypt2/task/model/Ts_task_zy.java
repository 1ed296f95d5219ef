package com.dortavo.zypt2.task.model;

import eb.io.Serializable;

/**
 * 任务的资源（显示用的同类为 TaskZy）
 */
public class Ts_task_zy implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String taskId;
	/**
	 * zyid and mc are set independently, so the name is not kept in step with the id.
	 */
	private String zyid;
	private String mc;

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

	public String getZyid() {
		return zyid;
	}

	public void setZyid(String zyid) {
		this.zyid = zyid;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}
}
