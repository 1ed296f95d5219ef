/*
 * Serializable, cacheable record for a ksh, testh and kmh combination that is its own cache key,
 * with kmmc as its display text. It can also be built from a combined string id, which two
 * constructors split into testh and kmh.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

public class Vxskskm implements Serializable, CacheValue{
	private static final long serialVersionUID = 1L;
	private String ksh;
	private int testh;
	private String kmh;
	private String kmmc;

	public String getKmh() {
		return kmh;
	}
	public void setKmh(String kmh) {
		this.kmh = kmh;
	}
	public Vxskskm() {
	}
	public Vxskskm(String ksh,int testh,String kmh){
		this.ksh =ksh;
		this.testh = testh;
		this.kmh = kmh;
	}
	// id has the form "<testh>_<kmh>"
	public Vxskskm(String id){
		if(id.indexOf("_")>0){
			this.testh = Integer.parseInt(id.substring(0,id.indexOf("_")));
			this.kmh = id.substring(id.indexOf("_")+1);
		}
	}
	/**
	 * Sets ksh before parsing id the same way as the single-argument constructor, so an id without
	 * a usable underscore still leaves ksh set, with testh 0 and kmh null.
	 */
	public Vxskskm(String ksh,String id){
		this.ksh = ksh;
		if(id.indexOf("_")>0){
			this.testh = Integer.parseInt(id.substring(0,id.indexOf("_")));
			this.kmh = id.substring(id.indexOf("_")+1);
		}
	}

	/**
	 * Covers kmh, ksh and testh, the same three fields equals compares; kmmc is excluded.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
		result = prime * result + ((ksh != null) ? ksh.hashCode() : 0);
		result = prime * result + testh;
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
		Vxskskm other = (Vxskskm) obj;
		if (kmh == null) {
			if (other.kmh != null)
				return false;
		} else if (!kmh.equals(other.kmh))
			return false;
		if (ksh == null) {
			if (other.ksh != null)
				return false;
		} else if (!ksh.equals(other.ksh))
			return false;
		if (testh != other.testh)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return kmmc;
	}
	@Override
	public Object getValueKey() {
		return this;
	}
	@Override
	public String getValueName() {
		return kmmc;
	}
	@Override
	public boolean isDefaultValue() {
		return false;
	}
	public String getKsh() {
		return ksh;
	}
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	public int getTesth() {
		return testh;
	}
	public void setTesth(int testh) {
		this.testh = testh;
	}
	public String getKmmc() {
		return kmmc;
	}
	public void setKmmc(String kmmc) {
		this.kmmc = kmmc;
	}
}
