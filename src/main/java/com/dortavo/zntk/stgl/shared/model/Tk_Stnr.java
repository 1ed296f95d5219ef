/*
 * Holds the text parts of one question, keyed by question number: the stem, the answer block, a
 * brief analysis and the raw source data. Tk_St refers to it through its stnr field.
 */
package com.dortavo.zntk.stgl.shared.model;

import eb.io.Serializable;

/**
 * 题目内容表
 */
public class Tk_Stnr implements Serializable {
	private static final long serialVersionUID = 1L;
	public Tk_Stnr(){
		
	}
	/**
	 * Sets only the question number; all text fields start null.
	 */
	public Tk_Stnr(String sth){
		this.sth = sth;
	}
	/** 试题号*/
	private String sth;
	/** 题目(题目+附加信息+参考答案)*/
	private String tmtext;
	/** 答案(解析+考查重点+命题人+组卷警示+学情反馈+其他)*/
	private String datext;
	/** 简析*/
	private String jxtext;
	/** 原始数据*/
	private String stly;
	
	public String getSth() {
		return sth;
	}
	public void setSth(String sth) {
		this.sth = sth;
	}
	public String getTmtext() {
		return tmtext;
	}
	public void setTmtext(String tmtext) {
		this.tmtext = tmtext;
	}
	public String getDatext() {
		return datext;
	}
	public void setDatext(String datext) {
		this.datext = datext;
	}
	public String getJxtext() {
		return jxtext;
	}
	public void setJxtext(String jxtext) {
		this.jxtext = jxtext;
	}
	public String getStly() {
		return stly;
	}
	public void setStly(String stly) {
		this.stly = stly;
	}
}
