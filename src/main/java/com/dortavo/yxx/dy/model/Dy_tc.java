/*
 * Plain bean for one package row: display name, price, sort fields, status, description, creation
 * and change audit fields, subject number, and an attached Dy_tc_zk discount; getters and setters
 * only, with no checks.
 */
package com.dortavo.yxx.dy.model;

import eb.io.Serializable;

import java.sql.Timestamp;

/**
 * 命题点卷套餐数据对象
 * 
 */
public class Dy_tc implements Serializable {
	private static final long serialVersionUID = 1L;
	// ID
	private String id;
	// 顺序号
	private int sxh;
	// 套餐名称
	private String mc;
	// 价格
	private double jg;
	/**
	 * Stored as given with no range check; it stays 0 unless set.
	 */
	private int qx;
	// 状态
	private short zt;
	// 排序号
	private int pxh;
	// 套餐描述
	private String ms;
	// 创建时间
	private Timestamp cjsj;
	// 创建人
	private String crj;
	// 修改时间
	private Timestamp xgsj;
	// 修改人
	private String xgr;
	// 科目号
	private String kmh;
	// 套餐折扣内容
	private Dy_tc_zk tczk;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getSxh() {
		return sxh;
	}

	public void setSxh(int sxh) {
		this.sxh = sxh;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public double getJg() {
		return jg;
	}

	/**
	 * The price is a double with no check, so negative, NaN or fractional values are stored as
	 * given.
	 */
	public void setJg(double jg) {
		this.jg = jg;
	}

	public int getQx() {
		return qx;
	}

	public void setQx(int qx) {
		this.qx = qx;
	}

	public short getZt() {
		return zt;
	}

	public void setZt(short zt) {
		this.zt = zt;
	}

	public int getPxh() {
		return pxh;
	}

	public void setPxh(int pxh) {
		this.pxh = pxh;
	}

	public String getMs() {
		return ms;
	}

	public void setMs(String ms) {
		this.ms = ms;
	}

	public Timestamp getCjsj() {
		return cjsj;
	}

	public void setCjsj(Timestamp cjsj) {
		this.cjsj = cjsj;
	}

	/**
	 * The creator field here is named crj, unlike cjr in Dy_order, so its accessors are getCrj and
	 * setCrj.
	 */
	public String getCrj() {
		return crj;
	}

	public void setCrj(String crj) {
		this.crj = crj;
	}

	public Timestamp getXgsj() {
		return xgsj;
	}

	public void setXgsj(Timestamp xgsj) {
		this.xgsj = xgsj;
	}

	public String getXgr() {
		return xgr;
	}

	public void setXgr(String xgr) {
		this.xgr = xgr;
	}

	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public Dy_tc_zk getTczk() {
		return tczk;
	}

	/**
	 * The discount is stored as given and null is accepted; its tch is not compared with this
	 * package's id.
	 */
	public void setTczk(Dy_tc_zk tczk) {
		this.tczk = tczk;
	}
}
