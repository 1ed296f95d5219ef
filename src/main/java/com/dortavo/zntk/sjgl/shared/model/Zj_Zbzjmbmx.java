/*
 * One detail row of a Zj_Zbmb template, holding a type tx, several codes and six separate count
 * fields next to a single count ts. getMaxSts turns those counts into one target number, falling
 * back to ts and then to RANDOM_STS. clone builds a copy field by field through setters, and
 * toString prints a short subset for logging.
 */
package com.dortavo.zntk.sjgl.shared.model;

import com.dortavo.zntk.stgl.shared.model.Tk_St;

import eb.io.Serializable;

import java.util.List;

public class Zj_Zbzjmbmx implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Short LB_JC = 0;
    public static final Short LB_KG = 1;
    /**
     * Boxed Short codes for zbwd; compare them by equals or after a null check, since == on Short
     * compares references.
     */
    public static final Short ZBWD_Z = 0; // 掌握
    public static final Short ZBWD_J = 1; // 基本掌握
    public static final Short ZBWD_ZSD = 2; // 知识点调用

    /**
     * Fallback count that getMaxSts returns when none of the six counts is set and ts is null or
     * 0.
     */
    public static final Short RANDOM_STS = 20;

    /**
     * id
     * 
     * @field
     */
    private String id;

    /**
     * 指标模板id
     * 
     * @field
     */
    private String zbmb_id;

    /**
     * 顺序号
     * 
     * @field
     */
    private String sxh;

    /**
     * 难易程度
     * 
     * @field
     */
    private Short nf;

    /**
     * 题型
     * 
     * @field
     */
    private Short tx;

    /**
     * 难度
     * 
     * @field
     */
    private String nd;

    /**
     * 题数
     * 
     * @field
     */
    private Short ts;

    /**
     * 实际题数
     * 
     * @field
     */
    private Short sjs;

    /**
     * 理解题数
     * 
     * @field
     */
    private Short ljs;

    /**
     * 应用题数
     * 
     * @field
     */
    private Short yys;

    /**
     * 分析题数
     * 
     * @field
     */
    private Short fxs;

    /**
     * 综合题数
     * 
     * @field
     */
    private Short zhs;

    /**
     * 评价题数
     * 
     * @field
     */
    private Short pjs;

    private Short lb;

    /**
     * 指标维度
     * 
     * @field
     */
    private Short zbwd;

    /**
     * 指标维度代码
     */
    private String wddm;

    /**
     * 先决能力
     */
    private String xknl;
    /**
     * 异常题的数量
     */
    private Short ycsts;

    /**
     * 指标维度名称
     * 
     * @field
     */
    private String wdmc;

    /**
     * Not copied by clone, and neither are zbmb_id, ycsts and rzcc_dm, so a clone has those four
     * fields null.
     */
    private List<Tk_St> ycstList;

    /**
     * 认知层次
     */
    private Short rzcc_dm;

    /**
     * The six counts sjs, ljs, yys, fxs, zhs and pjs take priority over ts. If any of them is
     * non-null and non-zero, their sum is returned with null counted as 0; for example sjs=3,
     * yys=2 and the rest null give 5, even if ts is 10. Only when all six are null or 0 is ts
     * used, and when ts is also null or 0 the result is 20.
     */
    public Short getMaxSts() {
        Short maxSts;
        // Each null check runs before its == (short) 0 test, which unboxes the Short, so a null
        // count never throws. The whole test is true when every count is empty, and the leading !
        // flips it to mean that at least one count is set.
        if (!((getSjs() == null || getSjs() == (short) 0) && (getLjs() == null || getLjs() == (short) 0)
                && (getYys() == null || getYys() == (short) 0) && (getFxs() == null || getFxs() == (short) 0)
                && (getZhs() == null || getZhs() == (short) 0) && (getPjs() == null || getPjs() == (short) 0))) {
            // Adding shorts promotes them to int, so the total is summed in int and only narrowed
            // afterwards. Mixed signs can cancel: sjs=2 with ljs=-2 passes the test above and
            // returns 0.
            int maxSjs = ((getSjs() == null) ? (short) 0 : getSjs()) +
                    ((getLjs() == null) ? (short) 0 : getLjs()) +
                    ((getYys() == null) ? (short) 0 : getYys()) +
                    ((getFxs() == null) ? (short) 0 : getFxs()) +
                    ((getZhs() == null) ? (short) 0 : getZhs()) +
                    ((getPjs() == null) ? (short) 0 : getPjs());
            // Narrowing keeps the low 16 bits, so a total above 32767 wraps to a negative short.
            maxSts = (short) maxSjs;
        } else {
            maxSts = (getTs() != null && getTs() != (short) 0) ? getTs() : RANDOM_STS;
        }
        return maxSts;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZbmb_id() {
        return zbmb_id;
    }

    public void setZbmb_id(String zbmb_id) {
        this.zbmb_id = zbmb_id;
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

    public Short getLb() {
        return lb;
    }

    public void setLb(Short lb) {
        this.lb = lb;
    }

    public Short getZbwd() {
        return zbwd;
    }

    public void setZbwd(Short zbwd) {
        this.zbwd = zbwd;
    }

    public String getWddm() {
        return wddm;
    }

    public void setWddm(String wddm) {
        this.wddm = wddm;
    }

    public String getXknl() {
        return xknl;
    }

    public void setXknl(String xknl) {
        this.xknl = xknl;
    }

    public Short getYcsts() {
        return ycsts;
    }

    public void setYcsts(Short ycsts) {
        this.ycsts = ycsts;
    }

    public String getWdmc() {
        return wdmc;
    }

    public void setWdmc(String wdmc) {
        this.wdmc = wdmc;
    }

    public List<Tk_St> getYcstList() {
        return ycstList;
    }

    public void setYcstList(List<Tk_St> ycstList) {
        this.ycstList = ycstList;
    }

    public Short getRzcc_dm() {
        return rzcc_dm;
    }

    public void setRzcc_dm(Short rzcc_dm) {
        this.rzcc_dm = rzcc_dm;
    }

    /**
     * Prints lb, zbwd, wddm, sxh, nf, xknl, tx and nd, showing a null nf or tx as 0 and other
     * nulls as "null", and none of the counts. A trailing comma stays before "]", for example
     * [lb:0,zbwd:1,wddm:null,sxh:3,nf:0,xknl:null,tx:2,nd:null,].
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("lb:" + lb + ",");
        sb.append("zbwd:" + zbwd + ",");
        sb.append("wddm:" + wddm + ",");
        sb.append("sxh:" + sxh + ",");
        sb.append("nf:" + (nf == null ? 0 : nf) + ",");
        sb.append("xknl:" + xknl + ",");
        sb.append("tx:" + (tx == null ? 0 : tx) + ",");
        sb.append("nd:" + nd + ",");
        sb.append("]");
        return sb.toString();
    }
    
    /**
     * Builds the copy with new and setters instead of Object.clone, so the class need not
     * implement Cloneable and nothing is thrown. The ycstList field, if copied, would be the same
     * list object, but it is not copied at all.
     */
    @Override
    public Zj_Zbzjmbmx clone() {
    	Zj_Zbzjmbmx zbzjmbmx = new Zj_Zbzjmbmx();
    	zbzjmbmx.setId(getId());
    	zbzjmbmx.setLb(getLb());
    	zbzjmbmx.setZbwd(getZbwd());
    	zbzjmbmx.setWdmc(getWdmc());
    	zbzjmbmx.setWddm(getWddm());
    	zbzjmbmx.setSxh(getSxh());
    	zbzjmbmx.setNf(getNf());
    	zbzjmbmx.setXknl(getXknl());
    	zbzjmbmx.setTx(getTx());
    	zbzjmbmx.setNd(getNd());
    	zbzjmbmx.setTs(getTs());
    	zbzjmbmx.setSjs(getSjs());
    	zbzjmbmx.setLjs(getLjs());
    	zbzjmbmx.setYys(getYys());
    	zbzjmbmx.setFxs(getFxs());
    	zbzjmbmx.setZhs(getZhs());
    	zbzjmbmx.setPjs(getPjs());
        return zbzjmbmx;
    }

}
