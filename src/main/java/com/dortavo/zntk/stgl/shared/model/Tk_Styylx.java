/*
 * Describes one applicable question-type value for a subject, version and chapter, and exposes it
 * to the eb cache through a composite key and a display name.
 */
package com.dortavo.zntk.stgl.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

public class Tk_Styylx implements Serializable,CacheValue{
	private static final long serialVersionUID = 1L;

	private String kmh;
	
	private String bbh;
	
	private Short xdh;
	
	private Short jch;
	
	private String styylx;
	
	private String bz;
	
	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public String getBbh() {
		return bbh;
	}

	public void setBbh(String bbh) {
		this.bbh = bbh;
	}

	public Short getJch() {
		return jch;
	}

	public void setJch(Short jch) {
		this.jch = jch;
	}

	public Short getXdh() {
		return xdh;
	}

	public void setXdh(Short xdh) {
		this.xdh = xdh;
	}

	public String getStyylx() {
		return styylx;
	}

	public void setStyylx(String styylx) {
		this.styylx = styylx;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	/**
	 * Joins the five parts with underscores in the order kmh, xd, jch, bbh, styylx, e.g. ("A", 1,
	 * 2, "B", "X") gives "A_1_2_B_X"; a null part becomes the text "null".
	 */
	public static String generValueKey(String kmh, Short xd, Short jch, String bbh,String styylx) {
		return kmh + "_" + xd  + "_" + jch  + "_" + bbh+ "_"+styylx;
	}

	@Override
	public Object getValueKey() {
		// bz is not part of the key, so two rows that differ only in bz produce the same key.
		return generValueKey(this.kmh, this.xdh, this.jch, this.bbh,this.styylx);
	}

	@Override
	public String getValueName() {
		return this.styylx;
	}

	@Override
	public boolean isDefaultValue() {
		return false;
	}

}
