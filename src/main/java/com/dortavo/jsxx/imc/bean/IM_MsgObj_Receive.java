/*
 * Serializable record pairing an objid with a jsr, plus a short status and two timestamps.
 * Identity is the pair of jsr and objid, which hashCode and equals use together.
 */
package com.dortavo.jsxx.imc.bean;

import eb.io.Serializable;

public class IM_MsgObj_Receive implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**处理中*/
	public static final short JSZT_START = 0;
	/**已完成*/
	public static final short JSZT_FINISH = 1;
	
	private String objid;/** 附件Id */
	private String jsr;/** 接收人 */
	private short jszt;/** 接收状态 0：处理中，1：已完成 */
	private java.sql.Timestamp jskssj;/** 接收开始时间 */
	private java.sql.Timestamp jsjssj;/** 接收结束时间 */
	
	public IM_MsgObj_Receive()
	{
		super();
	}
	public void setObjid(String objid)
	{
		this.objid = objid;
	}
	public String getObjid()
	{
		return this.objid;
	}
	public void setJsr(String jsr)
	{
		this.jsr = jsr;
	}
	public String getJsr()
	{
		return this.jsr;
	}
	public void setJszt(short jszt)
	{
		this.jszt = jszt;
	}
	public short getJszt()
	{
		return this.jszt;
	}
	public void setJskssj(java.sql.Timestamp jskssj)
	{
		this.jskssj = jskssj;
	}
	public java.sql.Timestamp getJskssj()
	{
		return this.jskssj;
	}
	public void setJsjssj(java.sql.Timestamp jsjssj)
	{
		this.jsjssj = jsjssj;
	}
	public java.sql.Timestamp getJsjssj()
	{
		return this.jsjssj;
	}
	public int hashCode()
	{
		// Hashes the joined text, so jsr "u1" with objid "o9" hashes as "u1~o9". A null part is
		// concatenated as the text null instead of throwing.
		return (jsr + "~" + objid).hashCode();
	}
	/**
	 * Both jsr and objid must be non-null on this side and equal to the other object's; a null in
	 * either field makes the result false.
	 */
	public boolean equals(Object obj)
	{
		boolean result = false;
		if (obj instanceof IM_MsgObj_Receive)
		{
			IM_MsgObj_Receive entity = (IM_MsgObj_Receive) obj;
			if ((this.jsr != null) && (this.jsr.equals(entity.getJsr())))
			{
				if ((this.objid != null) && (this.objid.equals(entity.getObjid())))
				{
					result = true;
				}
			}
		}
		return result;
	}
}
