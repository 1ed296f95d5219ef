/*
 * Serializable record of many scalar and text fields, each set and read through a plain getter and
 * setter with no checks, so any value, including null, is stored as given. Identity is narrower
 * than the data: equals and hashCode use only dth, dtk, kmh, ksh, testh and xth, while toString
 * prints testh, kmh, dth, xth, ksh, ty and note. Date fields use java.sql.Date.
 */
package com.dortavo.znfx.rkjs.shared.model;

import eb.io.Serializable;

import java.sql.Date;

public class Tdxdtk implements Serializable {

	private static final long serialVersionUID = 1L;
	private int testh;
	private String kmh;
	private String dth;
	private short xth;
	private String ksh;
	private short ty;
	private String sjtm;
	private String dtk;
	private String xm;
	/**
	 * Kept apart from the short ty; setStrTy names its parameter ty but writes only this field, so
	 * the two values are never kept in step.
	 */
	private String strTy;
	private String testName;
	private Date checktime;
	private String checker;
	private String checknote;
	private short checkflag;
	private Date apptime;
	private String apper;
	private String note;
	private double zf;
	private double mfval;
	private int xxh;
	private short bjh;
	private short bgty;
	
	public int getTesth() {
		return testh;
	}

	public void setTesth(int testh) {
		this.testh = testh;
	}

	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public String getDth() {
		return dth;
	}

	public void setDth(String dth) {
		this.dth = dth;
	}

	public short getXth() {
		return xth;
	}

	public void setXth(short xth) {
		this.xth = xth;
	}

	public String getKsh() {
		return ksh;
	}

	public void setKsh(String ksh) {
		this.ksh = ksh;
	}

	public short getTy() {
		return ty;
	}

	public void setTy(short ty) {
		this.ty = ty;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getApper() {
		return apper;
	}

	public void setApper(String apper) {
		this.apper = apper;
	}

	public Date getApptime() {
		return apptime;
	}

	public void setApptime(Date apptime) {
		this.apptime = apptime;
	}

	public short getCheckflag() {
		return checkflag;
	}

	public void setCheckflag(short checkflag) {
		this.checkflag = checkflag;
	}

	public String getChecknote() {
		return checknote;
	}

	public void setChecknote(String checknote) {
		this.checknote = checknote;
	}

	public String getChecker() {
		return checker;
	}

	public void setChecker(String checker) {
		this.checker = checker;
	}

	public Date getChecktime() {
		return checktime;
	}

	public void setChecktime(Date checktime) {
		this.checktime = checktime;
	}

	public String getDtk() {
		return dtk;
	}

	public void setDtk(String dtk) {
		this.dtk = dtk;
	}

	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getStrTy() {
		return strTy;
	}

	public void setStrTy(String ty) {
		this.strTy = ty;
	}

	public double getZf() {
		return zf;
	}

	public void setZf(double zf) {
		this.zf = zf;
	}

	public double getMfval() {
		return mfval;
	}

	public void setMfval(double mfval) {
		this.mfval = mfval;
	}

	public int getXxh() {
		return xxh;
	}

	public void setXxh(int xxh) {
		this.xxh = xxh;
	}

	public short getBjh() {
		return bjh;
	}

	public void setBjh(short bjh) {
		this.bjh = bjh;
	}

	public String getSjtm() {
		return sjtm;
	}

	public void setSjtm(String sjtm) {
		this.sjtm = sjtm;
	}
	public short getBgty() {
		return bgty;
	}

	public void setBgty(short bgty) {
		this.bgty = bgty;
	}

	/**
	 * Leaves out every other field, so two objects can print alike yet hold different scores,
	 * dates or checker data.
	 */
	@Override
	public String toString() {
		return "Tdxdtk [testh=" + testh + ", kmh=" + kmh + ", dth=" + dth
				+ ", xth=" + xth + ", ksh=" + ksh + ", ty=" + ty + ", note="
				+ note + "]";
	}

	/**
	 * Folds the six fields that equals compares, in a fixed order, with 31 as the multiplier; a
	 * null string adds 0 and int overflow just wraps. Example: with all four strings null and
	 * testh = xth = 0, result goes 1, 31, 961, 29791, 923521, 28629151, then 887503681. Any field
	 * added to equals must be added here too, or equal objects could hash differently.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dth == null) ? 0 : dth.hashCode());
		result = prime * result + ((dtk == null) ? 0 : dtk.hashCode());
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
		result = prime * result + ((ksh == null) ? 0 : ksh.hashCode());
		result = prime * result + testh;
		result = prime * result + xth;
		return result;
	}

	/**
	 * Requires the exact same class, so a subclass instance never equals a Tdxdtk. Strings match
	 * when both are null or equal by value; testh and xth match by ==. Fields such as zf, ty or
	 * note are ignored, so records that differ only there count as duplicates in sets and as the
	 * same map key.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Tdxdtk other = (Tdxdtk) obj;
		if (dth == null) {
			if (other.dth != null)
				return false;
		} else if (!dth.equals(other.dth))
			return false;
		if (dtk == null) {
			if (other.dtk != null)
				return false;
		} else if (!dtk.equals(other.dtk))
			return false;
		if (kmh == null) {
			if (other.kmh != null)
				return false;
		} else if (!kmh.equals(other.kmh))
			return false;
		if (ksh == null) {
			if (other.ksh != null)
				return false;
		} else if (!ksh.equals(other.ksh))
			return false;
		if (testh != other.testh)
			return false;
		if (xth != other.xth)
			return false;
		return true;
	}
}
