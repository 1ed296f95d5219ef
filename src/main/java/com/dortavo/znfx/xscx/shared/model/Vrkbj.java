/*
 * Serializable, cacheable record that is its own cache key, with identity built from teacherid,
 * xdh, njh, bjh and xxh; bjmc, njbjmc and xm are carried along but play no part in equality.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

public class Vrkbj implements Serializable, CacheValue{
	private static final long serialVersionUID = 1L;
	/**
	 * Fields are mutable, so an object used as a key in a hash-based collection must keep its five
	 * identity fields unchanged while stored.
	 */
	private String teacherid;
	private short xdh;
	private short njh;
	private short bjh;
	private String bjmc;
	private int xxh;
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
	public String getBjmc() {
		return bjmc;
	}

	public void setBjmc(String bjmc) {
		this.bjmc = bjmc;
	}
	@Override
	public Object getValueKey() {
		return this;
	}
	@Override
	public String getValueName() {
		return bjmc;
	}
	@Override
	public boolean isDefaultValue() {
		return false;
	}

	public int getXxh() {
		return xxh;
	}

	public void setXxh(int xxh) {
		this.xxh = xxh;
	}

	/**
	 * Short fields widen to int before mixing, and int multiplication wraps on overflow, which
	 * only scatters the hash; the same five fields as equals are used, so equal objects always get
	 * equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + bjh;
		result = prime * result + njh;
		result = prime * result
				+ ((teacherid == null) ? 0 : teacherid.hashCode());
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
		Vrkbj other = (Vrkbj) obj;
		if (bjh != other.bjh)
			return false;
		if (njh != other.njh)
			return false;
		// Two null teacherid values count as equal; a null against a non-null is unequal.
		if (teacherid == null) {
			if (other.teacherid != null)
				return false;
		} else if (!teacherid.equals(other.teacherid))
			return false;
		if (xdh != other.xdh)
			return false;
		if (xxh != other.xxh)
			return false;
		return true;
	}
	/**
	 * Declared after the methods but ordinary instance fields; they stay outside equals and
	 * hashCode.
	 */
	private String njbjmc;
	private String xm;

	public String getNjbjmc() {
		return njbjmc;
	}

	public void setNjbjmc(String njbjmc) {
		this.njbjmc = njbjmc;
	}
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}

}
