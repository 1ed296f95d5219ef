/*
 * Question record whose ten fields are all strings or a string array, with no checks or
 * conversion. Every field has a matching getter and setter.
 */
package com.dortavo.zhkt.student.android.model;

import eb.io.Serializable;

/**
 * Implements the eb.io Serializable interface, like AnswerInfo, which also carries a stks array.
 */
public class PracticeInfo implements Serializable {
    /**
     * The fields are public as well as wrapped by accessors, so a direct write and a setter call
     * change the same value.
     */
    public String id;
    public String pxh;
    public String sth;
    public String sfsxgc;
    public String tx;
    public String content;
    public String da;
    public String fz;
    public String kgtkxs;
    /**
     * Shared with callers: setStks keeps the passed reference and getStks returns that same array.
     */
    public String[] stks;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPxh() {
        return pxh;
    }

    public void setPxh(String pxh) {
        this.pxh = pxh;
    }

    public String getSth() {
        return sth;
    }

    public void setSth(String sth) {
        this.sth = sth;
    }

    public String getSfsxgc() {
        return sfsxgc;
    }

    public void setSfsxgc(String sfsxgc) {
        this.sfsxgc = sfsxgc;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDa() {
        return da;
    }

    public void setDa(String da) {
        this.da = da;
    }

    public String getFz() {
        return fz;
    }

    public void setFz(String fz) {
        this.fz = fz;
    }

    public String getKgtkxs() {
        return kgtkxs;
    }

    public void setKgtkxs(String kgtkxs) {
        this.kgtkxs = kgtkxs;
    }

    public String[] getStks() {
        return stks;
    }

    public void setStks(String[] stks) {
        this.stks = stks;
    }
}
