/*
 * Serializable holder identified by ttid and sth that links a Tk_St entity and carries the Double
 * values fz and qz, the Double array cjs, a timestamp, the answer da and an image path. Each
 * constructor sets only the identifying fields plus, optionally, pxh, and leaves the rest null.
 */
package com.dortavo.znzy.zygl.shared.model;

import com.dortavo.zntk.stgl.shared.model.Tk_St;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Zy_Zyt implements Serializable{
	private static final long serialVersionUID = 1L;
	private String ttid;
	private String sth;
	private Short pxh;
	private Tk_St st;//试题实体
	private Double fz;
	private Double qz;
	private Double cjs[];
	private Timestamp tjsj;
	private String da;
	private String imgpath;
	public Zy_Zyt() {
	}
	public Zy_Zyt(String ttid, String sth) {
		super();
		this.ttid = ttid;
		this.sth = sth;
	}
	public Zy_Zyt(String ttid, String sth, Short pxh) {
		super();
		this.ttid = ttid;
		this.sth = sth;
		this.pxh = pxh;
	}
	public void setTtid(String id) {
		this.ttid = id;
	}
	public String getTtid() {
		return this.ttid;
	}
	public void setSth(String sth) {
		this.sth = sth;
	}
	public String getSth() {
		return this.sth;
	}
	public void setPxh(Short pxh) {
		this.pxh = pxh;
	}
	public Short getPxh() {
		return this.pxh;
	}
	public Double getFz() {
		return fz;
	}
	public void setFz(Double fz) {
		this.fz = fz;
	}
	public Double getQz() {
		return qz;
	}
	public void setQz(Double qz) {
		this.qz = qz;
	}
	public Tk_St getSt() {
		return st;
	}
	public void setSt(Tk_St st) {
		this.st = st;
	}
	public Timestamp getTjsj() {
		return tjsj;
	}
	public void setTjsj(Timestamp tjsj) {
		this.tjsj = tjsj;
	}
	public String getDa() {
		return da;
	}
	public void setDa(String da) {
		this.da = da;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	public Double[] getCjs() {
		return cjs;
	}
	/**
	 * Keeps the caller's array itself, and getCjs hands back that same reference, so element
	 * changes made on either side are seen by both.
	 */
	public void setCjs(Double[] cjs) {
		this.cjs = cjs;
	}
	
}
