/*
 * Holds one entry of the lists that Ts_task keeps in kjList2 and wkList2. Every field is a String,
 * and every accessor stores or returns it unchanged. Each field starts null until its setter is
 * called.
 */
package com.dortavo.zypt2.task.model;

public class TaskZy{
	private String zyid;
	private String idx;
	private String mc;
	private String filepath;
	private String filefmt;
	private String lx;
	private String pf;
	private String bfs;
	private String xzs;
	private String scs;
	
	public String getCjsj() {
		return cjsj;
	}
	public void setCjsj(String cjsj) {
		this.cjsj = cjsj;
	}
	/**
	 * cjsj, rs and zyms are declared after their accessors; Java allows this, and they behave like
	 * the fields above.
	 */
	private String cjsj;
	public String getRs() {
		return rs;
	}
	public void setRs(String rs) {
		this.rs = rs;
	}

	/**
	 * rs is a String here, unlike the int rs in BanJiXinxi.
	 */
	private String rs;
	public String getZyms() {
		return zyms;
	}
	public void setZyms(String zyms) {
		this.zyms = zyms;
	}
	private String zyms;
	public String getZyid() {
		return zyid;
	}
	public void setZyid(String zyid) {
		this.zyid = zyid;
	}
	public String getIdx() {
		return idx;
	}
	public void setIdx(String idx) {
		this.idx = idx;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public String getFilefmt() {
		return filefmt;
	}
	public void setFilefmt(String filefmt) {
		this.filefmt = filefmt;
	}
	public String getLx() {
		return lx;
	}
	public void setLx(String lx) {
		this.lx = lx;
	}
	public String getPf() {
		return pf;
	}
	public void setPf(String pf) {
		this.pf = pf;
	}
	public String getBfs() {
		return bfs;
	}
	public void setBfs(String bfs) {
		this.bfs = bfs;
	}
	public String getXzs() {
		return xzs;
	}
	public void setXzs(String xzs) {
		this.xzs = xzs;
	}
	public String getScs() {
		return scs;
	}
	public void setScs(String scs) {
		this.scs = scs;
	}
	
	
}
