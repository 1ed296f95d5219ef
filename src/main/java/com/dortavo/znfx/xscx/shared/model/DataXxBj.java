/*
 * Carries figures for one group keyed by xxh, njh and bjh: integer counts, double-valued
 * statistics, a name in mc and a list of DataBjKmZf entries in lsKmzf. Values are set and read
 * through plain accessors, with no computation inside. equals and hashCode use only the three
 * keys, so testh and every statistic are ignored. toString shows only mc.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

import java.util.List;

public class DataXxBj implements Serializable{
	private static final long serialVersionUID = 1L;
	public int getTesth() {
		return testh;
	}
	public void setTesth(int testh) {
		this.testh = testh;
	}
	/**
	 * testh is left out of equals and hashCode. Records with the same xxh, njh and bjh but
	 * different testh values therefore collapse into one key in a HashSet or HashMap.
	 */
	private int testh;
	
    private int xxh;
    private short njh;
    private short bjh;
    private short xdh;
    private String teacherid;
    private String mc;
    private String mf;
    private double bfw;
    private double pjf;
    private double zgf;
    private int pm;
    private double dfl;
    private double jgl;
    private double ydl;
    private double ddl;
    private double cjl;    
    private int mfrs;
    private int yxrs;
    private int dfrs;
    private double zdf;
    private double xd;
    private double qfd;
    private int sknum;
    private double svgval;
    /**
     * The setter and getter pass the list reference straight through. Later changes the caller
     * makes to that list show up in this object, and null stays null.
     */
    private List<DataBjKmZf> lsKmzf;
    
    
    public int getXxh() {
        return xxh;
    }
    public void setXxh(int xxh) {
        this.xxh = xxh;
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
    public short getXdh() {
        return xdh;
    }
    public void setXdh(short xdh) {
        this.xdh = xdh;
    }
    public String getTeacherid() {
        return teacherid;
    }
    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }
    public String getMc() {
        return mc;
    }
    public void setMc(String mc) {
        this.mc = mc;
    }
    public String getMf() {
        return mf;
    }
    public void setMf(String mf) {
        this.mf = mf;
    }
    public double getBfw() {
        return bfw;
    }
    public void setBfw(double bfw) {
        this.bfw = bfw;
    }
    public double getPjf() {
        return pjf;
    }
    public void setPjf(double pjf) {
        this.pjf = pjf;
    }
    public double getZgf() {
        return zgf;
    }
    public void setZgf(double zgf) {
        this.zgf = zgf;
    }
    public int getPm() {
        return pm;
    }
    public void setPm(int pm) {
        this.pm = pm;
    }
    public double getDfl() {
        return dfl;
    }
    public void setDfl(double dfl) {
        this.dfl = dfl;
    }
    public double getJgl() {
        return jgl;
    }
    public void setJgl(double jgl) {
        this.jgl = jgl;
    }
    public double getYdl() {
        return ydl;
    }
    public void setYdl(double ydl) {
        this.ydl = ydl;
    }
    public double getDdl() {
        return ddl;
    }
    public void setDdl(double ddl) {
        this.ddl = ddl;
    }
    public double getCjl() {
        return cjl;
    }
    public void setCjl(double cjl) {
        this.cjl = cjl;
    }
    public int getMfrs() {
        return mfrs;
    }
    public void setMfrs(int mfrs) {
        this.mfrs = mfrs;
    }
    public int getYxrs() {
        return yxrs;
    }
    public void setYxrs(int yxrs) {
        this.yxrs = yxrs;
    }
    public int getDfrs() {
        return dfrs;
    }
    public void setDfrs(int dfrs) {
        this.dfrs = dfrs;
    }
    public double getZdf() {
        return zdf;
    }
    public void setZdf(double zdf) {
        this.zdf = zdf;
    }
    public double getXd() {
        return xd;
    }
    public void setXd(double xd) {
        this.xd = xd;
    }
    public double getQfd() {
        return qfd;
    }
    public void setQfd(double qfd) {
        this.qfd = qfd;
    }
    public int getSknum() {
        return sknum;
    }
    public void setSknum(int sknum) {
        this.sknum = sknum;
    }
    public double getSvgval() {
        return svgval;
    }
    public void setSvgval(double svgval) {
        this.svgval = svgval;
    }
    public List<DataBjKmZf> getLsKmzf() {
        return lsKmzf;
    }
    public void setLsKmzf(List<DataBjKmZf> lsKmzf) {
        this.lsKmzf = lsKmzf;
    }
	/**
	 * Combines bjh, njh and xxh with multiplier 31, and the shorts widen to int. Example: bjh 2,
	 * njh 3 and xxh 10 give 31+2 = 33, then 33*31+3 = 1026, then 1026*31+10 = 31816.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + bjh;
		result = prime * result + njh;
		result = prime * result + xxh;
		return result;
	}
	/**
	 * Compares exactly the fields that hashCode uses, which keeps equal objects hashing alike. A
	 * subclass instance never equals a DataXxBj, because getClass must match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DataXxBj other = (DataXxBj) obj;
		if (bjh != other.bjh)
			return false;
		if (njh != other.njh)
			return false;
		if (xxh != other.xxh)
			return false;
		return true;
	}
	/**
	 * Prints only mc, so two distinct groups that share a name produce the same text.
	 */
	@Override
	public String toString() {
		return "DataXxBj [mc=" + mc + "]";
	}
	
	
	    
}
