package eb.sso.service;

import eb.android.DialogUtils;

public class Appcs extends AppParam {
    private static final long serialVersionUID = 1L;

    public static final String KEY_SCHEME = "schema";
    public static final String KEY_PATH = "path";
    public static final String KEY_MC = "mc"; //名称
    public static final String KEY_H5URL = "h5url"; //h5url,path=h5
    public static final String KEY_TOKEN = "token";
    public static final String KEY_ROOTWEB = "isRootWeb";
    public static final String KEY_RPCID = "rpcid";
    public static final String KEY_APPURL = "appurl";

    public void setScheme(String scheme) {
        put(KEY_SCHEME, scheme);
    }

    public String getScheme() {
        return get(KEY_SCHEME);
    }

    public void setPath(String path) {
        put(KEY_PATH, path);
    }

    public String getPath() {
        return get(KEY_PATH);
    }

    public void setRootWeb(boolean isRootWeb) {
        putBoolean(KEY_ROOTWEB, isRootWeb);
    }

    public boolean isRootWeb() {
        return getBoolean(KEY_ROOTWEB);
    }

    public void setMc(String mc) {
        put(KEY_MC, mc);
    }

    public String getMc() {
        return get(KEY_MC);
    }

    public void setH5url(String h5url) {
        put(KEY_H5URL, h5url);
    }

    public String getH5url() {
        return get(KEY_H5URL);
    }

    public void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    public String getToken() {
        return get(KEY_TOKEN);
    }

    /**
     * 生成单点安卓地址
     */
    public String toAndroidScheme(String... args) {
        StringBuilder sb = new StringBuilder();
        // A missing scheme or path appears as the text null, and the "?" is added even when no
        // pairs follow.
        sb.append(getScheme()).append("://").append(getPath()).append("?");
        if (args != null && args.length != 0) {
            for (int i = 0; i < args.length; i += 2) {
                sb.append(args[i]).append("=").append(args[i + 1]);
                // An "&" follows every pair but the last: with 4 args it is added after i=0 and
                // not after i=2.
                if (i < args.length - 2) {
                    sb.append("&");
                }
            }
        }
        return sb.toString();
    }

    public String toAndroidScheme(String rpcid, String appurl) {
        // For exactly two String arguments Java picks this overload over the varargs one, so a
        // two-argument call is read as rpcid and appurl values, not as one key and value.
        return toAndroidScheme(KEY_RPCID, rpcid, KEY_APPURL, appurl);
    }

    public static void main(String[] args) {
        Appcs cs = new Appcs();
        cs.setScheme("testapp");
        cs.setPath("testpath");
        String str = cs.toJson();
        DialogUtils.showSysOutln(str);

        cs.clear();
        cs.init(str);
        DialogUtils.showSysOutln(cs.toAndroidScheme("rpcid", "kkkkkkkk", "key2", "value2", "appurl", "http://demo.example:8001/res"));
        DialogUtils.showSysOutln(cs.toAndroidScheme("kkkkkkkk", "http://demo.example:8001/res"));
    }
}
