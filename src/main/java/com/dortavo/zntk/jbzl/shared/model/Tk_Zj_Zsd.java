/*
 * Serializable holder pairing a zj_id with a zsdh, plus the text fields jc, bz and rzcc. Its
 * equality is based on both ids, while its hash and text form use zj_id alone.
 */
package com.dortavo.zntk.jbzl.shared.model;

import java.io.Serializable;

public class Tk_Zj_Zsd implements Serializable {
	private static final long serialVersionUID = 1L;
	private String zj_id;
	private String zsdh;
	private String jc;
	private String bz;
	private String rzcc;

	public Tk_Zj_Zsd() {
	}

	public Tk_Zj_Zsd(String zj_id) {
		this.zj_id = zj_id;
	}

	public Tk_Zj_Zsd(String zj_id, String zsdh) {
		this.zj_id = zj_id;
		this.zsdh = zsdh;
	}

	public String getZj_id() {
		return zj_id;
	}

	public void setZj_id(String zj_id) {
		this.zj_id = zj_id;
	}

	public String getZsdh() {
		return zsdh;
	}

	public void setZsdh(String zsdh) {
		this.zsdh = zsdh;
	}

	public String getJc() {
		return jc;
	}

	public void setJc(String jc) {
		this.jc = jc;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public String getRzcc() {
		return rzcc;
	}

	public void setRzcc(String rzcc) {
		this.rzcc = rzcc;
	}

	/**
	 * Only zj_id is hashed. This agrees with equals, since equal objects share zj_id, but all
	 * entries with the same zj_id land in the same hash bucket whatever their zsdh.
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (zj_id != null ? zj_id.hashCode() : 0);
		return hash;
	}

	/**
	 * Equal when both zj_id and zsdh match the other's, a null matching only a null.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		// instanceof is false for null, so equals(null) returns false.
		if (object instanceof Tk_Zj_Zsd) {
			Tk_Zj_Zsd other = (Tk_Zj_Zsd) object;
			if ((this.zj_id == null ? other.zj_id == null : this.zj_id.equals(other.zj_id))
					&& (this.zsdh == null ? other.zsdh == null : this.zsdh.equals(other.zsdh))) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Shows only zj_id, so two unequal entries with different zsdh print the same text.
	 */
	@Override
	public String toString() {
		return "com.dortavo.zntk.jbzl.shared.model.zj_id[ zj_id=" + zj_id
				+ " ]";
	}

}
