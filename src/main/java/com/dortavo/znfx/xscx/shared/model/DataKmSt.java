package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

import java.util.List;

/**
 * The Class DataKmSt.
 *
 */
public class DataKmSt implements Serializable {

    private static final long serialVersionUID = 1L;


    /** 考试号 */
    private int testh;
    /** 科目号 */
    private String kmh;
    /** 大题号 */
    private String dth;
    /** 小题号 */
    private short xth;
    /** 名称 */
    private String mc;
    /** 成绩 */
    private String cj;
    /** 满分 */
    private String mf;
    /**本班平均分*/
    private String bpjf;
    /**本校平均分*/
    private String xpjf;
    /**全平均分*/
    private String qpjf;
    /**所有平均分*/
    private String spjf;
    /** 本班得分率 */
    private String grdfl;
    /** 本班得分率 */
    private String bdfl;
    /** 本校得分率 */
    private String xdfl;
    /**全得分率*/
    private String qdfl;
    /** 所有得分率 */
    private String sdfl;
    /** 展为情况 */
    private String zwqk;
    /** 考查答案 */
    private String kgda;
    /** 正答答案 */
    private String zdda;
    /** 思考题号 */
    private String sth;
    /** 及格率 */
    private String jgl;
    /** 满分人数 */
    private String mfrs;
    /** 得分人数 */
    private String dfrs;
    /**本班实考人数 */
    private String ctrs;
    /** 最大分值 */
    private String maxval;
    /** 最小分值 */
    private String minval;
    /** 有效SK人数 */
    private String sknum;

    /** 得分率 */
    private String ddl;
    /**考生号**/
    private String ksh;
    /**考生姓名**/
    private String xm;

    /**
     * Setters store the caller's list reference as is, so later changes to that list show through
     * this object.
     */
    private List<String> listZsdJc ;
    private List<String> listZsdh ;
    /** 试卷名称 */
    private String testmc;
    /** 年级号 */
    private short njh;
    /** 阅卷模式 0 标准化答案  1 主观题答案  ；从Kmtest获取*/
    private short zwzt;
    /**主观题得分率分布图地址**/
    private String pjmarkurl ;
    /**试卷类型，1：考试  2：测试**/
    private String mtsth;

    /**
     * Stored by reference like the other list fields.
     */
    private List<ZsdBean> zsdList;
    /**
     * @return testh
     */
    public int getTesth() {
        return testh;
    }



    /**
     * @param testh 要设置的 testh
     */
    public void setTesth(int testh) {
        this.testh = testh;
    }



    /**
     * @return kmh
     */
    public String getKmh() {
        return kmh;
    }



    /**
     * @param kmh 要设置的 kmh
     */
    public void setKmh(String kmh) {
        this.kmh = kmh;
    }



    /**
     * @return dth
     */
    public String getDth() {
        return dth;
    }



    /**
     * @param dth 要设置的 dth
     */
    public void setDth(String dth) {
        this.dth = dth;
    }



    /**
     * @return xth
     */
    public short getXth() {
        return xth;
    }



    /**
     * @param xth 要设置的 xth
     */
    public void setXth(short xth) {
        this.xth = xth;
    }



    /**
     * @return mc
     */
    public String getMc() {
        return mc;
    }



    /**
     * @param mc 要设置的 mc
     */
    public void setMc(String mc) {
        this.mc = mc;
    }



    /**
     * @return cj
     */
    public String getCj() {
        return cj;
    }



    /**
     * @param cj 要设置的 cj
     */
    public void setCj(String cj) {
        this.cj = cj;
    }



    /**
     * @return mf
     */
    public String getMf() {
        return mf;
    }



    /**
     * @param mf 要设置的 mf
     */
    public void setMf(String mf) {
        this.mf = mf;
    }



    /**
     * @return bpjf
     */
    public String getBpjf() {
        return bpjf;
    }



    /**
     * @param bpjf 要设置的 bpjf
     */
    public void setBpjf(String bpjf) {
        this.bpjf = bpjf;
    }



    /**
     * @return xpjf
     */
    public String getXpjf() {
        return xpjf;
    }



