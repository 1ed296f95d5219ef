/*
 * Holds one record, whose own comments call it a 试卷, as a serializable value that can also live in
 * a cache, with its cache identity taken from sjid and its display name from mc. Most members are
 * plain field accessors, and every reference field starts as null. One constructor seeds a new
 * instance from a Zj_Zbmb template and its first Zj_Zbzjmbmx row. The four fields kmh, xd, jch and
 * bbh can also be read or written together as one composite string through B_Jc.
 */
package com.dortavo.zntk.sjgl.shared.model;

import com.dortavo.zntk.jbzl.shared.model.B_Jc;
import com.dortavo.zntk.stgl.shared.model.Tk_St;

import eb.cache.CacheValue;
import eb.io.Serializable;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CacheValue with getValueKey returning sjid, getValueName returning mc, and
 * isDefaultValue always false, so two instances with the same sjid share one cache key.
 */
public class Zj_Sj implements Serializable, CacheValue {

	/**
	 * Same constant that the static getSjFrameId returns; it is final, unlike the short code
	 * fields below it.
	 */
	public static final String SJ_FRAME_ID = "gd_sj";
	private static final long serialVersionUID = 1L;

	public static short SJLX_DY = 0;
	public static short SJLX_QZ = 1;
	public static short SJLX_QM = 2;
	public static short SJLX_ML = 3;
	public static short SJLX_TK = 4;
	public static short SJLX_QT = 9;

	// 生成方式
	public static short SCFS_ZJSC = 0;
	/**
	 * Codes meant for scfs, which is a nullable Short, so compare by value after a null check
	 * rather than by unboxing blindly.
	 */
	public static short SCFS_TSCT = 1;
	public static short SCFS_WORD = 2;
	public static short SCFS_PIC = 3;

	/**
	 * @field 试卷ID
	 */
	private String sjid;

	/**
	 * @field 学科名称
	 */
	private String mc;

	/**
	 * @field 科目号
	 */
	private String kmh;

	/**
	 * @field 科目简称
	 */
	private String jc;

	/**
	 * @field 年代
	 */
	private Double nd;

	/**
	 * @field 教材号
	 */
	private Short jch;

	/**
	 * @field 学段
	 */
	private Short xd;

	/**
	 * @field 试卷来源
	 */
	private String sjly;

	/**
	 * @field 试卷来源ID
	 */
	private String sjly_id;

	/**
	 * @field 共计学生数：考试实考人数
	 */
	private Short sckscs;

	/**
	 * @field 考试时长
	 */
	private Short zxks;

	/**
	 * @field 试卷难易度
	 */
	private Short sjdj;

	/**
	 * @field 关键字
	 */
	private String gjz;

	/**
	 * @field 同时
	 */
	private Short ts;

	/**
	 * @field 考试时间
	 */
	private Date kssj;

	/**
	 * @field 允许交卷时间
	 */
	private Short jykssj;

	/**
	 * @field 满分
	 */
	private Short mf;

	/**
	 * @field 状态
	 */
	private Short zt;

	/**
	 * @field 创建人
	 */
	private String cjr;

	/**
	 * @field 创建时间
	 */
	private Date cjsj;

	/**
	 * @field 试题内容
	 */
	private List<Tk_St> sts;

	private Sj_Main sjMain;

	/**
	 * @field 删除状态：0否 1是
	 */
	private Short sdzt;

	/**
	 * @field 删除原因
	 */
	private String sdyy;

	/**
	 * @field 删除人
	 */
	private String sdr;

	/**
	 * @field 删除日期
	 */
	private Date sdrq;

	/**
	 * @field 版本号
	 */
	private String bbh;

	/**
	 * @field 封面题
	 */
	private String fbt;

	/**
	 * @field 是否系统样卷
	 */
	private String sjys;

	/**
	 * Starts true on every constructor path, including the copy-from-template one; only setNew
	 * changes it.
	 */
	private boolean isNew = true;

	/**
	 * @field 知识库id
	 */
	private String sjk_id;

	/**
	 * @field 调整量，交卷最早时间
	 */
	private Short xyjf;

	/**
	 * @field 类型
	 */
	private Short lx;

	/**
	 * @field 年级号
	 */
	private Short njh;

	/**
	 * @field 试卷内容类型
	 */
	private Short lb;

	/**
	 * @field 选修号
	 */
	private Integer xxh;

	/* @field 题型 */
	private List<Sj_Tx_St> txsts;

	/* @field 试卷生成方式 */
	private Short scfs;

	/* @field 单题库模块pf_mk内容 */
	private String zjh;

	/* @field 单题库组卷生成选题,0为平涂，1为突出重点,2为word导入生成试题 */
	private short zdfs;

	/* @field 单题库 pf_sjk 字段 */
	private Short kfzt;

	/* 单题库试题的 */
	private List<Zj_Sjst> sjsts;

