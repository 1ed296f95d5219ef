/*
 * Carries one record as plain mutable fields: every value is a String except pxh, which is an int,
 * and each getter and setter returns or stores the value unchanged. JyhdService takes this type in
 * saveJyhdFun, saveJyhd and releaseJyhd and returns a List of it from queryJyhdList. Records
 * therefore move between callers and that service in this shape. Nothing here validates, trims or
 * converts a value. A fresh instance has every String null and pxh 0.
 */
package com.dortavo.zypt2.jyhd.model;

import eb.io.Serializable;

/**
 * The Serializable marker comes from eb.io, not java.io, so what it does depends on that library.
 */
public class Res_jyhd implements Serializable{
	
	private static final long serialVersionUID = 1L;

	
	/**
	 * zyid, kmmc, pxh and xd are declared or accessed apart from the rest of the fields, but they
	 * behave the same way.
	 */
	private String zyid;
	private String id;
	private String name;
	/**
	 * kmh is a String here, as in JyhdService.getJyhdList, although getLastJyhdList takes kmh as
	 * an int.
	 */
	private String kmh;
	private String kmmc;
	private String njh;
	private String pdbm;
	private String topic;
	private String ms;
	private String zjr;
	private String lx;
	private String addr;
	/**
	 * kssj and jssj are plain Strings; this class does not parse them, so any ordering or
	 * comparison between them is left to whoever reads them.
	 */
	private String kssj;
	private String jssj;
	private String creater;
	/**
	 * createtime, releasetime and updatetime are also kept as text, whereas Ts_task holds its
	 * create and release times as java.sql.Timestamp.
	 */
	private String createtime;
	private String status;
	private String releasetime;
	private String updatetime;
	
	/**
	 * fm is a String here, while JyhdService.andSaveJyhd receives a value under the same name as
	 * byte[], so one cannot be assigned to the other without a conversion.
	 */
	private String fm;
	private String bmjzsj;
	/**
	 * zt is a String here, while JyhdService.updateJyhdZt and tybmJyhd take zt as an int.
	 */
	private String zt;
	private String gkjb;
	/**
	 * users is a single String, and JyhdService.addJyhdRy also takes users as one String rather
	 * than a list.
	 */
	private String users;
	
	public String getZyid() {
		return zyid;
	}

	public void setZyid(String zyid) {
		this.zyid = zyid;
	}

	public String getKmmc() {
		return kmmc;
	}

	public void setKmmc(String kmmc) {
		this.kmmc = kmmc;
	}

	/**
	 * pxh is the only primitive field, so it cannot be null and reads as 0 until it is set.
	 */
	private int pxh;
	private String xd;
	public int getPxh() {
		return pxh;
	}

	public void setPxh(int pxh) {
		this.pxh = pxh;
	}

	public String getXd() {
		return xd;
	}

	public void setXd(String xd) {
		this.xd = xd;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public String getNjh() {
		return njh;
	}

	public void setNjh(String njh) {
		this.njh = njh;
	}

	public String getPdbm() {
		return pdbm;
	}

	public void setPdbm(String pdbm) {
		this.pdbm = pdbm;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getMs() {
		return ms;
	}

	public void setMs(String ms) {
		this.ms = ms;
	}

	public String getZjr() {
		return zjr;
	}

	public void setZjr(String zjr) {
		this.zjr = zjr;
	}

	public String getLx() {
		return lx;
	}

	public void setLx(String lx) {
		this.lx = lx;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getKssj() {
		return kssj;
	}

	public void setKssj(String kssj) {
		this.kssj = kssj;
	}

	public String getJssj() {
		return jssj;
	}

	public void setJssj(String jssj) {
		this.jssj = jssj;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReleasetime() {
		return releasetime;
	}

	public void setReleasetime(String releasetime) {
		this.releasetime = releasetime;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getFm() {
		return fm;
	}

	public void setFm(String fm) {
		this.fm = fm;
	}

	public String getBmjzsj() {
		return bmjzsj;
	}

	public void setBmjzsj(String bmjzsj) {
		this.bmjzsj = bmjzsj;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

	public String getGkjb() {
		return gkjb;
	}

	public void setGkjb(String gkjb) {
		this.gkjb = gkjb;
	}

	public String getUsers() {
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

}
