/*
 * Serializable, cacheable record identified by id and tth and located by xxh, xdh, njh, bjh and
 * kmh. It also gathers its children: Zy_Zyt entries, nested Zy_Zytt records, Tk_St entities,
 * ZyttTjModel objects and CjlrModel rows. For the cache, getValueKey and getValueName both return
 * tth, and isDefaultValue always returns false. Only the no-argument constructor fills defaults;
 * the other two leave every field they do not set null.
 */
package com.dortavo.znzy.zygl.shared.model;

import com.dortavo.zntk.stgl.shared.model.Tk_St;

import eb.cache.CacheValue;
import eb.io.Serializable;

import java.sql.Date;
import java.util.List;

public class Zy_Zytt implements Serializable,CacheValue{
	private static final long serialVersionUID = 1L;
	/**
	 * These constants are primitive short while bzfs is a boxed Short, so comparing bzfs against
	 * them unboxes it and throws NullPointerException when bzfs is null.
	 */
	public static final short BZFS_JY=0;
	public static final short BZFS_XT=1;
	private String id;
	private String tth;
	private String teacherid;
	private String kmh;
	private Short bjh;
	private Short njh;
	private Short xdh;
	private Integer xxh;
	private String mc;
	private Short bzfs;
	private Date bzsj;
	private Date wcsj;
	private Short zt;
	private String cjr;
	private String xgr;
	/**
	 * zyts, zytts and zyttSts are stored and returned as the same list objects, never copied, so
	 * changes made through a getter show up in this record.
	 */
	private List<Zy_Zyt> zyts;
	private List<Zy_Zytt> zytts;
	private List<Tk_St> zyttSts;
	private Short lb;
	private Short sts;
	private Short smzt;
	private Date smsj;
	private String smr;
	private String qzc;
	private Short jffs;
	private Double fz; 
	/**
	 * tttj holds a single ZyttTjModel while xttjs holds a list of them; no constructor sets
	 * either, so both start null.
	 */
	private ZyttTjModel tttj;
	private List<ZyttTjModel> xttjs;
	private Short xszymxLx;
	private List<CjlrModel> xscjs;
	private List<Short> bjhList;
	private String bjhCn;
	private Short zgts;
	private Short jzyzt;
	private Short pgzt;
	/**
	 * Sets bzsj and wcsj each from its own read of the current time as a java.sql.Date, and sets
	 * zt, smzt and lb to 0. bzfs, jffs, pgzt and the other Short fields remain null.
	 */
	public Zy_Zytt() {
		bzsj = new Date(System.currentTimeMillis());	
		wcsj = new Date(System.currentTimeMillis());
		zt = 0;
		smzt =0;
		lb = 0;
	}
	/**
	 * Sets only id, so tth stays null and getValueKey and getValueName return null for a record
	 * built this way.
	 */
	public Zy_Zytt(String ttid){
		this.id = ttid;
	}
	/**
	 * The bh argument goes into bjh. Sets the location fields and tth but not id, and unlike the
	 * no-argument constructor it leaves bzsj, wcsj, zt, smzt and lb null.
	 */
	public Zy_Zytt(Integer xxh,Short xdh,Short njh,Short bh,String kmh,String tth){
		this.xxh = xxh;
		this.xdh = xdh;
		this.njh = njh;
		this.bjh = bh;
		this.kmh = kmh;
		this.tth = tth;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return this.id;
	}
	public void setTth(String tth) {
		this.tth = tth;
	}
	public String getTth() {
		return this.tth;
	}
	public void setTeacherid(String js) {
		this.teacherid = js;
	}
	public String getTeacherid() {
		return this.teacherid;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	public String getKmh() {
		return this.kmh;
	}
	public void setBjh(Short bjh) {
		this.bjh = bjh;
	}
	public Short getBjh() {
		return this.bjh;
	}
	public void setNjh(Short njh) {
		this.njh = njh;
	}
	public Short getNjh() {
		return this.njh;
	}
	public void setXdh(Short xd) {
		this.xdh = xd;
	}
	public Short getXdh() {
		return this.xdh;
	}
	public void setXxh(Integer xx) {
		this.xxh = xx;
	}
	public Integer getXxh() {
		return this.xxh;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public Short getBzfs() {
		return bzfs;
	}
	public void setBzfs(Short bzfs) {
		this.bzfs = bzfs;
	}
	public Date getBzsj() {
		return bzsj;
	}
	public void setBzsj(Date bzsj) {
		this.bzsj = bzsj;
	}
	public Date getWcsj() {
		return wcsj;
	}
	public void setWcsj(Date wcsj) {
		this.wcsj = wcsj;
	}
	public Short getZt() {
		return zt;
	}
	public void setZt(Short zt) {
		this.zt = zt;
	}
	public String getCjr() {
		return cjr;
	}
	public void setCjr(String cjr) {
		this.cjr = cjr;
	}
	public String getXgr() {
		return xgr;
	}
	public void setXgr(String xgr) {
		this.xgr = xgr;
	}
	public Short getLb() {
		return lb;
	}
	public void setLb(Short lb) {
		this.lb = lb;
	}
	public Short getSts() {
		return sts;
	}
	public void setSts(Short sts) {
		this.sts = sts;
	}
	public Short getSmzt() {
		return smzt;
	}
	public void setSmzt(Short smzt) {
		this.smzt = smzt;
	}
	public Date getSmsj() {
		return smsj;
	}
	public void setSmsj(Date smsj) {
		this.smsj = smsj;
	}
	public String getSmr() {
		return smr;
	}
	public void setSmr(String smr) {
		this.smr = smr;
	}
	public List<Tk_St> getZyttSts() {
		return zyttSts;
	}
	public void setZyttSts(List<Tk_St> zyttSts) {
		this.zyttSts = zyttSts;
	}
	public List<Zy_Zyt> getZyts() {
		return zyts;
	}
	public void setZyts(List<Zy_Zyt> zyts) {
		this.zyts = zyts;
	}
	/**
	 * The cache key is tth, not id, so two records with the same tth but different ids give the
	 * same key.
	 */
	@Override
	public Object getValueKey() {
		return this.tth;
	}
	@Override
	public String getValueName() {
		return this.tth;
	}
	@Override
	public boolean isDefaultValue() {
		return false;
	}
	public List<Zy_Zytt> getZytts() {
		return zytts;
	}
	public void setZytts(List<Zy_Zytt> zytts) {
		this.zytts = zytts;
	}
	public Short getJffs() {
		return jffs;
	}
	public void setJffs(Short jffs) {
		this.jffs = jffs;
	}
	public Double getFz() {
		return fz;
	}
	public void setFz(Double fz) {
		this.fz = fz;
	}
	public ZyttTjModel getTttj() {
		return tttj;
	}
	public void setTttj(ZyttTjModel tttj) {
		this.tttj = tttj;
	}
	public List<ZyttTjModel> getXttjs() {
		return xttjs;
	}
	public void setXttjs(List<ZyttTjModel> xttjs) {
		this.xttjs = xttjs;
	}
	public Short getXszymxLx() {
		return xszymxLx;
	}
	public void setXszymxLx(Short xszymxLx) {
		this.xszymxLx = xszymxLx;
	}
	public List<CjlrModel> getXscjs() {
		return xscjs;
	}
	public void setXscjs(List<CjlrModel> xscjs) {
		this.xscjs = xscjs;
	}
	public String getQzc() {
		return qzc;
	}
	public void setQzc(String qzc) {
		this.qzc = qzc;
	}
	/**
	 * bjhList and bjhCn are independent fields: setting one does not change the other.
	 */
	public List<Short> getBjhList() {
		return bjhList;
	}
	public void setBjhList(List<Short> bjList) {
		this.bjhList = bjList;
	}
	public String getBjhCn() {
		return bjhCn;
	}
	public void setBjhCn(String bjhCn) {
		this.bjhCn = bjhCn;
	}
	public Short getZgts() {
		return zgts;
	}
	public void setZgts(Short zgts) {
		this.zgts = zgts;
	}
	public Short getJzyzt() {
		return jzyzt;
	}
	public void setJzyzt(Short jzyzt) {
		this.jzyzt = jzyzt;
	}
	public Short getPgzt() {
		return pgzt;
	}
	public void setPgzt(Short pgzt) {
		this.pgzt = pgzt;
	}

}
