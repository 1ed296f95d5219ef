/*
 * Holds one content item, such as a notice, as a serializable bean of mostly short-coded fields
 * with creation and modification stamps. Value equality and the hash use every field except lmmc,
 * and toString prints the same set, so a new field must be added to all three methods or items
 * differing only in it will compare equal. The short constants are plain codes; nothing here
 * checks that a field holds one of them.
 */
package com.dortavo.cms.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class T_Cms_Info implements Serializable{
	
	/**
	 * A new instance holds 0 in every short field, which matches none of these constants, all of
	 * which are 1 or 2.
	 */
	public static final short TYPE_Y=1;
	public static final short TYPE_N=2;
	
	public static final short FBLX_GG = 1; // 公告
	public static final short FBLX_ZDJSR = 2;
	
	public static final short FBZT_FB = 1;// 已经发布
	public static final short FBZT_WFB = 2;// 未发布
	
	public static final short NRGS_TEXT = 1; // 文本格式
	public static final short NRGS_HTML = 2; // 网页格式
	
	public static final short CLLX_ACTIVITY = 1;
	public static final short CLLX_URL = 2;
	

	private static final long serialVersionUID = 1L;
	private String id;
	private String bt;
	private String gy;
	private String nr;
	private short nrgs;
	private String lmh;
	private String picUrl;
	private short cllx;
	private short yxj;
	private short sfts;
	private short sfzd;
	private short zt;
	private short fblx;
	private String cjr;
	private Timestamp cjsj;
	private String xgr;
	private Timestamp xgsj;
	private String lmmc; // 栏目名称
	
	
	/**
	 * Leaves all strings and both timestamps null and the shorts at 0; everything is filled
	 * through setters.
	 */
	public T_Cms_Info() {
		
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBt() {
		return bt;
	}
	public void setBt(String bt) {
		this.bt = bt;
	}
	public String getGy() {
		return gy;
	}
	public void setGy(String gy) {
		this.gy = gy;
	}
	public String getNr() {
		return nr;
	}
	public void setNr(String nr) {
		this.nr = nr;
	}	
	public short getNrgs() {
		return nrgs;
	}
	public void setNrgs(short nrgs) {
		this.nrgs = nrgs;
	}
	public String getLmh() {
		return lmh;
	}
	public void setLmh(String lmh) {
		this.lmh = lmh;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public short getCllx() {
		return cllx;
	}
	public void setCllx(short cllx) {
		this.cllx = cllx;
	}
	public short getYxj() {
		return yxj;
	}
	public void setYxj(short yxj) {
		this.yxj = yxj;
	}
	public short getSfts() {
		return sfts;
	}
	public void setSfts(short sfts) {
		this.sfts = sfts;
	}
	public short getSfzd() {
		return sfzd;
	}
	public void setSfzd(short sfzd) {
		this.sfzd = sfzd;
	}
	public short getZt() {
		return zt;
	}
	public void setZt(short zt) {
		this.zt = zt;
	}
	public short getFblx() {
		return fblx;
	}
	public void setFblx(short fblx) {
		this.fblx = fblx;
	}
	public String getCjr() {
		return cjr;
	}
	public void setCjr(String cjr) {
		this.cjr = cjr;
	}
	public Timestamp getCjsj() {
		return cjsj;
	}
	public void setCjsj(Timestamp cjsj) {
		this.cjsj = cjsj;
	}
	public String getXgr() {
		return xgr;
	}
	public void setXgr(String xgr) {
		this.xgr = xgr;
	}
	public Timestamp getXgsj() {
		return xgsj;
	}
	public void setXgsj(Timestamp xgsj) {
		this.xgsj = xgsj;
	}

	
	/**
	 * lmmc is left out of equals, hashCode and toString, so two items differing only in lmmc are
	 * equal and print alike.
	 */
	public String getLmmc() {
		return lmmc;
	}
	public void setLmmc(String lmmc) {
		this.lmmc = lmmc;
	}
	/**
	 * Changing any hashed field through a setter while the item sits in a hash-based collection
	 * leaves it filed under its old hash, so lookups miss it.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		// Each step multiplies by 31 and adds the next field's hash, with null counted as 0; with
		// bt and cjr both null the first two steps give 31 then 961, and later steps let the int
		// wrap around silently.
		int result = 1;
		result = prime * result + ((bt == null) ? 0 : bt.hashCode());
		result = prime * result + ((cjr == null) ? 0 : cjr.hashCode());
		result = prime * result + ((cjsj == null) ? 0 : cjsj.hashCode());
		// Short fields add their raw value, so a cllx of 2 adds 2 at this step.
		result = prime * result + cllx;
		result = prime * result + fblx;
		result = prime * result + ((gy == null) ? 0 : gy.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((lmh == null) ? 0 : lmh.hashCode());
		result = prime * result + ((nr == null) ? 0 : nr.hashCode());
		result = prime * result + nrgs;
		result = prime * result
				+ ((picUrl == null) ? 0 : picUrl.hashCode());
		result = prime * result + sfts;
		result = prime * result + sfzd;
		result = prime * result + ((xgr == null) ? 0 : xgr.hashCode());
		result = prime * result + ((xgsj == null) ? 0 : xgsj.hashCode());
		result = prime * result + yxj;
		result = prime * result + zt;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means an instance of any subclass is never equal to a plain
		// T_Cms_Info, even with identical fields.
		if (getClass() != obj.getClass())
			return false;
		T_Cms_Info other = (T_Cms_Info) obj;
		// Each reference field counts as equal when both sides are null or equals holds, so null
		// never reaches a method call.
		if (bt == null) {
			if (other.bt != null)
				return false;
		} else if (!bt.equals(other.bt))
			return false;
		if (cjr == null) {
			if (other.cjr != null)
				return false;
		} else if (!cjr.equals(other.cjr))
			return false;
		if (cjsj == null) {
			if (other.cjsj != null)
				return false;
		} else if (!cjsj.equals(other.cjsj))
			return false;
		// Short fields compare by value directly.
		if (cllx != other.cllx)
			return false;
		if (fblx != other.fblx)
			return false;
		if (gy == null) {
			if (other.gy != null)
				return false;
		} else if (!gy.equals(other.gy))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (lmh == null) {
			if (other.lmh != null)
				return false;
		} else if (!lmh.equals(other.lmh))
			return false;
		if (nr == null) {
			if (other.nr != null)
				return false;
		} else if (!nr.equals(other.nr))
			return false;
		if (nrgs != other.nrgs)
			return false;
		if (picUrl == null) {
			if (other.picUrl != null)
				return false;
		} else if (!picUrl.equals(other.picUrl))
			return false;
		if (sfts != other.sfts)
			return false;
		if (sfzd != other.sfzd)
			return false;
		if (xgr == null) {
			if (other.xgr != null)
				return false;
		} else if (!xgr.equals(other.xgr))
			return false;
		if (xgsj == null) {
			if (other.xgsj != null)
				return false;
		} else if (!xgsj.equals(other.xgsj))
			return false;
		if (yxj != other.yxj)
			return false;
		if (zt != other.zt)
			return false;
		return true;
	}
	@Override
	public String toString() {
		// Prints nr in full, so a long body makes this string just as long.
		return "T_Cms_Info [id=" + id + ", bt=" + bt + ", gy=" + gy + ", nr="
				+ nr + ", nrgs=" + nrgs + ", lmh=" + lmh + ", picUrl="
				+ picUrl + ", cllx=" + cllx + ", yxj=" + yxj + ", sfts=" + sfts
				+ ", sfzd=" + sfzd + ", zt=" + zt + ", fblx=" + fblx + ", cjr="
				+ cjr + ", cjsj=" + cjsj + ", xgr=" + xgr + ", xgsj=" + xgsj
				+ "]";
	}
	
}
