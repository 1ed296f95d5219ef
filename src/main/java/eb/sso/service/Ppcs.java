/*
 * Rules, kept in an AppParam, that decide whether a user matches by user type, qx number and xx
 * number. Each rule is a comma-separated list, and an empty or missing list matches everyone. The
 * qx rule also allows prefix matches in either direction when its flags are set.
 */
package eb.sso.service;

import eb.pub.Utils;

public class Ppcs extends AppParam {
    private static final long serialVersionUID = 1L;

    public static final String KEY_UTYS = "utys";
    public static final String KEY_QXS = "qxs";
    public static final String KEY_XXS = "xxs";

    public static final String KEY_QX_SJ = "qx_sj";
    public static final String KEY_QX_SJS = "qx_sjs";
    public static final String KEY_QX_XJ = "qx_xj";
    public static final String KEY_QX_XJS = "qx_xjs";

    public static final String KEY_XX_SJS = "xx_sjs";
    public static final String KEY_XX_SJ = "xx_sj";

    public boolean matchUty(short uty) {
        String utys = getUtys();
        if (Utils.isEmpty(utys)) return true;
        // The short is compared as decimal text, so uty 2 matches "2" in "1,2,3" but not " 2" with
        // a leading space.
        String s0 = String.valueOf(uty);
        String[] ss = utys.split(",");
        for (String s : ss) {
            if (s0.equals(s)) return true;
        }
        return false;
    }

    /**
     * 是否允许qxh查询
     */
    public boolean matchQx(String qxh) {
        String qxs = getQxs();
        if (Utils.isEmpty(qxs)) return true;
        // A null qxh fails only once a non-empty list exists; with an empty list it has already
        // passed above.
        if (qxh == null) return false;
        String[] ss = qxs.split(",");
        // 精确匹配
        for (String s : ss) {
            if (s.equals(qxh)) return true;
        }
        // qx_sj,qx_sjs
        if (supportQxsj() || supportQxsjs()) {
            for (String s : ss) {
                if (s.startsWith(qxh)) return true;
            }
        }
        // qx_xj,qx_xjs
        if (supportQxxj() || supportQxxjs()) {
            for (String s : ss) {
                if (qxh.startsWith(s)) return true;
            }
        }
        return false;
    }

    /**
     * 是否允许xxh查询
     */
    public boolean matchXx(String xxh) {
        String xxs = getXxs();
        if (Utils.isEmpty(xxs)) return true;
        String[] ss = xxs.split(",");
        for (String s : ss) {
            // Only exact matches count; a null xxh matches nothing once the list is non-empty.
            if (s.equals(xxh)) return true;
        }
        return false;
    }

    public String getUtys() {
        return get(KEY_UTYS);
    }

    public void setUtys(String utys) {
        this.put(KEY_UTYS, utys);
    }

    public String getQxs() {
        return get(KEY_QXS);
    }

    public void setQxs(String qxs) {
        this.put(KEY_QXS, qxs);
    }

    public boolean supportQxsj() {
        return getBoolean(KEY_QX_SJ);
    }

    /**
     * Overloaded on the parameter: with a boolean it stores "1" or "0", without one it reads the
     * flag.
     */
    public void supportQxsj(boolean support) {
        putBoolean(KEY_QX_SJ, support);
    }

    public boolean supportQxsjs() {
        return getBoolean(KEY_QX_SJS);
    }

    public void supportQxsjs(boolean support) {
        putBoolean(KEY_QX_SJS, support);
    }

    public boolean supportQxxj() {
        return getBoolean(KEY_QX_XJ);
    }

    public void supportQxxj(boolean support) {
        putBoolean(KEY_QX_XJ, support);
    }

    public boolean supportQxxjs() {
        return getBoolean(KEY_QX_XJS);
    }

    public void supportQxxjs(boolean support) {
        putBoolean(KEY_QX_XJS, support);
    }

    public String getXxs() {
        return get(KEY_XXS);
    }

    public void setXxs(String xxs) {
        put(KEY_XXS, xxs);
    }

    public boolean supportXxsj() {
        return getBoolean(KEY_XX_SJ);
    }

    public void supportXxsj(boolean support) {
        putBoolean(KEY_XX_SJ, support);
    }

    public boolean supportXxsjs() {
        return getBoolean(KEY_XX_SJS);
    }

    public void supportXxsjs(boolean support) {
        putBoolean(KEY_XX_SJS, support);
    }
}
