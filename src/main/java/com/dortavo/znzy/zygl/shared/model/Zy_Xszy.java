/*
 * Holds one Zy_Xszy record. It contains the seven key fields tth, xxh, xdh, njh, bjh, kmh and ksh,
 * several status and timestamp fields, and attached lists of XszyTjModel rows and Zy_Xszymx detail
 * rows. equals and hashCode both use exactly those seven key fields and ignore everything else.
 * The copy constructor takes six of the keys but not ksh, and getCjcHtml formats the
 * underscore-separated cjc string for display.
 */
package com.dortavo.znzy.zygl.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

public class Zy_Xszy implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tth;
	private Integer xxh;
	private Short xdh;
	private Short njh;
	private Short bjh;
	private String kmh;
	private String ksh;
	private Short zt;
	private Double cj;
	private String cjc;
	private Short smzt;
	private Short sczt;
	private String bz;
	private Short cjfs;
	private Short pgzt;
	private String pgr;
	private Timestamp pgsj;
	private String pgpy;
	private Float bjf;
	private Float mf;
	private Short zyknum;
	
	private Timestamp tjsj;
	private Timestamp smsj;
	private Timestamp scsj;
	/**
	 * The tttjs and xttjs lists each come in _gr and _bj variants. All four start null, and their
	 * setters store the given list reference itself.
	 */
	private List<XszyTjModel> tttjs_gr;
	private List<XszyTjModel> tttjs_bj;
	private List<XszyTjModel> xttjs_gr;
	private List<XszyTjModel> xttjs_bj;
	
	/**
	 * A map of named values that stays null until setTtxx is called.
	 */
	private Map<String,Object> ttxx;
	
	/**
	 * getZymxs returns the stored list itself, so a caller that changes it changes this record's
	 * list too.
	 */
	private List<Zy_Xszymx> zymxs;
	private String smr;
	private Short showKsh;
	
	public Zy_Xszy() {
		
	}
	/**
	 * Copies only tth, xxh, njh, xdh, bjh and kmh. ksh and all status, score and list fields stay
	 * null, so a copy has an incomplete key and is not equal to its source until ksh is set.
	 */
	public Zy_Xszy(Zy_Xszy other) {
		this.tth = other.getTth();
		this.xxh = other.getXxh();
		this.njh = other.getNjh();
		this.xdh = other.getXdh();
		this.bjh = other.getBjh();
		this.kmh = other.getKmh();
	}
	/**
	 * Sets the seven fields that equals and hashCode read, so two records built with the same
	 * arguments are equal. Every other field stays null.
	 */
	public Zy_Xszy(String tth, Integer xxh, Short xdh, Short njh, Short bjh,
			String kmh, String ksh) {
		this.tth = tth;
		this.xxh = xxh;
		this.njh = njh;
		this.xdh = xdh;
		this.bjh = bjh;
		this.kmh = kmh;
		this.ksh = ksh;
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


	public void setZt(Short zt) {
		this.zt = zt;
	}


	public Short getZt() {
		return this.zt;
	}


	public void setCj(Double cj) {
		this.cj = cj;
	}


	public Double getCj() {
		return this.cj;
	}


	public void setCjc(String cjc) {
		this.cjc = cjc;
	}


	public String getCjc() {
		return this.cjc;
	}
	/**
	 * Splits cjc on underscores and joins the parts with 、 inside 【 and 】, so "A_B_C" becomes
	 * 【A、B、C】. A null cjc gives an empty string.
	 */
	public String getCjcHtml() {
		String result;
		if (this.getCjc() == null) {
			result = "";
		} else {
			// split takes a regular expression, but an underscore has no special meaning in one,
			// so it splits on literal underscores. Trailing empty parts are dropped, so "A_"
			// yields 【A】.
			String[] ss = cjc.split("_");
			String r = "【";
			for (int i = 0; i < ss.length; i++) {
				if (i == 0) {
					r += ss[i];
				} else {
					r+="、"+ss[i];
				}
			}
			r += "】";
			result=r;
		}
		return result;
	}

	public void setSmzt(Short smzt) {
		this.smzt = smzt;
	}


	public Short getSmzt() {
		return this.smzt;
	}


	public void setSczt(Short sczm) {
		this.sczt = sczm;
	}


	public Short getSczt() {
		return this.sczt;
	}


	public void setBz(String bz) {
		this.bz = bz;
	}


	public String getBz() {
		return this.bz;
	}
	public Short getCjfs() {
		return cjfs;
	}
	public void setCjfs(Short cjfs) {
		this.cjfs = cjfs;
	}
	public List<XszyTjModel> getTttjs_bj() {
		return tttjs_bj;
	}
	public void setTttjs_bj(List<XszyTjModel> tttjs_bj) {
		this.tttjs_bj = tttjs_bj;
	}
	public List<XszyTjModel> getTttjs_gr() {
		return tttjs_gr;
	}
	public void setTttjs_gr(List<XszyTjModel> tttjs_gr) {
		this.tttjs_gr = tttjs_gr;
	}
	public List<XszyTjModel> getXttjs_bj() {
		return xttjs_bj;
	}
	public void setXttjs_bj(List<XszyTjModel> xttjs_bj) {
		this.xttjs_bj = xttjs_bj;
	}
	public List<XszyTjModel> getXttjs_gr() {
		return xttjs_gr;
	}
	public void setXttjs_gr(List<XszyTjModel> xttjs_gr) {
		this.xttjs_gr = xttjs_gr;
	}
	@Override
	public int hashCode()
	{
		// Joins the seven key fields with "~" and hashes the resulting string. A null Integer or
		// Short key is written as a single space, while a null tth, kmh or ksh becomes "null". For
		// example, tth "T1", xxh 5, xdh null, njh 2, bjh 3, kmh "M" and ksh "K" give "T1~5~
		// ~2~3~M~K".
		int result = (this.tth + "~" + (this.xxh == null ? " " : 
			this.xxh.toString()) + "~" + 
			(this.xdh == null ? " " : 
				this.xdh.toString()) + "~" + 
				(this.njh == null ? " " : 
					this.njh.toString()) + "~" + 
					(this.bjh == null ? " " : 
						this.bjh.toString()) +"~"+this.kmh+"~"+this.ksh).hashCode();

		return result;
	}

	@Override
	public boolean equals(Object other)
	{
		boolean result = false;
		if ((other instanceof Zy_Xszy))
		{
			Zy_Xszy another = (Zy_Xszy)other;
			// Returns true only when all seven key fields on this object are non-null and equal to
			// the other's. A null in any of this object's keys makes the result false, and fields
			// such as cj, zt or the lists never affect it.
			if ((this.tth != null) && (this.tth.equals(another.getTth())) 
					&& (this.xxh != null) && (this.xxh.equals(another.getXxh())) 
					&& (this.xdh != null) && (this.xdh.equals(another.getXdh()))
					&& (this.njh != null) && (this.njh.equals(another.getNjh()))
					&& (this.bjh != null) && (this.bjh.equals(another.getBjh()))
					&& (this.kmh != null) && (this.kmh.equals(another.getKmh()))
					&& (this.ksh != null) && (this.ksh.equals(another.getKsh()))) {
				result = true;
			}
		}
		return result;
	}
	public List<Zy_Xszymx> getZymxs() {
		return zymxs;
	}
	public void setZymxs(List<Zy_Xszymx> zymxs) {
		this.zymxs = zymxs;
	}
	public Timestamp getTjsj() {
		return tjsj;
	}
	public void setTjsj(Timestamp tjsj) {
		this.tjsj = tjsj;
	}
	public Short getPgzt() {
		return pgzt;
	}
	public void setPgzt(Short pgzt) {
		this.pgzt = pgzt;
	}
	public String getPgr() {
		return pgr;
	}
	public void setPgr(String pgr) {
		this.pgr = pgr;
	}
	public Timestamp getPgsj() {
		return pgsj;
	}
	public void setPgsj(Timestamp pgsj) {
		this.pgsj = pgsj;
	}
	public String getPgpy() {
		return pgpy;
	}
	public void setPgpy(String pgpy) {
		this.pgpy = pgpy;
	}
	public Float getBjf() {
		return bjf;
	}
	public void setBjf(Float bjf) {
		this.bjf = bjf;
	}
	public Float getMf() {
		return mf;
	}
	public void setMf(Float mf) {
		this.mf = mf;
	}
	public Map<String, Object> getTtxx() {
		return ttxx;
	}
	public void setTtxx(Map<String, Object> ttxx) {
		this.ttxx = ttxx;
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
	public Short getZyknum() {
		return zyknum;
	}
	public void setZyknum(Short zyknum) {
		this.zyknum = zyknum;
	}
	public String getSmr() {
		return smr;
	}
	public void setSmr(String smr) {
		this.smr = smr;
	}
	public Short getShowKsh() {
		return showKsh;
	}
	public void setShowKsh(Short showKsh) {
		this.showKsh = showKsh;
	}
	
}
