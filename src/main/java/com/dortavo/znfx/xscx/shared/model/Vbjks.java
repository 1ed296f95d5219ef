/*
 * Holds one row linking a test number testh to the codes xxh, xdh, njh and bjh, with kfzt and the
 * test name testmc. The five numeric codes form its identity in equals and hashCode; kfzt and
 * testmc are left out. The object serves as its own cache key, with testmc as its display name.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

public class Vbjks implements Serializable,CacheValue {
	private static final long serialVersionUID = 1L;
    private int testh;
    private int xxh;
    private short xdh;
    private short njh;
    private short bjh;
    private String kfzt;
    private String testmc;
   
  
    public String getTestmc() {
		return testmc;
	}

	public void setTestmc(String testmc) {
		this.testmc = testmc;
	}

	/**
	 * Returning this makes the key compare by the five codes, so two rows with different testmc
	 * still count as the same key.
	 */
	public Object getValueKey() {
		return this;
	}

	public String getValueName() {
		return testmc;
	}

	public boolean isDefaultValue() {
		return false;
	}
    
	public int getTesth() {
		return testh;
	}
	public void setTesth(int testh) {
		this.testh = testh;
	}
	public int getXxh() {
		return xxh;
	}
	public void setXxh(int xxh) {
		this.xxh = xxh;
	}
	public short getXdh() {
		return xdh;
	}
	public void setXdh(short xdh) {
		this.xdh = xdh;
	}
	public short getNjh() {
		return njh;
	}
	public void setNjh(short njh) {
		this.njh = njh;
	}
	public short getBjh() {
		return bjh;
	}
	public void setBjh(short bjh) {
		this.bjh = bjh;
	}
	public String getKfzt() {
		return kfzt;
	}
	public void setKfzt(String kfzt) {
		this.kfzt = kfzt;
	}

	/**
	 * Folds the five codes in a fixed order, multiplying by 31 at each step; with every code 0 the
	 * result is 31^5 = 28629151.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + bjh;
		result = prime * result + njh;
		result = prime * result + testh;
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
		// Requires an exact class match, so a subclass instance never compares equal.
		if (getClass() != obj.getClass())
			return false;
		Vbjks other = (Vbjks) obj;
		if (bjh != other.bjh)
			return false;
		if (njh != other.njh)
			return false;
		if (testh != other.testh)
			return false;
		if (xdh != other.xdh)
			return false;
		if (xxh != other.xxh)
			return false;
		return true;
	}
}