	public Zj_Sj() {
	}

	/**
	 * Copies cjr, bbh, kmh, jch and zxks straight across, and reads xd from the template's getXdh.
	 * It requires zbmb and its zbmxs list to be non-null and non-empty, otherwise a
	 * NullPointerException or IndexOutOfBoundsException is thrown. sjid and mc stay null, so the
	 * cache key of the result is null until setSjid is called.
	 */
	public Zj_Sj(Zj_Zbmb zbmb) {
		setCjr(zbmb.getCjr());
		// Stamps the current clock time as a java.sql.Date, so cjsj records when this object was
		// built, not the template's own cjsj.
		setCjsj(new Date(System.currentTimeMillis()));
		setBbh(zbmb.getBbh());
		setKmh(zbmb.getKmh());
		setXd(zbmb.getXdh());
		setJch(zbmb.getJch());
		// lb comes from only the first detail row; with rows whose lb values are 0 then 1, the new
		// instance gets 0 and the later rows are ignored.
		setLb(zbmb.getZbmxs().get(0).getLb());
		setZxks(zbmb.getZxks());
	}

	/**
	 * Leaves every field except sjid null; enough for getValueKey, but getValueName returns null.
	 */
	public Zj_Sj(String sjid) {
		this.sjid = sjid;
	}

	/**
	 * Fills exactly the two fields the cache interface reads, sjid as key and mc as name.
	 */
	public Zj_Sj(String sjid, String mc) {
		this.sjid = sjid;
		this.mc = mc;
	}

	/**
	 * @return 试卷ID
	 */
	public String getSjid() {
		return sjid;
	}

