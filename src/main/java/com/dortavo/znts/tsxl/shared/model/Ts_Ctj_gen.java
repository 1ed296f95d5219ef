/*
 * Holds a serializable record of ksh, kmh, lylb, lyh and cjsj whose equality covers the first four
 * fields but not cjsj. Two records that differ only in cjsj are therefore equal and hash alike, so
 * a hash set keeps only one of them.
 */
package com.dortavo.znts.tsxl.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Ts_Ctj_gen implements Serializable{
	private static final long serialVersionUID = 1L;
    private String ksh;
    private String kmh;
    private short lylb;
    private String lyh;
    private Timestamp cjsj;
	public String getKsh() {
		return ksh;
	}
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	
	public String getKmh() {
		return kmh;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	public short getLylb() {
		return lylb;
	}
	public void setLylb(short lylb) {
		this.lylb = lylb;
	}
	public String getLyh() {
		return lyh;
	}
	public void setLyh(String lyh) {
		this.lyh = lyh;
	}
	public Timestamp getCjsj() {
		return cjsj;
	}
	public void setCjsj(Timestamp cjsj) {
		this.cjsj = cjsj;
	}
	/**
	 * Folds lylb, kmh, ksh and lyh into the hash in that order with multiplier 31, with null
	 * strings counting as 0. With all strings null and lylb 2: 31*1+2=33, 33*31=1023,
	 * 1023*31=31713, 31713*31=983103.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + lylb;
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
		result = prime * result + ((ksh == null) ? 0 : ksh.hashCode());
		result = prime * result + ((lyh == null) ? 0 : lyh.hashCode());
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
		final Ts_Ctj_gen other = (Ts_Ctj_gen) obj;
		// Compares the primitive lylb first, then each string, where null matches only null.
		if (lylb != other.lylb)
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
		if (lyh == null) {
			if (other.lyh != null)
				return false;
		} else if (!lyh.equals(other.lyh))
			return false;
		return true;
	}
}
