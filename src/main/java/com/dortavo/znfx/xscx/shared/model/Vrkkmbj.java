/*
 * Serializable, cacheable record that is its own cache key, carrying the teacherid, xdh, njh, bjh
 * and xxh fields also found in Vrkbj, plus kmh, testh and kskl. Equality spans seven fields (bjh,
 * kmh, njh, teacherid, testh, xdh, xxh); bjmc and kskl are left out, so updating them keeps an
 * object's identity.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

public class Vrkkmbj implements Serializable, CacheValue{
	
	private static final long serialVersionUID = 1L;
	private String teacherid;
	private short xdh;
	private short njh;
	private short bjh;
	private String kmh;
	private String bjmc;
	private int xxh;
	private int testh;
	/**
	 * Outside equals and hashCode, so it can change freely while the object sits in a set or map.
	 */
	private short kskl;
	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}
	public String getTeacherid() {
		return teacherid;
	}
	public void setXdh(short xdh) {
		this.xdh = xdh;
	}
	public short getXdh() {
		return xdh;
	}
	public void setNjh(short njh) {
		this.njh = njh;
	}
	public short getNjh() {
		return njh;
	}
	public void setBjh(short bjh) {
		this.bjh = bjh;
	}
	public short getBjh() {
		return bjh;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	public String getKmh() {
		return kmh;
	}
	public String getBjmc() {
		return bjmc;
	}
	public void setBjmc(String bjmc) {
		this.bjmc = bjmc;
	}
	public int getXxh() {
		return xxh;
	}
	public void setXxh(int xxh) {
		this.xxh = xxh;
	}
	public int getTesth() {
		return testh;
	}
	public void setTesth(int testh) {
		this.testh = testh;
	}
	public short getKskl() {
		return kskl;
	}
	public void setKskl(short kskl) {
		this.kskl = kskl;
	}
	/**
	 * Mixes the seven equality fields in alphabetical order, multiplying by 31 at each step; with
	 * all fields zero or null the result is 31 to the 7th power, which wraps to 1742810335 as an
	 * int.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + bjh;
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
		result = prime * result + njh;
		result = prime * result
				+ ((teacherid != null) ? teacherid.hashCode() : 0);
		result = prime * result + testh;
		result = prime * result + xdh;
		result = prime * result + xxh;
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
		// Short and int fields are compared by value, while strings use equals with two nulls
		// treated as equal; the first mismatch returns false.
		Vrkkmbj other = (Vrkkmbj) obj;
		if (bjh != other.bjh)
			return false;
		if (kmh == null) {
			if (other.kmh != null)
				return false;
		} else if (!kmh.equals(other.kmh))
			return false;
		if (njh != other.njh)
			return false;
		if (teacherid == null) {
			if (other.teacherid != null)
				return false;
		} else if (!teacherid.equals(other.teacherid))
			return false;
		if (testh != other.testh)
			return false;
		if (xdh != other.xdh)
			return false;
		if (xxh != other.xxh)
			return false;
		return true;
	}
	@Override
	public Object getValueKey() {
		return this;
	}
	@Override
	public String getValueName() {
		return this.bjmc;
	}
	@Override
	public boolean isDefaultValue() {
		return false;
	}
}
