/*
 * An SSO application record stored in the table tssoapp, holding its ids, launch type, open mode,
 * display text, addresses, status, sort order and comma-separated lists that limit the platforms
 * and systems it applies to. supportPt and supportXt test a given name against those lists, and
 * getTip chooses the text to show. ppcs holds text with utys and qxs keys, the keys Ppcs reads,
 * and cs holds the launch parameter string that SsoUtils parses with Appcs.
 */
package eb.sso.service;

import eb.dao.ITableNameProvider;
import eb.io.Serializable;
import eb.pub.Utils;

/**
 * <pre>
 *   单点登录应用
 * </pre>
 */
public class SsoApp implements Serializable, ITableNameProvider {
    private static final long serialVersionUID = 1L;


    /**
     * 登录应用标识
     */
    private String appid;

    /**
     * 登录使用应用标识
     */
    private String loginappid;

    /**
     * <pre>
     * 登陆方式
     * 0：SWING
     * 1：Web
     * 2：GWT
     * 3：Web Other
     * 4：Android
     * 5: ios
     * </pre>
     */
    private short lx;

    /**
     * Values for lx; 0 to 5 follow the list above, and 7 and the local variants 10 to 12 extend
     * it.
     */
    public final static short LX_SWING = 0;
    public final static short LX_WEB = 1;
    public final static short LX_WEB_GWT = 2;
    public final static short LX_WEB_OTHER = 3;
    public final static short LX_ANDROID = 4;
    public final static short LX_IOS = 5;
    public final static short LX_NODEJS = 7;

    public final static short LX_SWING_LOCAL = 10;
    public final static short LX_ANDROID_LOCAL = 11;
    public final static short LX_IOS_LOCAL = 12;

    /**
     * Values for dkfs, the open mode field declared below.
     */
    public final static short DKFS_IN_SSO = 0;
    public final static short DKFS_OUT_SSO = 1;
    public final static short DKFS_IN = 2;
    public final static short DKFS_OUT = 3;
    /**
     * 公告、通知、应用
     */
    public static final String WZ_GG = "1";
    public static final String WZ_APP = "2";
    public static final String WZ_TZ = "3";

    /**
     * Another value for wz, outside the 1 to 3 range of the others.
     */
    public static final String WZ_GQ = "99";

    /**
     * 打开方式
     */
    private short dkfs;
    /**
     * 名称
     */
    private String mc;
    /**
     * 提示
     */
    private String ts;
    /**
     * 地址
     */
    private String dz;
    /**
     * 图标地址
     */
    private String tb;

    /**
     * 平台
     */
    public static final String PT_PC = "pc";
    public static final String PT_ANDROID = "ar";
    public static final String PT_IOS = "ios";

    /**
     * 用户租户匹配
     */
    private String ppcls;

    /**
     * 用户配置 json param {"utys":"是否匹配用户类型","qxs":"匹配用户对哟的权限"}
     */
    private String ppcs;

    /**
     * <pre>
     * 资源状态 
     * 0：新建
     * 1：可用
     * 9：不可用
     * </pre>
     */
    private short zt;

    /**
     * Values for zt: 0, 1 and 9 are the only ones defined.
     */
    public final static short ZT_CREATE = 0;
    public final static short ZT_ACTIVE = 1;
    public final static short ZT_INACTIVE = 9;

    /**
     * 排序号
     */
    private int pxh;
    /**
     * 备注
     */
    private String bz;
    /**
     * 传输参数
     */
    private String cs;

    /**
     * 分类标识
     */
    private String fl;

    /**
     * 关键字
     */
    private String gjz;

    /**
     * 用户类型限制
     */
    private String umcls;

    /**
     * 用户类型检查
     */
    private String umcs;

    /**
     * 图标下载地址
     */
    private transient String tburl;

    /**
     * 支持平台信息
     */
    private String pts;

    /**
     * 支持系统信息
     */
    private String xts;


    /**
     * 版本号
     */
    private int bbh;

    /**
     * 描述
     */
    private String ms;

    /**
     * 下载地址
     */
    private String xzdz;

    /**
     * 文章状态
     */
    private String wz;

    /**
     * JS 用户类型限制
     */
    private String jccls;
    /**
     * JS项目检查
     */
    private String jccs;


