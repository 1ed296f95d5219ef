/*
 * Holds one record pairing zsdh with wkh and a Short zsdlb that stays null until set. It overrides
 * neither equals nor hashCode, so instances match only by identity.
 */
package com.dortavo.znts.wk.shared.model;

import eb.io.Serializable;

public class Ts_Zsdwk implements Serializable{

	private static final long serialVersionUID = 1L;
	private String zsdh;
	private String wkh;
	private Short zsdlb;

	public String getZsdh(){
		return this.zsdh;
	}
	public void setZsdh(String zsdh){
		this.zsdh = zsdh;
	}
	public String getWkh(){
		return this.wkh;
	}
	public void setWkh(String wkh){
		this.wkh = wkh;
	}
	public Short getZsdlb(){
		return this.zsdlb;
	}
	public void setZsdlb(Short zsdlb){
		this.zsdlb = zsdlb;
	}
}
