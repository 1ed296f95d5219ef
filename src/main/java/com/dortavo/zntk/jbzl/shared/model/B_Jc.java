/*
 * Holds one B_Jc record as a serializable cache value whose identity is the four parts kmh, xd,
 * jch and bbh. getValueKey joins these parts with underscores through generValueKey, and
 * setKeyValue splits such a key back into a parameter map, so both must keep the same field order.
 * getValueName and toString build the display label from mc and bbJc.
 */
package com.dortavo.zntk.jbzl.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

import java.util.Map;

/**
 *节次
 */
public class B_Jc implements Serializable,CacheValue{
	private static final long serialVersionUID = 1L;
	private String kmh;
    private Short xd;
    private Short jch;
    private String mc;
    private String bbh;
    private Short lb;
    
    private Short lx;
    public Short getLx() {
		return lx;
	}

	public void setLx(Short lx) {
		this.lx = lx;
	}

	public String getBbJc() {
		return bbJc;
	}

	public void setBbJc(String bbJc) {
		this.bbJc = bbJc;
	}

    private String bbJc;
    private Short sts;

	private Short njh;


	public Short getSts() {
        return sts;
    }

    public void setSts(Short sts) {
        this.sts = sts;
    }
    
    
    public B_Jc(){
    	
    }
    
    public B_Jc(String kmh, Short xd, Short jch){
    	this.kmh = kmh;
    	this.xd = xd;
    	this.jch = jch;
    }
    
    
    public B_Jc(String kmh, Short xd, Short jch, String bbh){
    	this.kmh = kmh;
    	this.xd = xd;
    	this.jch = jch;
    	this.bbh = bbh;
    }
    
    public String getKmh() {
        return kmh;
    }

    public void setKmh(String kmh) {
        this.kmh = kmh;
    }

	public Short getJch() {
        return jch;
    }

    public void setJch(Short jch) {
        this.jch = jch;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

	public Short getXd() {
		return xd;
	}

	public void setXd(Short xd) {
		this.xd = xd;
	}

	public Short getLb() {
		return lb;
	}

	public void setLb(Short lb) {
		this.lb = lb;
	}

	public Short getNjh() {
		return njh;
	}

	public void setNjh(Short njh) {
		this.njh = njh;
	}

	public String getBbh() {
		return bbh;
	}

	public void setBbh(String bbh) {
		this.bbh = bbh;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (kmh != null ? kmh.hashCode() : 0);
		hash += (jch != null ? jch.hashCode() : 0);
		hash += (xd != null ? xd.hashCode() : 0);
		hash += (bbh != null ? bbh.hashCode() : 0);
		return hash;
	}
	
	/**
	 * A null part becomes the text "null": ("M1", 2, 5, null) gives "M1_2_5_null". No part may
	 * contain an underscore, because setKeyValue splits on it.
	 */
	public static String generValueKey(String kmh, Short xd, Short jch,String bbh){
		return kmh+"_"+xd+"_"+jch+"_"+bbh;
	}
	
	/**
	 * Expects the layout that generValueKey produces. "M1_2_5_B" puts kmh "M1", xd and xdh 2, jch
	 * 5 and bbh "B" into the map. A non-numeric xd or jch throws NumberFormatException, and a key
	 * with fewer than four parts throws ArrayIndexOutOfBoundsException.
	 */
	public static void setKeyValue(String value, Map<String, Object> map){
		map.put("kmh", value.split("_")[0]);
		map.put("xd", Short.parseShort(value.split("_")[1]));
		map.put("xdh", Short.parseShort(value.split("_")[1])); // FIXME: 统一成一个
		map.put("jch", Short.parseShort(value.split("_")[2]));
		map.put("bbh", value.split("_")[3]);
	}
	@Override
	public Object getValueKey() {
		return generValueKey(kmh, xd, jch, bbh);
	}
	
	@Override
	public String toString() {
		
		return mc + "(" + bbJc + ")";
	}

	@Override
	public String getValueName() {
		// Adds the bracketed bbJc only when lx is null or 0 and bbJc is non-empty; with mc "X",
		// bbJc "Y" and lx 1 the result is just "X".
		if ((lx == null || lx == 0) && bbJc != null && !"".equals(bbJc)) {
			return mc + "(" + bbJc + ")";
		}else {
			return mc;
		}
		
	}

	@Override
	public boolean isDefaultValue() {
		return false;
	}
}
