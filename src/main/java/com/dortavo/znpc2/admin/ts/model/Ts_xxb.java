/*
 * Carries one record of this module: ids, kmh, xd and njh, file paths and URLs, status and price
 * fields, counts, and the related xs, pj and sc objects. children nests further Ts_xxb records and
 * xxbSt holds a list of Ts_xxb_st, so one record can be the root of a tree. Identity rests on id
 * alone. getTimeLimitString turns the minute count in timeLimit into an hours:minutes:seconds
 * string.
 */
package com.dortavo.znpc2.admin.ts.model;

import eb.io.Serializable;

import java.sql.Timestamp;
import java.util.List;

public class Ts_xxb implements Serializable {
	private static final long serialVersionUID = 4712413928362457950L;

	/**
	 * These are boxed Short constants, so compare them with getType() through equals rather than
	 * ==.
	 */
	public static final Short TYPE_XXB = 1;
	public static final Short TYPE_FXB = 2;
	public static final Short TYPE_ZHFXB = 3;
	
	private String id;
	private String catID;
	private String name;
	private String cc;
	private String kmh;
	private Short xd;
	private Short njh;
	private String js;
	private String iconId;
	private String zsslPath;
	private String wkId;
	private String swdtPath;
	private Short type;
	private Timestamp createtime;
	private Short tjzt;
	private Short shzt;
	private Double price;
	private String cjr;
	private String sjId;
	private int xxrs;
	private double avgPj;
	private String xxName;
	private String teacherName;
	private String shareUrl;
	private short timeLimit;//分钟
	private Timestamp endTime;

	private Ts_xxb_xs xxbXs;
	private Ts_xxb_pj xxbPj;
	private Ts_xxb_sc xxbSc;
	/**
	 * Holds records of the same class, so records can form a tree, and toString prints that tree
	 * recursively.
	 */
	private List<Ts_xxb> children;
	private List<Ts_xxb_st> xxbSt;
	
	/**
	 * The URL fields are stored apart from the id and path fields above; nothing in this class
	 * derives one from the other.
	 */
	private String iconUrl;
	private String wkUrl;
	private String swdtUrl;
	private String zsslUrl;

	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public short getTimeLimit() {
		return timeLimit;
	}
	public void setTimeLimit(short timeLimit) {
		this.timeLimit = timeLimit;
	}

