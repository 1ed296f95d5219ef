/*
 * Carries one string and five short settings fields through plain getters and setters. The class
 * overrides neither equals nor hashCode, so two instances compare equal only when they are the
 * same object.
 */
package com.dortavo.znts.txzs.shared.model;

import eb.io.Serializable;

public class Tx_sz implements Serializable{

	private static final long serialVersionUID = 1L;
	private String kmh;
	private short xdh;
	private short njh;
	private short sxh;
	private short fdcs;
	private short jgsj;

	public String getKmh() {
		return kmh;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	public short getXdh() {
		return xdh;
	}
	public void setXdh(short xdh) {
		this.xdh = xdh;
	}
	public short getNjh() {
		return njh;
	}
	public void setNjh(short njh) {
		this.njh = njh;
	}
	public short getSxh() {
		return sxh;
	}
	public void setSxh(short sxh) {
		this.sxh = sxh;
	}
	public short getFdcs() {
		return fdcs;
	}
	public void setFdcs(short fdcs) {
		this.fdcs = fdcs;
	}
	public short getJgsj() {
		return jgsj;
	}
	public void setJgsj(short jgsj) {
		this.jgsj = jgsj;
	}
}
