/*
 * Holds one record linking wkh to a nullable Integer testh and two more string fields, through
 * plain getters and setters. It overrides neither equals nor hashCode, so instances match only by
 * identity.
 */
package com.dortavo.znts.wk.shared.model;

import eb.io.Serializable;

public class Ts_Xtwk implements Serializable{

	private static final long serialVersionUID = 1L;
	private String id;
	private String wkh;
	private Integer testh;
	private String kmh;
	private String xths;

	public String getId(){
		return this.id;
	}
	public void setId(String id){
		this.id = id;
	}
	public String getWkh(){
		return this.wkh;
	}
	public void setWkh(String wkh){
		this.wkh = wkh;
	}
	public Integer getTesth() {
		return testh;
	}
	public void setTesth(Integer testh) {
		this.testh = testh;
	}
	public String getKmh() {
		return kmh;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	public String getXths(){
		return this.xths;
	}
	public void setXths(String xths){
		this.xths = xths;
	}
}
