/*
 * Plain serializable holder pairing an xxbId with an sth and an int pxh through getters and
 * setters; it defines no equals or hashCode, so two instances compare by identity.
 */
package com.dortavo.znpc2.admin.ts.model;

import eb.io.Serializable;

public class Ts_xxb_st implements Serializable {
	private static final long serialVersionUID = -5891919641324479322L;
	private String xxbId;
	private String sth;
	private int pxh;

	public String getXxbId() {
		return xxbId;
	}

	public void setXxbId(String xxbId) {
		this.xxbId = xxbId;
	}

	public String getSth() {
		return sth;
	}

	public void setSth(String sth) {
		this.sth = sth;
	}

	public int getPxh() {
		return pxh;
	}

	public void setPxh(int pxh) {
		this.pxh = pxh;
	}

	@Override
	public String toString() {
		return "Ts_xxb_st [xxbId=" + xxbId + ", sth=" + sth + ", pxh=" + pxh + "]";
	}

}
