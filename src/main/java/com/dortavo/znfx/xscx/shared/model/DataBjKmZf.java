package com.dortavo.znfx.xscx.shared.model;

import eb.io.Serializable;

/**
 * The Class DataBjKmZf.
 *
 */
public class DataBjKmZf implements Serializable {

    private static final long serialVersionUID = 1L;


    /** 考试号 */
    private int testh;
    /** 科目号 */
    private String kmh;
    /** 样式 */
    private String ty;
    /** 学校号 */
    private int xxh;
    /** 年级号 */
    private short njh;
    /** 班级号 */
    private short bjh;
    /** 名称 */
    private String mc;
    /** 满分 */
    private String mf;
    /** 本班平均分 */
    private double bpjf;
    /** 本校平均分 */
    private double xpjf;
    /** 上级平均分 */
    private double spjf;
    /** 本班最高分 */
    private double zgf;
    /** 本班最低分 */
    private double zdf;
    /** 本班标准差 */
    private double bzgf;
    /** 本校标准差 */
    private double xzgf;
    /** 上级标准差 */
    private double szgf;
    /** 本班名次 */
    private int bpm;
    /** 本校名次 */
    private int xpm;
    /** 上级名次 */
    private int spm;
    /**本班得分率 */
    private double bdfl;
    /** 本校得分率 */
    private double xdfl;
    /** 上级得分率 */
    private double sdfl;
    /** 本班及格率 */
    private double bjgl;
    /** 本校及格率 */
    private double xjgl;
    /** 上级及格率 */
    private double sjgl;
    /** 低点率 */
    private double ydl;
    /** 单点率 */
    private double ddl;
    /** 超均率 */
    private double cjl;
    /** 满分人数 */
    private int mfrs;
    /** 优秀人数 */
    private int yxrs;
    /** 低分人数 */
    private int dfrs;
    /** 巅峰段-在xd范围内的人数 */
    private double xd;
    /** 全失分段-在qfd范围内的人数 */
    private double qfd;

    /** 有效SK人数 */
    private int sknum;
    /**维度 svg */
    private double svgval;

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



    public String getTy() {
        return ty;
    }



    public void setTy(String ty) {
        this.ty = ty;
    }



    /**
     * @return xxh
     */
    public int getXxh() {
        return xxh;
    }



