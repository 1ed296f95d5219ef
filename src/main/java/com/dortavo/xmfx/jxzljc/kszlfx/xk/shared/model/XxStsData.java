/*
 * Extends StsData with a Txx option. Its hash and equality build on the StsData result and then
 * also compare the option.
 */
package com.dortavo.xmfx.jxzljc.kszlfx.xk.shared.model;

import com.dortavo.znfx.xscx.shared.model.Txx;

import eb.io.Serializable;

public class XxStsData extends StsData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 选项
	 */
	private Txx xx;
	
	public Txx getXx() {
		return xx;
	}
	public void setXx(Txx xx) {
		this.xx = xx;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((xx == null) ? 0 : xx.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The StsData comparison runs first; after it passes, the exact class must match, and a
		// null option equals only another null option.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		XxStsData other = (XxStsData) obj;
		if (xx == null) {
			if (other.xx != null)
				return false;
		} else if (!xx.equals(other.xx))
			return false;
		return true;
	}
}
