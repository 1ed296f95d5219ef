/*
 * Extends StsData with a Tsx value, which joins the inherited stsid0 key in hashCode and equals.
 */
package com.dortavo.xmfx.jxzljc.kszlfx.xk.shared.model;

import com.dortavo.znfx.xscx.shared.model.Tsx;

import eb.io.Serializable;

public class SxStsData extends StsData implements Serializable{
	private static final long serialVersionUID = 1L;
	private Tsx sx;
	public Tsx getSx() {
		return sx;
	}
	public void setSx(Tsx sx) {
		this.sx = sx;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((sx == null) ? 0 : sx.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// This call already rejects null and any other class, so past it obj is non-null before
		// the class check and cast below.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		SxStsData other = (SxStsData) obj;
		if (sx == null) {
			if (other.sx != null)
				return false;
		} else if (!sx.equals(other.sx))
			return false;
		return true;
	}
	
	

}
