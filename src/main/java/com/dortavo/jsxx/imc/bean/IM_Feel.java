/*
 * Serializable value holder with plain get/set pairs that store values unchecked. Identity rests
 * on feelid alone, which both hashCode and equals read, and toString returns mc, which is null
 * until setMc is called.
 */
package com.dortavo.jsxx.imc.bean;

import eb.io.Serializable;

public class IM_Feel implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String feelid;/**表情Id */
	private String mc;/**表情名称，用作shortcut，如[微笑] */
	private String kj;/**表情快键，如:) */
	private short pxh;/**序号 */
	public IM_Feel()
	{
		super();
	}
	public void setFeelid(String feelid)
	{
		this.feelid = feelid;
	}
	public String getFeelid()
	{
		return this.feelid;
	}
	public void setMc(String mc)
	{
		this.mc = mc;
	}
	public String getMc()
	{
		return this.mc;
	}
	public void setKj(String kj)
	{
		this.kj = kj;
	}
	public String getKj()
	{
		return this.kj;
	}
	public void setPxh(short pxh)
	{
		this.pxh = pxh;
	}
	public short getPxh()
	{
		return this.pxh;
	}
	public String toString()
	{
		return mc;
	}
	public int hashCode()
	{
		return feelid == null ? 0 : feelid.hashCode();
	}
	/**
	 * True only for another IM_Feel whose feelid equals this non-null feelid. When feelid is null,
	 * equals returns false for every argument, the same instance included, while hashCode returns
	 * 0.
	 */
	public boolean equals(Object obj)
	{
		boolean result = false;
		if (obj instanceof IM_Feel)
		{
			IM_Feel entity = (IM_Feel) obj;
			if ((this.feelid != null) && (this.feelid.equals(entity.getFeelid())))
			{
				result = true;
			}
		}
		return result;
	}
}
