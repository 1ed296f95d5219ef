/*
 * Holds one wide mutable record mixing String, double, int and short fields. Callers read and
 * write it only through plain getters and setters, which do no validation. Equality and hashing
 * use only kmh, testh and ty, so fields such as ksh, cj or bpm do not affect whether two records
 * match. toString prints the fields from testh through dtkZt and leaves out xdh and every field
 * declared after it.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

public class DataKmZf implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * testh, kmh and ty are the key for equals and hashCode. Set them before the object is placed
     * in a HashSet or used as a HashMap key, because a later change alters its hash and lookups
     * stop finding it.
     */
    private int testh;
    private String kmh;
    private String ty;
    /**
     * ksh is not part of the key. Two records with different ksh values but the same kmh, testh
     * and ty are equal and collapse into one entry in a set.
     */
    private String ksh;
    private String mc;
    private String cj;
    private String mf;
    /**
     * bbfw, xbfw and sbfw are doubles, while the nearby bpjf, xpjf and spjf are Strings. Any
     * arithmetic between them has to parse the String values first.
     */
    private double bbfw;
    private double xbfw;
    private double sbfw;
    private String bpjf;
    private String xpjf;
    private String spjf;
    private String bzgf;
    private String xzgf;
    private String szgf;
    /**
     * bpm, xpm and spm are plain ints and read as 0 until their setters are called.
     */
    private int bpm;
    private int xpm;
    private int spm;
    private String grdfl;
    private String bdfl;
    private String xdfl;
    private String sdfl;
    private String brzsd;
    private String lcpw;
    private String jsdp;
    private double scjtb;
    /**
     * The short fields accept only -32768 to 32767. A caller holding an int must cast, and casting
     * a larger value wraps silently instead of failing.
     */
    private short dajxZt;
    private short dtkZt;
    private short xdh;
    private int xxh; // 学校号
    private short njh; // 年级号
    private short bjh; // 班级号
    private short kmzt; // 科目状态
    private short qkflag;
    private int dtkface;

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

    public String getTy() {
        return ty;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    public String getKsh() {
        return ksh;
    }

    public void setKsh(String ksh) {
        this.ksh = ksh;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getCj() {
        return cj;
    }

    public void setCj(String cj) {
        this.cj = cj;
    }

    public String getMf() {
        return mf;
    }

    public void setMf(String mf) {
        this.mf = mf;
    }

    public double getBbfw() {
        return bbfw;
    }

    public void setBbfw(double bbfw) {
        this.bbfw = bbfw;
    }

    public double getXbfw() {
        return xbfw;
    }

    public void setXbfw(double xbfw) {
        this.xbfw = xbfw;
    }

    public double getSbfw() {
        return sbfw;
    }

    public void setSbfw(double sbfw) {
        this.sbfw = sbfw;
    }

    public String getBpjf() {
        return bpjf;
    }

    public void setBpjf(String bpjf) {
        this.bpjf = bpjf;
    }

    public String getXpjf() {
        return xpjf;
    }

    public void setXpjf(String xpjf) {
        this.xpjf = xpjf;
    }

    public String getSpjf() {
        return spjf;
    }

    public void setSpjf(String spjf) {
        this.spjf = spjf;
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public int getXpm() {
        return xpm;
    }

    public void setXpm(int xpm) {
        this.xpm = xpm;
    }

    public int getSpm() {
        return spm;
    }

    public void setSpm(int spm) {
        this.spm = spm;
    }

    public String getGrdfl() {
        return grdfl;
    }

    public void setGrdfl(String grdfl) {
        this.grdfl = grdfl;
    }

    public String getBdfl() {
        return bdfl;
    }

    public void setBdfl(String bdfl) {
        this.bdfl = bdfl;
    }

    public String getXdfl() {
        return xdfl;
    }

    public void setXdfl(String xdfl) {
        this.xdfl = xdfl;
    }

    public String getSdfl() {
        return sdfl;
    }

    public void setSdfl(String sdfl) {
        this.sdfl = sdfl;
    }

    public String getBrzsd() {
        return brzsd;
    }

    public void setBrzsd(String brzsd) {
        this.brzsd = brzsd;
    }

    public String getLcpw() {
        return lcpw;
    }

    public void setLcpw(String lcpw) {
        this.lcpw = lcpw;
    }

    public String getJsdp() {
        return jsdp;
    }

    public void setJsdp(String jsdp) {
        this.jsdp = jsdp;
    }

    public String getBzgf() {
        return bzgf;
    }

    public void setBzgf(String bzgf) {
        this.bzgf = bzgf;
    }

    public String getXzgf() {
        return xzgf;
    }

    public void setXzgf(String xzgf) {
        this.xzgf = xzgf;
    }

    public String getSzgf() {
        return szgf;
    }

    public void setSzgf(String szgf) {
        this.szgf = szgf;
    }

    public double getScjtb() {
        return scjtb;
    }

    public void setScjtb(double scjtb) {
        this.scjtb = scjtb;
    }

    public short getDajxZt() {
        return dajxZt;
    }

    public void setDajxZt(short dajxZt) {
        this.dajxZt = dajxZt;
    }

    public short getDtkZt() {
        return dtkZt;
    }

    public void setDtkZt(short dtkZt) {
        this.dtkZt = dtkZt;
    }

    public short getXdh() {
        return xdh;
    }

    public void setXdh(short xdh) {
        this.xdh = xdh;
    }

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

    public short getKmzt() {
        return kmzt;
    }

    public void setKmzt(short kmzt) {
        this.kmzt = kmzt;
    }

    public short getQkflag() {
        return qkflag;
    }

    public void setQkflag(short qkflag) {
        this.qkflag = qkflag;
    }

    public int getDtkface() {
        return dtkface;
    }

    public void setDtkface(int dtkface) {
        this.dtkface = dtkface;
    }

    /**
     * Combines kmh, testh and ty in that order, counting null Strings as 0. For kmh "a" (String
     * hash 97), testh 1 and ty null, the steps give 128, 3969 and 123039. Larger values overflow
     * int and wrap, which still yields a usable hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
        result = prime * result + testh;
        result = prime * result + ((ty == null) ? 0 : ty.hashCode());
        return result;
    }

    /**
     * The getClass test means a subclass instance never equals a DataKmZf, which keeps equals
     * symmetric. A null kmh or ty matches only another null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DataKmZf other = (DataKmZf) obj;
        if (kmh == null) {
            if (other.kmh != null)
                return false;
        } else if (!kmh.equals(other.kmh))
            return false;
        if (testh != other.testh)
            return false;
        if (ty == null) {
            if (other.ty != null)
                return false;
        } else if (!ty.equals(other.ty))
            return false;
        return true;
    }

    /**
     * The output ends at dtkZt, so xdh, xxh, njh, bjh, kmzt, qkflag and dtkface never appear in
     * it. Doubles print in Java's default form, for example 0.0 when unset.
     */
    @Override
    public String toString() {
        return "DataKmZf [testh=" + testh + ", kmh=" + kmh + ", ty=" + ty + ", ksh=" + ksh + ", mc=" + mc + ", cj="
                + cj + ", mf=" + mf + ", bbfw=" + bbfw + ", xbfw=" + xbfw + ", sbfw=" + sbfw + ", bpjf=" + bpjf
                + ", xpjf=" + xpjf + ", spjf=" + spjf + ", bzgf=" + bzgf + ", xzgf=" + xzgf + ", szgf=" + szgf
                + ", bpm=" + bpm + ", xpm=" + xpm + ", spm=" + spm + ", grdfl=" + grdfl + ", bdfl=" + bdfl + ", xdfl="
                + xdfl + ", sdfl=" + sdfl + ", brzsd=" + brzsd + ", lcpw=" + lcpw + ", jsdp=" + jsdp + ", scjtb="
                + scjtb + ", dajxZt=" + dajxZt + ", dtkZt=" + dtkZt + "]";
    }
}
