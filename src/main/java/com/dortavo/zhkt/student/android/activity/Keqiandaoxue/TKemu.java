package com.dortavo.zhkt.student.android.activity.Keqiandaoxue;

/**
 * 科目
 */
public class TKemu {

	/**
	 * Plain holder with no checks. Any field may be null until set.
	 */
	private String id;
	// 简称
	private String jc;
	// 名称
	private String mc;
	// 科目号
	private String kmh;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJc() {
		return jc;
	}

	public void setJc(String jc) {
		this.jc = jc;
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