    /**
     * @param xpjf 要设置的 xpjf
     */
    public void setXpjf(String xpjf) {
        this.xpjf = xpjf;
    }



    /**
     * @return spjf
     */
    public String getSpjf() {
        return spjf;
    }



    /**
     * @param spjf 要设置的 spjf
     */
    public void setSpjf(String spjf) {
        this.spjf = spjf;
    }



    /**
     * @return grdfl
     */
    public String getGrdfl() {
        return grdfl;
    }



    /**
     * @param grdfl 要设置的 grdfl
     */
    public void setGrdfl(String grdfl) {
        this.grdfl = grdfl;
    }



    /**
     * @return bdfl
     */
    public String getBdfl() {
        return bdfl;
    }



    /**
     * @param bdfl 要设置的 bdfl
     */
    public void setBdfl(String bdfl) {
        this.bdfl = bdfl;
    }



    /**
     * @return xdfl
     */
    public String getXdfl() {
        return xdfl;
    }



    /**
     * @param xdfl 要设置的 xdfl
     */
    public void setXdfl(String xdfl) {
        this.xdfl = xdfl;
    }



    /**
     * @return sdfl
     */
    public String getSdfl() {
        return sdfl;
    }



    /**
     * @param sdfl 要设置的 sdfl
     */
    public void setSdfl(String sdfl) {
        this.sdfl = sdfl;
    }



    /**
     * @return zwqk
     */
    public String getZwqk() {
        return zwqk;
    }



    /**
     * @param zwqk 要设置的 zwqk
     */
    public void setZwqk(String zwqk) {
        this.zwqk = zwqk;
    }



    public String getKsh() {
        return ksh;
    }



    public void setKsh(String ksh) {
        this.ksh = ksh;
    }



    public String getXm() {
        return xm;
    }



    public void setXm(String xm) {
        this.xm = xm;
    }



    /**
     * @return kgda
     */
    public String getKgda() {
        return kgda;
    }



    /**
     * @param kgda 要设置的 kgda
     */
    public void setKgda(String kgda) {
        this.kgda = kgda;
    }


    /**
     * @return zdda
     */
    public String getZdda() {
        return zdda;
    }



    /**
     * @param zdda 要设置的 zdda
     */
    public void setZdda(String zdda) {
        this.zdda = zdda;
    }



    /**
     * @return sth
     */
    public String getSth() {
        return sth;
    }



    /**
     * @param sth 要设置的 sth
     */
    public void setSth(String sth) {
        this.sth = sth;
    }



    /**
     * @return jgl
     */
    public String getJgl() {
        return jgl;
    }



    /**
     * @param jgl 要设置的 jgl
     */
    public void setJgl(String jgl) {
        this.jgl = jgl;
    }



    /**
     * @return mfrs
     */
    public String getMfrs() {
        return mfrs;
    }



    /**
     * @param mfrs 要设置的 mfrs
     */
    public void setMfrs(String mfrs) {
        this.mfrs = mfrs;
    }



    /**
     * @return dfrs
     */
    public String getDfrs() {
        return dfrs;
    }



    /**
     * @param dfrs 要设置的 dfrs
     */
    public void setDfrs(String dfrs) {
        this.dfrs = dfrs;
    }



    /**
     * @return maxval
     */
    public String getMaxval() {
        return maxval;
    }



    /**
     * @param maxval 要设置的 maxval
     */
    public void setMaxval(String maxval) {
        this.maxval = maxval;
    }



    /**
     * @return minval
     */
    public String getMinval() {
        return minval;
    }



    /**
     * @param minval 要设置的 minval
     */
    public void setMinval(String minval) {
        this.minval = minval;
    }




    /**
     * @return sknum
     */
    public String getSknum() {
        return sknum;
    }



    /**
     * @param sknum 要设置的 sknum
     */
    public void setSknum(String sknum) {
        this.sknum = sknum;
    }



    /**
     * @return ctrs
     */
    public String getCtrs() {
        return ctrs;
    }



    /**
     * @param ctrs 要设置的 ctrs
     */
    public void setCtrs(String ctrs) {
        this.ctrs = ctrs;
    }



    public List<String> getListZsdJc() {
        return listZsdJc;
    }



