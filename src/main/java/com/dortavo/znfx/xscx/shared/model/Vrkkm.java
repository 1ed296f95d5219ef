/*
 * Serializable, cacheable record that acts as its own cache key and groups a list of Vrkkmbj
 * entries. Equality rests on kmh, teacherid and testh; xxh, kmmc, mfval, jc, isTzdef, kfzt and the
 * list are data only, so two objects holding different lists can still be equal.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

import java.util.List;

public class Vrkkm implements Serializable, CacheValue{

	private static final long serialVersionUID = 1L;
	private int testh;
	private int xxh;
	private String kmh;
	private String kmmc;
	private String teacherid;
	private double mfval;
	private String jc;
	private short isTzdef;
	private String kfzt;
	/**
	 * Null until setLsKmbj is called, so callers must check before iterating.
	 */
	private List<Vrkkmbj> lsKmbj;
	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}
	public String getTeacherid() {
		return teacherid;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	public String getKmh() {
		return kmh;
	}

	public String getKmmc() {
		return kmmc;
	}

	public void setKmmc(String kmmc) {
		this.kmmc = kmmc;
	}

	@Override
	public Object getValueKey() {
		return this;
	}

	@Override
	public String getValueName() {
		// Display name is kmmc, null until set.
		return kmmc;
	}

	@Override
	public boolean isDefaultValue() {
		return false;
	}

	/**
	 * Combines kmh, teacherid and testh in that order, with null strings adding 0; for example,
	 * kmh and teacherid null with testh 5 gives 31*(31*(31*1+0)+0)+5 = 29796.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
		result = prime * result
				+ ((teacherid != null) ? teacherid.hashCode() : 0);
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
		Vrkkm other = (Vrkkm) obj;
		if (kmh == null) {
			if (other.kmh != null)
				return false;
		} else if (!kmh.equals(other.kmh))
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
	public int getTesth() {
		return testh;
	}
	public void setTesth(int testh) {
		this.testh = testh;
	}
	public int getXxh() {
		return xxh;
	}
	public void setXxh(int xxh) {
		this.xxh = xxh;
	}
	public double getMfval() {
		return mfval;
	}
	public void setMfval(double mfval) {
		this.mfval = mfval;
	}
	public String getJc() {
		return jc;
	}
	public void setJc(String jc) {
		this.jc = jc;
	}
	public short getIsTzdef() {
		return isTzdef;
	}
	public void setIsTzdef(short isTzdef) {
		this.isTzdef = isTzdef;
	}
	public String getKfzt() {
		return kfzt;
	}
	public void setKfzt(String kfzt) {
		this.kfzt = kfzt;
	}
	/**
	 * Hands back the stored list itself, so changes a caller makes to it show through this object.
	 */
	public List<Vrkkmbj> getLsKmbj() {
		return lsKmbj;
	}
	/**
	 * Stores the given reference without copying; later changes to the caller's list are seen
	 * here.
	 */
	public void setLsKmbj(List<Vrkkmbj> lsKmbj) {
		this.lsKmbj = lsKmbj;
	}
}
