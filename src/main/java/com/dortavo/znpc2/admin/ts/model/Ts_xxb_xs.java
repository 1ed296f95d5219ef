/*
 * Serializable record that links an xxbId to a ksh and carries several Short codes, each paired
 * with a Timestamp, plus an lxjcjh string. Its identity is the (xxbId, ksh) pair: equals and
 * hashCode read only those two fields, so instances that differ in any code or time still match
 * and share a hash bucket.
 */
package com.dortavo.znpc2.admin.ts.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Ts_xxb_xs implements Serializable {
	private static final long serialVersionUID = 5889704591484912507L;
	private String xxbId;
	private String ksh;
	/**
	 * The code fields are Short wrappers rather than short, so each can hold null when unset; a
	 * caller that unboxes one must check for null first.
	 */
	private Short type;
	private Short gmzt;
	private Short zsslzt;
	private Timestamp zsslsj;
	private Short wkzt;
	private Timestamp wksj;
	private Short sjzt;
	private Timestamp sjsj;
	private String lxjcjh;

	public String getXxbId() {
		return xxbId;
	}

	public void setXxbId(String xxbId) {
		this.xxbId = xxbId;
	}

	public String getKsh() {
		return ksh;
	}

	public void setKsh(String ksh) {
		this.ksh = ksh;
	}

	public Short getType() {
		return type;
	}

	public void setType(Short type) {
		this.type = type;
	}

	public Short getGmzt() {
		return gmzt;
	}

	public void setGmzt(Short gmzt) {
		this.gmzt = gmzt;
	}

	public Short getZsslzt() {
		return zsslzt;
	}

	public void setZsslzt(Short zsslzt) {
		this.zsslzt = zsslzt;
	}

	public Timestamp getZsslsj() {
		return zsslsj;
	}

	public void setZsslsj(Timestamp zsslsj) {
		this.zsslsj = zsslsj;
	}

	public Short getWkzt() {
		return wkzt;
	}

	public void setWkzt(Short wkzt) {
		this.wkzt = wkzt;
	}

	public Timestamp getWksj() {
		return wksj;
	}

	public void setWksj(Timestamp wksj) {
		this.wksj = wksj;
	}

	public Short getSjzt() {
		return sjzt;
	}

	public void setSjzt(Short sjzt) {
		this.sjzt = sjzt;
	}

	public Timestamp getSjsj() {
		return sjsj;
	}

	public void setSjsj(Timestamp sjsj) {
		this.sjsj = sjsj;
	}

	public String getLxjcjh() {
		return lxjcjh;
	}

	public void setLxjcjh(String lxjcjh) {
		this.lxjcjh = lxjcjh;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Worked case: with ksh and xxbId both null, result goes 1, then 31*1+0 = 31, then 31*31+0
		// = 961; a null field adds 0 instead of throwing.
		int result = 1;
		result = prime * result + ((ksh == null) ? 0 : ksh.hashCode());
		result = prime * result + ((xxbId == null) ? 0 : xxbId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes rather than using instanceof, so a subclass instance never equals
		// a Ts_xxb_xs even with the same key fields.
		if (getClass() != obj.getClass())
			return false;
		Ts_xxb_xs other = (Ts_xxb_xs) obj;
		if (ksh == null) {
			if (other.ksh != null)
				return false;
		} else if (!ksh.equals(other.ksh))
			return false;
		if (xxbId == null) {
			if (other.xxbId != null)
				return false;
		} else if (!xxbId.equals(other.xxbId))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Ts_xxb_xs [xxbId=" + xxbId + ", ksh=" + ksh + ", type=" + type + ", gmzt=" + gmzt + ", zsslzt=" + zsslzt + ", zsslsj=" + zsslsj
				+ ", wkzt=" + wkzt + ", wksj=" + wksj + ", sjzt=" + sjzt + ", sjsj=" + sjsj + "]";
	}

}
