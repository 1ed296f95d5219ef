/*
 * Holds one Ts_Xyyj record as a serializable bean with getters and setters, plus Short constants
 * for the values of yjlb. Identity rests on id alone. Two instances are equal only when this one
 * has a non-null id that matches the other's id.
 */
package com.dortavo.znts.yj.shared.model;

import eb.io.Serializable;

public class Ts_Xyyj implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The category codes 1 to 4 are boxed Short constants, but setYjlb takes a primitive short.
	 * Passing YJLB_BJ therefore unboxes it and stores 4.
	 */
	public static final Short YJLB_KMCJ = 1;
	/** 知识点 */
	public static final Short YJLB_ZSD = 2;
	public static final Short YJLB_LJ = 3;
	public static final Short YJLB_BJ = 4;
	private java.lang.String bz;
	public java.lang.String getBz() {
		return bz;
	}
	public void setBz(java.lang.String bz) {
		this.bz = bz;
	}
	private java.lang.String	id;

	public void setId(java.lang.String id) {
		this.id = id;
	}

	public java.lang.String getId() {
		return this.id;
	}

	private java.lang.String	ksh;

	public void setKsh(java.lang.String ksh) {
		this.ksh = ksh;
	}

	public java.lang.String getKsh() {
		return this.ksh;
	}

	/**
	 * xdh, testh and yjlb are primitives, so they read as 0 when never set. A stored 0 cannot be
	 * told apart from an unset value.
	 */
	private short	xdh;

	public void setXdh(short xdh) {
		this.xdh = xdh;
	}

	public short getXdh() {
		return this.xdh;
	}

	private int	testh;

	public void setTesth(int testh) {
		this.testh = testh;
	}

	public int getTesth() {
		return this.testh;
	}

	private short	yjlb;

	public void setYjlb(short yjlb) {
		this.yjlb = yjlb;
	}

	public short getYjlb() {
		return this.yjlb;
	}

	private java.lang.String	yjnr;

	public void setYjnr(java.lang.String yjnr) {
		this.yjnr = yjnr;
	}

	public java.lang.String getYjnr() {
		return this.yjnr;
	}

	private java.sql.Timestamp	yjsj;

	public void setYjsj(java.sql.Timestamp yjsj) {
		this.yjsj = yjsj;
	}

	public java.sql.Timestamp getYjsj() {
		return this.yjsj;
	}

	private java.sql.Timestamp	ydsj;

	public void setYdsj(java.sql.Timestamp ydsj) {
		this.ydsj = ydsj;
	}

	public java.sql.Timestamp getYdsj() {
		return this.ydsj;
	}

	private java.sql.Timestamp	jzydsj;

	public void setJzydsj(java.sql.Timestamp jzydsj) {
		this.jzydsj = jzydsj;
	}

	public java.sql.Timestamp getJzydsj() {
		return this.jzydsj;
	}


	@Override
	public int hashCode()
	{
		// Only id feeds the hash, which matches equals. A null id hashes to 0.
		int i = this.id == null ? 0 : this.id.hashCode();
		return i;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean result = false;
		if ((obj instanceof Ts_Xyyj))
		{
			Ts_Xyyj entity = (Ts_Xyyj)obj;
			// Fields other than id are ignored. Two records with the same id but different ksh,
			// yjnr or timestamps compare equal.
			if ((this.id != null) && (this.id.equals(entity.getId()))) {
				result = true;
			}
		}
		return result;
	}
}
