/*
 * Plain bean of string ids, int codes and java.sql.Timestamp times, each with a getter and setter
 * and no validation. Its int constants fall into three groups, ZT_, SPLX_ and SPJG_. The int
 * properties are stored exactly as given, so nothing in this class ties them to those constants.
 */
package com.dortavo.oa.im.entity;

import eb.io.Serializable;

import java.sql.Timestamp;

public class OAProcessInstFlow implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The ZT_ values are 0, 2 and 3; no constant here uses 1.
	 */
	public static final int ZT_DB = 0;
	public static final int ZT_ZB = 2;
	public static final int ZT_WC = 3;
	
	/**
	 * The SPLX_ values start at 1, so an int left at its default of 0 matches none of them.
	 */
	public static final int SPLX_PT = 1;
	public static final int SPLX_HQ = 2;
	public static final int SPLX_CY = 3;
	
	/**
	 * The SPJG_ values are 1 and 2; a new instance has spjg 0, which matches neither.
	 */
	public static final int SPJG_TY = 1;
	public static final int SPJG_BTY = 2;
	
	private String id;
	private String piid;
	private int step;
	private String spr;
	/**
	 * Timestamp keeps the time of day down to nanoseconds, unlike the java.sql.Date used in
	 * OAProcess.
	 */
	private Timestamp cjsj;
	private Timestamp jzsj;
	private String cjr;
	private int splx;
	private String spyj;
	private int spjg;
	private int zt;
	private Timestamp wcsj;
	private int nextsplb;
	private String nextspr;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPiid() {
		return piid;
	}

	public void setPiid(String piid) {
		this.piid = piid;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getSplx() {
		return splx;
	}

	public void setSplx(int splx) {
		this.splx = splx;
	}

	public String getSpyj() {
		return spyj;
	}

	public void setSpyj(String spyj) {
		this.spyj = spyj;
	}

	public int getSpjg() {
		return spjg;
	}

	public void setSpjg(int spjg) {
		this.spjg = spjg;
	}

	public int getZt() {
		return zt;
	}

	public void setZt(int zt) {
		this.zt = zt;
	}

	public Timestamp getCjsj() {
		return cjsj;
	}

	public void setCjsj(Timestamp cjsj) {
		this.cjsj = cjsj;
	}

	public Timestamp getJzsj() {
		return jzsj;
	}

	public void setJzsj(Timestamp jzsj) {
		this.jzsj = jzsj;
	}

	public String getCjr() {
		return cjr;
	}

	public void setCjr(String cjr) {
		this.cjr = cjr;
	}

	public String getSpr() {
		return spr;
	}

	public void setSpr(String spr) {
		this.spr = spr;
	}

	public Timestamp getWcsj() {
		return wcsj;
	}

	public void setWcsj(Timestamp wcsj) {
		this.wcsj = wcsj;
	}

	public String getNextspr() {
		return nextspr;
	}

	public void setNextspr(String nextspr) {
		this.nextspr = nextspr;
	}

	public int getNextsplb() {
		return nextsplb;
	}

	public void setNextsplb(int nextsplb) {
		this.nextsplb = nextsplb;
	}

	
}
