/*
 * Serializable holder for a record with a byte array payload. Its fields are set and read through
 * unchecked get/set pairs, identity is iconid for both hashCode and equals, and toString yields
 * mc.
 */
package com.dortavo.jsxx.imc.bean;

import eb.io.Serializable;

public class IM_Icon implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * LX_PRIVATE and LX_PUBLIC are the named values for lx, but setLx stores any short without
	 * checking it.
	 */
	public static final short LX_PRIVATE = 0;
	public static final short LX_PUBLIC = 1;
	private String iconid;/** 图标Id */
	private short lx;/** 图标类型，0 个人图标 1 公用图标 */
	private String userid;/** 用户ID */
	private String mc;/** 名称 */
	private byte [] img;/** 图标 */
	private short pxh;/** 排序 */
	public IM_Icon()
	{
		super();
	}
	public void setIconid(String iconid)
	{
		this.iconid = iconid;
	}
	public String getIconid()
	{
		return this.iconid;
	}
	public void setMc(String mc)
	{
		this.mc = mc;
	}
	public String getMc()
	{
		return this.mc;
	}
	public void setLx(short lx)
	{
		this.lx = lx;
	}
	public short getLx()
	{
		return this.lx;
	}
	public void setPxh(short pxh)
	{
		this.pxh = pxh;
	}
	public short getPxh()
	{
		return this.pxh;
	}
	public void setUserid(String userid)
	{
		this.userid = userid;
	}
	public String getUserid()
	{
		return this.userid;
	}
	/**
	 * Returns the stored array reference itself, and setImg keeps the caller's array. Writes to
	 * that array from either side therefore change this bean's content.
	 */
	public byte[] getImg() {
		return img;
	}
	public void setImg(byte[] img) {
		this.img = img;
	}
	public String toString()
	{
		return mc;
	}
	public int hashCode()
	{
		return iconid == null ? 0 : iconid.hashCode();
	}
	public boolean equals(Object obj)
	{
		boolean result = false;
		if (obj instanceof IM_Icon)
		{
			IM_Icon entity = (IM_Icon) obj;
			if ((this.iconid != null) && (this.iconid.equals(entity.getIconid())))
			{
				result = true;
			}
		}
		return result;
	}
}
