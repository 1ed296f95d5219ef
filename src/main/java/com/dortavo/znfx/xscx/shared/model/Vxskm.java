/*
 * Serializable, cacheable pairing of ksh and kmh that serves as its own cache key, with kmmc as
 * its display text.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

public class Vxskm implements Serializable, CacheValue{

	private static final long serialVersionUID = 1L;
	public Vxskm() {
	}
	/**
	 * Leaves kmmc null, so getValueName and toString return null until setKmmc is called.
	 */
	public Vxskm(String ksh,String kmh){
		this.ksh =ksh;
		this.kmh =kmh;
	}
	private String ksh;
	private String kmh;
	private String kmmc;

	public String getKmh() {
		return kmh;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	/**
	 * Uses kmh then ksh, with nulls counting as 0; with both null the hash is 31*(31*1+0)+0 = 961,
	 * and all such objects are equal to one another.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
		result = prime * result + ((ksh != null) ? ksh.hashCode() : 0);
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
		Vxskm other = (Vxskm) obj;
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
		return true;
	}
	@Override
	public Object getValueKey() {
		return this;
	}
	@Override
	public String getValueName() {
		return kmmc;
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
	public String getKmmc() {
		return kmmc;
	}
	public void setKmmc(String kmmc) {
		this.kmmc = kmmc;
	}
	@Override
	public String toString() {
		return kmmc;
	}
}
