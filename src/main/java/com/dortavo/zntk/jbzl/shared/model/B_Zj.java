/*
 * Holds one B_Zj record as a node in a tree. parent points up, js holds the child B_Zj records,
 * and zsds holds the attached Tk_Zj_Zsd items. It implements java.io.Serializable, not the eb
 * version used by the other model classes here. hashCode and equals depend on id only, and
 * toString returns mc. The public static Short values give the codes 0 and 1 to two pairs of
 * constants.
 */
package com.dortavo.zntk.jbzl.shared.model;

import java.io.Serializable;
import java.util.List;

public class B_Zj implements Serializable{
	private static final long serialVersionUID = 1L;

    /**
     * These are mutable public statics.
     */
    public static Short Z = 0;  //章
    public static Short J = 1;  //节
    public static Short SC = 0;  //升
    public static Short XC = 1;  //降        
    private String id;
    private String kmh;

    private String bbh;
    private Short xd;
    private Short jch;
    private Short sxc;

	private String zjh;
    /**
     * z is a primitive short, so it defaults to 0 rather than null, unlike the boxed Short fields
     * above it.
     */
    private short z;
    
	//临时
    private String mc;
    
    /**
     * parent and js are set separately, so setting one does not update the other; callers must
     * keep the two directions consistent.
     */
    private B_Zj parent;
    private List<B_Zj> js;
    private List<Tk_Zj_Zsd> zsds;
    
    public B_Zj() {
    }

    public B_Zj(String id) {
        this.id = id;
    }

	public B_Zj(String id,String kmh,String bbh,String zjh,short z) {
		this.id = id;
		this.kmh = kmh;
		this.bbh = bbh;
		this.zjh = zjh;
		this.z = z;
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

    public Short getXd() {
		return xd;
	}

	public void setXd(Short xd) {
		this.xd = xd;
	}

	public Short getJch() {
        return jch;
    }

    public void setJch(Short jch) {
        this.jch = jch;
    }

    public Short getSxc() {
        return sxc;
    }

    public void setSxc(Short sxc) {
        this.sxc = sxc;
    }

    public String getZjh() {
        return zjh;
    }

    public void setZjh(String zjh) {
        this.zjh = zjh;
    }

    public short getZ() {
        return z;
    }

    public void setZ(short z) {
        this.z = z;
    }

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public B_Zj getParent() {
		return parent;
	}

	public void setParent(B_Zj parent) {
		this.parent = parent;
	}

	public List<B_Zj> getJs() {
		return js;
	}

	public void setJs(List<B_Zj> js) {
		this.js = js;
	}

    public List<Tk_Zj_Zsd> getZsds() {
        return zsds;
    }

    public void setZsds(List<Tk_Zj_Zsd> zsds) {
        this.zsds = zsds;
    }

    @Override
    public int hashCode() {
        // Only id is hashed, which matches equals; a null id gives 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof B_Zj)) {
            return false;
        }
        B_Zj other = (B_Zj) object;
        // Two null ids compare equal, so any instances whose id was never set are all equal to one
        // another.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return mc;
    }
    


}
