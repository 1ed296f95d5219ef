/*
 * Groups, for one tm under testh and kmh, the string zqda, the four doubles bjqdl, xxqdl, qxqdl
 * and sqdl, and a list of Kgxzl rows. The list is null until set and is stored and returned by
 * reference. The doubles default to 0.0, and the class defines no equals or hashCode.
 */
package com.dortavo.znfx.rkjs.shared.model;

import eb.io.Serializable;

import java.util.List;

public class RkjsKgxzl implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tm;
	private String zqda;
	private int testh;// 测验号
	private String kmh;// 科目号
	private double bjqdl;
	private double xxqdl;
	private double qxqdl;
	private double sqdl;
	/**
	 * Each Kgxzl carries its own rate and ksnum; nothing here keeps those consistent with the four
	 * doubles above.
	 */
	private List<Kgxzl> lsKgxzl;
	
	public String getTm() {
		return tm;
	}
	public void setTm(String tm) {
		this.tm = tm;
	}
	public String getZqda() {
		return zqda;
	}
	public void setZqda(String zqda) {
		this.zqda = zqda;
	}
	public double getBjqdl() {
		return bjqdl;
	}
	public void setBjqdl(double bjqdl) {
		this.bjqdl = bjqdl;
	}
	public double getXxqdl() {
		return xxqdl;
	}
	public void setXxqdl(double xxqdl) {
		this.xxqdl = xxqdl;
	}
	public double getQxqdl() {
		return qxqdl;
	}
	public void setQxqdl(double qxqdl) {
		this.qxqdl = qxqdl;
	}
	public double getSqdl() {
		return sqdl;
	}
	public void setSqdl(double sqdl) {
		this.sqdl = sqdl;
	}
	public List<Kgxzl> getLsKgxzl() {
		return lsKgxzl;
	}
	public void setLsKgxzl(List<Kgxzl> lsKgxzl) {
		this.lsKgxzl = lsKgxzl;
	}
	public int getTesth() {
		return testh;
	}
	public void setTesth(int testh) {
		this.testh = testh;
	}
	public String getKmh() {
		return kmh;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	
}
