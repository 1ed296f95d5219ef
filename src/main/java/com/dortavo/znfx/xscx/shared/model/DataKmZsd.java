/*
 * Holds one mutable record keyed by testh, kmh and keyid, carrying many String fields, three short
 * fields and three lists. The key here includes keyid, where the other models in this package pair
 * kmh and testh with a different field. No toString is defined, so printing falls back to Object's
 * class name and hash code. Every list getter hands back the stored reference itself, so callers
 * share the lists with this object.
 */
package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

import java.util.List;

public class DataKmZsd implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * testh, kmh and keyid together decide equals and hashCode. Change them only before the object
     * is placed in a hash-based collection, because a later change moves its hash.
     */
    private int testh; // 考试号
    private String kmh; // 科目号
    private String nr; // 内容
    private String dth;
    private short xth;
    private String jc;
    private String cj; // 成绩
    private String mf; // 满分
    private String bpjf;
    private String xpjf;
    private String spjf;
    private String grdfl;
    private String bdfl;
    private String xdfl;
    private String sdfl;
    private String zwqk;
    private String sth; // 试题号
    private String keyid; // key_id
    private String url;
    private String ksh;
    /**
     * zwzt, xth and njh are shorts limited to -32768..32767 and read as 0 when never set.
     */
    private short zwzt;
    private String pjmarkurl;
    private String testmc;
    private short njh;

    /**
     * listXth starts null, not empty, so callers must check for null before iterating. setListXth
     * stores the caller's list itself, so later changes through either reference are seen by both.
     */
    private List<Short> listXth = null;

    /**
     * listSth follows the same rule: it is null until set and shared with whoever passed it in.
     */
    private List<String> listSth = null;

    private String jgl;
    private String mfrs; // 满分人数
    private String dfrs; // 得分人数
    private String maxval;
    private String sknum;
    private String ctrs; // 错题人数
    private String ddl;
    private String qpjf; // 区均分
    private String qdfl; // 区得分率
    private String sjtm;
    private String kgda; // 客观答案
    private String bzda; // 标准答案

    /**
     * listKmst has no explicit initializer but is likewise null until setListKmst is called.
     */
    private List<DataKmSt> listKmst;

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

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getDth() {
        return dth;
    }

    public void setDth(String dth) {
        this.dth = dth;
    }

    public short getXth() {
        return xth;
    }

    public void setXth(short xth) {
        this.xth = xth;
    }

    public String getJc() {
        return jc;
    }

    public void setJc(String jc) {
        this.jc = jc;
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

    public String getZwqk() {
        return zwqk;
    }

    public void setZwqk(String zwqk) {
        this.zwqk = zwqk;
    }

    public String getSth() {
        return sth;
    }

    public void setSth(String sth) {
        this.sth = sth;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Combines the fields in the order keyid, kmh, testh. For keyid "a" (hash 97), kmh null and
     * testh 2, the steps give 128, 3968 and 123010.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((keyid == null) ? 0 : keyid.hashCode());
        result = prime * result + ((kmh == null) ? 0 : kmh.hashCode());
        result = prime * result + testh;
        return result;
    }

    /**
     * keyid is compared first, and a null keyid matches only another null. The lists and all other
     * String fields are ignored, so records with different listSth contents still compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The getClass test means a subclass instance never equals a DataKmZsd, which keeps equals
        // symmetric.
        if (getClass() != obj.getClass())
            return false;
        DataKmZsd other = (DataKmZsd) obj;
        if (keyid == null) {
            if (other.keyid != null)
                return false;
        } else if (!keyid.equals(other.keyid))
            return false;
        if (kmh == null) {
            if (other.kmh != null)
                return false;
        } else if (!kmh.equals(other.kmh))
            return false;
        if (testh != other.testh)
            return false;
        return true;
    }

    public String getKsh() {
        return ksh;
    }

    public void setKsh(String ksh) {
        this.ksh = ksh;
    }

    public short getZwzt() {
        return zwzt;
    }

    public void setZwzt(short zwzt) {
        this.zwzt = zwzt;
    }

    public String getPjmarkurl() {
        return pjmarkurl;
    }

    public void setPjmarkurl(String pjmarkurl) {
        this.pjmarkurl = pjmarkurl;
    }

    public String getTestmc() {
        return testmc;
    }

    public void setTestmc(String testmc) {
        this.testmc = testmc;
    }

    public short getNjh() {
        return njh;
    }

    public void setNjh(short njh) {
        this.njh = njh;
    }

    /**
     * Returns the stored list, which may be null. A caller that modifies it changes this object's
     * contents.
     */
    public List<Short> getListXth() {
        return listXth;
    }

    public void setListXth(List<Short> listXth) {
        this.listXth = listXth;
    }

    public List<String> getListSth() {
        return listSth;
    }

    public void setListSth(List<String> listSth) {
        this.listSth = listSth;
    }

    public String getJgl() {
        return jgl;
    }

    public void setJgl(String jgl) {
        this.jgl = jgl;
    }

    public String getMfrs() {
        return mfrs;
    }

    public void setMfrs(String mfrs) {
        this.mfrs = mfrs;
    }

    public String getDfrs() {
        return dfrs;
    }

    public void setDfrs(String dfrs) {
        this.dfrs = dfrs;
    }

    public String getMaxval() {
        return maxval;
    }

    public void setMaxval(String maxval) {
        this.maxval = maxval;
    }

    public String getSknum() {
        return sknum;
    }

    public void setSknum(String sknum) {
        this.sknum = sknum;
    }

    public String getCtrs() {
        return ctrs;
    }

    public void setCtrs(String ctrs) {
        this.ctrs = ctrs;
    }

    public String getDdl() {
        return ddl;
    }

    public void setDdl(String ddl) {
        this.ddl = ddl;
    }

    public String getQpjf() {
        return qpjf;
    }

    public void setQpjf(String qpjf) {
        this.qpjf = qpjf;
    }

    public String getQdfl() {
        return qdfl;
    }

    public void setQdfl(String qdfl) {
        this.qdfl = qdfl;
    }

    public String getSjtm() {
        return sjtm;
    }

    public void setSjtm(String sjtm) {
        this.sjtm = sjtm;
    }

    public String getKgda() {
        return kgda;
    }

    public void setKgda(String kgda) {
        this.kgda = kgda;
    }

    public String getBzda() {
        return bzda;
    }

    public void setBzda(String bzda) {
        this.bzda = bzda;
    }

    public List<DataKmSt> getListKmst() {
        return listKmst;
    }

    public void setListKmst(List<DataKmSt> listKmst) {
        this.listKmst = listKmst;
    }
}
