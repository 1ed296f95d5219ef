/*
 * Wraps a message-body object tagged with the id OAS that points at one workflow instance. The
 * instance id lives in href, and pid, flow id and the comma-separated related-user list live as
 * named params. Each setter removes its param before adding it, so each name holds one value. isMe
 * and copyFrom let parsers recognise a generic object and turn it into this type.
 */
package com.dortavo.oa;

import com.dortavo.jsxx.imc.msg.NrObject;

import eb.android.DialogUtils;

/**
 * 定制的nr对象
 * 
 */
public class NrOAStep extends NrObject {

	public static final String P_PID = "pid";
	public static final String P_FLOWID = "flowid";
	public static final String P_XGR = "xgr";
	private static final String ID = "OAS";// nr对象的标识符

	/**
	 * Href starts empty so the body has a value there before setPiid is called.
	 */
	public NrOAStep() {
		this.setHref("");
		this.setId(ID);// nr对象标识符
	}

	public String getPid() {
		return this.getParam(P_PID);
	}

	public void setPid(String pid) {
		this.removeParam(P_PID);
		this.addParam(P_PID, pid);
	}

	public String getPiid() {
		return this.getHref();
	}

	public void setPiid(String piid) {
		this.setHref(piid);
	}

	public String getFlowId() {
		return this.getParam(P_FLOWID);
	}

	public void setFlowId(String flowId) {
		this.removeParam(P_FLOWID);
		this.addParam(P_FLOWID, flowId);
	}

	public String getXgr() {
		return this.getParam(P_XGR);
	}

	public void setXgr(String xgr) {
		this.removeParam(P_XGR);
		this.addParam(P_XGR, xgr);
	}

	/**
	 * Prefix test: any id that begins with OAS matches, not only an exact match; a null id never
	 * matches.
	 */
	public static boolean isMe(String id) {
		return id != null && id.startsWith(ID);
	}

	/**
	 * Returns null for null input or a non-matching id; otherwise the fields of nr are copied into
	 * a fresh object.
	 */
	public static NrOAStep copyFrom(NrObject nr) {
		NrOAStep newNr = null;

		if (nr != null && isMe(nr.getId())) {
			newNr = new NrOAStep();
			nr.copyTo(newNr);
		}
		return newNr;
	}

	/**
	 * Builds a sample object with href, flow id, related users and a description, then prints its
	 * serialized body.
	 */
	public static void main(String[] args) {
		NrOAStep nr = new NrOAStep();
		nr.setHref("piid1");
		nr.setFlowId("001");
		nr.setXgr("130101,130102,130103");
		nr.setDesc("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u036c\ufffd\ufffd");
		DialogUtils.showSysOutln(nr.getBody());
	}
}
