/*
 * Serializable, cacheable record identified by ksh and testh, returning itself as the cache key
 * and testmc as its name. kszt, xm, bjh and xxh are carried as data and do not affect equality.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

public class Vxsks implements Serializable, CacheValue {

	private static final long serialVersionUID = 1L;
	public static final short KFTY_WKF = 0;
	public static final short KFTY_KF = 1;
	public static final short KFTY_BKF = 2;
	
	private String ksh;
	private int testh;
	private short kszt;
	private String xm;
	private short bjh;
	private int xxh;
	private String testmc;
	/**
	 * Hashes ksh then testh, with null counting as 0; ksh "A" (string hash 65) with testh 3 gives
	 * 31*(31*1+65)+3 = 2979.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ksh == null) ? 0 : ksh.hashCode());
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
		Vxsks other = (Vxsks) obj;
		// A null ksh matches only another null ksh.
		if (ksh == null) {
			if (other.ksh != null)
				return false;
		} else if (!ksh.equals(other.ksh))
			return false;
		if (testh != other.testh)
			return false;
		return true;
	}
	@Override
	public Object getValueKey() {
		return this;
	}
	@Override
	public String getValueName() {
		// Both this and toString give testmc, null until setTestmc is called.
		return testmc;
	}
	@Override
	public boolean isDefaultValue() {
		return false;
	}
	public String getKsh() {
		return ksh;
	}
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	public int getTesth() {
		return testh;
	}
	public void setTesth(int testh) {
		this.testh = testh;
	}
	public short getBjh() {
		return bjh;
	}
	public void setBjh(short bjh) {
		this.bjh = bjh;
	}
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	public int getXxh() {
		return xxh;
	}
	public void setXxh(int xxh) {
		this.xxh = xxh;
	}
	public String getTestmc() {
		return testmc;
	}
	public void setTestmc(String testmc) {
		this.testmc = testmc;
	}
	@Override
	public String toString() {
		return testmc;
	}
	public short getKszt() {
		return kszt;
	}
	public void setKszt(short kszt) {
		this.kszt = kszt;
	}

}
