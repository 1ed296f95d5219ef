/*
 * Carries one row of tth, ksh, ksxm, zwh, cj and cjc values as a plain serializable bean with no
 * logic. Every field is a boxed type or String, so each reads as null until set.
 */
package com.dortavo.znzy.zygl.shared.model;

import eb.io.Serializable;

public class CjlrModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tth;
	private String ksh;
	private String ksxm;
	private Short zwh;
	private Double cj;
	/**
	 * cjc is a String, the same type as cjc in Zy_Xszy, whose getCjcHtml splits it on underscores.
	 */
	private String cjc;
	public String getTth() {
		return tth;
	}
	public void setTth(String tth) {
		this.tth = tth;
	}
	public String getKsh() {
		return ksh;
	}
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	public String getKsxm() {
		return ksxm;
	}
	public void setKsxm(String ksxm) {
		this.ksxm = ksxm;
	}
	public Short getZwh() {
		return zwh;
	}
	public void setZwh(Short zwh) {
		this.zwh = zwh;
	}
	public Double getCj() {
		return cj;
	}
	public void setCj(Double cj) {
		this.cj = cj;
	}
	public String getCjc() {
		return cjc;
	}
	public void setCjc(String cjc) {
		this.cjc = cjc;
	}

}
