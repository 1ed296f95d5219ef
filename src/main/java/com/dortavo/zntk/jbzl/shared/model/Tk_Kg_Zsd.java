/*
 * Serializable holder for one entry keyed by zsdh, with a parent code in pZsdh and child entries
 * in subList, so that instances can form a tree. It defines no equals or hashCode, so two
 * instances are equal only if they are the same object.
 */
package com.dortavo.zntk.jbzl.shared.model;

import java.io.Serializable;
import java.util.List;

public class Tk_Kg_Zsd implements Serializable {
	private static final long serialVersionUID = 1L;
	private String zj_id;
	private String zsdh;
	private String jc;
	private String bz;
	private String rzcc;
	private String kmh;
	private Short xd;
	private Short deep;
	private Short leaf;
	private String pxh;
	private Integer sxh;
	private String nf;
	private String pZsdh;
	/**
	 * Stays null until setSubList is called, so a caller walking the tree must check for null
	 * before looping over children.
	 */
	private List<Tk_Kg_Zsd> subList;

	public Tk_Kg_Zsd() {
	}

	/**
	 * Sets only zsdh, sxh and nf; every other field stays null.
	 */
	public Tk_Kg_Zsd(String zsdh, Integer sxh, String nf) {
		this.zsdh = zsdh;
		this.sxh = sxh;
		this.nf = nf;
	}

	public String getZj_id() {
		return zj_id;
	}

	public void setZj_id(String zj_id) {
		this.zj_id = zj_id;
	}

	public String getZsdh() {
		return zsdh;
	}

	public void setZsdh(String zsdh) {
		this.zsdh = zsdh;
	}

	public String getJc() {
		return jc;
	}

	public void setJc(String jc) {
		this.jc = jc;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public String getRzcc() {
		return rzcc;
	}

	public void setRzcc(String rzcc) {
		this.rzcc = rzcc;
	}

	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public Short getXd() {
		return xd;
	}

	public void setXd(Short xd) {
		this.xd = xd;
	}

	public Short getDeep() {
		return deep;
	}

	public void setDeep(Short deep) {
		this.deep = deep;
	}

	public Short getLeaf() {
		return leaf;
	}

	public void setLeaf(Short leaf) {
		this.leaf = leaf;
	}

	public String getPxh() {
		return pxh;
	}

	public void setPxh(String pxh) {
		this.pxh = pxh;
	}

	public Integer getSxh() {
		return sxh;
	}

	public void setSxh(Integer sxh) {
		this.sxh = sxh;
	}

	public String getNf() {
		return nf;
	}

	public void setNf(String nf) {
		this.nf = nf;
	}

	public String getpZsdh() {
		return pZsdh;
	}

	public void setpZsdh(String pZsdh) {
		this.pZsdh = pZsdh;
	}

	public List<Tk_Kg_Zsd> getSubList() {
		return subList;
	}

	public void setSubList(List<Tk_Kg_Zsd> subList) {
		this.subList = subList;
	}

}
