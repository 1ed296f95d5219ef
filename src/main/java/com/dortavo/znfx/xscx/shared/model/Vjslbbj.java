/*
 * Holds one row tying teacherid and the subject code kmh to the codes xdh, njh, bjh, xxh and lb,
 * plus a free display name. equals and hashCode cover those seven fields and leave out valueName,
 * so two rows that differ only in display name are equal. The object serves as its own cache key,
 * and getValueName returns whatever setValueName last stored.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

public class Vjslbbj implements Serializable,CacheValue {
	private static final long serialVersionUID = 1L;
	private String teacherid;
	private short xdh;
	private short njh;
	private short bjh;
	private String kmh;
	private short lb;
	/**
	 * Has a setter but no plain getter; it is read only through getValueName and stays null until
	 * set.
	 */
	private String valueName;
	private int xxh;
	

	public void setTeacherid( String teacherid )
	{
		this.teacherid = teacherid;
	}

	public String getTeacherid() 
	{
		return teacherid;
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

	public void setBjh( short bjh ) 
	{
		this.bjh = bjh;
	}

	public short getBjh() 
	{
		return bjh;
	}

	public void setKmh( String kmh ) 
	{
		this.kmh = kmh;
	}

	public String getKmh() 
	{
		return kmh;
	}
	
    public void setValueName( String valueName )
    {
        this.valueName = valueName;
    }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + bjh;
		// A null kmh or teacherid contributes 0, in line with equals, which treats two nulls as
		// equal.
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
		result = prime * result + lb;
		result = prime * result + njh;
		result = prime * result
				+ ((teacherid == null) ? 0 : teacherid.hashCode());
		result = prime * result + xdh;
		result = prime * result + xxh;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Vjslbbj other = (Vjslbbj) obj;
		if (bjh != other.bjh)
			return false;
		if (kmh == null) {
			if (other.kmh != null)
				return false;
		} else if (!kmh.equals(other.kmh))
			return false;
		if (lb != other.lb)
			return false;
		if (njh != other.njh)
			return false;
		if (teacherid == null) {
			if (other.teacherid != null)
				return false;
		} else if (!teacherid.equals(other.teacherid))
			return false;
		if (xdh != other.xdh)
			return false;
		if (xxh != other.xxh)
			return false;
		return true;
	}

	/**
	 * Returns the object itself, so a cache or map keyed on it matches on the seven compared
	 * fields.
	 */
	public Object getValueKey() {
		return this;
	}

	public String getValueName() {
		return valueName;
	}

	public boolean isDefaultValue() {
		return false;
	}

	public int getXxh() {
		return xxh;
	}

	public void setXxh(int xxh) {
		this.xxh = xxh;
	}

	public short getLb() {
		return lb;
	}

	public void setLb(short lb) {
		this.lb = lb;
	}
}
