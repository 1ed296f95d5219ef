/*
 * Record keyed by testh, kmh, ksh and zsdh, with xth, zt and note carried as data that plays no
 * part in identity.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

/**
 * Tctjzt Entity.
 */
public class Tctjzt   implements eb.io.Serializable {
	private static final long serialVersionUID = 1L;
	private int testh;//int	4
	private String kmh;//varchar	8
	private String ksh;//varchar	10
	private short xth;
	private String zsdh;//varchar	10
	private short zt;
	private String note;//varchar 100
	
	/**
	 * Produces the key text testh_kmh_ksh_zsdh, so testh 5, kmh 01, ksh 0001 and zsdh K3 print as
	 * 5_01_0001_K3.
	 */
	@Override
	public String toString() {
		return testh + "_" + kmh + "_" + ksh + "_"+ zsdh;
	}
	
	/**
	 * Hashes the same four fields equals compares, with multiplier 31 and 0 for a null string.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + testh;
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
		result = prime * result + ((ksh == null) ? 0 : ksh.hashCode());
		result = prime * result + ((zsdh == null) ? 0 : zsdh.hashCode());
		return result;
	}
	/**
	 * kmh, ksh and zsdh of this object must be non-null, because each is dereferenced without a
	 * check. The other object's values may be null and then simply compare unequal. Subclass
	 * instances pass the instanceof test.
	 */
	@Override
	public boolean equals(Object obj) {
		
		if (obj instanceof Tctjzt) {
			Tctjzt entity = (Tctjzt) obj;
			if(testh!=entity.getTesth()) 
				return false;
			else if(!kmh.equals(entity.getKmh())) 
				return false;
			else if(!ksh.equals(entity.getKsh())) 
				return false;
			else if(!zsdh.equals(entity.getZsdh())) 
				return false;
			else 
				return true;			
		}
		return false;
	}
	public int getTesth() {
		return testh;
	}
	public void setTesth(int testh) {
		this.testh = testh;
	}
	public String getKmh() {
		return kmh;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	public String getKsh() {
		return ksh;
	}
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	public String getZsdh() {
		return zsdh;
	}
	public void setZsdh(String zsdh) {
		this.zsdh = zsdh;
	}
	public short getZt() {
		return zt;
	}
	public void setZt(short zt) {
		this.zt = zt;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public short getXth() {
		return xth;
	}
	public void setXth(short xth) {
		this.xth = xth;
	}
	
}
