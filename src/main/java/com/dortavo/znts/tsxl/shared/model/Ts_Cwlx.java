package com.dortavo.znts.tsxl.shared.model;

import eb.io.Serializable;

/**
 * 错题类型（随 Intent 传递，须可序列化）
 */
public class Ts_Cwlx implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * All four fields start null. Setters store values as given, so nothing here validates ids or
	 * names.
	 */
	private String id;
	private String mc;
	private String kmh;
	private String ksh;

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

	public String getKsh() {
		return ksh;
	}

	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
}
