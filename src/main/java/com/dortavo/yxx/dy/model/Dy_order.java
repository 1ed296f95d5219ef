/*
 * Holds one order row: ids of the package (tch), candidate (ksh) and discount (zkid), a short
 * status, creation and end times, the creator, and optionally the full Dy_tc package object; it is
 * a plain bean with no logic.
 */
package com.dortavo.yxx.dy.model;

import eb.io.Serializable;

import java.sql.Timestamp;

/**
 * 命题点卷订单数据对象
 * 
 */
public class Dy_order implements Serializable {
	/**
	 * 状态：有效
	 */
	public static final short ZT_ENABLE = 1;
	/**
	 * 状态：待处理
	 */
	public static final short ZT_PENDING = 0;
	/**
	 * 状态：禁用
	 */
	public static final short ZT_DISABLE = 2;
	private static final long serialVersionUID = 1L;

	private String id;
	private String tch;// 套餐ID
	private String ksh;// 考生号
	private String zkid;// 折扣ID
	/**
	 * Java leaves this at 0 until it is set, which equals ZT_PENDING; the constants give 1 for
	 * enabled and 2 for disabled, but the setter accepts any short.
	 */
	private short zt;// 状态
	private Timestamp cjsj;// 创建时间
	private String cjr;// 创建人
	private Timestamp jssj;// 结束时间
	/**
	 * Kept alongside tch; nothing here checks that tc.getId() matches tch.
	 */
	private Dy_tc tc;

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

	public String getKsh() {
		return ksh;
	}

	public void setKsh(String ksh) {
		this.ksh = ksh;
	}

	public String getZkid() {
		return zkid;
	}

	public void setZkid(String zkid) {
		this.zkid = zkid;
	}

	public short getZt() {
		return zt;
	}

	public void setZt(short zt) {
		this.zt = zt;
	}

	public Timestamp getCjsj() {
		return cjsj;
	}

	public void setCjsj(Timestamp cjsj) {
		this.cjsj = cjsj;
	}

	public String getCjr() {
		return cjr;
	}

	public void setCjr(String cjr) {
		this.cjr = cjr;
	}

	public Timestamp getJssj() {
		return jssj;
	}

	public void setJssj(Timestamp jssj) {
		this.jssj = jssj;
	}

	public Dy_tc getTc() {
		return tc;
	}

	public void setTc(Dy_tc tc) {
		this.tc = tc;
	}
}
