/*
 * Serializable bean of an id, a reference string zxlxcjmxh, a string zdda and a timestamp;
 * hashCode and equals depend on id only.
 */
package com.dortavo.znts.tsxl.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Ts_Lxj_Zdgj implements Serializable 
{

	private static final long serialVersionUID = 1L;
	// 标识号
	private String id;
	// 练习卷成绩明细号
	private String zxlxcjmxh;
	// 点评答案
	private String zdda;
	// 点评时间
	private Timestamp zdsj;	
	
	public void setId(String id) 
	{
		this.id = id;
	}

	public String getId() 
	{
		return id;
	}

	public void setZxlxcjmxh(String zxlxcjmxh) 
	{
		this.zxlxcjmxh = zxlxcjmxh;
	}

	public String getZxlxcjmxh() 
	{
		return zxlxcjmxh;
	}

	public void setZdda(String zdda) 
	{
		this.zdda = zdda;
	}

	public String getZdda() 
	{
		return zdda;
	}

	public void setZdsj(Timestamp zdsj) 
	{
		this.zdsj = zdsj;
	}

	public Timestamp getZdsj() 
	{
		return zdsj;
	}
	
	public int hashCode() 
	{
		return (this.id == null) ? 0 : this.id.hashCode();
	}

	public boolean equals(Object obj) 
	{
		boolean result = false;
		if (obj instanceof Ts_Lxj_Zdgj) 
		{
			Ts_Lxj_Zdgj entity = (Ts_Lxj_Zdgj) obj;
			// With id "a1" on both sides this returns true and both hash to "a1".hashCode(). With
			// a null id here, hashCode gives 0 and equals returns false.
			if (this.id != null && this.id.equals(entity.getId())) 
			{
				result = true;
			}
		}
		return result;
	}
	
}
