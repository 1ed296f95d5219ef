/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK 配置:General key 与服务地址(系统属性 bughd.endpoint,默认本机 127.0.0.1:8088 的替身服务)
 */
final class SdkConfig {
    final String generalKey;
    final String endpoint;
    final List<String> queryPackages = new ArrayList<String>();
    final Map<String, String> queryExtras = new HashMap<String, String>();
    UserInfo userInfo;

    SdkConfig(String generalKey) {
        this.generalKey = generalKey;
        this.endpoint = System.getProperty("bughd.endpoint", "http://127.0.0.1:8088");
    }
}
