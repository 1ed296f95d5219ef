/*
 * Holds one question's answer with the same fields and accessors as CepingCpDaBean, but it has no
 * type-code constants, so the values for tx must come from elsewhere.
 */
package com.dortavo.zhkt.student.android.activity.practice;

import eb.io.Serializable;

public class CepingDaBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private boolean sfzmt;
	/**
	 * An int that reads 0 until set, while the boxed zgtPgjg below reads null until set, so a
	 * missing grading result can be told apart from a result of 0.
	 */
	private int tx;
	private boolean sfPg;
	private Integer zgtPgjg;
	/**
	 * All string fields start null, and their getters return them exactly as stored, with no
	 * defaults.
	 */
	private String yytJx;
	private String dxtDa;
	private String zgtDaPicPath;
	private String zdtDaStr;
	private String zdtDaVoicePath;
	public String getYytJx() {
		return yytJx;
	}
	public void setYytJx(String yytJx) {
		this.yytJx = yytJx;
	}
	public Integer getZgtPgjg() {
		return zgtPgjg;
	}
	public void setZgtPgjg(Integer zgtPgjg) {
		this.zgtPgjg = zgtPgjg;
	}
	public boolean isSfPg() {
		return sfPg;
	}
	public void setSfPg(boolean sfPg) {
		this.sfPg = sfPg;
	}
	public boolean isSfzmt() {
		return sfzmt;
	}
	public void setSfzmt(boolean sfzmt) {
		this.sfzmt = sfzmt;
	}
	public int getTx() {
		return tx;
	}
	public void setTx(int tx) {
		this.tx = tx;
	}
	public String getDxtDa() {
		return dxtDa;
	}
	public void setDxtDa(String dxtDa) {
		this.dxtDa = dxtDa;
	}
	public String getZgtDaPicPath() {
		return zgtDaPicPath;
	}
	public void setZgtDaPicPath(String zgtDaPicPath) {
		this.zgtDaPicPath = zgtDaPicPath;
	}
	public String getZdtDaStr() {
		return zdtDaStr;
	}
	public void setZdtDaStr(String zdtDaStr) {
		this.zdtDaStr = zdtDaStr;
	}
	public String getZdtDaVoicePath() {
		return zdtDaVoicePath;
	}
	public void setZdtDaVoicePath(String zdtDaVoicePath) {
		this.zdtDaVoicePath = zdtDaVoicePath;
	}
}
