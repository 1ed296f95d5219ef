/*
 * Describes one entry built from two comparison pairs, a from pair (fromtj, fromvalue) and a to
 * pair (totj, tovalue), labelled by fdm. ksnum and rate are not set by any constructor and must be
 * filled in later through their setters. equals and hashCode depend on xh alone, so xh acts as the
 * key in sets and maps.
 */
package com.dortavo.znfx.rkjs.shared.model;

import eb.io.Serializable;

public class Fddef implements Serializable {
	private static final long serialVersionUID = 1L;
	private int xh;//序号
	private String fdm;
	private String fromtj;//对比条件1(从)
	private double fromvalue;//对比数值1(从)
	private String totj;//对比条件2(到)
	private double tovalue;//对比数值2(到)
	private int ksnum;
	private double rate;
	
	public Fddef(){
	}

	/**
	 * Returns only fdm, so a list of Fddef prints as its labels; the result is null when fdm was
	 * never set.
	 */
	@Override
	public String toString() {
		return fdm;
	}
	
	/**
	 * Debug form that lists every field except rate.
	 */
	public String toString2() {
		return "Fddef [xh=" + xh + ", fdm=" + fdm + ", fromtj=" + fromtj
				+ ", fromvalue=" + fromvalue + ", totj=" + totj + ", tovalue="
				+ tovalue + ", ksnum=" + ksnum + "]";
	}

	/**
	 * Takes the arguments in declaration order except fdm, which comes last; ksnum and rate stay
	 * 0.
	 */
	public Fddef(int xh, String fromtj, double fromvalue, String totj,
			double tovalue, String fdm) {
		super();
		this.xh = xh;
		this.fromtj = fromtj;
		this.fromvalue = fromvalue;
		this.totj = totj;
		this.tovalue = tovalue;
		this.fdm = fdm;
	}

	/**
	 * Uses only xh, matching equals; for example, xh=3 gives 31*1+3=34.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + xh;
		return result;
	}

	/**
	 * Two Fddef with the same xh are equal even when their conditions or labels differ, so adding
	 * both to a HashSet keeps only the first.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Fddef other = (Fddef) obj;
		if (xh != other.xh)
			return false;
		return true;
	}

	public int getXh() {
		return xh;
	}

	public void setXh(int xh) {
		this.xh = xh;
	}

	public String getFdm() {
		return fdm;
	}

	public void setFdm(String fdm) {
		this.fdm = fdm;
	}

	public String getFromtj() {
		return fromtj;
	}

	public void setFromtj(String fromtj) {
		this.fromtj = fromtj;
	}

	public double getFromvalue() {
		return fromvalue;
	}

	public void setFromvalue(double fromvalue) {
		this.fromvalue = fromvalue;
	}

	public String getTotj() {
		return totj;
	}

	public void setTotj(String totj) {
		this.totj = totj;
	}

	public double getTovalue() {
		return tovalue;
	}

	public void setTovalue(double tovalue) {
		this.tovalue = tovalue;
	}

	public int getKsnum() {
		return ksnum;
	}

	public void setKsnum(int ksnum) {
		this.ksnum = ksnum;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}
	
	/**
	 * Builds the copy through the six-argument constructor rather than super.clone, so Cloneable
	 * is not needed; the copy keeps xh, fdm and both conditions, but its ksnum and rate start at
	 * 0.
	 */
	@Override
	public Fddef clone(){
		return new Fddef(xh,fromtj,fromvalue,totj,tovalue,fdm);
	}
}
