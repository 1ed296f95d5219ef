/*
 * Holds one record keyed by the int xxh, with names, an optional Integer sxh, counts, a level jb
 * and director fields. equals, hashCode and the cache key depend only on xxh, so records with
 * different names or sxh still match when xxh agrees. sxhCn and sxh0 are extra fields set by
 * callers and are never read in this class.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

public class Txx  implements Serializable,CacheValue
{
	
	private static final long serialVersionUID = 1L;
	
	//内码
	private int xxh;
	//名称
	private String mc;
	//简称
	private String jc;
	/**
	 * Boxed so it can be null when no value applies; unboxing it into an int in that case throws a
	 * NullPointerException.
	 */
	private Integer sxh;
	//类型
	private short ty;
	//班级数
	private short bjnum;
	//考生数
	private int ksnum;
	//统计级别
	private short jb;
	//负责人编号
	private String directorid;
	//负责人姓名
	private String directorname;
	//市/省属/县
	private String sxhCn;
	//符合条件的节点
	private Integer sxh0;	
	public Txx(){
		
	}
	
	public Txx(int xxh){
		this.xxh = xxh;
	}

	/**
	 * The first argument becomes xxh. Other fields keep their defaults, such as 0 for the counts
	 * and null for sxh.
	 */
	public Txx(int bbh,String mc,String jc){
		
		this.xxh = bbh;
		this.mc = mc;
		this.jc = jc;
	}
	
	public void setXxh( int xxh ) 
	{
		this.xxh = xxh;
	}

	public int getXxh() 
	{
		return xxh;
	}

	public void setMc( String mc ) 
	{
		this.mc = mc;
	}

	public String getMc() 
	{
		return mc;
	}

	public void setJc( String jc ) 
	{
		this.jc = jc;
	}

	public String getJc() 
	{
		return jc;
	}

	public void setSxh( Integer sxh ) 
	{
		this.sxh = sxh;
	}

	public Integer getSxh() 
	{
		return sxh;
	}

	public void setTy( short ty ) 
	{
		this.ty = ty;
	}

	public short getTy() 
	{
		return ty;
	}

	/**
	 * Limited to the short range, up to 32767, while ksnum is an int.
	 */
	public void setBjnum( short bjnum ) 
	{
		this.bjnum = bjnum;
	}

	public short getBjnum() 
	{
		return bjnum;
	}

	public void setKsnum( int ksnum ) 
	{
		this.ksnum = ksnum;
	}

	public int getKsnum() 
	{
		return ksnum;
	}
	
	public void setJb( short jb )
	{
		this.jb = jb;
	}

	public short getJb()
	{
		return jb;
	}

	public void setDirectorid( String directorid ) 
	{
		this.directorid = directorid;
	}

	public String getDirectorid() 
	{
		return directorid;
	}

	public void setDirectorname( String directorname ) 
	{
		this.directorname = directorname;
	}

	public String getDirectorname() 
	{
		return directorname;
	}

	public String toString()
	{
		return mc;
	}
	
	public int hashCode()
	{
		return xxh;
	}
	
	
	public boolean equals(Object obj)
	{
			if (obj instanceof Txx){
				Txx xxet =((Txx)obj);
				return xxh == xxet.getXxh();
			}
			return false;
	}

	
    /**
     * Returns xxh boxed as an Integer, so a lookup by this key uses the bare number.
     */
    public Object getValueKey() {
		return xxh;
	}

	public String getValueName() {
		return mc;
	}

	public boolean isDefaultValue() {
		return false;
	}

	public String getSxhCn() {
		return sxhCn;
	}

	public void setSxhCn(String sxhCn) {
		this.sxhCn = sxhCn;
	}

	
	public Integer getSxh0() {
		return sxh0;
	}

	public void setSxh0(Integer sxh0) {
		this.sxh0 = sxh0;
	}

}
