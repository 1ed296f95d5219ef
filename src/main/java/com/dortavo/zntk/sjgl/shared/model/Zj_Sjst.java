/*
 * Serializable row that ties an sjid, the same field name Zj_Sj uses as its cache key, to the
 * values sth, pxh, tx, txmc and fs. Zj_Sj keeps a list of these in sjsts. Every field is a String
 * or a boxed number, so any of them may be null.
 */
package com.dortavo.zntk.sjgl.shared.model;

import eb.io.Serializable;

public class Zj_Sjst implements Serializable {
    private static final long serialVersionUID = 1L;
    private String sjid;
    private String sth;
    private String txmc;
    private Short pxh;
    private Short tx;
    private Double fs;

    public Zj_Sjst() {
    }

    /**
     * Sets every field except txmc, which stays null until setTxmc is called.
     */
    public Zj_Sjst(String sjid, String sth, Short pxh, Short tx, Double fs) {
	this.sjid = sjid;
	this.sth = sth;
	this.pxh = pxh;
	this.tx = tx;
	this.fs = fs;
    }

    public String getSjid() {
	return sjid;
    }

    public void setSjid(String sjid) {
	this.sjid = sjid;
    }

    public String getSth() {
	return sth;
    }

    public void setSth(String sth) {
	this.sth = sth;
    }

    public Short getPxh() {
	return pxh;
    }

    public void setPxh(Short pxh) {
	this.pxh = pxh;
    }

    public String getTxmc() {
	return txmc;
    }

    public void setTxmc(String txmc) {
	this.txmc = txmc;
    }

    public Short getTx() {
	return tx;
    }

    public void setTx(Short tx) {
	this.tx = tx;
    }

    public Double getFs() {
	return fs;
    }

    public void setFs(Double fs) {
	this.fs = fs;
    }
}
