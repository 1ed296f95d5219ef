/*
 * Holds one question's answer: a type code in tx and separate fields for each answer form (a
 * choice string, a picture path, a text answer and a voice path), plus a grading flag and a
 * grading result. The four int constants are the type codes stored in tx. PdtFragment fills an
 * instance with XZT and a "√" or "×" string and hands it to its host activity.
 */
package com.dortavo.zhkt.student.android.activity.practice;

import eb.io.Serializable;

public class CepingCpDaBean implements Serializable{
	public final static int ZGT = 1;
	public final static int XZT = 10;
	public final static int DX_XZT = 11;
	public final static int YYT = 56;
	
	private static final long serialVersionUID = 1L;
	private boolean sfzmt;
	/**
	 * Reads 0 until setTx is called, and 0 matches none of the four constants above.
	 */
	private int tx;
	private boolean sfPg;
	private Integer zgtPgjg;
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
