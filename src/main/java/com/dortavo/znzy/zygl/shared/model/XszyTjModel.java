/*
 * Holds one row of tth, xtxh, fz, cj, bfz_cj and ksh as a plain serializable bean. Zy_Xszy keeps
 * four lists of these rows. Every field is boxed or a String and starts null.
 */
package com.dortavo.znzy.zygl.shared.model;

import eb.io.Serializable;

public class XszyTjModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tth;
	private Short xtxh;
	private Double fz;
	private Double cj;
	/**
	 * bfz_cj is stored exactly as given. Nothing here computes it from fz or cj, so the three
	 * values stay consistent only if the caller sets them that way.
	 */
	private Double bfz_cj;
	private String ksh;
	public String getTth() {
		return tth;
	}
	public void setTth(String tth) {
		this.tth = tth;
	}
	public Short getXtxh() {
		return xtxh;
	}
	public void setXtxh(Short xtxh) {
		this.xtxh = xtxh;
	}
	public Double getFz() {
		return fz;
	}
	public void setFz(Double fz) {
		this.fz = fz;
	}
	public Double getCj() {
		return cj;
	}
	public void setCj(Double cj) {
		this.cj = cj;
	}
	public Double getBfz_cj() {
		return bfz_cj;
	}
	public void setBfz_cj(Double bfz_cj) {
		this.bfz_cj = bfz_cj;
	}
	public String getKsh() {
		return ksh;
	}
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	
}
