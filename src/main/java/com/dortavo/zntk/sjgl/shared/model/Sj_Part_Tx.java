/*
 * A question-type group inside a part. It has a head and an ordered list of Sj_Tx_St items, plus a
 * part back-reference alongside the partid and sjid strings. Its type code is carried inside
 * divid.
 */
package com.dortavo.zntk.sjgl.shared.model;

import eb.io.Serializable;

import java.util.List;

public class Sj_Part_Tx implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String sjid;
	private String partid;
	private String divid;
	private int xh;
	private Sj_Main_Part part;
	private Sj_Tx_Head head;
	private List<Sj_Tx_St> sts;
	
	/**
	 * Reads the code from the second underscore-separated piece of divid, so "x_12_y" gives 12. A
	 * null or empty divid gives -1. A divid with no underscore throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric piece throws NumberFormatException.
	 * Sj_Tx_St reads its code from the first piece instead.
	 */
	public short getTxdm() {
		if(divid==null || "".equals(divid))
			return -1;
		String []dd = divid.split("_");
		return Short.parseShort(dd[1]);
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPartid() {
		return partid;
	}
	public void setPartid(String partid) {
		this.partid = partid;
	}
	public String getDivid() {
		return divid;
	}
	public void setDivid(String divid) {
		this.divid = divid;
	}
	public Sj_Tx_Head getHead() {
		return head;
	}
	public void setHead(Sj_Tx_Head head) {
		this.head = head;
	}
	public List<Sj_Tx_St> getSts() {
		return sts;
	}
	public void setSts(List<Sj_Tx_St> sts) {
		this.sts = sts;
	}
	public int getXh() {
		return xh;
	}
	public void setXh(int xh) {
		this.xh = xh;
	}
	public Sj_Main_Part getPart() {
		return part;
	}
	public void setPart(Sj_Main_Part part) {
		this.part = part;
	}
	public String getSjid() {
		return sjid;
	}
	public void setSjid(String sjid) {
		this.sjid = sjid;
	}
}
