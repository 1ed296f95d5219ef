/*
 * Holds the heading block of a paper. Most text areas come as a pair of fields, a plain one (bmbj,
 * zbt, fbt, sjxxl, kssrl, zysxl) and a partner ending in wb, and each field has a CLASS_ constant
 * with a matching CSS class name. The getDefault methods supply starting text for the wb fields
 * and read no instance state, so callers decide when to fall back to them. The main field links
 * back to the owning Sj_Main.
 */
package com.dortavo.zntk.sjgl.shared.model;

import eb.io.Serializable;

import java.util.Date;

public class Sj_Main_Head implements Serializable{

	public static final String CLASS_MAIN_BMBJ = "main_bmbj";
	public static final String CLASS_MAIN_BMBJWB = "main_bmbjwb";
	public static final String CLASS_MAIN_ZBT = "main_zbt";
	public static final String CLASS_MAIN_ZBTWB = "main_zbtwb";
	public static final String CLASS_MAIN_FBT = "main_fbt";
	public static final String CLASS_MAIN_FBTWB = "main_fbtwb";
	public static final String CLASS_MAIN_SJXXL = "main_sjxxl";
	public static final String CLASS_MAIN_SJXXLWB = "main_sjxxlwb";
	public static final String CLASS_MAIN_KSSRL = "main_kssrl";
	public static final String CLASS_MAIN_KSSRLWB = "main_kssrlwb";
	public static final String CLASS_MAIN_ZYSXL = "main_zysxl";
	public static final String CLASS_MAIN_ZYSXLWB = "main_zysxlwb";
	public static final String CLASS_MAIN_TFL = "main_tfl";
	public static final String CLASS_MAIN_TFLTR1 = "main_tfltr1";
	public static final String CLASS_MAIN_TFLTR2 = "main_tfltr2";
	private static final long serialVersionUID = 1L;
	/**
	 * Relative path of an HTML template for this block; this class does not load it.
	 */
	public static final String TPL_PATH = "zujuan/templete/mainHeadTpl.htm";
	private String id;
	private String mainid;
	private String divid; 
	private String bmbj;
	private String bmbjwb;
	private String zbt;
	private String zbtwb;
	private String fbt;
	private String fbtwb;
	private String sjxxl;
	private String sjxxlwb;
	private String kssrl;
	private String kssrlwb;
	private String zysxl;
	private String zysxlwb;
	/**
	 * Back-reference to the owner. Sj_Main's head field is the other direction, and nothing here
	 * keeps the two in step.
	 */
	private Sj_Main main;
	/**
	 * Unlike the other areas, tfl has no wb partner and no default text; it has CLASS_MAIN_TFL
	 * plus two TR class names instead.
	 */
	private String tfl;
	
	public String getDefaultBmbjwb() {
		return "绝密★启用前";
	}
	/**
	 * Builds a school-year title from the current local clock. Date.getYear counts years since
	 * 1900 and getMonth is zero-based, which is why 1900 and 1 are added. For a year Y the text
	 * starts "(Y-1)-Y", and getMonth 0 prints as 1. A null xxmc is concatenated as the text
	 * "null".
	 */
	public String getDefaultZbtwb(String xxmc) {
		Date d = new Date();
		int year = d.getYear()+1900;
		int month = d.getMonth();
		return (year-1) + "-" + year + "学年度"+xxmc+(month+1)+"月月考卷";
	}

	/**
	 * Fixed placeholder text; it is the same on every call.
	 */
	public String getDefaultFbtwb() {
		return "试卷副标题";
	}

	public String getDefaultSjxxlwb() {
		return "考试范围：xxx；考试时间：100分钟；命题人：xxx";
	}

	public String getDefaultKssrlwb() {
		return "学校:___________姓名：___________班级：___________考号：___________";
	}
	/**
	 * Joins two numbered lines with an HTML <br>, so the result is meant to be inserted as HTML,
	 * not shown as plain text.
	 */
	public String getDefaultZysxlwb() {
		String value = "";
		value += "1．答题前填写好自己的姓名、班级、考号等信息";
		value+="<br>";
		value += "2．请将答案正确填写在答题卡上";
		return value;	
	}
	//getters and setters
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMainid() {
		return mainid;
	}
	public void setMainid(String mainid) {
		this.mainid = mainid;
	}
	public String getDivid() {
		return divid;
	}
	public void setDivid(String divid) {
		this.divid = divid;
	}
	public String getBmbj() {
		return bmbj;
	}
	public void setBmbj(String bmbj) {
		this.bmbj = bmbj;
	}
	public String getBmbjwb() {
		return bmbjwb;
	}
	public void setBmbjwb(String bmbjwb) {
		this.bmbjwb = bmbjwb;
	}
	public String getZbt() {
		return zbt;
	}
	public void setZbt(String zbt) {
		this.zbt = zbt;
	}
	public String getZbtwb() {
		return zbtwb;
	}
	public void setZbtwb(String zbtwb) {
		this.zbtwb = zbtwb;
	}
	public String getFbt() {
		return fbt;
	}
	public void setFbt(String fbt) {
		this.fbt = fbt;
	}
	public String getFbtwb() {
		return fbtwb;
	}
	public void setFbtwb(String fbtwb) {
		this.fbtwb = fbtwb;
	}
	public String getSjxxl() {
		return sjxxl;
	}
	public void setSjxxl(String sjxxl) {
		this.sjxxl = sjxxl;
	}
	public String getSjxxlwb() {
		return sjxxlwb;
	}
	public void setSjxxlwb(String sjxxlwb) {
		this.sjxxlwb = sjxxlwb;
	}
	public String getKssrl() {
		return kssrl;
	}
	public void setKssrl(String kssrl) {
		this.kssrl = kssrl;
	}
	public String getKssrlwb() {
		return kssrlwb;
	}
	public void setKssrlwb(String kssrlwb) {
		this.kssrlwb = kssrlwb;
	}
	public String getZysxl() {
		return zysxl;
	}
	public void setZysxl(String zysxl) {
		this.zysxl = zysxl;
	}
	public String getZysxlwb() {
		return zysxlwb;
	}
	public void setZysxlwb(String zysxlwb) {
		this.zysxlwb = zysxlwb;
	}
	public Sj_Main getMain() {
		return main;
	}
	public void setMain(Sj_Main main) {
		this.main = main;
	}
	public String getTfl() {
		return tfl;
	}
	public void setTfl(String tfl) {
		this.tfl = tfl;
	}
	
}
