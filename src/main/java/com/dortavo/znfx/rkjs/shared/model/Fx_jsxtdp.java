/*
 * Holds one mark record: testh, kmh, dth and xth, the two short codes lx and lx2, the marker bjr,
 * the time bjsj, the description bjbz, the text nr and the marked object bjdx. Identity covers
 * testh, kmh, dth, xth, lx, bjr and bjdx. lx2, bjsj, bjbz and nr are left out, so two marks that
 * differ only in those count as one in sets and maps. toString likewise omits lx2.
 */
package com.dortavo.znfx.rkjs.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Fx_jsxtdp implements Serializable {
	private static final long serialVersionUID = 1L;	
	private int testh;
	private String kmh;
	private String dth;
	private short xth;
	private short lx;// 类型1
	private short lx2;// 类型2
	private String bjr;//标记人
	private Timestamp bjsj;// 时间
	private String bjbz;//标记描述
	private String nr;// 文本内容
	private String bjdx;//标记对象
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
	 * Folds bjdx, bjr, dth and kmh, then lx, testh and xth, the same seven fields that equals
	 * compares; a null string adds 0 and the shorts widen to int. Int overflow wraps silently
	 * here, as is usual for Java hash codes.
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
	 * Returns false at the first differing key among the seven; lx2 is never compared, so records
	 * that differ only in their second type code are equal.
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
		// A null field matches only a null in the other record; the same pattern repeats for bjr,
		// dth and kmh.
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
	 * Debug text listing every field except lx2; a null Timestamp or null string prints as "null".
	 */
	@Override
	public String toString() {
		return "Fx_jsxtdp [testh=" + testh + ", kmh=" + kmh + ", dth=" + dth
				+ ", xth=" + xth + ", lx=" + lx + ", bjr=" + bjr + ", bjsj="
				+ bjsj + ", bjbz=" + bjbz + ", nr=" + nr + ", bjdx=" + bjdx
				+ "]";
	}
	
	
	
}
