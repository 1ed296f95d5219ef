/*
 * Extends Friend with a list of Friend_xs in lsXs and sets lx to DX_JZ on construction.
 */
package com.dortavo.znfx.xscx.shared.model;

import java.util.List;

public class Friend_jz extends Friend {
	private static final long serialVersionUID = 1L;
	private List<Friend_xs> lsXs;

	public Friend_jz() {
		setLx(Friend.DX_JZ);
	}

	public List<Friend_xs> getLsXs() {
		return lsXs;
	}

	public void setLsXs(List<Friend_xs> lsXs) {
		this.lsXs = lsXs;
	}
}
