/*
 * Records one question's membership in a question bank, keyed by the bank ID and question number,
 * with its review, lock, binding and generation states. Each state is a Short code, and the Short
 * constants name the allowed values. SDZT_CN and getSdztCn turn review codes into labels. The
 * class only holds data and checks nothing, so any code or combination of codes can be set.
 */
package com.dortavo.zntk.stgl.shared.model;

import eb.io.Serializable;

import java.sql.Date;

/**
 * 题库试题
 */
public class Tk_Stk_St implements Serializable{
	private static final long serialVersionUID = 1L;
	//是否向中心库提题 0否1是
	public static final Short LZQTK_N = 0;
    public static final Short LZQTK_Y = 1;
    //锁定状态 0否1是
    public static final Short LOCKED_N = 0;
    public static final Short LOCKED_Y = 1;
    //绑定状态
    public static final Short BDZT_WBD = 0;
    public static final Short BDZT_BDZ = 1;
    public static final Short BDZT_BDWC = 2;
    //生成状态 0未生成1已生成
    public static final Short SCZT_WSC = 0;
    public static final Short SCZT_YSC = 1;
    //审阅状况 0待审核1审核通过2审核未通过
    public static final Short SDZT_DSH = 0;
    public static final Short SDZT_SHTG = 1;
    public static final Short SDZT_SHWTG = 2;
    /**
     * Indexed by the SDZT_* values 0, 1 and 2 in that order.
     */
    public static final String[] SDZT_CN = {"待审核","审核通过","审核未通过"};
    //见解审阅状况 0见解待审核1见解已审核 废除
    public static final Short JPSDZT_FJP = 0;
    public static final Short JPSDZT_JP = 1;
    /**
     * Returns the label for a review code, or an empty string outside 0..2, e.g. 1 gives "审核通过"
     * and 3 gives ""; a null Short argument throws NullPointerException on unboxing.
     */
    public static String getSdztCn(short sdzt){
		return sdzt >= 0 && sdzt < SDZT_CN.length ? SDZT_CN[sdzt] : "";
	}
	public Tk_Stk_St() {
	}
	/**
	 * Sets the key pair only; every state field stays null rather than taking its *_N constant, so
	 * readers must handle null.
	 */
	public Tk_Stk_St(String stk_id,String sth) {
		this.stk_id = stk_id;
		this.sth = sth;
	}
    /**试题号*/
    private String sth;
    /**试题库ID*/
    private String stk_id;
    /**审阅状况 ：0待审核1审核通过2审核未通过*/
    private Short sdzt;
    /**审定人*/
    private String sdr;
    /**审定时间*/
    private Date sdsj;
    /**见解审阅状态：0见解待审核1见解已审核 废除*/
    private Short jpsdzt;
    /**见解审核人 废除*/
    private String jpshr;
    /**见解审核时间 废除*/
    private Date jpshsj;
    /**是否向中心库提题，本字段拟弃用*/
    private Short lzqtk;
    /**多人编辑锁定 0否1是*/
    private Short locked;
    /**锁定人*/
    private String lockeduserid;
    /**锁定时间*/
    private Date lockedtime;
    /**绑定状态*/
    private Short bdzt;
    /**是否已生成：0未生成1已生成*/
    private Short sczt;
    /**发送人 是否已生成为1时此字段才有值*/
    private String fsr;
    /**发送时间 是否已生成为1时此字段才有值*/
    private Date fssj;
	public String getSth() {
		return sth;
	}
	public void setSth(String sth) {
		this.sth = sth;
	}
	public String getStk_id() {
		return stk_id;
	}
	public void setStk_id(String stk_id) {
		this.stk_id = stk_id;
	}
	public Short getSdzt() {
		return sdzt;
	}
	public void setSdzt(Short sdzt) {
		this.sdzt = sdzt;
	}
	public String getSdr() {
		return sdr;
	}
	public void setSdr(String sdr) {
		this.sdr = sdr;
	}
	public Date getSdsj() {
		return sdsj;
	}
	public void setSdsj(Date sdsj) {
		this.sdsj = sdsj;
	}
	public Short getJpsdzt() {
		return jpsdzt;
	}
	public void setJpsdzt(Short jpsdzt) {
		this.jpsdzt = jpsdzt;
	}
	public String getJpshr() {
		return jpshr;
	}
	public void setJpshr(String jpshr) {
		this.jpshr = jpshr;
	}
	public Date getJpshsj() {
		return jpshsj;
	}
	public void setJpshsj(Date jpshsj) {
		this.jpshsj = jpshsj;
	}
	public Short getLzqtk() {
		return lzqtk;
	}
	public void setLzqtk(Short lzqtk) {
		this.lzqtk = lzqtk;
	}
	/**
	 * Returns the raw value, which may be null; unlike Tk_St.getZt, this getter has no fallback to
	 * LOCKED_N.
	 */
	public Short getLocked() {
		return locked;
	}
	public void setLocked(Short locked) {
		this.locked = locked;
	}
	public String getLockeduserid() {
		return lockeduserid;
	}
	public void setLockeduserid(String lockeduserid) {
		this.lockeduserid = lockeduserid;
	}
	public Date getLockedtime() {
		return lockedtime;
	}
	public void setLockedtime(Date lockedtime) {
		this.lockedtime = lockedtime;
	}
	public Short getBdzt() {
		return bdzt;
	}
	public void setBdzt(Short bdzt) {
		this.bdzt = bdzt;
	}
	public Short getSczt() {
		return sczt;
	}
	public void setSczt(Short sczt) {
		this.sczt = sczt;
	}
	/**
	 * Nothing here ties fsr and fssj to sczt; the setters accept values whatever sczt holds.
	 */
	public String getFsr() {
		return fsr;
	}
	public void setFsr(String fsr) {
		this.fsr = fsr;
	}
	public Date getFssj() {
		return fssj;
	}
	public void setFssj(Date fssj) {
		this.fssj = fssj;
	}

	
}
