/*
 * Holds one Ts_Lxj_Cj record as a serializable bean with short codes for sjlb, zt, pglb and zdfs,
 * doubles fs and zf, several timestamps, and boxed zxks and sts. Equality follows the same id-only
 * rule as Ts_BjtsRw. Each primitive short defaults to 0, the first code of every group, so a new
 * object reads as SJLB_YJ, ZT_ZZZD, PGLB_LS and ZDFS_ZX until set.
 */
package com.dortavo.znts.tsxl.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Ts_Lxj_Cj implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Codes 0 to 2 for sjlb.
	 */
	public static final short SJLB_YJ=0;
	public static final short SJLB_ZX=1;
	public static final short SJLB_QT=2;	//其他
	/**
	 * Codes 0 to 4 for zt.
	 */
	public static final short ZT_ZZZD=0;
	public static final short ZT_CX=1;	//撤销
	public static final short ZT_YJJ=2;	//已交卷
	public static final short ZT_YXZ=3;
	public static final short ZT_YPG=4;	//已评估
	/**
	 * Codes 0 to 2 for pglb.
	 */
	public static final short PGLB_LS=0;
	public static final short PGLB_TX=1;	//提醒
	public static final short PGLB_JZ=2;
	/**
	 * Codes 0 and 1 for zdfs.
	 */
	public static final short ZDFS_ZX=0;	//在线
	public static final short ZDFS_LX=1;	//离线

	private String id;					//主键
	private String lxjh;				//练习卷号
	private String xsh;					//学生号
	private String kmh;					//科目号
	private short njh;					//年级号
	private double fs;					//分数
	private double zf;					//总分
	private short sjlb;					//试卷类别
	private Timestamp scsj;				//生成时间
	private Timestamp kksj;
	private Timestamp jjsj;				//交卷时间
	private short zdfs;
	private short zdtps;
	private short pglb;					//评估类别
	private String pgr;					//评估人
	private Timestamp pgsj;				//评估时间
	private short zt;					//状态
	private String py;
	
	private String sth;
	private String sthxh;
	private String lspy;

	private String mc;
	private String xsxm;
	
	/**
	 * Boxed Short, so these two start as null, while the primitive shorts above start at 0.
	 */
	private Short zxks;
	private Short sts;

	
	//bean getter setter 

	public String getLspy() {
		return lspy;
	}

	public void setLspy(String lspy) {
		this.lspy = lspy;
	}

	public String getSth() {
		return sth;
	}

	public void setSth(String sth) {
		this.sth = sth;
	}

	public String getSthxh() {
		return sthxh;
	}

	public void setSthxh(String sthxh) {
		this.sthxh = sthxh;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public void setId(String id){
		this.id=id;					
	}
	public String getId(){
		return this.id;
	}
	public void setLxjh(String lxjh){
		this.lxjh=lxjh;					
	}
	public String getLxjh(){
		return this.lxjh;
	}
	public void setXsh(String xsh){
		this.xsh=xsh;					
	}
	public String getXsh(){
		return this.xsh;
	}
	public void setKmh(String kmh){
		this.kmh=kmh;					
	}
	public String getKmh(){
		return this.kmh;
	}
	public void setNjh(short njh){
		this.njh=njh;					
	}
	public short getNjh(){
		return this.njh;
	}
	public void setFs(double fs){
		this.fs=fs;					
	}
	public double getFs(){
		return this.fs;
	}
	public void setZf(double zf){
		this.zf=zf;					
	}
	public double getZf(){
		return this.zf;
	}
	public void setSjlb(short sjlb){
		this.sjlb=sjlb;					
	}
	public short getSjlb(){
		return this.sjlb;
	}
	public void setScsj(Timestamp scsj){
		this.scsj=scsj;					
	}
	public Timestamp getScsj(){
		return this.scsj;
	}
	public void setKksj(Timestamp kksj){
		this.kksj=kksj;					
	}
	public Timestamp getKksj(){
		return this.kksj;
	}
	public void setJjsj(Timestamp jjsj){
		this.jjsj=jjsj;					
	}
	public Timestamp getJjsj(){
		return this.jjsj;
	}
	public void setZdfs(short zdfs){
		this.zdfs=zdfs;					
	}
	public short getZdfs(){
		return this.zdfs;
	}
	public void setZdtps(short zdtps){
		this.zdtps=zdtps;					
	}
	public short getZdtps(){
		return this.zdtps;
	}
	public void setPglb(short pglb){
		this.pglb=pglb;					
	}
	public short getPglb(){
		return this.pglb;
	}
	public void setPgr(String pgr){
		this.pgr=pgr;					
	}
	public String getPgr(){
		return this.pgr;
	}
	public void setPgsj(Timestamp pgsj){
		this.pgsj=pgsj;					
	}
	public Timestamp getPgsj(){
		return this.pgsj;
	}
	public void setZt(short zt){
		this.zt=zt;					
	}
	public short getZt(){
		return this.zt;
	}

	public String getXsxm() {
		return xsxm;
	}

	public void setXsxm(String xsxm) {
		this.xsxm = xsxm;
	}

	/**
	 * Returns id's hash, or 0 for a null id, agreeing with equals.
	 */
	@Override
	public int hashCode() {
		int hash=0;
		hash = (id == null ? 0 : id.hashCode());
		return hash;
	}
	@Override
	public boolean equals(Object obj) {
		if(this==obj){
			return true;
		}
		if(obj instanceof Ts_Lxj_Cj){
			Ts_Lxj_Cj tmp=((Ts_Lxj_Cj) obj);
			// A null id never equals another instance, even one whose id is also null; instanceof
			// lets subclass instances compare equal.
			return id!=null && id.equals(tmp.getId());
		}
		return false;
	}

	public Short getZxks() {
		return zxks;
	}

	public void setZxks(Short zxks) {
		this.zxks = zxks;
	}

	public Short getSts() {
		return sts;
	}

	public void setSts(Short sts) {
		this.sts = sts;
	}
}
