/*
 * Holds one record keyed by testh, kmh, teacherid and ksh, along with the text nr, two short
 * codes, the Timestamp dpsj, the name xsxm and the doubles bbfw, xbfw and cj. Only the four key
 * fields take part in equals and hashCode, so records that differ only in content, codes, time or
 * score count as the same. The getters and setters perform no checks.
 */
package com.dortavo.znfx.rkjs.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Fx_jsdp implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int testh;
	private String kmh;
	private String teacherid;
	private String nr;// 内容
	private String ksh;
	private short dplx;// 类型
	private short status;// 状态
	private Timestamp dpsj;
	private String xsxm;//考生姓名
	private double bbfw;
	private double xbfw;
	private double cj;//考生成绩
	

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
	public String getTeacherid() {
		return teacherid;
	}
	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}
	public String getNr() {
		return nr;
	}
	public void setNr(String nr) {
		this.nr = nr;
	}
	public String getKsh() {
		return ksh;
	}
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	public short getDplx() {
		return dplx;
	}
	public void setDplx(short dplx) {
		this.dplx = dplx;
	}
	public short getStatus() {
		return status;
	}
	public void setStatus(short status) {
		this.status = status;
	}
	

	public Timestamp getDpsj() {
		return dpsj;
	}
	/**
	 * Stores the given Timestamp reference itself, so a caller that later changes that object also
	 * changes this record's dpsj.
	 */
	public void setDpsj(Timestamp scsj) {
		this.dpsj = scsj;
	}
	/**
	 * Folds kmh, ksh, teacherid and testh in that order and adds 0 for a null string; for example,
	 * with all three strings null and testh=5 the steps give 31, 961, 29791, then
	 * 29791*31+5=923526.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
		result = prime * result + ((ksh == null) ? 0 : ksh.hashCode());
		result = prime * result
				+ ((teacherid == null) ? 0 : teacherid.hashCode());
		result = prime * result + testh;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Fx_jsdp other = (Fx_jsdp) obj;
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
		if (teacherid == null) {
			if (other.teacherid != null)
				return false;
		} else if (!teacherid.equals(other.teacherid))
			return false;
		if (testh != other.testh)
			return false;
		return true;
	}
	public String getXsxm() {
		return xsxm;
	}
	public void setXsxm(String xsxm) {
		this.xsxm = xsxm;
	}
	public double getBbfw() {
		return bbfw;
	}
	public void setBbfw(double bbfw) {
		this.bbfw = bbfw;
	}
	public double getXbfw() {
		return xbfw;
	}
	public void setXbfw(double xbfw) {
		this.xbfw = xbfw;
	}
	public double getCj() {
		return cj;
	}
	public void setCj(double cj) {
		this.cj = cj;
	}
}
