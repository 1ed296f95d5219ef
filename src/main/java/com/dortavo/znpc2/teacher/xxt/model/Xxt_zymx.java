/*
 * Serializable record linking one zy (zyid) with one ksh, holding a zt code from ZT_WQR or ZT_YQR
 * and a qrsj Timestamp. Identity is the (zyid, ksh) pair in both equals and hashCode, so changing
 * zt or qrsj never changes how instances match.
 */
package com.dortavo.znpc2.teacher.xxt.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Xxt_zymx implements Serializable {
	private static final long serialVersionUID = -2522062215173934671L;
	public static final short ZT_WQR = 0;
	public static final short ZT_YQR = 1;
	private String zyid;
	private String ksh;
	/**
	 * Defaults to 0, equal to ZT_WQR, until set.
	 */
	private short zt;
	private Timestamp qrsj;

	public String getZyid() {
		return zyid;
	}

	public void setZyid(String zyid) {
		this.zyid = zyid;
	}

	public String getKsh() {
		return ksh;
	}

	public void setKsh(String ksh) {
		this.ksh = ksh;
	}

	public short getZt() {
		return zt;
	}

	public void setZt(short zt) {
		this.zt = zt;
	}

	public Timestamp getQrsj() {
		return qrsj;
	}

	public void setQrsj(Timestamp qrsj) {
		this.qrsj = qrsj;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Worked case: ksh and zyid both null give 1, then 31, then 961; a non-null ksh
		// contributes its hash times 31 before the zyid hash is added.
		int result = 1;
		result = prime * result + ((ksh == null) ? 0 : ksh.hashCode());
		result = prime * result + ((zyid == null) ? 0 : zyid.hashCode());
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
		Xxt_zymx other = (Xxt_zymx) obj;
		if (ksh == null) {
			if (other.ksh != null)
				return false;
		} else if (!ksh.equals(other.ksh))
			return false;
		if (zyid == null) {
			if (other.zyid != null)
				return false;
		} else if (!zyid.equals(other.zyid))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Xxt_zymx [zyid=" + zyid + ", ksh=" + ksh + ", zt=" + zt + ", qrsj=" + qrsj + "]";
	}

}
