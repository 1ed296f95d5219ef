/*
 * Holds zqs, dts, sth and zql as Strings and xh as an int, with no checks. zql is a String here
 * but a double in Ts_task, so moving it between the two needs parsing.
 */
package com.dortavo.zypt2.task.model;

public class Stqk{
	private String zqs;
	private String dts;
	private String sth;
	private int xh;
	private String zql;
	
	public String getZqs() {
		return zqs;
	}
	public void setZqs(String zqs) {
		this.zqs = zqs;
	}
	public String getDts() {
		return dts;
	}
	public void setDts(String dts) {
		this.dts = dts;
	}
	public String getSth() {
		return sth;
	}
	public void setSth(String sth) {
		this.sth = sth;
	}
	public int getXh() {
		return xh;
	}
	public void setXh(int xh) {
		this.xh = xh;
	}
	public String getZql() {
		return zql;
	}
	public void setZql(String zql) {
		this.zql = zql;
	}
	
	
}
