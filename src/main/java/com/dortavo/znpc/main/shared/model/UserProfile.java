/*
 * Serializable bean of boxed Short and String fields, so each can be null when unset; XQ_AUTUMN
 * (1) and XQ_SPRING (2) are the two codes defined for xq.
 */
package com.dortavo.znpc.main.shared.model;

import eb.io.Serializable;

public class UserProfile implements Serializable{
	private static final long serialVersionUID = 1L;
	public final static short XQ_AUTUMN = 1;	/*秋季学期 单学期*/
	public final static short XQ_SPRING = 2;	/*春季学期 双学期*/
	
	private Short njh;
	private Short xq;
	private String bbh;
	private String kmjc;
	private String kmh;
	public Short getNjh() {
		return njh;
	}
	public void setNjh(Short njh) {
		this.njh = njh;
	}
	public Short getXq() {
		return xq;
	}
	public void setXq(Short xq) {
		this.xq = xq;
	}
	public String getBbh() {
		return bbh;
	}
	public void setBbh(String bbh) {
		this.bbh = bbh;
	}
	public String getKmjc() {
		return kmjc;
	}
	/**
	 * The parameter is named kmnj, but the value is stored in kmjc and returned by getKmjc.
	 */
	public void setKmjc(String kmnj) {
		this.kmjc = kmnj;
	}
	public String getKmh() {
		return kmh;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
}
