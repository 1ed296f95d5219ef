/*
 * Class entity identified by the four numbers xxh, xdh, njh and bjh, carrying mc, jc, ty, ksnum
 * and the teacher fields as extra data. getValueKey returns the entity itself as its cache key, so
 * lookups depend on the four-field equals and hashCode. getBjSql produces a SQL expression that
 * joins the same four columns into one string.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

/**
 * Tbj Entity.
 */

public class Tbj implements
		eb.io.Serializable, CacheValue {
	private static final long serialVersionUID = 1L;
	private int xxh;//int	4	√			学校
	private short xdh;//smallint	2	√			学段
	private short njh;//smallint	2	√			年级
	private short bjh;//smallint	2	√			班级
	private String mc;//varchar	30	√			班名
	private String jc;//varchar	20	√			班简称
	private short ty;//smallint	2	√			统一
	private int ksnum;
	
	private String teacherid;
	private String teachername;
	
	public Tbj(){
	}
	/**
	 * Sets only the key fields, which is enough to build a lookup probe that equals a fully loaded
	 * instance.
	 */
	public Tbj(int xxh, short xdh, short njh, short bjh){
		this.xxh = xxh;
		this.xdh = xdh;
		this.njh = njh;
		this.bjh = bjh;
	}
	public void setXxh(int xxh) {
		this.xxh = xxh;
	}
	public int getXxh() {
		return xxh;
	}
	
	public void setXdh(short xdh) {
		this.xdh = xdh;
	}
	public short getXdh() {
		return xdh;
	}	
	
	public void setNjh(short njh) {
		this.njh = njh;
	}
	public short getNjh() {
		return njh;
	}

	public void setBjh(short bjh) {
		this.bjh = bjh;
	}
	public short getBjh() {
		return bjh;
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

	public void setTy(short ty) {
		this.ty = ty;
	}
	public short getTy() {
		return ty;
	}
	public void setKsnum(int ksnum) {
		this.ksnum = ksnum;
	}
	public int getKsnum() {
		return ksnum;
	}
	
	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}
	public String getTeacherid() {
		return teacherid;
	}
	public void setTeachername(String teachername) {
		this.teachername = teachername;
	}
	public String getTeachername() {
		return teachername;
	}
	
	@Override
	public String toString() {
		return mc;
	}
	
	/**
	 * Hashes the text bjh~njh~xdh~xxh and uses exactly the fields equals compares. For example,
	 * bjh 3, njh 10, xdh 2 and xxh 1001 give the hash of 3~10~2~1001.
	 */
	@Override
	public int hashCode() {
		return (bjh+"~"+njh+"~"+xdh+"~"+xxh).hashCode();
	}
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof Tbj){
			Tbj entity = (Tbj) obj;			
			if(bjh==entity.getBjh() && njh==entity.getNjh() && xdh==entity.getXdh() && xxh==entity.getXxh())
				return true;
			else
				return false;
		}else 
			return false;
	}
	public Object getValueKey() {
		return this;
	}
	/**
	 * Since nj is null at the test, the first branch runs and the name is xdh_njh_mc. For example,
	 * xdh 2, njh 10 and mc A give 2_10_A, and an unset mc gives 2_10_null.
	 */
	public String getValueName() {
		Tnj nj = null;
		if(nj==null)
			return xdh+"_"+njh+"_"+mc;
		else
			return nj.getValueName()+"_"+mc;
	}
	public boolean isDefaultValue() {
		return false;
	}
	/**
	 * Columns get the alias and a dot only when alias is non-null and non-empty. Alias t yields
	 * to_char(t.xxh)||'_'||to_char(t.xdh)||'_'||to_char(t.njh)||'_'||to_char(t.bjh), whose field
	 * order differs from the hashCode text.
	 */
	public static String getBjSql(String alias){
		String sxxh = "xxh";
		String sxdh = "xdh";
		String snjh = "njh";
		String sbjh = "bjh";
		if(alias!=null && !"".equals(alias)){
			sxxh = alias+"."+sxxh;
			sxdh = alias+"."+sxdh;
			snjh = alias+"."+snjh;
			sbjh = alias+"."+sbjh;
		}
		return "to_char("+sxxh+")||'_'||to_char("+sxdh+")||'_'||to_char("+snjh+")||'_'||to_char("+sbjh+")";
	}
}
