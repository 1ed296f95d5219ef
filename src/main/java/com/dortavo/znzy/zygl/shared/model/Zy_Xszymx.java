/*
 * Serializable record of one row identified by eight key fields (tth, xxh, xdh, njh, bjh, kmh,
 * ksh, xh), which also carries values such as cj, tps, image paths, the answer da and the grading
 * state pgzt. The two constructors fill the key either from arguments or from a Zy_Xszy. equals
 * and hashCode both work from those same eight fields, so equal objects hash alike. pz and pgpz
 * share state: setPz also rewrites pgpz, and getPz returns pgpz's bytes whenever pgpz is set.
 */
package com.dortavo.znzy.zygl.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;
import java.util.List;

public class Zy_Xszymx implements Serializable{
	private static final long serialVersionUID = 1L;
	public static final String DA_SPLIT = "~!~";
	public static final Short LX_PT = 0;
	public static final Short LX_YT = 1;
	public static final Short LX_CT = 2;
	public static final short DEFAULT_TPS=1;
	private String tth;
	private Integer xxh;
	private Short xdh;
	private Short njh;	
	private Short bjh;
	private String kmh;
	private String ksh;
	private Short xh;	
	private Double cj;
	private Short tps;
	private byte[] pz;
	private String imgpath;
	private Short lx;
	private String bz;
	private String ksxm;
	private String zwh;
	private String sth;
	private Timestamp  tjsj;
	private String da;//答案
	private Short sfzmt;
	private String pgpz;
	private Short pgzt;//0：未批改；1：已批改
	private Float bjf;
	private Short zxks;
	private String kgtda;//客观题答案
	private Short xts;
	private String imgpath2;
	private Short zyknum;
	private Timestamp smsj;//试卷扫描时间
	private Timestamp scsj;
	private String smr;
	private List<String> xshs;
	private Short zgts;
	
