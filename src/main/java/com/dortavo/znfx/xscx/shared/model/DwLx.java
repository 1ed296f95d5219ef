/*
 * Describes one unit: dwlx holds a kind code drawn from the short constants, the other fields
 * carry identifiers such as xxh, njh, bjh, ksh, teacherid and kmh, and mc holds a name. The
 * is-methods each test dwlx against one constant, so callers branch on the kind without comparing
 * raw numbers. equals and hashCode cover eleven fields but skip jb, testh, zsdh, mobi, kmh and
 * xth. toString returns only mc.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

public class DwLx implements Serializable {
	/**
	 * The codes run from 1 to 14, with 99 set apart, and all are distinct. At most one is-method
	 * is therefore true for any object.
	 */
	public static final short DWLX_DS = 1;// 地市
	public static final short DWLX_QX = 2;// 区县
	public static final short DWLX_XX = 3;// 学校
	public static final short DWLX_NJ = 4;// 年级
	public static final short DWLX_BJ = 5;// 班级
	public static final short DWLX_KS = 6;// 考生
	public static final short DWLX_JS = 7;// 教师
	public static final short DWLX_JZ = 8;// 家长
	public static final short DWLX_SET = 9;// 设置后的查询
	public static final short DWLX_XD = 10;// 学段
	public static final short DWLX_TEST = 11;// 试卷
	public static final short DWLX_KM = 12;// 科目
	public static final short DWLX_XT = 13;// 学科
	public static final short DWLX_ZSD = 14;// 知识点
	
	public static final short DWLX_OTHER = 99;// 其它

	private static final long serialVersionUID = 1L;
	/**
	 * This is zero until set, and zero matches no constant. An object built with the no-arg
	 * constructor answers false to every is-method.
	 */
	private short dwlx;
	private String mc;
	private String zsdh;
	private String mobi;

	
	public String getZsdh() {
		return zsdh;
	}

	public void setZsdh(String zsdh) {
		this.zsdh = zsdh;
	}

	public String getMobi() {
		return mobi;
	}

	public void setMobi(String mobi) {
		this.mobi = mobi;
	}

	public short getDwlx() {
		return dwlx;
	}

	public void setDwlx(short dwlx) {
		this.dwlx = dwlx;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	private short sxh;
	public short getSxh() {
		return sxh;
	}

	public void setSxh(short sxh) {
		this.sxh = sxh;
	}

	public int getXxh() {
		return xxh;
	}

	public void setXxh(int xxh) {
		this.xxh = xxh;
	}

	public short getNjh() {
		return njh;
	}

	public void setNjh(short njh) {
		this.njh = njh;
	}

	public short getBjh() {
		return bjh;
	}

	public void setBjh(short bjh) {
		this.bjh = bjh;
	}

	public String getObjsetid() {
		return objsetid;
	}

	public void setObjsetid(String objsetid) {
		this.objsetid = objsetid;
	}

	public String getKsh() {
		return ksh;
	}

	public void setKsh(String ksh) {
		this.ksh = ksh;
	}

	public String getTeacherid() {
		return teacherid;
	}

	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}

	public String getJzh() {
		return jzh;
	}

	public void setJzh(String jzh) {
		this.jzh = jzh;
	}

	public short getXdh() {
		return xdh;
	}

	public void setXdh(short xdh) {
		this.xdh = xdh;
	}

	private int xxh;
	private short njh;
	private short bjh;
	private short xdh;
	private short jb;
	
	private int testh;

	

	public int getTesth() {
		return testh;
	}

	public void setTesth(int testh) {
		this.testh = testh;
	}

	private String objsetid;
	private String ksh;
	private String teacherid;
	private String jzh;
	

	public short getJb() {
		return jb;
	}

	public void setJb(short jb) {
		this.jb = jb;
	}

	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public String getXth() {
		return xth;
	}

	public void setXth(String xth) {
		this.xth = xth;
	}

	private String kmh;
	private String xth;
	/**
	 * Leaves every field at its default, so dwlx is 0 and the strings are null until the setters
	 * run.
	 */
	public DwLx() {
	}

	/**
	 * Sets only the kind; the identifiers stay 0 or null until their setters are called.
	 */
	public DwLx(short dwlx) {
		this.dwlx = dwlx;
	}

	public boolean isDs() {
		return dwlx == DwLx.DWLX_DS;
	}

	public boolean isQx() {
		return dwlx == DwLx.DWLX_QX;
	}

	public boolean isXx() {
		return dwlx == DwLx.DWLX_XX;
	}

	public boolean isNj() {
		return dwlx == DwLx.DWLX_NJ;
	}

	public boolean isBj() {
		return dwlx == DwLx.DWLX_BJ;
	}

	public boolean isKs() {
		return dwlx == DwLx.DWLX_KS;
	}

	public boolean isJs() {
		return dwlx == DwLx.DWLX_JS;
	}

	public boolean isJz() {
		return dwlx == DwLx.DWLX_JZ;
	}

	public boolean isXd() {
		return dwlx == DwLx.DWLX_XD;
	}

	public boolean isTest() {
		return dwlx == DwLx.DWLX_TEST;
	}

	public boolean isKm() {
		return dwlx == DwLx.DWLX_KM;
	}

	
	public boolean isXt() {
		return dwlx == DwLx.DWLX_XT;
	}
	public boolean isZsd() {
		return dwlx == DwLx.DWLX_ZSD;
	}
	/**
	 * Tests for 99 exactly, with no range check. A value outside the listed codes, such as 15,
	 * makes every predicate false.
	 */
	public boolean isOther() {
		return dwlx == DwLx.DWLX_OTHER;
	}

	public boolean isSet() {
		return dwlx == DwLx.DWLX_SET;
	}

	/**
	 * Folds the same eleven fields that equals compares, using multiplier 31; shorts widen to int
	 * and null strings add 0. Adding a field here without also adding it to equals would let equal
	 * objects hash differently.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + bjh;
		result = prime * result + dwlx;
		result = prime * result + ((jzh == null) ? 0 : jzh.hashCode());
		result = prime * result + ((ksh == null) ? 0 : ksh.hashCode());
		result = prime * result + ((mc == null) ? 0 : mc.hashCode());
		result = prime * result + njh;
		result = prime * result + ((objsetid == null) ? 0 : objsetid.hashCode());
		result = prime * result + sxh;
		result = prime * result + ((teacherid == null) ? 0 : teacherid.hashCode());
		result = prime * result + xdh;
		result = prime * result + xxh;
		return result;
	}

	/**
	 * Two objects that differ only in jb, testh, zsdh, mobi, kmh or xth count as equal. For
	 * example, two DWLX_KM units with different kmh but identical other fields are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DwLx other = (DwLx) obj;
		if (bjh != other.bjh)
			return false;
		if (dwlx != other.dwlx)
			return false;
		if (jzh == null) {
			if (other.jzh != null)
				return false;
		} else if (!jzh.equals(other.jzh))
			return false;
		if (ksh == null) {
			if (other.ksh != null)
				return false;
		} else if (!ksh.equals(other.ksh))
			return false;
		if (mc == null) {
			if (other.mc != null)
				return false;
		} else if (!mc.equals(other.mc))
			return false;
		if (njh != other.njh)
			return false;
		if (objsetid == null) {
			if (other.objsetid != null)
				return false;
		} else if (!objsetid.equals(other.objsetid))
			return false;
		if (sxh != other.sxh)
			return false;
		if (teacherid == null) {
			if (other.teacherid != null)
				return false;
		} else if (!teacherid.equals(other.teacherid))
			return false;
		if (xdh != other.xdh)
			return false;
		if (xxh != other.xxh)
			return false;
		return true;
	}

	/**
	 * Returns mc itself, so the text carries no kind code or identifier.
	 */
	@Override
	public String toString() {
		return mc;
	}
}
