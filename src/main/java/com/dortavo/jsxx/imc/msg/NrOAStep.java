/*
 * Message object of type "OAS" that keeps an instance id in the href and a type id and a step id
 * as parameters; copyFrom converts any decoded object whose id starts with "OAS".
 */
package com.dortavo.jsxx.imc.msg;

import eb.android.DialogUtils;

public class NrOAStep extends NrObject {
	private static final String ID = "OAS";
	public static final String P_TYPEID = "pid";
	public static final String P_STEPID = "flowid";
	
	public NrOAStep(){
		this.setHref("");
		this.setId(ID);
	}
	
	public String getTypeId(){
		return this.getParam(P_TYPEID);
	}
	public void setTypeId(String pid){
		this.removeParam(P_TYPEID);
		this.addParam(P_TYPEID, pid);
	}
	
	public String getInstId(){
		return this.getHref();
	}
	public void setInstId(String instId){
		this.setHref(instId);
	}
	
	public String getStepId(){
		return this.getParam(P_STEPID);
	}
	public void setStepId(String flowId){
		this.removeParam(P_STEPID);
		this.addParam(P_STEPID, flowId);
	}
	
	public static boolean isMe(String id){
		return id != null && id.startsWith(ID);
	}
	
	public static NrOAStep copyFrom(NrObject nr){
		NrOAStep n = null;
		if(nr != null && isMe(nr.getId())){
			n = new NrOAStep();
			nr.copyTo(n);
		}
		return n;
	}
	
	
	/**
	 * Prints the encoded form {<OAS H="piid1" P="flowid=001">…</OAS>}, which shows the instance id
	 * in H and the step id in P.
	 */
	public static void main(String[] args) {
		NrOAStep nr = new NrOAStep();
		nr.setHref("piid1");
		nr.setStepId("001");
		nr.setDesc("王五已同意");
		DialogUtils.showSysOutln(nr.getBody());
	}
	
}
