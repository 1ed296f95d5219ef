/*
 * Holds one record identified by the three codes xdh, xxh and njh, along with its names, counts
 * and manager details. equals and hashCode both use only those three codes, so two instances with
 * different names or counts still compare equal. Through CacheValue it serves as its own key. Its
 * display name prefixes mc with the short name of the xdh entry looked up in XdcodeCache.
 */
package com.dortavo.znfx.xscx.shared.model;

import com.dortavo.znfx.xscx.client.cache.XdcodeCache;

import eb.cache.CacheValue;
import eb.io.Serializable;

public class Tnj implements Serializable,CacheValue{
	private static final long serialVersionUID = 1L;
	//内码
	private short xdh;
	//内码
	private int xxh;
	//内码
	private short njh;
	//名称
	private String mc;
	//简称
	private String jc;
	//类型
	private short ty;
	//班级数
	private int bjnum;
	//考生数
	private int ksnum;
	//负责人编号
	private String managerid;
	//负责人姓名
	private String managername;

	public Tnj(){
		
	}
	
	public Tnj(short xdh,int xxh,short njh){
		this.xdh = xdh;
		this.xxh = xxh;
		this.njh = njh;
	}

	public void setXxh( int xxh ) 
	{
		this.xxh = xxh;
	}

	public int getXxh() 
	{
		return xxh;
	}

	public void setXdh( short xdh ) 
	{
		this.xdh = xdh;
	}

	public short getXdh() 
	{
		return xdh;
	}

	public void setNjh( short njh ) 
	{
		this.njh = njh;
	}

	public short getNjh() 
	{
		return njh;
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

	public void setTy( short ty ) 
	{
		this.ty = ty;
	}

	public short getTy() 
	{
		return ty;
	}

	public void setBjnum( int bjnum ) 
	{
		this.bjnum = bjnum;
	}

	public int getBjnum() 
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

	public void setManagerid( String managerid )
	{
		this.managerid = managerid;
	}

	public String getManagerid() {
		return managerid;
	}

	public void setManagername( String managername )
 {
		this.managername = managername;
	}

	public String getManagername() {
		return managername;
	}
	
	public String toString()
	{
		return mc;
	}
	
	/**
	 * Joins the three codes as text, so njh 2, xdh 1 and xxh 30 hash the string "2~1~30"; the
	 * separator keeps codes such as 1 and 23 apart from 12 and 3.
	 */
	public int hashCode()
	{
			return (njh+"~"+xdh+"~"+xxh).hashCode();
	}
	
	public boolean equals(Object obj)
	{
			if (obj instanceof Tnj){
				Tnj tnj = ((Tnj)obj);
			return njh == tnj.getNjh() && xdh == tnj.getXdh() && xxh == tnj.getXxh();
			}
			return false;
	}
	
    /**
     * The object itself is the key, so lookups match on the three codes through equals and
     * hashCode.
     */
    public Object getValueKey() {
		return this;
	}

	public String getValueName() {
		// If the cache has no entry for xdh the prefix is empty; otherwise jc and an underscore
		// come before mc, so jc "A" and mc "B" give "A_B". A null mc gives the text "null".
		Txdcode xd = XdcodeCache.cache.get(xdh);
		return (xd==null?"":(xd.getJc()+"_"))+mc;
	}

	public boolean isDefaultValue() {
		return false;
	}

}
