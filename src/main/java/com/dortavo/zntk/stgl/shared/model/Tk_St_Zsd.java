/*
 * Holds one link between a question number and a knowledge point, with its level, weight, category
 * and short name; Tk_St.getZsds reads the category and short name to label each link.
 */
package com.dortavo.zntk.stgl.shared.model;

import eb.io.Serializable;

public class Tk_St_Zsd implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * 试题号
	 */
	private String sth;
	
	/**
	 *知识点号
	 */
	private String zsdh;

	/**
	 *量级层次
	 */
	private String rzcc;

	/**
	 * 权值
	 */
	private Double qz;

	/**
	 * 类别 0：教材 1：考试大纲 2：章节
	 */
	private Short lb;
	
	/**
	 *章节号
	 */
	private String zjh;
	
	/**
	 * 知识点简称
	 */
	private String zsdJc;

	public String getSth() {
		return sth;
	}

	public void setSth(String sth) {
		this.sth = sth;
	}

	public String getZsdh() {
		return zsdh;
	}

	public void setZsdh(String zsdh) {
		this.zsdh = zsdh;
	}

	public String getRzcc() {
		return rzcc;
	}

	public void setRzcc(String rzcc) {
		this.rzcc = rzcc;
	}

	public Double getQz() {
		return qz;
	}

	public void setQz(Double qz) {
		this.qz = qz;
	}

	/**
	 * Tk_St.getZsds tags 0 as textbook and any other value as syllabus; a null here makes that
	 * method throw.
	 */
	public Short getLb() {
		return lb;
	}

	public void setLb(Short lb) {
		this.lb = lb;
	}

	public String getZsdJc() {
		return zsdJc;
	}

	public void setZsdJc(String zsdJc) {
		this.zsdJc = zsdJc;
	}

	public String getZjh() {
		return zjh;
	}

	public void setZjh(String zjh) {
		this.zjh = zjh;
	}

	@Override
	public String toString() {
		// Lists all seven fields; null fields print as "null".
		return "Tk_St_Zsd [sth=" + sth + ", zsdh=" + zsdh + ", rzcc=" + rzcc
				+ ", qz=" + qz + ", lb=" + lb + ", zjh=" + zjh + ", zsdJc="
				+ zsdJc + "]";
	}

}