	public Zy_Xszymx() {
	}
	public Zy_Xszymx(String tth,Integer xxh,Short xdh,Short njh,Short bjh,String kmh,Short xh,String ksh) {
		this.tth=tth;
		this.xxh=xxh;
		this.njh=njh;
		this.xdh=xdh;
		this.bjh=bjh;
		this.kmh=kmh;
		this.ksh=ksh;
		this.xh=xh;
	}
	/**
	 * Copies seven key fields from the Zy_Xszy but not xh, which stays null until setXh is called;
	 * until then equals returns false for this object. A null argument throws
	 * NullPointerException.
	 */
	public Zy_Xszymx(Zy_Xszy zy_Xszy) {
		this.tth =  zy_Xszy.getTth();
		this.xxh = zy_Xszy.getXxh();
		this.njh = zy_Xszy.getNjh();
		this.xdh = zy_Xszy.getXdh();
		this.bjh = zy_Xszy.getBjh();
		this.kmh = zy_Xszy.getKmh();
		this.ksh =zy_Xszy.getKsh();
	}
	public void setTth(String tth) {
		this.tth = tth;
	}
	public String getTth() {
		return this.tth;
	}
	public void setXxh(Integer xxh) {
		this.xxh = xxh;
	}
	public Integer getXxh() {
		return this.xxh;
	}
	public void setXdh(Short xdh) {
		this.xdh = xdh;
	}
	public Short getXdh() {
		return this.xdh;
	}
	public void setNjh(Short njh) {
		this.njh = njh;
	}
	public Short getNjh() {
		return this.njh;
	}
	public void setBjh(Short bjh) {
		this.bjh = bjh;
	}
	public Short getBjh() {
		return this.bjh;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	public String getKmh() {
		return this.kmh;
	}
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	public String getKsh() {
		return this.ksh;
	}
	public void setXh(Short xh) {
		this.xh = xh;
	}
	public Short getXh() {
		return this.xh;
	}
	public void setCj(Double cj) {
		this.cj = cj;
	}
	public Double getCj() {
		return this.cj;
	}
	public void setTps(Short tps) {
		this.tps = tps;
	}
	public Short getTps() {
		return this.tps;
	}
	/**
	 * When pgpz is non-null, its bytes are returned in the platform default charset, so a later
	 * setPgpz changes what this returns. The stored pz array comes back only while pgpz is null.
	 */
	public byte[] getPz() {
		return pgpz!=null?pgpz.getBytes():this.pz;
	}
	/**
	 * Decodes the bytes with the platform default charset and keeps the first pz.length characters
	 * as pgpz, then stores the array itself. For single-byte text this is the whole string: the
	 * bytes of "abc" give pgpz "abc". A null pz throws NullPointerException before any field
	 * changes.
	 */
	public void setPz(byte[] pz) {
		String str = new String(pz);
		this.pgpz = String.copyValueOf(str.toCharArray(), 0, pz.length);
		this.pz = pz;
	}
	/**
	 * Hashes the eight key fields joined by '~', writing a space for a null number and "null" for
	 * a null string. For example, tth "T1", xxh 5, xdh 1, njh 2, bjh 3, kmh "M", ksh "K" and xh
	 * null hash the string "T1~5~1~2~3~M~K~ ".
	 */
	@Override
	public int hashCode() {
		return new StringBuffer().append(this.tth).append("~")
		.append(this.xxh == null?" ":this.xxh.toString()).append("~")
		.append(this.xdh == null?" ":this.xdh.toString()).append("~")
		.append(this.njh == null?" ":this.njh.toString()).append("~")
		.append(this.bjh == null?" ":this.bjh.toString()).append("~")
		.append(this.kmh).append("~")
		.append(this.ksh).append("~")
		.append(this.xh == null?" ":this.xh.toString()).toString().hashCode();
	}
	/**
	 * Two objects are equal only when each of the eight key fields is non-null here and equal to
	 * the other object's value. A single null field on this side makes the result false, even
	 * against itself, and an object of another type is never equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof Zy_Xszymx){
			Zy_Xszymx entity = (Zy_Xszymx)obj;
			return this.tth != null && this.tth.equals(entity.getTth())
				&& this.xxh != null && this.xxh.equals(entity.getXxh())
				&& this.xdh != null && this.xdh.equals(entity.getXdh())
				&& this.njh != null && this.njh.equals(entity.getNjh())
				&& this.bjh != null && this.bjh.equals(entity.getBjh())
				&& this.kmh != null && this.kmh.equals(entity.getKmh())
				&& this.ksh != null && this.ksh.equals(entity.getKsh())
				&& this.xh != null && this.xh.equals(entity.getXh());
		}else{
			return false;
		}
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	public Short getLx() {
		return lx;
	}
	public void setLx(Short lx) {
		this.lx = lx;
	}
	public String getBz() {
		return bz;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	public String getKsxm() {
		return ksxm;
	}
	public void setKsxm(String ksxm) {
		this.ksxm = ksxm;
	}
	public String getZwh() {
		return zwh;
	}
	public void setZwh(String zwh) {
		this.zwh = zwh;
	}
	public String getSth() {
		return sth;
	}
	public void setSth(String sth) {
		this.sth = sth;
	}
	public Timestamp getTjsj() {
		return tjsj;
	}
	public void setTjsj(Timestamp tjsj) {
		this.tjsj = tjsj;
	}
	public String getPgpz() {
		return pgpz;
	}
	public void setPgpz(String pgpz) {
		this.pgpz = pgpz;
	}
	/**
	 * Never returns null: an unset answer comes back as an empty string.
	 */
	public String getDa() {
		return da==null?"":da;
	}
	public void setDa(String da) {
		this.da = da;
	}
	/**
	 * Only pgzt equal to 1 gives the graded label; 0, any other number and null all give the
	 * ungraded one.
	 */
	public String getPgztCn(){
		return pgzt != null && pgzt == 1?"已批改":"未批改";
	}
	public Short getPgzt() {
		return pgzt;
	}
	public void setPgzt(Short pgzt) {
		this.pgzt = pgzt;
	}
	public Float getBjf() {
		return bjf;
	}
	public void setBjf(Float bjf) {
		this.bjf = bjf;
	}
	public Short getZxks() {
		return zxks;
	}
	public void setZxks(Short zxks) {
		this.zxks = zxks;
	}
	public String getKgtda() {
		return kgtda;
	}
	public void setKgtda(String kgtda) {
		this.kgtda = kgtda;
	}
	public String getImgpath2() {
		return imgpath2;
	}
	public void setImgpath2(String imgpath2) {
		this.imgpath2 = imgpath2;
	}
	public Short getSfzmt() {
		return sfzmt;
	}
	public void setSfzmt(Short sfzmt) {
		this.sfzmt = sfzmt;
	}
	public Short getXts() {
		return xts;
	}
	public void setXts(Short xts) {
		this.xts = xts;
	}
	public Short getZyknum() {
		return zyknum;
	}
	public void setZyknum(Short zyknum) {
		this.zyknum = zyknum;
	}
	public Timestamp getSmsj() {
		return smsj;
	}
	public void setSmsj(Timestamp smsj) {
		this.smsj = smsj;
	}
	public Timestamp getScsj() {
		return scsj;
	}
	public void setScsj(Timestamp scsj) {
		this.scsj = scsj;
	}
	public String getSmr() {
		return smr;
	}
	public void setSmr(String smr) {
		this.smr = smr;
	}
	public List<String> getXshs() {
		return xshs;
	}
	public void setXshs(List<String> xshs) {
		this.xshs = xshs;
	}
	public Short getZgts() {
		return zgts;
	}
	public void setZgts(Short zgts) {
		this.zgts = zgts;
	}
	
}
