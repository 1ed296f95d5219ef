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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getCjr() {
		return cjr;
	}

	public void setCjr(String cjr) {
		this.cjr = cjr;
	}

	public Timestamp getCjsj() {
		return cjsj;
	}

	public void setCjsj(Timestamp cjsj) {
		this.cjsj = cjsj;
	}

	public String getFormval() {
		return formval;
	}

	public void setFormval(String formval) {
		this.formval = formval;
	}

	public List<OAProcessInstFlow> getFlowList() {
		return flowList;
	}

	public void setFlowList(List<OAProcessInstFlow> flowList) {
		this.flowList = flowList;
	}
}
