/*
 * Describes a template record, cached by id with mc as its name, that carries a list of
 * Zj_Zbzjmbmx detail rows in zbmxs. Zj_Sj's copy constructor reads cjr, bbh, kmh, xdh, jch and
 * zxks from it, plus the lb of the first detail row. kmh, xdh, jch and bbh can be read or written
 * as one composite string through B_Jc, like the same group in Zj_Sj. getExcList never returns
 * null, while the other list accessors may.
 */
package com.dortavo.zntk.sjgl.shared.model;

import com.dortavo.zntk.jbzl.shared.model.B_Jc;
import com.dortavo.zntk.stgl.shared.model.Tk_St;

import eb.cache.CacheValue;
import eb.io.Serializable;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Zj_Zbmb implements Serializable, CacheValue {

	private static final long serialVersionUID = 1L;

	/* 指标模板类别：0常规 1组卷 2参照 */
	private String sjys;
	private Short type;

	private String id;
	private String mc;
	/**
	 * 创建人id
	 */
	private String cjr;
	/**
	 * 创建时间
	 */
	private Date cjsj;
	/**
	 * 版本号
	 */
	private String bbh;
	/**
	 * 科目号
	 */
	private String kmh;
	/**
	 * 学段
	 */
	private Short xdh;
	/**
	 * 教材号
	 */
	private Short jch;

	/**
	 * Primitive int, so it reads 0 when never set rather than null.
	 */
	private int sts;// 生成试题

	/**
	 * These are boxed Short constants, so compare them with stsdy by equals or after a null check.
	 * Using == against another Short compares references.
	 */
	public static final Short STSDY_EQ = 0; // 所选试题必须等于试题总数
	public static final Short STSDY_LT = 1; // 所选试题必须小于试题总数
	public static final Short STSDY_GT = 2; // 所选试题必须大于试题总数

	private Short stsdy; // 试题调用方式
	private String stsjk_id;
	private Short ycsts; // 允许出现的异常试题，0不允许出现异常试题。
	private List<String> excList; // 排除及重点题组

	private Integer sxh;// 教材顺序号
	private String sjid;// 试卷模板id
	private String kgnf;

	private Short zxks;
	private Short lx;
	private String zbsm;// 指标说明
	private Short kfzt; // 是否允许被分发到题库

	/**
	 * 具体指标明细
	 */
	private Short lb;// 类别 0基础题 1开拓题
	/**
	 * Must hold at least one row before a Zj_Sj is built from this template, because that
	 * constructor reads element 0.
	 */
	private List<Zj_Zbzjmbmx> zbmxs;

	/**
	 * Primitive, so it starts false; it is read through hasTrans() rather than an is-prefixed
	 * getter.
	 */
	private boolean hasTrans; // 是否包括变式题
	private List<Tk_St> ycstList;

	/**
	 * Defaults to true for every new instance; only setIncludeZsd turns it off.
	 */
	private boolean includeZsd = true;

	public List<Zj_Zbzjmbmx> getZbmxs() {
		return zbmxs;
	}

	public void setZbmxs(List<Zj_Zbzjmbmx> zbmxs) {
		this.zbmxs = zbmxs;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public Short getType() {
		return type;
	}

	public void setType(Short type) {
		this.type = type;
	}

	/**
	 * @return 创建人
	 */
	public String getCjr() {
		return cjr;
	}

	public void setCjr(String cjr) {
		this.cjr = cjr;
	}

	/**
	 * @return 创建时间
	 */
	public Date getCjsj() {
		return cjsj;
	}

	public void setCjsj(Date cjsj) {
		this.cjsj = cjsj;
	}

	/**
	 * Cache identity is id, which stays null until setId is called, because the class declares no
	 * constructor that sets it.
	 */
	@Override
	public Object getValueKey() {
		return id;
	}

	@Override
	public String getValueName() {
		return mc;
	}

	@Override
	public boolean isDefaultValue() {
		return false;
	}

	public String getBbh() {
		return bbh;
	}

	public void setBbh(String bbh) {
		this.bbh = bbh;
	}

	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public Short getXdh() {
		return xdh;
	}

	public void setXdh(Short xdh) {
		this.xdh = xdh;
	}

	public Short getJch() {
		return jch;
	}

	public void setJch(Short jch) {
		this.jch = jch;
	}

	public String getStsjk_id() {
		return stsjk_id;
	}

	public void setStsjk_id(String stsjk_id) {
		this.stsjk_id = stsjk_id;
	}

	public int getSts() {
		return sts;
	}

	public void setSts(int sts) {
		this.sts = sts;
	}

	public Short getStsdy() {
		return stsdy;
	}

	public void setStsdy(Short stsdy) {
		this.stsdy = stsdy;
	}

	public Short getYcsts() {
		return ycsts;
	}

	public void setYcsts(Short ycsts) {
		this.ycsts = ycsts;
	}

	public List<Tk_St> getYcstList() {
		return ycstList;
	}

	public void setYcstList(List<Tk_St> ycstList) {
		this.ycstList = ycstList;
	}

	public Short getLx() {
		return lx;
	}

	public void setLx(Short lx) {
		this.lx = lx;
	}

	public Short getLb() {
		return lb;
	}

	public void setLb(Short lb) {
		this.lb = lb;
	}

	public String getZbsm() {
		return zbsm;
	}

	public void setZbsm(String zbsm) {
		this.zbsm = zbsm;
	}

	/**
	 * When excList is null, a fresh empty list is returned and not stored, so items added to it
	 * are lost. To keep entries, pass a list to setExcList first.
	 */
	public List<String> getExcList() {
		return excList == null ? new ArrayList<String>() : excList;
	}

	public void setExcList(List<String> excList) {
		this.excList = excList;
	}

	public Short getZxks() {
		return zxks;
	}

	public void setZxks(Short zxks) {
		this.zxks = zxks;
	}

	public String getSjid() {
		return sjid;
	}

	public void setSjid(String sjid) {
		this.sjid = sjid;
	}

	public String getKgnf() {
		return kgnf;
	}

	public void setKgnf(String nf) {
		this.kgnf = nf;
	}

	public Integer getSxh() {
		return sxh;
	}

	public void setSxh(Integer sxh) {
		this.sxh = sxh;
	}

	public void setHasTrans(boolean hasTrans) {
		this.hasTrans = hasTrans;
	}

	public boolean hasTrans() {
		return hasTrans;
	}

	public String getSjys() {
		return sjys;
	}

	public void setSjys(String sjys) {
		this.sjys = sjys;
	}

	/**
	 * Composite of kmh, xdh, jch and bbh built by B_Jc.generValueKey, the same call Zj_Sj makes
	 * with its xd field.
	 */
	public String getKmxdjc() {
		return B_Jc.generValueKey(kmh, xdh, jch, bbh);
	}

	/**
	 * Overwrites all four fields from the map that B_Jc.setKeyValue fills. A missing key gives
	 * null and a value of another type throws ClassCastException; here the school-level value is
	 * looked up under "xdh".
	 */
	public void setKmxdjc(String kmjc) {
		Map<String, Object> map = new HashMap<String, Object>();
		B_Jc.setKeyValue(kmjc, map);
		kmh = (String) map.get("kmh");
		xdh = (Short) map.get("xdh");
		jch = (Short) map.get("jch");
		bbh = (String) map.get("bbh");
	}

	/**
	 * @return 单题库 pf_mk.sfyxgx -> kfzt
	 */
	public Short getKfzt() {
		return kfzt;
	}

	public void setKfzt(Short kfzt) {
		this.kfzt = kfzt;
	}

	public boolean isIncludeZsd() {
		return includeZsd;
	}

	public void setIncludeZsd(boolean includeZsd) {
		this.includeZsd = includeZsd;
	}
}
