/*
 * Carries a serial number xh, a label fdm, lower and upper bounds each paired with a condition
 * string, and a count ksnum. hashCode and equals look at xh alone.
 */
package com.dortavo.xmfx.jxzljc.kszlfx.xk.shared.model;

import eb.io.Serializable;

public class Fddef implements Serializable {
	/**
	 * 分段定义
	 */
	private static final long serialVersionUID = 1L;
	private int xh;
	private String fdm;
	private String fromtj;
	private double fromvalue;
	private String totj;
	private double tovalue;
	private int ksnum;
	public Fddef() {
	}

	
	@Override
	public String toString() {
		// Returns only the label, or null if fdm was never set, so lists of these display as their
		// labels. toString2 gives every field.
		return  fdm;
	}


	public String toString2() {
		return "Fddef [xh=" + xh + ", fdm=" + fdm + ", fromtj=" + fromtj
				+ ", fromvalue=" + fromvalue + ", totj=" + totj
				+ ", tovalue=" + tovalue + ", ksnum=" + ksnum + "]";
	}


	public Fddef(int xh, String fromtj, double fromvalue, String totj,
			double tovalue, String fdm) {
		this.xh = xh;
		this.fromtj = fromtj;
		this.fromvalue = fromvalue;
		this.totj = totj;
		this.tovalue = tovalue;
		this.fdm = fdm;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With only xh hashed and compared, two definitions with the same xh but different bounds
		// are equal, and a HashSet keeps just one of them.
		result = prime * result + xh;
		return result;
	}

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
	@Override
	public Fddef clone(){
		// The constructor takes no ksnum, so the copy's count starts at 0 whatever this one holds.
		Fddef fddef = new Fddef(this.xh, this.fromtj, this.fromvalue, this.totj, this.tovalue, this.fdm);
		return fddef;
	}

}
