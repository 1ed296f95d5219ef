/*
 * Serializable holder for zsdh, mc and tsUrl whose equality and hash rest on zsdh alone; it does
 * not implement CacheValue.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

public class ZsdBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String zsdh;
	private String mc;
	private String tsUrl;
	public ZsdBean(){}
	/**
	 * Leaves tsUrl null until setTsUrl is called.
	 */
	public ZsdBean(String zsdh,String mc){
		this.zsdh = zsdh;
		this.mc = mc;
	}
	public String getZsdh() {
		return zsdh;
	}
	public void setZsdh(String zsdh) {
		this.zsdh = zsdh;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getTsUrl() {
		return tsUrl;
	}
	public void setTsUrl(String tsUrl) {
		this.tsUrl = tsUrl;
	}
	/**
	 * Only zsdh counts, so two beans with the same zsdh but different mc or tsUrl collapse into
	 * one entry in a hash set; a null zsdh hashes to 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((zsdh == null) ? 0 : zsdh.hashCode());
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
		ZsdBean other = (ZsdBean) obj;
		if (zsdh == null) {
			if (other.zsdh != null)
				return false;
		} else if (!zsdh.equals(other.zsdh))
			return false;
		return true;
	}
	
}
