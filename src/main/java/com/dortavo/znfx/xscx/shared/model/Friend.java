/*
 * Represents a person with userid, xm, xb, xxh and xxmc, typed by the short lx, which each
 * subclass fixes in its constructor. lx is compared exactly. So although DX_JS_XS (3) equals DX_JS
 * plus DX_XS by value, a Friend with lx 3 answers false to both isJs and isXs.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

public class Friend implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final short DX_NULL = 0;
	public static final short DX_JS = 1;
	public static final short DX_XS = 2;
	public static final short DX_JS_XS = 3;
	public static final short DX_JZ = 4;
	public static final short DX_JS_JZ = 5;
	public static final short DX_XS_JZ = 6;
	public static final short DX_ALL = 7;
	public static final short DX_DIY = 9;

	private String userid;
	private String xm;
	private short xb;
	private int xxh;
	private String xxmc;

	public short getLx() {
		return lx;
	}

	public void setLx(short lx) {
		this.lx = lx;
	}

	private short lx;

	public Friend() {
	}

	public Friend(short lx) {
		this.lx = lx;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public short getXb() {
		return xb;
	}

	public void setXb(short xb) {
		this.xb = xb;
	}

	public int getXxh() {
		return xxh;
	}

	public void setXxh(int xxh) {
		this.xxh = xxh;
	}

	public String getXxmc() {
		return xxmc;
	}

	public void setXxmc(String xxmc) {
		this.xxmc = xxmc;
	}
	public boolean isXs() {
		return lx == DX_XS;
	}
	public boolean isJs() {
		return lx == DX_JS;
	}
	public boolean isJz() {
		return lx == DX_JZ;
	}
	/**
	 * Maps xb 1 and 2 to the two fixed labels. Any other value, including the default 0, gives an
	 * empty string.
	 */
	public String getXbmc() {
		return xb == 1 ? "男" : xb == 2 ? "女" : "";
	}
}
