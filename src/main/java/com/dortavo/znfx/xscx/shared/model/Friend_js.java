/*
 * Extends Friend with two lists, lsBj of TTeachBjSet and lsLb of TTeachLbSet, and sets lx to DX_JS
 * on construction. Both filter methods return a new list that keeps the source order, and the list
 * is empty when the source list is null.
 */
package com.dortavo.znfx.xscx.shared.model;

import com.dortavo.znpc.userParam.shared.model.TTeachBjSet;
import com.dortavo.znpc.userParam.shared.model.TTeachLbSet;

import java.util.ArrayList;
import java.util.List;

public class Friend_js extends Friend {
	private static final long serialVersionUID = 1L;
	private List<TTeachBjSet> lsBj;
	private List<TTeachLbSet> lsLb;

	public Friend_js() {
		setLx(DX_JS);
	}

	public List<TTeachBjSet> getLsBj() {
		return lsBj;
	}

	public void setLsBj(List<TTeachBjSet> lsBj) {
		this.lsBj = lsBj;
	}

	public List<TTeachLbSet> getLsLb() {
		return lsLb;
	}

	public void setLsLb(List<TTeachLbSet> lsLb) {
		this.lsLb = lsLb;
	}

	public List<TTeachBjSet> getXdBj(short xdh) {
		List<TTeachBjSet> retBj = new ArrayList<TTeachBjSet>();
		if (getLsBj() != null) {
			for (TTeachBjSet bj : getLsBj()) {
				if (bj.getXdh() == xdh)
					retBj.add(bj);
			}
		}
		return retBj;
	}

	public List<TTeachLbSet> getXdLb(short xdh) {
		List<TTeachLbSet> retLb = new ArrayList<TTeachLbSet>();
		if (getLsLb() != null) {
			for (TTeachLbSet lb : getLsLb()) {
				// An lb whose xdh is 0 is kept for every requested xdh. getXdBj, by contrast,
				// needs an exact match.
				if ((lb.getXdh() == xdh) || (lb.getXdh() == 0))
					retLb.add(lb);
			}
		}
		return retLb;
	}
}
