/*
 * TTeachBjSet with one extra boxed Short, lb, which stays null until set.
 */
package com.dortavo.znpc.userParam.shared.model;

public class TTeachLbSet extends TTeachBjSet {

	private static final long serialVersionUID = 1L;
	private Short lb;

	public Short getLb() {
		return lb;
	}

	public void setLb(Short lb) {
		this.lb = lb;
	}

	
}
