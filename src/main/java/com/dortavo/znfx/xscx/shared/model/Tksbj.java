/*
 * Links ksh to a class position given by xxh, xdh, njh and bjh, the same four numbers Tbj uses as
 * its key, with zwh and mc as extra data. Identity is ksh together with those four numbers.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

/**
 * Tksbj Entity.
 */

public class Tksbj implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ksh;//varchar	10
	private int xxh;//int	4
	private short xdh;//smallint	2
	private short njh;//smallint	2
	private short bjh;//smallint	2
	private short zwh;//smallint	2
	private String mc;

	public String getKsh() {
		return ksh;
	}
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	public int getXxh() {
		return xxh;
	}
	public void setXxh(int xxh) {
		this.xxh = xxh;
	}
	public short getXdh() {
		return xdh;
	}
	public void setXdh(short xdh) {
		this.xdh = xdh;
	}
	public short getNjh() {
		return njh;
	}
	public void setNjh(short njh) {
		this.njh = njh;
	}
	public short getBjh() {
		return bjh;
	}
	public void setBjh(short bjh) {
		this.bjh = bjh;
	}
	public short getZwh() {
		return zwh;
	}
	public void setZwh(short zwh) {
		this.zwh = zwh;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	/**
	 * Uses five fields with multiplier 31 and 0 for a null ksh. zwh and mc are left out, so
	 * changing them keeps the hash stable.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + bjh;
		result = prime * result + ((ksh == null) ? 0 : ksh.hashCode());
		result = prime * result + njh;
		result = prime * result + xdh;
		result = prime * result + xxh;
		return result;
	}
	/**
	 * Checks the same five fields, so instances that differ only in zwh or mc are equal.
	 * Subclasses never match because of the getClass test.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Tksbj other = (Tksbj) obj;
		if (bjh != other.bjh)
			return false;
		if (ksh == null) {
			if (other.ksh != null)
				return false;
		} else if (!ksh.equals(other.ksh))
			return false;
		if (njh != other.njh)
			return false;
		if (xdh != other.xdh)
			return false;
		if (xxh != other.xxh)
			return false;
		return true;
	}
	/**
	 * Includes zwh, though it plays no part in equals, and leaves out mc.
	 */
	@Override
	public String toString() {
		return "Tksbj [ksh=" + ksh + ", xxh=" + xxh + ", xdh=" + xdh + ", njh="
				+ njh + ", bjh=" + bjh + ", zwh=" + zwh + "]";
	}
}
