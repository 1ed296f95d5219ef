/*
 * Serializable cache value for one subject, keyed and compared by kmh and named by mc, with an
 * optional list of B_Jc in njs and a sort number in pxh.
 */
package com.dortavo.zntk.jbzl.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

import java.util.List;

public class Tkmbase implements Serializable, CacheValue {
	private static final long serialVersionUID = 1L;
	
	private String kmh;
	private String mc;
	private String jc;
	private Short kmlb;
	private List<B_Jc> njs;
	/**
	 * A primitive short, so pxh is 0 until setPxh is called, never null.
	 */
	private short pxh;

	public Tkmbase() {
	}

	public Tkmbase(String kmh) {
		this.kmh = kmh;
	}

	public Tkmbase(String kmh, String mc, String jc) {
		this.kmh = kmh;
		this.mc = mc;
		this.jc = jc;
	}

	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getJc() {
		return jc;
	}

	public void setJc(String jc) {
		this.jc = jc;
	}	

	public Short getKmlb() {
		return kmlb;
	}

	public void setKmlb(Short kmlb) {
		this.kmlb = kmlb;
	}

	public List<B_Jc> getNjs() {
		return njs;
	}

	public void setNjs(List<B_Jc> njs) {
		this.njs = njs;
	}

	/**
	 * Built from kmh alone, to match equals.
	 */
	public int hashCode() {
		int hash = 0;
		hash += (kmh != null ? kmh.hashCode() : 0);
		return hash;
	}

	/**
	 * Working through the condition: when both kmh are null the result is true; when only this.kmh
	 * is null the first clause fails; otherwise kmh.equals decides. So two instances are equal
	 * exactly when their kmh values match, with null matching only null.
	 */
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof Tkmbase) {
			Tkmbase other = (Tkmbase) object;
			if ((this.kmh != null || other.kmh == null)
					&& (this.kmh == null || this.kmh.equals(other.kmh))) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Returns mc, which may be null.
	 */
	@Override
	public String toString() {
		return mc;
	}

	/**
	 * The cache key is kmh.
	 */
	@Override
	public Object getValueKey() {
		return kmh;
	}

	@Override
	public String getValueName() {
		return mc;
	}

	public boolean isDefaultValue() {
		return false;
	}

	public short getPxh() {
		return pxh;
	}

	public void setPxh(short pxh) {
		this.pxh = pxh;
	}

	
}
