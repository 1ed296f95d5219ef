/*
 * Mutable record of one review entry, with plain getters and setters and no other logic. The key
 * used by hashCode and equals is seven fields: testh, kmh, dth, xth, lx, bjr and bjdx. lx2, bjsj,
 * bjbz and nr are carried but never affect identity. Two entries that differ only in those four
 * fields therefore collapse into one in a HashSet or as HashMap keys.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Fx_jsxtdp implements Serializable {
	private static final long serialVersionUID = 1L;
	private int testh;
	private String	kmh;//VarChar	8
	private String dth;//VarChar	30	BJBZ 教师信息点评表中业务标志不要后面的bjdx
	private short xth;//特定指的是和哪道（或哪几道）题相关联
	private short lx;//点评类型：1-总体点评，2-标注点评，3-单题点评
	private short lx2;//点评类型（字典类）：1-表扬，2-批评，…
	private String bjr;//VarChar	20
	private java.sql.Timestamp bjsj;//时间	7
	private String bjbz;//VarChar	50
	private String nr;//点评内容		VarChar	200
	private String bjdx;//VarChar	20
	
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
	public short getLx() {
		return lx;
	}
	public void setLx(short lx) {
		this.lx = lx;
	}
	public short getLx2() {
		return lx2;
	}
	public void setLx2(short lx2) {
		this.lx2 = lx2;
	}
	public String getBjr() {
		return bjr;
	}
	public void setBjr(String bjr) {
		this.bjr = bjr;
	}
	public Timestamp getBjsj() {
		return bjsj;
	}
	public void setBjsj(Timestamp bjsj) {
		this.bjsj = bjsj;
	}
	public String getBjbz() {
		return bjbz;
	}
	public void setBjbz(String bjbz) {
		this.bjbz = bjbz;
	}
	public String getNr() {
		return nr;
	}
	public void setNr(String nr) {
		this.nr = nr;
	}
	public String getBjdx() {
		return bjdx;
	}
	public void setBjdx(String bjdx) {
		this.bjdx = bjdx;
	}
	/**
	 * Folds the seven key fields with multiplier 31, in the same order equals checks them, using 0
	 * for a null string; int overflow wraps silently. Changing any of these fields after the
	 * object is stored in a hash-based collection leaves it filed under its old hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((bjdx == null) ? 0 : bjdx.hashCode());
		result = prime * result + ((bjr == null) ? 0 : bjr.hashCode());
		result = prime * result + ((dth == null) ? 0 : dth.hashCode());
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
		result = prime * result + lx;
		result = prime * result + testh;
		result = prime * result + xth;
		return result;
	}
	/**
	 * The getClass comparison means an instance of a subclass never equals a Fx_jsxtdp, even with
	 * identical fields. A null string field matches only another null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Fx_jsxtdp other = (Fx_jsxtdp) obj;
		if (bjdx == null) {
			if (other.bjdx != null)
				return false;
		} else if (!bjdx.equals(other.bjdx))
			return false;
		if (bjr == null) {
			if (other.bjr != null)
				return false;
		} else if (!bjr.equals(other.bjr))
			return false;
		if (dth == null) {
			if (other.dth != null)
				return false;
		} else if (!dth.equals(other.dth))
			return false;
		if (kmh == null) {
			if (other.kmh != null)
				return false;
		} else if (!kmh.equals(other.kmh))
			return false;
		if (lx != other.lx)
			return false;
		if (testh != other.testh)
			return false;
		if (xth != other.xth)
			return false;
		return true;
	}
	/**
	 * Lists every field except lx2, and null fields print as the text null.
	 */
	@Override
	public String toString() {
		return "Fx_jsxtdp [testh=" + testh + ", kmh=" + kmh + ", dth=" + dth
				+ ", xth=" + xth + ", lx=" + lx + ", bjr=" + bjr + ", bjsj="
				+ bjsj + ", bjbz=" + bjbz + ", nr=" + nr + ", bjdx=" + bjdx
				+ "]";
	}
	
}
