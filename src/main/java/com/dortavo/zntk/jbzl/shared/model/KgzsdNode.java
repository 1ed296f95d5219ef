/*
 * Holds one node built around a Tk_Kg_Zsd item, plus a set of Short counters and text fields. id
 * and name can be set directly or taken from the wrapped item. The constructor copies
 * zsd.getZsdh() and zsd.getJc(), and the getters read those values from zsd again whenever the
 * node's own field is null. The separate zsdh field is not linked to zsd and changes only through
 * its setter.
 */
package com.dortavo.zntk.jbzl.shared.model;

import eb.io.Serializable;

public class KgzsdNode implements Serializable{
	private static final long serialVersionUID = 1L;

	private String id;
    private String name;
    private String zjh;
    private Tk_Kg_Zsd zsd;
    private String zbmb_id;
    private String zsdh;
    private String sxh;
    
        
    private Short nf;
    private String nd;
    private Short tx;
    private Short ts;
    private Short sjs;

    private Short ljs;
    private Short yys;
    private Short fxs;
    private Short zhs;
    private Short pjs;
    private String xknl;
    
    public KgzsdNode(){
    	
    }
    
    /**
     * Passing null throws NullPointerException, because the item is used at once; the no-arg
     * constructor followed by setZsd avoids this.
     */
    public KgzsdNode(Tk_Kg_Zsd zsd){
    	this.zsd = zsd;
    	this.id = zsd.getZsdh();
    	this.name = zsd.getJc();
    }
    
    public String getId() {
    	// For example, after setId(null) with a zsd whose zsdh is "K1", this returns "K1"; with no
    	// zsd it returns null.
    	return id==null && zsd!=null ? zsd.getZsdh() : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
    	// Falls back to zsd.getJc() in the same way when name is null.
    	return name==null && zsd!=null ? zsd.getJc() : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZjh() {
        return zjh;
    }

    public void setZjh(String zjh) {
        this.zjh = zjh;
    }
	public Tk_Kg_Zsd getZsd() {
		return zsd;
	}
	/**
	 * Replacing zsd does not change an id or name already copied; the getters use the new item
	 * only where those fields are null.
	 */
	public void setZsd(Tk_Kg_Zsd zsd) {
		this.zsd = zsd;
	}

    public String getZbmb_id() {
        return zbmb_id;
    }

    public void setZbmb_id(String zbmb_id) {
        this.zbmb_id = zbmb_id;
    }

    public String getZsdh() {
        return zsdh;
    }

    public void setZsdh(String zsdh) {
        this.zsdh = zsdh;
    }

    public String getSxh() {
        return sxh;
    }

    public void setSxh(String sxh) {
        this.sxh = sxh;
    }


    public Short getNf() {
        return nf;
    }

    public void setNf(Short nf) {
        this.nf = nf;
    }

    public Short getTx() {
        return tx;
    }

    public void setTx(Short tx) {
        this.tx = tx;
    }

    public String getNd() {
        return nd;
    }

    public void setNd(String nd) {
        this.nd = nd;
    }

    public Short getTs() {
        return ts;
    }

    public void setTs(Short ts) {
        this.ts = ts;
    }

    public Short getSjs() {
        return sjs;
    }

    public void setSjs(Short sjs) {
        this.sjs = sjs;
    }

	public Short getLjs() {
		return ljs;
	}

	public void setLjs(Short ljs) {
		this.ljs = ljs;
	}

	public Short getYys() {
		return yys;
	}

	public void setYys(Short yys) {
		this.yys = yys;
	}

	public Short getFxs() {
		return fxs;
	}

	public void setFxs(Short fxs) {
		this.fxs = fxs;
	}

	public Short getZhs() {
		return zhs;
	}

	public void setZhs(Short zhs) {
		this.zhs = zhs;
	}

	public Short getPjs() {
		return pjs;
	}

	public void setPjs(Short pjs) {
		this.pjs = pjs;
	}
	public String getXknl() {
		return xknl;
	}
	public void setXknl(String xknl) {
		this.xknl = xknl;
	}
}
