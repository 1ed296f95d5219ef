/*
 * Root of an exam-paper layout tree. It holds one head and an ordered list of parts, and a part
 * can point back to it through its own main field. The divid string names the page element the
 * object is drawn into. The DIVID and ATTR_DISPLAY constants are ready-made values for such
 * element ids and for CSS display settings.
 */
package com.dortavo.zntk.sjgl.shared.model;

import eb.io.Serializable;

import java.util.List;

public class Sj_Main implements Serializable {
	public static final String SJ_DIVID_DEFLAUT = "gd_right";
	public static final String DIVID_DEFLAUT="gd_main";
	public static final String ATTR_DISPLAY_BLOCK ="inline";
	public static final String ATTR_DISPLAY_NONE ="none";
	private static final long serialVersionUID = 1L;
	private String id;
	private String sjid;
	private Sj_Main_Head head;
	/**
	 * Kept in the order given; nothing in this class sorts the parts by their xh.
	 */
	private List<Sj_Main_Part> parts;
	private String divid;
	/**
	 * Relative template paths. Nothing in this class reads them.
	 */
	public static final String WORDSJTPL_PATH="zujuan/sj_templete.doc";
	public static final String TPL_PATH="zujuan/templete_01.htm";
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSjid() {
		return sjid;
	}
	public void setSjid(String sjid) {
		this.sjid = sjid;
	}
	public String getDivid() {
		return divid;
	}
	public void setDivid(String divid) {
		this.divid = divid;
	}
	public Sj_Main_Head getHead() {
		return head;
	}
	public void setHead(Sj_Main_Head head) {
		this.head = head;
	}
	public List<Sj_Main_Part> getParts() {
		return parts;
	}
	public void setParts(List<Sj_Main_Part> parts) {
		this.parts = parts;
	}
}
