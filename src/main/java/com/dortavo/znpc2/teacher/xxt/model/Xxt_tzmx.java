/*
 * Serializable record tying one tz (tzid) to one ksh, with a zt code from ZT_WQR or ZT_YQR and a
 * qrsj Timestamp. equals and hashCode use only the (tzid, ksh) pair, so each pair counts as one
 * logical row whatever its zt.
 */
package com.dortavo.znpc2.teacher.xxt.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Xxt_tzmx implements Serializable {
	private static final long serialVersionUID = 1120377890550057487L;
	public static final short ZT_WQR = 0;
	public static final short ZT_YQR = 1;
	private String tzid;
	private String ksh;
	/**
	 * Primitive short, so a new instance starts at 0, which is ZT_WQR, while qrsj starts null.
	 */
	private short zt;
	private Timestamp qrsj;

	public String getTzid() {
		return tzid;
	}

	public void setTzid(String tzid) {
		this.tzid = tzid;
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
		// With both keys null the hash is 31*(31*1+0)+0 = 961; ksh is mixed in before tzid, so its
		// hash ends up multiplied by 31.
		int result = 1;
		result = prime * result + ((ksh == null) ? 0 : ksh.hashCode());
		result = prime * result + ((tzid == null) ? 0 : tzid.hashCode());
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
		Xxt_tzmx other = (Xxt_tzmx) obj;
		if (ksh == null) {
			if (other.ksh != null)
				return false;
		} else if (!ksh.equals(other.ksh))
			return false;
		if (tzid == null) {
			if (other.tzid != null)
				return false;
		} else if (!tzid.equals(other.tzid))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Xxt_tzmx [tzid=" + tzid + ", ksh=" + ksh + ", zt=" + zt + ", qrsj=" + qrsj + "]";
	}

}
