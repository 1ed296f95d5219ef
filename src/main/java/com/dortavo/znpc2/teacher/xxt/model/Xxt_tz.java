/*
 * Serializable tz record scoped by xdh, xxh, njh and bjh, holding bt, nr, nr_pic, zt and xyqr
 * codes, an fbsj Timestamp, cjr and bz. Identity is the id alone: equals and hashCode read only
 * id, so two records with the same id but different content are equal. picUrl and bjmc are extra
 * fields set only through their setters; neither constructor fills them.
 */
package com.dortavo.znpc2.teacher.xxt.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Xxt_tz implements Serializable {
	private static final long serialVersionUID = 1700046838155537334L;
	/**
	 * ZT_YFB and XYQR_Y share the value 1 but apply to different fields, zt and xyqr, so compare
	 * each field only against its own constant.
	 */
	public static final short ZT_CG = 0;
	public static final short ZT_YFB = 1;
	public static final short XYQR_Y = 1;
	private String id;
	private String bt;
	private String nr;
	private String nr_pic;
	private short xdh;
	private int xxh;
	private short njh;
	private short bjh;
	private short zt;
	private short xyqr;
	private Timestamp fbsj;
	private String cjr;
	private String bz;
	private String picUrl;
	private String bjmc;
	
	/**
	 * Leaves every short field at 0, which equals ZT_CG for zt, and every reference field null.
	 */
	public Xxt_tz() {
		super();
	}

	/**
	 * Sets the thirteen stored fields in parameter order; picUrl and bjmc stay null until their
	 * setters are called.
	 */
	public Xxt_tz(String id, String bt, String nr, String nr_pic, short xdh, int xxh, short njh, short bjh, short zt, short xyqr, Timestamp fbsj, String cjr, String bz) {
		super();
		this.id = id;
		this.bt = bt;
		this.nr = nr;
		this.nr_pic = nr_pic;
		this.xdh = xdh;
		this.xxh = xxh;
		this.njh = njh;
		this.bjh = bjh;
		this.zt = zt;
		this.xyqr = xyqr;
		this.fbsj = fbsj;
		this.cjr = cjr;
		this.bz = bz;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBt() {
		return bt;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public String getNr_pic() {
		return nr_pic;
	}

	public void setNr_pic(String nr_pic) {
		this.nr_pic = nr_pic;
	}

	public short getXdh() {
		return xdh;
	}

	public void setXdh(short xdh) {
		this.xdh = xdh;
	}

	public int getXxh() {
		return xxh;
	}

	public void setXxh(int xxh) {
		this.xxh = xxh;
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

	public short getZt() {
		return zt;
	}

	public void setZt(short zt) {
		this.zt = zt;
	}

	public short getXyqr() {
		return xyqr;
	}

	public void setXyqr(short xyqr) {
		this.xyqr = xyqr;
	}

	public Timestamp getFbsj() {
		return fbsj;
	}

	public void setFbsj(Timestamp fbsj) {
		this.fbsj = fbsj;
	}

	public String getCjr() {
		return cjr;
	}

	public void setCjr(String cjr) {
		this.cjr = cjr;
	}
	
	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getBjmc() {
		return bjmc;
	}

	public void setBjmc(String bjmc) {
		this.bjmc = bjmc;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Only id feeds the hash: a null id gives 31*1+0 = 31, the same value for every id-less
		// instance.
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass never equals an Xxt_tz with the same id.
		if (getClass() != obj.getClass())
			return false;
		Xxt_tz other = (Xxt_tz) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Xxt_tz [id=" + id + ", bt=" + bt + ", nr=" + nr + ", nr_pic=" + nr_pic + ", xdh=" + xdh + ", xxh=" + xxh + ", njh=" + njh + ", bjh=" + bjh + ", zt=" + zt + ", xyqr="
				+ xyqr + ", fbsj=" + fbsj + ", cjr=" + cjr + ", bz=" + bz + "]";
	}
	
}
