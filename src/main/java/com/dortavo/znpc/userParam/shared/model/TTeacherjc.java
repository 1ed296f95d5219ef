/*
 * Records one textbook choice of a teacher through teacherid, kmh, jch and bbh, plus xd. Equality
 * and hashing use only teacherid, jch and kmh, so two choices that differ only in bbh or xd count
 * as the same entry in a set or as the same map key.
 */
package com.dortavo.znpc.userParam.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

public class TTeacherjc implements Serializable,CacheValue {
	private static final long serialVersionUID = 1L;
	private Short xd;
	private String teacherid;//教师ID
    private String bbh;//版本号
	private Short jch;//年级号
    private String kmh;//科目号
    
    public TTeacherjc() {
    }
    
	/**
	 * Leaves xd null; call setXd afterwards when it is needed.
	 */
	public TTeacherjc(String teacherid,String kmh,Short jch,String bbh) {
		super();
		this.teacherid = teacherid;
		this.kmh=kmh;
		this.jch = jch;
		this.bbh = bbh;
	}
	//Set与Get方法

	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}
	public String getTeacherid() {
		return this.teacherid;
	}

	public void setJch(Short njh) {
		this.jch = njh;
	}
	
	public Short getJch() {
		return this.jch;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	
	public String getKmh() {
		return this.kmh;
	}
	
	public String getBbh() {
		return bbh;
	}



	public void setBbh(String bbh) {
		this.bbh = bbh;
	}
	
	public Short getXd() {
		return xd;
	}

	public void setXd(Short xd) {
		this.xd = xd;
	}

	/**
	 * Folds the same three fields that equals compares, so the two stay consistent; with all three
	 * null it returns 31*(0+992)*31 = 953312.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = (teacherid == null) ? 0 : teacherid.hashCode();
		result = prime * (result + 992) + ((jch == null) ? 0 : jch.hashCode());
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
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
		TTeacherjc other = (TTeacherjc) obj;
		if (teacherid == null) {
			if (other.teacherid != null)
				return false;
		} else if (!teacherid.equals(other.teacherid))
			return false;
		if (jch == null) {
			if (other.jch != null)
				return false;
		} else if (!jch.equals(other.jch))
			return false;
		if (kmh == null) {
			if (other.kmh != null)
				return false;
		} else if (!kmh.equals(other.kmh))
			return false;
		return true;
	}

	/**
	 * Keyed by teacherid, so every choice of one teacher shares the same cache key.
	 */
	@Override
	public Object getValueKey() {
		return this.teacherid;
	}

	/**
	 * A Short plus a String concatenates as text, e.g. jch 7 and kmh "02" give "702", and a null
	 * jch prints as "null".
	 */
	@Override
	public String getValueName() {
		return this.jch+this.kmh;
	}

	@Override
	public boolean isDefaultValue() {
		return false;
	}
	



}
