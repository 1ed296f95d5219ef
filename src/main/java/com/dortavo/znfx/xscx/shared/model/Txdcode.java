/*
 * Holds one code entry keyed by the short xdh, with a name, a short name and start and end
 * timestamps. Identity, hash and cache key all come from xdh alone.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

public class Txdcode implements Serializable,CacheValue{
	private static final long serialVersionUID = 1L;
	//内码
    private short xdh;
    //名称
    private String mc;
    //简称（预留）
    private String jc;
    //开始时间
    private java.sql.Timestamp kssj;
    //结束时间
    private java.sql.Timestamp jssj;
	
	public void setXdh( short xdh ) 
	{
		this.xdh = xdh;
	}

	public short getXdh( ) 
	{
		return xdh;
	}

	public void setMc( String mc ) 
	{
		this.mc = mc;
	}

	public String getMc( ) 
	{
		return mc;
	}

	public void setJc( String jc ) 
	{
		this.jc = jc;
	}

	public String getJc( ) 
	{
		return jc;
	}

	public void setKssj( java.sql.Timestamp kssj ) 
	{
		this.kssj = kssj;
	}

	public java.sql.Timestamp getKssj( ) 
	{
		return kssj;
	}

	public void setJssj( java.sql.Timestamp jssj ) 
	{
		this.jssj = jssj;
	}

	public java.sql.Timestamp getJssj( ) 
	{
		return jssj;
	}

	public String toString()
	{
		return mc;
	}
	
	/**
	 * Widens xdh to int, so xdh 3 hashes to 3, matching equals.
	 */
	public int hashCode()
	{
		return xdh;
	}
	
	
	public boolean equals(Object obj)
	{
			if (obj instanceof Txdcode){
			Txdcode  xdcode =((Txdcode)obj);
				return xdh == xdcode.getXdh();
			}
			return false;
	}

	/**
	 * Boxed as a Short. Short.equals is false against an Integer of the same value, so a map
	 * lookup must pass a short key to match.
	 */
	public Object getValueKey() {
		return xdh;
	}

	public String getValueName() {
		return mc;
	}

	public boolean isDefaultValue() {
		return false;
	}
}
