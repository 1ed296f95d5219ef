/*
 * Serializable record with get/set pairs over ids, texts, two timestamps and a short status, each
 * stored without checks. Equality and hashing use sqid only, so two records with the same sqid
 * match whatever their other fields hold.
 */
package com.dortavo.jsxx.imc.bean;

import eb.io.Serializable;

public class IM_Friend_SQ implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**申请中*/
	public static final short ZT_SQ = 0;
	/**已通过*/
	public static final short ZT_TG = 1;
	/**已拒绝*/
	public static final short ZT_JJ = 9;
	/**
	 * The status constants form two groups, 0/1/9 and 10/11/19. setZt stores any short, so keeping
	 * zt within these values is left to callers.
	 */
	public static final short ZT_JS = 10;
	/**好友已通过*/
	public static final short ZT_JSTG = 11;
	/**好友已拒绝*/
	public static final short ZT_JSJJ = 19;
	
	private String sqid;/** 申请Id */
	private String sqdx;/** 申请对象 */
	private String friendid;/** 好友Id */
	private String sqsm;/** 申请说明 */
	private String sqr;/** 申请人 */
	private java.sql.Timestamp sqsj;/** 申请时间 */
	private short zt;/** 状态 0：申请中1：已同意9：已拒绝 */
	private String shsm;/** 审核说明 */
	private java.sql.Timestamp shsj;/** 审核时间 */
	public IM_Friend_SQ()
	{
		super();
	}
	public void setSqid(String sqid)
	{
		this.sqid = sqid;
	}
	public String getSqid()
	{
		return this.sqid;
	}
	public void setSqdx(String sqdx)
	{
		this.sqdx = sqdx;
	}
	public String getSqdx()
	{
		return this.sqdx;
	}
	public void setFriendid(String friendid)
	{
		this.friendid = friendid;
	}
	public String getFriendid()
	{
		return this.friendid;
	}
	public void setSqsm(String sqsm)
	{
		this.sqsm = sqsm;
	}
	public String getSqsm()
	{
		return this.sqsm;
	}
	public void setSqr(String sqr)
	{
		this.sqr = sqr;
	}
	public String getSqr()
	{
		return this.sqr;
	}
	public void setSqsj(java.sql.Timestamp sqsj)
	{
		this.sqsj = sqsj;
	}
	public java.sql.Timestamp getSqsj()
	{
		return this.sqsj;
	}
	public void setZt(short zt)
	{
		this.zt = zt;
	}
	public short getZt()
	{
		return this.zt;
	}
	public void setShsm(String shsm)
	{
		this.shsm = shsm;
	}
	public String getShsm()
	{
		return this.shsm;
	}
	public void setShsj(java.sql.Timestamp shsj)
	{
		this.shsj = shsj;
	}
	public java.sql.Timestamp getShsj()
	{
		return this.shsj;
	}
	public int hashCode()
	{
		return sqid == null ? 0 : sqid.hashCode();
	}
	/**
	 * A record whose sqid is null equals nothing, not even itself, though hashCode gives it 0.
	 * Otherwise the two sqid values are compared with String.equals, and the other fields are
	 * ignored.
	 */
	public boolean equals(Object obj)
	{
		boolean result = false;
		if (obj instanceof IM_Friend_SQ)
		{
			IM_Friend_SQ entity = (IM_Friend_SQ) obj;
			if ((this.sqid != null) && (this.sqid.equals(entity.getSqid())))
			{
				result = true;
			}
		}
		return result;
	}
}