	public void setSjid(String sjid) {
		this.sjid = sjid;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public String getKmh() {
		return kmh;
	}

	/**
	 * @return 版本号
	 */
	public String getBbh() {
		return bbh;
	}

	public void setBbh(String bbh) {
		this.bbh = bbh;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getMc() {
		return mc;
	}

	public void setJc(String jc) {
		this.jc = jc;
	}

	public String getJc() {
		return jc;
	}

	/**
	 * @return 年代
	 */
	public Double getNd() {
		return nd;
	}

	public void setNd(Double nd) {
		this.nd = nd;
	}

	/**
	 * @return 教材
	 */
	public Short getJch() {
		return jch;
	}

	public void setJch(Short jch) {
		this.jch = jch;
	}

	/**
	 * @return 学段
	 */
	public Short getXd() {
		return xd;
	}

	public void setXd(Short xd) {
		this.xd = xd;
	}

	/**
	 * @return 试题来源ID
	 */
	public String getSjly_id() {
		return sjly_id;
	}

	public void setSjly_id(String sjly_id) {
		this.sjly_id = sjly_id;
	}

	/**
	 * @return 关键字
	 */
	public String getGjz() {
		return gjz;
	}

	public void setGjz(String gjz) {
		this.gjz = gjz;
	}

	/**
	 * @return 同时
	 */
	public Short getTs() {
		return ts;
	}

	public void setTs(Short ts) {
		this.ts = ts;
	}

	/**
	 * @return 考试时间
	 */
	public Date getKssj() {
		return kssj;
	}

	public void setKssj(Date kssj) {
		this.kssj = kssj;
	}

	/**
	 * @return 允许提前交卷开始时间
	 */
	public Short getJykssj() {
		return jykssj;
	}

	public void setJykssj(Short jykssj) {
		this.jykssj = jykssj;
	}

	/**
	 * @return 考试时长
	 */
	public Short getZxks() {
		return zxks;
	}

	public void setZxks(Short zxks) {
		this.zxks = zxks;
	}

	/**
	 * @return 满分
	 */
	public Short getMf() {
		return mf;
	}

	public void setMf(Short mf) {
		this.mf = mf;
	}

	/**
	 * @return 0到了考试时间 1拟稿2已发布8 考试结束
	 */
	public Short getZt() {
		return zt;
	}

	public void setZt(Short zt) {
		this.zt = zt;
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
	 * @return 删除状态
	 */
	public Short getSdzt() {
		return sdzt;
	}

	public void setSdzt(Short sdzt) {
		this.sdzt = sdzt;
	}

	/**
	 * @return 删除原因
	 */
	public String getSdyy() {
		return sdyy;
	}

	public void setSdyy(String sdyy) {
		this.sdyy = sdyy;
	}

	/**
	 * @return 删除人
	 */
	public String getSdr() {
		return sdr;
	}

	public void setSdr(String sdr) {
		this.sdr = sdr;
	}

	/**
	 * @return 删除日期
	 */
	public Date getSdrq() {
		return sdrq;
	}

	public void setSdrq(Date sdrq) {
		this.sdrq = sdrq;
	}

	/**
	 * @return 试卷内容
	 */
	public Sj_Main getSjMain() {
		return sjMain;
	}

	public void setSjMain(Sj_Main sjMain) {
		this.sjMain = sjMain;
	}

	public List<Tk_St> getSts() {
		return sts;
	}

	public void setSts(List<Tk_St> sts) {
		this.sts = sts;
	}

	public List<Sj_Tx_St> getTxsts() {
		return txsts;
	}

	public void setTxsts(List<Sj_Tx_St> txsts) {
		this.txsts = txsts;
	}

	/**
	 * @return 封面题
	 */
	public String getFbt() {
		return fbt;
	}

	public void setFbt(String fbt) {
		this.fbt = fbt;
	}

	/**
	 * @return 是否为系统样卷
	 */
	public String getSjys() {
		return sjys;
	}

	public void setSjys(String sjys) {
		this.sjys = sjys;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public String getSjk_id() {
		return sjk_id;
	}

	public void setSjk_id(String sjk_id) {
		this.sjk_id = sjk_id;
	}

	/**
	 * @return 试卷等级
	 */
	public Short getSjdj() {
		return sjdj;
	}

	public void setSjdj(Short sjdj) {
		this.sjdj = sjdj;
	}

	/**
	 * @return 交卷调整值，交卷最早时间
	 */
	public Short getXyjf() {
		return xyjf;
	}

	public void setXyjf(Short xyjf) {
		this.xyjf = xyjf;
	}

	/**
	 * @return 类型
	 */
	public Short getLx() {
		return lx;
	}

	public void setLx(Short lx) {
		this.lx = lx;
	}

	/**
	 * @return 年级号
	 */
	public Short getNjh() {
		return njh;
	}

	public void setNjh(Short njh_real) {
		this.njh = njh_real;
	}

	/**
	 * @return 试卷内容类型
	 */
	public Short getLb() {
		return lb;
	}

	public void setLb(Short lb) {
		this.lb = lb;
	}

	public Integer getXxh() {
		return xxh;
	}

	public void setXxh(Integer xxh) {
		this.xxh = xxh;
	}

	public Short getScfs() {
		return scfs;
	}

	public void setScfs(Short scfs) {
		this.scfs = scfs;
	}

	public String getSjly() {
		return sjly;
	}

	public void setSjly(String sjly) {
		this.sjly = sjly;
	}

	public Short getSckscs() {
		return sckscs;
	}

	public void setSckscs(Short sckscs) {
		this.sckscs = sckscs;
	}

	private Short dtkzs;

	public Short getDtkzs() {
		return dtkzs;
	}

	public void setDtkzs(Short dtkzs) {
		this.dtkzs = dtkzs;
	}

	private Short dtkms;

	public Short getDtkms() {
		return dtkms;
	}

	public void setDtkms(Short dtkms) {
		this.dtkms = dtkms;
	}

	/**
	 * Static, so it needs no instance and always returns SJ_FRAME_ID.
	 */
	public static String getSjFrameId() {
		return SJ_FRAME_ID;
	}

	/**
	 * Builds one string from kmh, xd, jch and bbh via B_Jc.generValueKey; setKmxdjc parses that
	 * kind of string back into the same four fields.
	 */
	public String getKmxdjc() {
		return B_Jc.generValueKey(kmh, xd, jch, bbh);
	}

	public void setKmxdjc(String kmjc) {
		// B_Jc.setKeyValue fills the map from the string, then each field is overwritten by its
		// map entry. A key missing from the map sets that field to null, and a value of another
		// type throws ClassCastException at the cast.
		Map<String, Object> map = new HashMap<String, Object>();
		B_Jc.setKeyValue(kmjc, map);
		kmh = (String) map.get("kmh");
		xd = (Short) map.get("xd");
		jch = (Short) map.get("jch");
		bbh = (String) map.get("bbh");
	}

	public String getZjh() {
		return zjh;
	}

	public void setZjh(String zjh) {
		this.zjh = zjh;
	}

	/**
	 * @return 单题库试卷专用字段
	 */
	public Short getKfzt() {
		return kfzt;
	}

	public void setKfzt(Short kfzt) {
		this.kfzt = kfzt;
	}

	/**
	 * Returns the possibly null sjid, so an instance from the no-arg constructor has no key until
	 * setSjid is called.
	 */
	@Override
	public Object getValueKey() {
		return sjid;
	}

	@Override
	public String getValueName() {
		return mc;
	}

	/**
	 * Fixed false for every instance.
	 */
	@Override
	public boolean isDefaultValue() {
		return false;
	}

	public List<Zj_Sjst> getSjsts() {
		return sjsts;
	}

	public void setSjsts(List<Zj_Sjst> sjsts) {
		this.sjsts = sjsts;
	}

	/**
	 * zdfs is a primitive short, unlike the other codes, so it reads 0 when never set instead of
	 * null.
	 */
	public short getZdfs() {
		return zdfs;
	}

	public void setZdfs(short zdfs) {
		this.zdfs = zdfs;
	}
}
