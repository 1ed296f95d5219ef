/*
 * Serializable record holding a name, two int sizes, a creator, creation and send timestamps, a
 * receiver type with a receiver string, a status and an extra string ex. Accessors copy values in
 * and out unchecked. hashCode and equals key on objid only, and toString returns mc.
 */
package com.dortavo.jsxx.imc.bean;

import eb.io.Serializable;

public class IM_MsgObj implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**创建*/
	public static final short ZT_CREATE = 0;
	/**上传*/
	public static final short ZT_UPLOAD = 1;
	/**完成*/
	public static final short ZT_FINISH = 2;
	
	private String objid;/** 附件Id */
	private String mc;/** 名称 */
	/**
	 * len and objsize are separate ints, each set on its own; no code here relates one to the
	 * other, and an int holds at most 2147483647.
	 */
	private int len;/** 附件的长度，单位字节 */
	private int objsize;/** 二进长度，单位字节 */
	private java.sql.Timestamp cjsj;/** 创建时间 */
	private String cjr;/** 创建人 */
	private java.sql.Timestamp fskssj;/** 发送开始时间 */
	private java.sql.Timestamp fsjssj;/** 发送结束时间 */
	private short jsty;/**接收类型 0：所有人 1：用户，2 群*/
	private String jsobj;/**接收对象 包括接收者清单或是所属群，多个接收者以；分割*/
	/**
	 * ZT_CREATE, ZT_UPLOAD and ZT_FINISH name the values 0 to 2 for zt, but setZt stores any short
	 * without checking it.
	 */
	private short zt;/**状态 0：创建 1：发送中 ，2：发送完成*/
	private String ex;
	
	
	public IM_MsgObj()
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
	public void setMc(String mc)
	{
		this.mc = mc;
	}
	public String getMc()
	{
		return this.mc;
	}
	public void setLen(int len)
	{
		this.len = len;
	}
	public int getLen()
	{
		return this.len;
	}
	public void setObjsize(int objsize)
	{
		this.objsize = objsize;
	}
	public int getObjsize()
	{
		return this.objsize;
	}
	public java.sql.Timestamp getCjsj()
	{
		return this.cjsj;
	}
	public void setCjsj(java.sql.Timestamp cjsj)
	{
		this.cjsj = cjsj;
	}
	public String getCjr()
	{
		return this.cjr;
	}
	public void setCjr(String cjr)
	{
		this.cjr = cjr;
	}
	public void setFskssj(java.sql.Timestamp fskssj)
	{
		this.fskssj = fskssj;
	}
	public java.sql.Timestamp getFskssj()
	{
		return this.fskssj;
	}
	public void setFsjssj(java.sql.Timestamp fsjssj)
	{
		this.fsjssj = fsjssj;
	}
	public java.sql.Timestamp getFsjssj()
	{
		return this.fsjssj;
	}
	public void setJsty(short jsty)
	{
		this.jsty = jsty;
	}
	public short getJsty()
	{
		return this.jsty;
	}
	public void setJsobj(String jsobj)
	{
		this.jsobj = jsobj;
	}
	public String getJsobj()
	{
		return this.jsobj;
	}
	public String getEx() {
		return ex;
	}

	public void setEx(String ex) {
		this.ex = ex;
	}
	public short getZt() {
		return zt;
	}
	public void setZt(short zt) {
		this.zt = zt;
	}
	public String toString()
	{
		return mc;
	}
	public int hashCode()
	{
		return objid == null ? 0 : objid.hashCode();
	}
	/**
	 * Returns true only when obj is an IM_MsgObj with an equal objid and this objid is non-null,
	 * so an instance without an objid is unequal even to itself.
	 */
	public boolean equals(Object obj)
	{
		boolean result = false;
		if (obj instanceof IM_MsgObj)
		{
			IM_MsgObj entity = (IM_MsgObj) obj;
			if ((this.objid != null) && (this.objid.equals(entity.getObjid())))
			{
				result = true;
			}
		}
		return result;
	}
}
