/*
 * Holds one mutable record keyed by testh, kmh and tzh, with mc as text and five double fields.
 * The three-argument constructor sets only the key fields. It leaves mc null and the doubles at
 * 0.0 until their setters run. equals and hashCode use only the key fields, and toString prints
 * all nine fields.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

public class DataKmTz implements Serializable {
    private static final long serialVersionUID = -6067883508925286883L;
    private int testh;
    private String kmh;
    private String tzh;
    private String mc;
    private double cj;
    private double mf;
    private double bpjf;
    private double grdfl;
    private double bdfl;

    /**
     * Leaves kmh and tzh null and testh at 0. equals and hashCode both handle those null keys.
     */
    public DataKmTz() {
    }

    /**
     * Stores the key arguments as given, with no null or range checks.
     */
    public DataKmTz(int testh, String kmh, String tzh) {
        this.testh = testh;
        this.kmh = kmh;
        this.tzh = tzh;
    }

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

    public String getTzh() {
        return tzh;
    }

    public void setTzh(String tzh) {
        this.tzh = tzh;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public double getCj() {
        return cj;
    }

    public void setCj(double cj) {
        this.cj = cj;
    }

    public double getMf() {
        return mf;
    }

    public void setMf(double mf) {
        this.mf = mf;
    }

    public double getBpjf() {
        return bpjf;
    }

    public void setBpjf(double bpjf) {
        this.bpjf = bpjf;
    }

    public double getGrdfl() {
        return grdfl;
    }

    public void setGrdfl(double grdfl) {
        this.grdfl = grdfl;
    }

    public double getBdfl() {
        return bdfl;
    }

    public void setBdfl(double bdfl) {
        this.bdfl = bdfl;
    }

    /**
     * Combines kmh, testh and tzh in that order, counting a null String as 0. For kmh null, testh
     * 3 and tzh null, the steps give 31, then 964, then 29884.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
        result = prime * result + testh;
        result = prime * result + ((tzh == null) ? 0 : tzh.hashCode());
        return result;
    }

    /**
     * Each nullable key is matched null-to-null first and then with String.equals. The double
     * fields are ignored, so records with different cj or mf still compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DataKmTz other = (DataKmTz) obj;
        if (kmh == null) {
            if (other.kmh != null)
                return false;
        } else if (!kmh.equals(other.kmh))
            return false;
        if (testh != other.testh)
            return false;
        if (tzh == null) {
            if (other.tzh != null)
                return false;
        } else if (!tzh.equals(other.tzh))
            return false;
        return true;
    }

    /**
     * Prints every field. Doubles use Java's default form, so an unset one shows as 0.0.
     */
    @Override
    public String toString() {
        return "DataKmTz [testh=" + testh + ", kmh=" + kmh + ", tzh=" + tzh + ", mc=" + mc + ", cj=" + cj + ", mf="
                + mf + ", bpjf=" + bpjf + ", grdfl=" + grdfl + ", bdfl=" + bdfl + "]";
    }
}