	public Timestamp getEndTime() {
		return endTime;
	}

	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}

	/**
	 * Returns null for a zero or negative limit. Otherwise it splits the minutes into hours and
	 * minutes and pads each value below 10 with a zero, so 90 gives "01:30:00" and 5 gives
	 * "00:05:00". Hours are not capped, so 32767 gives "546:07:00".
	 */
	public String getTimeLimitString(){
		if(this.timeLimit<=0){
			return null;
		}
		int hours = this.timeLimit/60;
		int minutes = this.timeLimit%60;
		StringBuilder sb = new StringBuilder();
		if(hours<10){
			sb.append("0");
		}
		sb.append(hours).append(":");
		if(minutes<10){
			sb.append("0");
		}
		sb.append(minutes).append(":00");
		return sb.toString();
	}
	
	public String getCatID() {
		return catID;
	}
	
	public void setCatID(String catID) {
		this.catID = catID;
	}
	
	public List<Ts_xxb_st> getXxbSt() {
		return xxbSt;
	}
	
	public void setXxbSt(List<Ts_xxb_st> xxbSt) {
		this.xxbSt = xxbSt;
	}

	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getCc() {
		return cc;
	}
	
	public void setCc(String cc) {
		this.cc = cc;
	}
	
	public String getKmh() {
		return kmh;
	}
	
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	
	public Short getXd() {
		return xd;
	}
	
	public void setXd(Short xd) {
		this.xd = xd;
	}
	
	public Short getNjh() {
		return njh;
	}
	
	public void setNjh(Short njh) {
		this.njh = njh;
	}
	
	public String getJs() {
		return js;
	}
	
	public void setJs(String js) {
		this.js = js;
	}
	
	public String getIconId() {
		return iconId;
	}
	
	public void setIconId(String iconId) {
		this.iconId = iconId;
	}
	
	public String getZsslPath() {
		return zsslPath;
	}
	
	public void setZsslPath(String zsslPath) {
		this.zsslPath = zsslPath;
	}
	
	public String getWkId() {
		return wkId;
	}
	
	public void setWkId(String wkId) {
		this.wkId = wkId;
	}
	
	public String getSwdtPath() {
		return swdtPath;
	}
	
	public void setSwdtPath(String swdtPath) {
		this.swdtPath = swdtPath;
	}
	
	public Short getType() {
		return type;
	}
	
	public void setType(Short type) {
		this.type = type;
	}
	
	public Timestamp getCreatetime() {
		return createtime;
	}
	
	public void setCreatetime(Timestamp createtime) {
		this.createtime = createtime;
	}
	
	public Short getTjzt() {
		return tjzt;
	}
	
	public void setTjzt(Short tjzt) {
		this.tjzt = tjzt;
	}
	
	public Short getShzt() {
		return shzt;
	}
	
	public void setShzt(Short shzt) {
		this.shzt = shzt;
	}
	
	public Double getPrice() {
		return price;
	}
	
	public void setPrice(Double price) {
		this.price = price;
	}
	
	public String getCjr() {
		return cjr;
	}
	
	public void setCjr(String cjr) {
		this.cjr = cjr;
	}
	
	public String getSjId() {
		return sjId;
	}
	
	public void setSjId(String sjId) {
		this.sjId = sjId;
	}	
	
	public int getXxrs() {
		return xxrs;
	}

	public void setXxrs(int xxrs) {
		this.xxrs = xxrs;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public Ts_xxb_xs getXxbXs() {
		return xxbXs;
	}

	public void setXxbXs(Ts_xxb_xs xxbXs) {
		this.xxbXs = xxbXs;
	}

	public double getAvgPj() {
		return avgPj;
	}

	public void setAvgPj(double avgPj) {
		this.avgPj = avgPj;
	}

	public Ts_xxb_pj getXxbPj() {
		return xxbPj;
	}

	public void setXxbPj(Ts_xxb_pj xxbPj) {
		this.xxbPj = xxbPj;
	}

	public Ts_xxb_sc getXxbSc() {
		return xxbSc;
	}

	public void setXxbSc(Ts_xxb_sc xxbSc) {
		this.xxbSc = xxbSc;
	}
	
	public List<Ts_xxb> getChildren() {
		return children;
	}

	public void setChildren(List<Ts_xxb> children) {
		this.children = children;
	}

	public String getXxName() {
		return xxName;
	}

	public void setXxName(String xxName) {
		this.xxName = xxName;
	}

	
	public String getWkUrl() {
		return wkUrl;
	}

	public void setWkUrl(String wkUrl) {
		this.wkUrl = wkUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	
	public String getSwdtUrl() {
		return swdtUrl;
	}
	
	public void setSwdtUrl(String swdtUrl) {
		this.swdtUrl = swdtUrl;
	}
	
	public String getZsslUrl() {
		return zsslUrl;
	}
	
	public void setZsslUrl(String zsslUrl) {
		this.zsslUrl = zsslUrl;
	}

	/**
	 * Hashes only id, matching equals; a null id hashes to 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * Two records with the same id are equal whatever their other fields. Two records with a null
	 * id are also equal, so several unsaved records collapse into one in a HashSet.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Ts_xxb other = (Ts_xxb) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
	
	/**
	 * Prints most scalar fields, the xs, pj and sc objects and the children, each through its own
	 * toString. catID, shareUrl, timeLimit, endTime, xxbSt, swdtUrl and zsslUrl are not printed.
	 */
	@Override
	public String toString() {
		return "Ts_xxb [id=" + id + ", name=" + name + ", cc=" + cc + ", kmh="
				+ kmh + ", xd=" + xd + ", njh=" + njh + ", js=" + js
				+ ", iconId=" + iconId + ", zsslPath=" + zsslPath + ", wkId="
				+ wkId + ", swdtPath=" + swdtPath + ", type=" + type
				+ ", createtime=" + createtime + ", tjzt=" + tjzt + ", shzt="
				+ shzt + ", price=" + price + ", cjr=" + cjr + ", sjId=" + sjId
				+ ", xxrs=" + xxrs + ", avgPj=" + avgPj + ", xxName=" + xxName
				+ ", teacherName=" + teacherName + ", xxbXs=" + xxbXs
				+ ", xxbPj=" + xxbPj + ", xxbSc=" + xxbSc + ", iconUrl="
				+ iconUrl + ", wkUrl=" + wkUrl + ", children=" + children + "]";
	}
	
}
