/*
 * Holds one record as a serializable bean of strings, two primitive shorts and a timestamp,
 * identified by id alone. hashCode and equals use nothing else, so changing other fields on an
 * instance already in a HashSet leaves it findable.
 */
package com.dortavo.znts.tsxl.shared.model;

import eb.io.Serializable;

import java.sql.Timestamp;

public class Ts_Lxj_Pj implements Serializable 
{
	
	private static final long serialVersionUID = 1L;
	// 标识号
	private String id;
	// 练习卷成绩编号
	private String lxlxjh;
	// 批改论述
	private String pgls;
	// 评价人
	private String pjr;
	// 评价人与学生关系
	private String pjryxsgx;
	// 评语
	private String pjnr;
	
	/**
	 * pgpjlb and xgpjjb are primitive shorts, so an unset value reads 0 rather than null, and a
	 * reader cannot tell "never set" from a stored 0.
	 */
	private short pgpjlb;
	// 星光评价级别
	private short xgpjjb;
	// 评价时间
	private Timestamp pjsj;	
	
	public void setId(String id) 
	{
		this.id = id;
	}

	public String getId() 
	{
		return id;
	}

	public void setLxlxjh(String lxlxjh) 
	{
		this.lxlxjh = lxlxjh;
	}

	public String getLxlxjh() 
	{
		return lxlxjh;
	}

	public void setPgls(String pgls) 
	{
		this.pgls = pgls;
	}

	public String getPgls() 
	{
		return pgls;
	}

	public void setPjr(String pjr) 
	{
		this.pjr = pjr;
	}

	public String getPjr() 
	{
		return pjr;
	}

	public void setPjryxsgx(String pjryxsgx) 
	{
		this.pjryxsgx = pjryxsgx;
	}

	public String getPjryxsgx() 
	{
		return pjryxsgx;
	}

	public void setPjnr(String pjnr) 
	{
		this.pjnr = pjnr;
	}

	public String getPjnr() 
	{
		return pjnr;
	}

	public void setPgpjlb(short pgpjlb) 
	{
		this.pgpjlb = pgpjlb;
	}

	public short getPgpjlb() 
	{
		return pgpjlb;
	}

	public void setXgpjjb(short xgpjjb) 
	{
		this.xgpjjb = xgpjjb;
	}

	public short getXgpjjb() 
	{
		return xgpjjb;
	}

	public void setPjsj(Timestamp pjsj) 
	{
		this.pjsj = pjsj;
	}

	public Timestamp getPjsj() 
	{
		return pjsj;
	}
	
	public int hashCode() 
	{
		// Follows the same rule as equals: a null id gives 0, otherwise id's String hash, so equal
		// instances always share a hash.
		return (this.id == null) ? 0 : this.id.hashCode();
	}

	public boolean equals(Object obj) 
	{
		boolean result = false;
		if (obj instanceof Ts_Lxj_Pj) 
		{
			Ts_Lxj_Pj entity = (Ts_Lxj_Pj) obj;
			// An instance whose id is null is equal to nothing, including another instance that
			// also has a null id.
			if (this.id != null && this.id.equals(entity.getId())) 
			{
				result = true;
			}
		}
		return result;
	}
	
}
