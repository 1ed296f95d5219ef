/*
 * Holds one B_Tx record as a serializable cache value. It has an id field, but getValueKey returns
 * dm, and both getValueName and toString return mc. The class defines no hashCode or equals, so
 * two instances are equal only when they are the same object.
 */
package com.dortavo.zntk.jbzl.shared.model;

import eb.cache.CacheValue;
import eb.io.Serializable;

/**
 *题型
 */

public class B_Tx implements Serializable,CacheValue{
	private static final long serialVersionUID = 1L;
    private String id;
    private String kmh;
    private String bbh;
    private Short xd;
    private Short dm;
    private String mc;
    private String bz;
    private String mrfz;
    private String ztsj;

    public B_Tx() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKmh() {
        return kmh;
    }

    public void setKmh(String kmh) {
        this.kmh = kmh;
    }

    public String getBbh() {
        return bbh;
    }

    public void setBbh(String bbh) {
        this.bbh = bbh;
    }

    public Short getDm() {
        return dm;
    }

    public void setDm(Short dm) {
        this.dm = dm;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getMrfz() {
        return mrfz;
    }

    public void setMrfz(String mrfz) {
        this.mrfz = mrfz;
    }

    public String getZtsj() {
        return ztsj;
    }

    public void setZtsj(String ztsj) {
        this.ztsj = ztsj;
    }
    
    @Override
	public Object getValueKey() {
		return dm;
	}

	@Override
	public String getValueName() {
		return getMc();
	}

	@Override
	public boolean isDefaultValue() {
		return false;
	}

	public Short getXd() {
		return xd;
	}

	public void setXd(Short xd) {
		this.xd = xd;
	}
	
	@Override
	public String toString() {
		
		return mc;
	}
}
