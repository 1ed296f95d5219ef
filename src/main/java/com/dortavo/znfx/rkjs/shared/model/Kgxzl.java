/*
 * Holds one option da with its share rate and count ksnum, numbered by xh; the class defines no
 * equals or hashCode, so instances compare by identity.
 */
package com.dortavo.znfx.rkjs.shared.model;

import eb.io.Serializable;

public class Kgxzl implements Serializable {
	private static final long serialVersionUID = 1L;
	private int xh;//序号
	private String da;//答案
	private double rate;//比例
	private int ksnum;//人数
	public Kgxzl(){
	}
	public Kgxzl(int xh, String da, double rate, int ksnum) {
		super();
		this.xh = xh;
		this.da = da;
		this.rate = rate;
		this.ksnum = ksnum;
	}
	public int getXh() {
		return xh;
	}
	public void setXh(int xh) {
		this.xh = xh;
	}
	public String getDa() {
		return da;
	}
	public void setDa(String da) {
		this.da = da;
	}
	public double getRate() {
		return rate;
	}
	public void setRate(double rate) {
		this.rate = rate;
	}
	public int getKsnum() {
		return ksnum;
	}
	public void setKsnum(int ksnum) {
		this.ksnum = ksnum;
	}
	/**
	 * Builds a one-line label; for example, da="A", rate=0.25, ksnum=12 gives "选A,比例0.25,人数12",
	 * and a null da prints as "null".
	 */
	@Override
	public String toString() {
		return "选"+da+",比例"+rate+",人数"+ksnum;
	}
	
}
