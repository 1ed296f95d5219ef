/*
 * Holds testh, ty, tyname and zfmfval as a serializable, cacheable record that serves as its own
 * cache key, so equality on testh and ty decides which entries match.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

public class Vkszf implements Serializable, CacheValue{

	private static final long serialVersionUID = 1L;
	int testh;
	String ty;
	String tyname;
	double zfmfval;
	/**
	 * Returns tyname as is, so the result is null until setTyname is called.
	 */
	@Override
	public String toString() {
		return this.tyname;
	}
	/**
	 * Hashes only testh and ty, the same fields equals compares; tyname and zfmfval are left out,
	 * so changing them never moves the object inside a hash set.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + testh;
		result = prime * result + ((ty == null) ? 0 : ty.hashCode());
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
		Vkszf other = (Vkszf) obj;
		if (testh != other.testh)
			return false;
		if (ty == null) {
			if (other.ty != null)
				return false;
		} else if (!ty.equals(other.ty))
			return false;
		return true;
	}
	public Vkszf() {
	}
	
	public int getTesth() {
		return testh;
	}
	public void setTesth(int testh) {
		this.testh = testh;
	}
	public String getTy() {
		return ty;
	}
	public void setTy(String ty) {
		this.ty = ty;
	}
	public String getTyname() {
		return tyname;
	}
	public void setTyname(String tyname) {
		this.tyname = tyname;
	}
	public double getZfmfval() {
		return zfmfval;
	}
	public void setZfmfval(double mfval) {
		this.zfmfval = mfval;
	}
	@Override
	public Object getValueKey() {
		return this;
	}
	@Override
	public String getValueName() {
		return toString();
	}
	@Override
	public boolean isDefaultValue() {
		return false;
	}
}