    /**
     * @param xxh 要设置的 xxh
     */
    public void setXxh(int xxh) {
        this.xxh = xxh;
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
     * @return bjh
     */
    public short getBjh() {
        return bjh;
    }



    /**
     * @param bjh 要设置的 bjh
     */
    public void setBjh(short bjh) {
        this.bjh = bjh;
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
     * Per the inline names, these three are the ranges for class, school and the level above. They
     * are stored as given, not derived from zgf and zdf.
     */
    private double bbfw;//本班极差 bbfw

    private double xbfw;//本校极差 xbfw

    private double sbfw;//上级极差 sbfw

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



    /**
     * @return bpjf
     */
    public double getBpjf() {
        return bpjf;
    }



    /**
     * @param bpjf 要设置的 bpjf
     */
    public void setBpjf(double bpjf) {
        this.bpjf = bpjf;
    }



    /**
     * @return xpjf
     */
    public double getXpjf() {
        return xpjf;
    }



    /**
     * @param xpjf 要设置的 xpjf
     */
    public void setXpjf(double xpjf) {
        this.xpjf = xpjf;
    }



    /**
     * @return spjf
     */
    public double getSpjf() {
        return spjf;
    }



    /**
     * @param spjf 要设置的 spjf
     */
    public void setSpjf(double spjf) {
        this.spjf = spjf;
    }



    /**
     * @return bzgf
     */
    public double getBzgf() {
        return bzgf;
    }



    /**
     * @param bzgf 要设置的 bzgf
     */
    public void setBzgf(double bzgf) {
        this.bzgf = bzgf;
    }



    /**
     * @return xzgf
     */
    public double getXzgf() {
        return xzgf;
    }



    /**
     * @param xzgf 要设置的 xzgf
     */
    public void setXzgf(double xzgf) {
        this.xzgf = xzgf;
    }



    /**
     * @return szgf
     */
    public double getSzgf() {
        return szgf;
    }



    /**
     * @param szgf 要设置的 szgf
     */
    public void setSzgf(double szgf) {
        this.szgf = szgf;
    }



    /**
     * @return bpm
     */
    public int getBpm() {
        return bpm;
    }



    /**
     * @param bpm 要设置的 bpm
     */
    public void setBpm(int bpm) {
        this.bpm = bpm;
    }



    /**
     * @return xpm
     */
    public int getXpm() {
        return xpm;
    }



    /**
     * @param xpm 要设置的 xpm
     */
    public void setXpm(int xpm) {
        this.xpm = xpm;
    }



    /**
     * @return spm
     */
    public int getSpm() {
        return spm;
    }



    /**
     * @param spm 要设置的 spm
     */
    public void setSpm(int spm) {
        this.spm = spm;
    }



    /**
     * @return bdfl
     */
    public double getBdfl() {
        return bdfl;
    }



    /**
     * @param bdfl 要设置的 bdfl
     */
    public void setBdfl(double bdfl) {
        this.bdfl = bdfl;
    }



    /**
     * @return xdfl
     */
    public double getXdfl() {
        return xdfl;
    }



    /**
     * @param xdfl 要设置的 xdfl
     */
    public void setXdfl(double xdfl) {
        this.xdfl = xdfl;
    }



    /**
     * @return sdfl
     */
    public double getSdfl() {
        return sdfl;
    }



    /**
     * @param sdfl 要设置的 sdfl
     */
    public void setSdfl(double sdfl) {
        this.sdfl = sdfl;
    }



    /**
     * @return bjgl
     */
    public double getBjgl() {
        return bjgl;
    }



    /**
     * @param bjgl 要设置的 bjgl
     */
    public void setBjgl(double bjgl) {
        this.bjgl = bjgl;
    }



    /**
     * @return xjgl
     */
    public double getXjgl() {
        return xjgl;
    }



    /**
     * @param xjgl 要设置的 xjgl
     */
    public void setXjgl(double xjgl) {
        this.xjgl = xjgl;
    }



    /**
     * @return sjgl
     */
    public double getSjgl() {
        return sjgl;
    }



    /**
     * @param sjgl 要设置的 sjgl
     */
    public void setSjgl(double sjgl) {
        this.sjgl = sjgl;
    }



    /**
     * @return ydl
     */
    public double getYdl() {
        return ydl;
    }



    /**
     * @param ydl 要设置的 ydl
     */
    public void setYdl(double ydl) {
        this.ydl = ydl;
    }



    /**
     * @return ddl
     */
    public double getDdl() {
        return ddl;
    }



    /**
     * @param ddl 要设置的 ddl
     */
    public void setDdl(double ddl) {
        this.ddl = ddl;
    }



    /**
     * @return cjl
     */
    public double getCjl() {
        return cjl;
    }



    /**
     * @param cjl 要设置的 cjl
     */
    public void setCjl(double cjl) {
        this.cjl = cjl;
    }



    /**
     * @return mfrs
     */
    public int getMfrs() {
        return mfrs;
    }



    /**
     * @param mfrs 要设置的 mfrs
     */
    public void setMfrs(int mfrs) {
        this.mfrs = mfrs;
    }



    /**
     * @return yxrs
     */
    public int getYxrs() {
        return yxrs;
    }



    /**
     * @param yxrs 要设置的 yxrs
     */
    public void setYxrs(int yxrs) {
        this.yxrs = yxrs;
    }



    /**
     * @return dfrs
     */
    public int getDfrs() {
        return dfrs;
    }



    /**
     * @param dfrs 要设置的 dfrs
     */
    public void setDfrs(int dfrs) {
        this.dfrs = dfrs;
    }



    /**
     * @return zgf
     */
    public double getZgf() {
        return zgf;
    }



    /**
     * @param zgf 要设置的 zgf
     */
    public void setZgf(double zgf) {
        this.zgf = zgf;
    }



    /**
     * @return zdf
     */
    public double getZdf() {
        return zdf;
    }



    /**
     * @param zdf 要设置的 zdf
     */
    public void setZdf(double zdf) {
        this.zdf = zdf;
    }



    /**
     * @return xd
     */
    public double getXd() {
        return xd;
    }



    /**
     * @param xd 要设置的 xd
     */
    public void setXd(double xd) {
        this.xd = xd;
    }



    /**
     * @return qfd
     */
    public double getQfd() {
        return qfd;
    }



    /**
     * @param qfd 要设置的 qfd
     */
    public void setQfd(double qfd) {
        this.qfd = qfd;
    }



    /**
     * @return sknum
     */
    public int getSknum() {
        return sknum;
    }



    /**
     * @param sknum 要设置的 sknum
     */
    public void setSknum(int sknum) {
        this.sknum = sknum;
    }



    /**
     * @return svgval
     */
    public double getSvgval() {
        return svgval;
    }



    /**
     * @param svgval 要设置的 svgval
     */
    public void setSvgval(double svgval) {
        this.svgval = svgval;
    }
    public DataBjKmZf() {
        super();
    }



    @Override
    public int hashCode() {
        // Identity is bjh, kmh, testh, ty and xxh only. njh, mc and all statistics are ignored, so
        // rows that differ only in these compare equal. The fields used here must match equals.
        int result = 31 + bjh;
        // Key fields are mutable. Changing one after the object is placed in a hash-based
        // collection makes it unfindable there.
        result = 31 * result + ((kmh == null) ? 0 : kmh.hashCode());
        result = 31 * result + testh;
        result = 31 * result + ((ty == null) ? 0 : ty.hashCode());
        result = 31 * result + xxh;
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
        DataBjKmZf other = (DataBjKmZf) obj;
        // Must test the same fields as hashCode, or equal objects could hash differently.
        if (bjh != other.bjh) {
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
        if (ty == null) {
            if (other.ty != null) {
                return false;
            }
        } else if (!ty.equals(other.ty)) {
            return false;
        }
        if (xxh != other.xxh) {
            return false;
        }
        return true;
    }



    @Override
    public String toString() {
        // Prints only the key fields plus njh and mc, not the statistics.
        return "DataBjKmZf [testh=" + testh + ", kmh=" + kmh + ", ty=" + ty + ", xxh=" + xxh + ", njh=" + njh
                + ", bjh=" + bjh + ", mc=" + mc + "]";
    }

}
