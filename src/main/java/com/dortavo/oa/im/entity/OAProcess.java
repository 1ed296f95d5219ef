/*
 * Plain bean holding string, int and java.sql.Date properties, each with a plain getter and setter
 * and no validation. toString returns mc, so any code that prints or lists these objects shows mc,
 * or null when mc is unset.
 */
package com.dortavo.oa.im.entity;

import eb.io.Serializable;

import java.sql.Date;

public class OAProcess implements Serializable {

	/**
	 * The ZT_ values are 0, 1 and 2; zt is a plain int, so setZt accepts any number.
	 */
	public static final int ZT_WFB = 0;
	public static final int ZT_YFB = 1;
	public static final int ZT_SX = 2;
	
	/**
	 * The TY_ values are 0, 1 and 4; nothing here checks ty against them.
	 */
	public static final int TY_GG = 0;
	public static final int TY_RS = 1;
	public static final int TY_XS = 4;
	
	private static final long serialVersionUID = 1L;
	private String id;
	private String mc;
	private String icon;
	private String form;
	private int zt;
	private int ty;
	private String cjr;
	private String bz;
	/**
	 * Both date properties use java.sql.Date rather than java.util.Date.
	 */
	private Date cjsj;
	private int ver;
	private String clsApp;
	private Date fbsj;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public int getTy() {
		return ty;
	}

	public void setTy(int ty) {
		this.ty = ty;
	}

	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public int getZt() {
		return zt;
	}

	public void setZt(int zt) {
		this.zt = zt;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Date getCjsj() {
		return cjsj;
	}

	public void setCjsj(Date cjsj) {
		this.cjsj = cjsj;
	}

	public String getCjr() {
		return cjr;
	}

	public void setCjr(String cjr) {
		this.cjr = cjr;
	}

	public Date getFbsj() {
		return fbsj;
	}

	public void setFbsj(Date fbsj) {
		this.fbsj = fbsj;
	}

	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public String getClsApp() {
		return clsApp;
	}

	public void setClsApp(String clsApp) {
		this.clsApp = clsApp;
	}

	/**
	 * Returns null rather than a string while mc is unset.
	 */
	@Override
	public String toString() {
		return this.mc;
	}
}
