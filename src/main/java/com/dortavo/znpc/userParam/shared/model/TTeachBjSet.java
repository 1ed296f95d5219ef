/*
 * Serializable bean of boxed Short and String fields. The Short fields are null until set, so
 * unboxing them without a check throws NullPointerException. TTeachLbSet extends it with one more
 * field.
 */
package com.dortavo.znpc.userParam.shared.model;

import eb.io.Serializable;

public class TTeachBjSet implements Serializable {

	private static final long serialVersionUID = 1L;
	private Short njh;
	private Short xdh;
	/**
	 * 班级号
	 */
	private Short bjh;
	private String kmh;
	private String mc;
	private String kmmc;
	public Short getNjh() {
		return njh;
	}
	public void setNjh(Short njh) {
		this.njh = njh;
	}
	public Short getXdh() {
		return xdh;
	}
	public void setXdh(Short xdh) {
		this.xdh = xdh;
	}
	public Short getBjh() {
		return bjh;
	}
	public void setBjh(Short bjh) {
		this.bjh = bjh;
	}
	public String getKmh() {
		return kmh;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getKmmc() {
		return kmmc;
	}
	public void setKmmc(String kmmc) {
		this.kmmc = kmmc;
	}
	
}
