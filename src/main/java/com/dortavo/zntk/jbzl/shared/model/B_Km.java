/*
 * Holds one B_Km record as a serializable cache value that is keyed and compared by kmh alone.
 * hashCode, equals and getValueKey all use only kmh, and getValueName supplies mc. It also carries
 * a list of B_Jc records in njs, which is stored and returned as given.
 */
package com.dortavo.zntk.jbzl.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

import java.util.List;

/**
 *科目
 */

public class B_Km implements Serializable,CacheValue{
	private static final long serialVersionUID = 1L;
    private String kmh;
    private String mc;
    private String jc;
    private Short lb;
    
    private List<B_Jc> njs;
    
    public B_Km(){
    	
    }
    
    public B_Km(String kmh){
    	this.kmh = kmh;
    }
    
	public B_Km(String kmh, String mc, String jc) {
		this.kmh = kmh;
		this.mc = mc;
		this.jc = jc;
	}

    public String getKmh() {
        return kmh;
    }

    public void setKmh(String kmh) {
        this.kmh = kmh;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getJc() {
        return jc;
    }

    public void setJc(String jc) {
        this.jc = jc;
    }

    public Short getLb() {
        return lb;
    }

    public void setLb(Short lb) {
        this.lb = lb;
    }

	public List<B_Jc> getNjs() {
		return njs;
	}

	public void setNjs(List<B_Jc> njs) {
		this.njs = njs;
	}


    @Override
    public int hashCode() {
        // Two instances whose kmh is null both hash to 0 and also compare equal.
        int hash = 0;
        hash += (kmh != null ? kmh.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof B_Km)) {
            return false;
        }
        B_Km other = (B_Km) object;
        // Returns false when exactly one kmh is null, or when both are set and differ; two null
        // values count as equal.
        if ((this.kmh == null && other.kmh != null) || (this.kmh != null && !this.kmh.equals(other.kmh))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives a debug string with only kmh, whereas getValueName returns mc.
        return "com.dortavo.zntk.jbzl.shared.model.BKm[ kmh=" + kmh + " ]";
    }

	@Override
	public Object getValueKey() {
		return this.kmh;
	}

	@Override
	public String getValueName() {
		return this.mc;
	}

	@Override
	public boolean isDefaultValue() {
		return false;
	}
}
