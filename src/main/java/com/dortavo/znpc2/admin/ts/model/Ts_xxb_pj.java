/*
 * Holds one pj entry for the record named by xxbId, together with pjr, the value pj, the text py
 * and the time pjsj. Equality and hashing use only xxbId and pjr, so a set keeps at most one entry
 * per pair.
 */
package com.dortavo.znpc2.admin.ts.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Ts_xxb_pj implements Serializable {
	private static final long serialVersionUID = -8873536242305695871L;

	private String xxbId;
	private String pjr;
	private Double pj;
	private String py;
	private Timestamp pjsj;


	public String getXxbId() {
		return xxbId;
	}

	public void setXxbId(String xxbId) {
		this.xxbId = xxbId;
	}

	public String getPjr() {
		return pjr;
	}

	public void setPjr(String pjr) {
		this.pjr = pjr;
	}

	public Double getPj() {
		return pj;
	}


	public void setPj(Double pj) {
		this.pj = pj;
	}


	public String getPy() {
		return py;
	}


	public void setPy(String py) {
		this.py = py;
	}


	public Timestamp getPjsj() {
		return pjsj;
	}


	public void setPjsj(Timestamp pjsj) {
		this.pjsj = pjsj;
	}


	/**
	 * With both fields null the hash is 31*31 = 961, and changing pj, py or pjsj leaves it
	 * unchanged, so an entry stays findable in a hashed set after those fields are edited.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((pjr == null) ? 0 : pjr.hashCode());
		result = prime * result + ((xxbId == null) ? 0 : xxbId.hashCode());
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
		Ts_xxb_pj other = (Ts_xxb_pj) obj;
		if (pjr == null) {
			if (other.pjr != null)
				return false;
		} else if (!pjr.equals(other.pjr))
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
		return "Ts_xxb_pj [xxbId=" + xxbId + ", pjr=" + pjr + ", pj=" + pj
				+ ", py=" + py + ", pjsj=" + pjsj + "]";
	}
	
	
}
