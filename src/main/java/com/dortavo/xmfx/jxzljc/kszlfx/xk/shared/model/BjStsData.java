/*
 * Extends StsData with a Tbj value and folds it into hashing and equality on top of the inherited
 * stsid0 key.
 */
package com.dortavo.xmfx.jxzljc.kszlfx.xk.shared.model;

import com.dortavo.znfx.xscx.shared.model.Tbj;

import eb.io.Serializable;

public class BjStsData extends StsData implements Serializable {
	private static final long serialVersionUID = 1L;
	private Tbj bj;

	public Tbj getBj() {
		return bj;
	}

	public void setBj(Tbj bj) {
		this.bj = bj;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((bj == null) ? 0 : bj.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// This call already rejects null and any other class, so past it obj is non-null and the
		// cast below cannot fail.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		BjStsData other = (BjStsData) obj;
		if (bj == null) {
			if (other.bj != null)
				return false;
		} else if (!bj.equals(other.bj))
			return false;
		return true;
	}

}
