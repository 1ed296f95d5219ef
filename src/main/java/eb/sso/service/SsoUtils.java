/*
 * Helpers that ask the remote SsoService for an rpcid and turn it into a launch address: a web SSO
 * login URL, or an Android scheme link built from the app's Appcs parameters.
 */
package eb.sso.service;

import eb.android.DialogUtils;
import eb.client.ClientFactory;
import eb.client.LoginUser;

import java.util.List;

public class SsoUtils {

    public static String genRpcidSsoUrl(String url, String rpcid, boolean isRootWeb) {
        StringBuilder sb = new StringBuilder();
        // A .jnlp address keeps its full URL and only gets nocache and rpcid query parameters.
        if (url.endsWith(".jnlp")) {
            sb.append(url).append("?nocache=true").append("&rpcid=").append(rpcid);
        } else {
            String url0 = url;
            sb.append(url.startsWith("https://") ? "https://" : "http://");
            if (url.startsWith("http://")) url0 = url0.substring(7);
            else if (url.startsWith("https://")) url0 = url0.substring(8);
            String[] ss = url0.split("[/]");
            sb.append(ss[0]);
            if (!isRootWeb) {
                if (ss.length > 1) {
                    sb.append("/").append(ss[1]);
                }
            }
            sb.append("/ssologin.do?rpc=").append(rpcid).append("&url=").append(url);
        }
        return sb.toString();
    }

    public static String clientGenRpcid(String appid, String appcs) throws Exception {
        return ClientFactory.createService(SsoService.class).genRpcid(appid, appcs);
    }

    public static List<SsoApp> clientListAnroidApp(String sysid) throws Exception {
        return ClientFactory.createService(SsoService.class).listAndroidApp(sysid);
    }

    /**
     * 获取ANDROID - scheme 地址
     */
    public static String genScheme(SsoApp app) throws Exception {
        // The rpcid is requested before the path is checked, so every call makes one remote call.
        String rpcid = clientGenRpcid(app.getAppid(), app.getCs());
        Appcs cs = new Appcs();
        cs.init(app.getCs());
        // An absent path is treated as a non-h5 app.
        if ("h5".equals(cs.getPath())) {
            return cs.toAndroidScheme("rpcid", rpcid, "appurl", app.getDz(),
                    Appcs.KEY_TOKEN, LoginUser.user.getUser().getToken(),
                    Appcs.KEY_MC, app.getMc(),
                    Appcs.KEY_H5URL, cs.getH5url());
        }
        return cs.toAndroidScheme(rpcid, app.getDz());
    }

    public static void main(String[] args) {
        DialogUtils.showELog("", genRpcidSsoUrl("http://demo.example/res", "RRRRRRRRRRRR", false));
    }
}