    public void setListZsdJc(List<String> listZsdJc) {
        this.listZsdJc = listZsdJc;
    }



    public List<String> getListZsdh() {
        return listZsdh;
    }



    public void setListZsdh(List<String> listZsdh) {
        this.listZsdh = listZsdh;
    }



    /**
     * @return testmc
     */
    public String getTestmc() {
        return testmc;
    }



    /**
     * @param testmc 要设置的 testmc
     */
    public void setTestmc(String testmc) {
        this.testmc = testmc;
    }



    /**
     * @return njh
     */
    public short getNjh() {
        return njh;
    }



    /**
     * @param njh 要设置的 njh
     */
    public void setNjh(short njh) {
        this.njh = njh;
    }



    /**
     * @return zwzt
     */
    public short getZwzt() {
        return zwzt;
    }



    /**
     * @param zwzt 要设置的 zwzt
     */
    public void setZwzt(short zwzt) {
        this.zwzt = zwzt;
    }



    /**
     * @return pjmarkurl
     */
    public String getPjmarkurl() {
        return pjmarkurl;
    }



    /**
     * @param pjmarkurl 要设置的 pjmarkurl
     */
    public void setPjmarkurl(String pjmarkurl) {
        this.pjmarkurl = pjmarkurl;
    }



    /**
     * @return ddl
     */
    public String getDdl() {
        return ddl;
    }



    /**
     * @param ddl 要设置的 ddl
     */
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



    public String getMtsth() {
        return mtsth;
    }



    public void setMtsth(String mtsth) {
        this.mtsth = mtsth;
    }



    public List<ZsdBean> getZsdList() {
        return zsdList;
    }



    public void setZsdList(List<ZsdBean> zsdList) {
        this.zsdList = zsdList;
    }



    public DataKmSt() {
        super();
    }



    @Override
    public int hashCode() {
        // Identity is dth, kmh, testh and xth. Student fields such as ksh and xm are ignored, so
        // rows for different students of the same question compare equal.
        int result = 31 + ((dth == null) ? 0 : dth.hashCode());
        result = 31 * result + ((kmh == null) ? 0 : kmh.hashCode());
        // Keep hashCode and equals on the same fields. Changing a key field while the object sits
        // in a hash-based collection breaks lookup.
        result = 31 * result + testh;
        result = 31 * result + xth;
        return result;
    }



    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DataKmSt other = (DataKmSt) obj;
        // dth may be null. Two nulls compare equal.
        if (dth == null) {
            if (other.dth != null) {
                return false;
            }
        } else if (!dth.equals(other.dth)) {
            return false;
        }
        if (kmh == null) {
            if (other.kmh != null) {
                return false;
            }
        } else if (!kmh.equals(other.kmh)) {
            return false;
        }
        if (testh != other.testh) {
            return false;
        }
        if (xth != other.xth) {
            return false;
        }
        return true;
    }



    @Override
    public String toString() {
        // Lists every scalar field, and the list fields through their own toString. zsdList is not
        // printed.
        return "DataKmSt [testh=" + testh + ", kmh=" + kmh + ", dth=" + dth + ", xth=" + xth + ", mc=" + mc + ", cj="
                + cj + ", mf=" + mf + ", bpjf=" + bpjf + ", xpjf=" + xpjf + ", qpjf=" + qpjf + ", spjf=" + spjf
                + ", grdfl=" + grdfl + ", bdfl=" + bdfl + ", xdfl=" + xdfl + ", qdfl=" + qdfl + ", sdfl=" + sdfl
                + ", zwqk=" + zwqk + ", kgda=" + kgda + ", zdda=" + zdda + ", sth=" + sth + ", jgl=" + jgl + ", mfrs="
                + mfrs + ", dfrs=" + dfrs + ", maxval=" + maxval + ", minval=" + minval + ", sknum=" + sknum + ", ctrs="
                + ctrs + ", ddl=" + ddl + ", ksh=" + ksh + ", xm=" + xm + ", listZsdJc=" + listZsdJc + ", listZsdh="
                + listZsdh + ", testmc=" + testmc + ", njh=" + njh + ", zwzt=" + zwzt + ", pjmarkurl=" + pjmarkurl
                + "]";
    }

}
