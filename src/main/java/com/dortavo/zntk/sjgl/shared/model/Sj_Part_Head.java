/*
 * Heading of one part, with texts jb and jz and a CSS class name for each. The default texts
 * depend on the owning part's xh. For that reason setPart must be called before getDefaultJb or
 * getDefaultJz; otherwise getPart() returns null and they throw NullPointerException.
 */
package com.dortavo.zntk.sjgl.shared.model;

import eb.io.Serializable;

public class Sj_Part_Head implements Serializable{
	private static final long serialVersionUID = 1L;
	public static final String CLASS_PART_JB = "part_jb";
	public static final String CLASS_PART_JZ = "part_jz";
	
	public static final String TPL_PATH = "zujuan/templete/partHeadTpl.htm";
	private String id;
	private String partid;
   	private String divid;
	private String jb;
	private String jz;
	/**
	 * Stored as a string; nothing in this class reads it.
	 */
	private String sfxs;
	
	private Sj_Main_Part part;

	public String getDefaultJb() {
		String value;
		if(1==getPart().getXh()){
			value = "第I卷（选择题）";
		}else if(2==getPart().getXh()){
			value = "第II卷（非选择题）";
		}	
		else{
			value = "第III卷（其他）";
		}
		return value;
	}

	/**
	 * Makes the same three-way choice on xh as getDefaultJb.
	 */
	public String getDefaultJz() {
		String value;
		if(1==getPart().getXh()){
			value = "请点击修改第I卷的文字说明";
		}else if(2==getPart().getXh()){
			value = "请点击修改第II卷的文字说明";
		}else{
			value = "请点击修改第III卷的文字说明";
		}
		return value;
	}

	//getters and setters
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
	public String getJb() {
		return jb;
	}
	public void setJb(String jb) {
		this.jb = jb;
	}
	public String getJz() {
		return jz;
	}
	public void setJz(String jz) {
		this.jz = jz;
	}
	public String getSfxs() {
		return sfxs;
	}
	public void setSfxs(String sfxs) {
		this.sfxs = sfxs;
	}
	public Sj_Main_Part getPart() {
		return part;
	}
	public void setPart(Sj_Main_Part part) {
		this.part = part;
	}
}
