/*
 * Holds one record as a serializable bean of four strings, a Short, two Integers and a timestamp,
 * with a getter and setter per field and no other logic. It defines no equals or hashCode, so sets
 * and maps compare instances by reference.
 */
package com.dortavo.znts.tsxl.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Ts_Lxj_Cj_Zdpic implements Serializable {

	private static final long serialVersionUID = 1L;
	// 截屏图片标录入号
	private String id;
	// 练习卷成绩编号
	private String lxjcjh;
	// 顺序号
	private Short pxh;
	// 屏幕截图图片地址
	private String picFile;
	// 设置时间
	private Timestamp szsj;

	/**
	 * picWidth and picHeight are Integer wrappers, so they stay null until set.
	 */
	private Integer picWidth;

	private Integer picHeight;

	private String pgbz;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLxjcjh() {
		return lxjcjh;
	}

	public void setLxjcjh(String lxjcjh) {
		this.lxjcjh = lxjcjh;
	}

	/**
	 * pxh here is a Short, whereas Ts_Lxj_Cj_Mx stores its pxh as a String, so values moved
	 * between the two need converting.
	 */
	public Short getPxh() {
		return pxh;
	}

	public void setPxh(Short pxh) {
		this.pxh = pxh;
	}

	public String getPicFile() {
		return picFile;
	}

	public void setPicFile(String picFile) {
		this.picFile = picFile;
	}

	public Timestamp getSzsj() {
		return szsj;
	}

	public void setSzsj(Timestamp szsj) {
		this.szsj = szsj;
	}

	public Integer getPicWidth() {
		return picWidth;
	}

	public void setPicWidth(Integer picWidth) {
		this.picWidth = picWidth;
	}

	public Integer getPicHeight() {
		return picHeight;
	}

	public void setPicHeight(Integer picHeight) {
		this.picHeight = picHeight;
	}

	public String getPgbz() {
		return pgbz;
	}

	public void setPgbz(String pgbz) {
		this.pgbz = pgbz;
	}


}
