/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** 查询配置中列出的应用是否安装;列表为空时不查 */
final class PermissionCheck {
    final Context context;
    List<String> packages;
    Map<String, String> extras;

    PermissionCheck(Context context) {
        this.context = context;
    }

    void setPackages(List<String> packages) {
        this.packages = packages;
    }

    void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    boolean needsCheck() {
        return packages != null && !packages.isEmpty();
    }
}
