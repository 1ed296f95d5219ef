/*
 * Groups, for one testh, kmh, school xxh and class bjh, the two counts ksnum and sjksnum with a
 * list of Fddef entries and a list of Pmddef entries. Both lists stay null until they are set. The
 * setters keep the list reference itself, so edits through the caller's list or through a returned
 * list change this object. The class defines no equals or hashCode.
 */
package com.dortavo.znfx.rkjs.shared.model;

import eb.io.Serializable;

import java.util.List;

public class RkjsFdpm implements Serializable {
	private static final long serialVersionUID = 1L;
	private int testh;// 测验号
	private String kmh;// 科目号
	private String mc;//科目名称
	private short sxh;//顺序号
	private short xxh;//学校号
	private short bjh;//班级号
	private int ksnum;//考生数量
	/**
	 * A second plain count beside ksnum; nothing here checks it against ksnum or against the list
	 * sizes.
	 */
	private int sjksnum;
	private List<Fddef> lsFddef;
	private List<Pmddef> lsPmddef;

	public int getTesth() {
		return testh;
	}

	public void setTesth(int testh) {
		this.testh = testh;
	}

	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public short getSxh() {
		return sxh;
	}

	public void setSxh(short sxh) {
		this.sxh = sxh;
	}

	public short getXxh() {
		return xxh;
	}

	public void setXxh(short xxh) {
		this.xxh = xxh;
	}

	public short getBjh() {
		return bjh;
	}

	public void setBjh(short bjh) {
		this.bjh = bjh;
	}

	public int getKsnum() {
		return ksnum;
	}

	public void setKsnum(int ksnum) {
		this.ksnum = ksnum;
	}

	public int getSjksnum() {
		return sjksnum;
	}

	public void setSjksnum(int sjksnum) {
		this.sjksnum = sjksnum;
	}

	public List<Fddef> getLsFddef() {
		return lsFddef;
	}

	public void setLsFddef(List<Fddef> lsFddef) {
		this.lsFddef = lsFddef;
	}

	public List<Pmddef> getLsPmddef() {
		return lsPmddef;
	}

	public void setLsPmddef(List<Pmddef> lsPmddef) {
		this.lsPmddef = lsPmddef;
	}
	
}
