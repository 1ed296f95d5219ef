/*
 * Plain bean for a discount on one package: the package id tch, a double rate zkl, a text note,
 * and start and end times; nothing links or validates these fields.
 */
package com.dortavo.yxx.dy.model;

import eb.io.Serializable;

import java.sql.Timestamp;

/**
 * 命题点卷套餐折扣内容数据对象
 * 
 */
public class Dy_tc_zk implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String tch;// 套餐ID
	private double zkl;// 折扣率
	private String zksm;// 折扣说明
	private Timestamp kssj;// 开始时间
	/**
	 * Either time may be null, and nothing here keeps kssj before jssj or tests a time against the
	 * window.
	 */
	private Timestamp jssj;// 结束时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTch() {
		return tch;
	}

	public void setTch(String tch) {
		this.tch = tch;
	}

	public double getZkl() {
		return zkl;
	}

	public void setZkl(double zkl) {
		this.zkl = zkl;
	}

	public String getZksm() {
		return zksm;
	}

	public void setZksm(String zksm) {
		this.zksm = zksm;
	}

	public Timestamp getKssj() {
		return kssj;
	}

	public void setKssj(Timestamp kssj) {
		this.kssj = kssj;
	}

	public Timestamp getJssj() {
		return jssj;
	}

	public void setJssj(Timestamp jssj) {
		this.jssj = jssj;
	}
}
