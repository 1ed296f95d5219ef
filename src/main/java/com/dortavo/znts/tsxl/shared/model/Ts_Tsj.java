/*
 * Serializable bean of string codes, Short codes and a creation timestamp, plus a Short status
 * field zt whose values the class names as three constants. Identity rests on id alone through
 * hashCode and equals. toString gives a one-line text form built from part of the fields.
 */
package com.dortavo.znts.tsxl.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Ts_Tsj implements Serializable 
{
	
	private static final long serialVersionUID = 1L;
	/**
	 * These constants hold the codes 0, 1 and 2 for zt. Both they and zt are boxed Short, so
	 * compare them with equals, since == compares references.
	 */
	public static final Short ZT_PENDING = (short)0; 
	public static final Short ZT_DONE = (short)1; 
	public static final Short ZT_YZJ = (short)2;
	// 特色件标识号
	private String id;
	// 名称
	private String mc;
	
	private String lxjh;	
	
	private String xsh;
	
	private String jch;
	// 科目号
	private String kmh;
	// 年级
	private Short njh;
	// 知识点类别
	private Short zsdlb;
	// 知识点名称
	private String zsdh;
	// 认知测量
	private String rzcc;
	// 年度
	private String nd;
	// 创建时间
	private Timestamp cjsj;
	
	private String sxh;
	
	private String bbh;
	
	private String kgnf;
	
	private Short zxks;
	
	private Short zt;
	
	private String rwh;

	public String getLxjh() {
		return lxjh;
	}

	public void setLxjh(String lxjh) {
		this.lxjh = lxjh;
	}

	public void setId(String id) 
	{
		this.id = id;
	}

	public String getId() 
	{
		return id;
	}

	public void setMc(String mc) 
	{
		this.mc = mc;
	}

	public String getMc() 
	{
		return mc;
	}

	public void setXsh(String xsh) 
	{
		this.xsh = xsh;
	}

	public String getXsh() 
	{
		return xsh;
	}

	public void setJch(String jch) 
	{
		this.jch = jch;
	}

	public String getJch() 
	{
		return jch;
	}

	public void setKmh(String kmh) 
	{
		this.kmh = kmh;
	}

	public String getKmh() 
	{
		return kmh;
	}

	public void setNjh(Short njh) 
	{
		this.njh = njh;
	}

	public Short getNjh() 
	{
		return njh;
	}

	public void setZsdlb(Short zsdlb) 
	{
		this.zsdlb = zsdlb;
	}

	public Short getZsdlb() 
	{
		return zsdlb;
	}

	public void setZsdh(String zsdh) 
	{
		this.zsdh = zsdh;
	}

	public String getZsdh() 
	{
		return zsdh;
	}

	public void setRzcc(String rzcc) 
	{
		this.rzcc = rzcc;
	}

	public String getRzcc() 
	{
		return rzcc;
	}

	public void setNd(String nd) 
	{
		this.nd = nd;
	}

	public String getNd() 
	{
		return nd;
	}

	public void setCjsj(Timestamp cjsr) 
	{
		this.cjsj = cjsr;
	}

	public Timestamp getCjsj() 
	{
		return cjsj;
	}

	public void setZt(Short zt) 
	{
		this.zt = zt;
	}

	public Short getZt() 
	{
		return zt;
	}

	public String getRwh() {
		return rwh;
	}

	public void setRwh(String rwh) {
		this.rwh = rwh;
	}

	public Short getZxks() {
		return zxks;
	}

	public void setZxks(Short zxks) {
		this.zxks = zxks;
	}

	public String getBbh() {
		return bbh;
	}

	public void setBbh(String bbh) {
		this.bbh = bbh;
	}

	public String getKgnf() {
		return kgnf;
	}

	public void setKgnf(String kgnf) {
		this.kgnf = kgnf;
	}

	public String getSxh() {
		return sxh;
	}
	
	public void setSxh(String sxh) {
		this.sxh = sxh;
	}

	public int hashCode() 
	{
		// A null id hashes to 0; otherwise this returns the String hash of id, which keeps it
		// consistent with equals.
		return (this.id == null) ? 0 : this.id.hashCode();
	}

	public boolean equals(Object obj) 
	{
		boolean result = false;
		if (obj instanceof Ts_Tsj) 
		{
			Ts_Tsj entity = (Ts_Tsj) obj;
			// Only a non-null id on this side can match, so an instance with a null id equals no
			// object.
			if (this.id != null && this.id.equals(entity.getId())) 
			{
				result = true;
			}
		}
		return result;
	}
	
	public String toString()
	{
		// Appends twelve fields in a fixed order and leaves out lxjh, sxh, bbh, kgnf, zxks and
		// rwh. A null field prints as "null", e.g. "[Ts_Tsj: id: T1 mc: null xsh: null ...]".
		StringBuffer b = new StringBuffer(); 
		b.append("[Ts_Tsj:");
		b.append(" id: "); b.append(this.id);
		b.append(" mc: "); b.append(this.mc);
		b.append(" xsh: "); b.append(this.xsh);
		b.append(" jch: "); b.append(this.jch);
		b.append(" kmh: "); b.append(this.kmh);
		b.append(" njh: "); b.append(this.njh);
		b.append(" zsdlb: "); b.append(this.zsdlb);
		b.append(" zsdh: "); b.append(this.zsdh);
		b.append(" rzcc: "); b.append(this.rzcc);
		b.append(" nd: "); b.append(this.nd);
		b.append(" cjsj: "); b.append(this.cjsj);
		b.append(" zt: "); b.append(this.zt);
		b.append("]");
		return b.toString();
	}
	
}
