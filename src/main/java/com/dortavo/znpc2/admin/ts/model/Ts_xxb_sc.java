/*
 * Links scr to the record named by xxbId, with a scsj timestamp. equals and hashCode use only
 * xxbId and scr, so the same pair with two different scsj values counts as one entry.
 */
package com.dortavo.znpc2.admin.ts.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Ts_xxb_sc implements Serializable {
	private static final long serialVersionUID = -5891919641324479322L;

	private String xxbId;
	private String scr;
	private Timestamp scsj;

	public String getXxbId() {
		return xxbId;
	}

	public void setXxbId(String xxbId) {
		this.xxbId = xxbId;
	}

	public String getScr() {
		return scr;
	}

	public void setScr(String scr) {
		this.scr = scr;
	}

	public Timestamp getScsj() {
		return scsj;
	}

	public void setScsj(Timestamp scsj) {
		this.scsj = scsj;
	}

	/**
	 * Hashes scr and then xxbId, the same two fields equals checks, so equal objects always give
	 * equal hashes; both null give 961.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((scr == null) ? 0 : scr.hashCode());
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
		Ts_xxb_sc other = (Ts_xxb_sc) obj;
		if (scr == null) {
			if (other.scr != null)
				return false;
		} else if (!scr.equals(other.scr))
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
		return "Ts_xxb_sc [xxbId=" + xxbId + ", scr=" + scr + ", scsj=" + scsj
				+ "]";
	}

}
