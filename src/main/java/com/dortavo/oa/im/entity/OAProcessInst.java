package com.dortavo.oa.im.entity;

import eb.io.Serializable;

import java.sql.Timestamp;
import java.util.List;

/**
 * 流程实例：formval 保存表单值的 XML，flowList 为各步审批记录
 */
public class OAProcessInst implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String pid;
	private String cjr;
	private Timestamp cjsj;
	private String formval;
	private List<OAProcessInstFlow> flowList;

	/**
	 * There are only getters, so fields are set only when the object is read in. Any of them may
	 * be null.
	 */
	public String getId() {
		return id;
	}

	public String getPid() {
		return pid;
	}

	public String getCjr() {
		return cjr;
	}

	public Timestamp getCjsj() {
		return cjsj;
	}

	public String getFormval() {
		return formval;
	}

	public List<OAProcessInstFlow> getFlowList() {
		return flowList;
	}
}
