/*
 * Extends Friend with a list of Tksbj in lsBj and sets lx to DX_XS on construction.
 */
package com.dortavo.znfx.xscx.shared.model;

import java.util.ArrayList;
import java.util.List;

public class Friend_xs extends Friend{
	private static final long serialVersionUID = 1L;
	private List<Tksbj> lsBj;
	
	public Friend_xs(){
		setLx(DX_XS);
	}
	public List<Tksbj> getLsBj() {
		return lsBj;
	}

	public void setLsBj(List<Tksbj> lsBj) {
		this.lsBj = lsBj;
	}

	/**
	 * Returns a new list of the lsBj entries whose xdh matches exactly, keeping their order. The
	 * list is empty when lsBj is null.
	 */
	public List<Tksbj> getXdBj(short xdh) {
		List<Tksbj> retBj = new ArrayList<Tksbj>();
		if (getLsBj() != null) {
			for (Tksbj bj : getLsBj()) {
				if (bj.getXdh() == xdh)
					retBj.add(bj);
			}
		}
		return retBj;
	}
}
