package com.dortavo.znts.tsxl.shared.model;

import eb.io.Serializable;

/**
 * 错因
 */
public class Ts_Ctly implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * All fields start null. Setters store values as given, without checks.
	 */
	private String id;
	private String mc;
	private String kmh;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
}