    /**
     * An empty xt or an empty xts list means no restriction and returns true; otherwise xt must
     * equal one comma-separated entry exactly, case-sensitive and untrimmed, so xts "a,b" accepts
     * "b" but not " b".
     */
    public boolean supportXt(String xt) {
        if (Utils.isEmpty(xt) || Utils.isEmpty(xts)) return true;
        String[] ss = xts.split(",");
        for (String s : ss) {
            if (s.equals(xt)) return true;
        }
        return false;
    }

    /**
     * Same rule as supportXt applied to pts: pts "pc,ar" accepts "ar" and rejects "ios".
     */
    public boolean supportPt(String pt) {
        if (Utils.isEmpty(pt) || Utils.isEmpty(pts)) return true;
        String[] ss = pts.split(",");
        for (String s : ss) {
            if (s.equals(pt)) return true;
        }
        return false;
    }

    public String getTip() {
        // Falls back to the name mc when the tip ts is null or empty.
        return Utils.isEmpty(ts) ? mc : ts;
    }

    public String getLoginappid() {
        return loginappid;
    }

    public void setLoginappid(String loginappid) {
        this.loginappid = loginappid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public short getLx() {
        return lx;
    }

    /**
     * Stores any short as given; the LX_ constants list the defined codes.
     */
    public void setLx(short lx) {
        this.lx = lx;
    }

    public short getDkfs() {
        return dkfs;
    }

    /**
     * Stores any short as given; the DKFS_ constants list the defined codes.
     */
    public void setDkfs(short dkfs) {
        this.dkfs = dkfs;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getTb() {
        return tb;
    }

    public void setTb(String tb) {
        this.tb = tb;
    }

    public String getPpcls() {
        return ppcls;
    }

    public void setPpcls(String ppcls) {
        this.ppcls = ppcls;
    }

    public String getPpcs() {
        return ppcs;
    }

    /**
     * Kept as raw text; nothing in this class parses it, so malformed text is stored as is.
     */
    public void setPpcs(String ppcs) {
        this.ppcs = ppcs;
    }

    public int getPxh() {
        return pxh;
    }

    public void setPxh(int pxh) {
        this.pxh = pxh;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getCs() {
        return cs;
    }

    /**
     * Kept as raw text; SsoUtils.genScheme passes it to Appcs.init and also sends it along when
     * requesting an rpcid.
     */
    public void setCs(String cs) {
        this.cs = cs;
    }

    public String getFl() {
        return fl;
    }

    public void setFl(String fl) {
        this.fl = fl;
    }

    public String getGjz() {
        return gjz;
    }

    public void setGjz(String gjz) {
        this.gjz = gjz;
    }

    public String getUmcls() {
        return umcls;
    }

    public void setUmcls(String umcls) {
        this.umcls = umcls;
    }

    public String getUmcs() {
        return umcs;
    }

    public void setUmcs(String umcs) {
        this.umcs = umcs;
    }

    public String getTburl() {
        return tburl;
    }

    public void setTburl(String tburl) {
        this.tburl = tburl;
    }

    public String getPts() {
        return pts;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

    public String getXts() {
        return xts;
    }

    public void setXts(String xts) {
        this.xts = xts;
    }

    public int getBbh() {
        return bbh;
    }

    public void setBbh(int bbh) {
        this.bbh = bbh;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getXzdz() {
        return xzdz;
    }

    public void setXzdz(String xzdz) {
        this.xzdz = xzdz;
    }

    public String getWz() {
        return wz;
    }

    public void setWz(String wz) {
        this.wz = wz;
    }

    public String getJccls() {
        return jccls;
    }

    public void setJccls(String jccls) {
        this.jccls = jccls;
    }

    public String getJccs() {
        return jccs;
    }

    public void setJccs(String jccs) {
        this.jccs = jccs;
    }

    public short getZt() {
        return zt;
    }

    /**
     * Stores any short as given; ZT_CREATE, ZT_ACTIVE and ZT_INACTIVE are the defined codes.
     */
    public void setZt(short zt) {
        this.zt = zt;
    }

    @Override
    public String getDataBaseTableName() {
        // Table name reported through ITableNameProvider, so the record maps to tssoapp.
        return "tssoapp";
    }

}
