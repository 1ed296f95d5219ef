/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** 检查本应用的版本号是否与上次启动时不同(安装或升级) */
final class ApkUpgradeCheckTask {
    private final Context context;
    DeviceInfo deviceInfo;
    SenderInfo senderInfo;

    ApkUpgradeCheckTask(Context context, SdkConfig config) {
        this.context = context;
    }

    void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    void setSenderInfo(SenderInfo senderInfo) {
        this.senderInfo = senderInfo;
    }

    int versionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 版本变化时返回 true,并记下新版本 */
    boolean isUpgraded() {
        SharedPreferences prefs = context.getSharedPreferences("bughd_sdk", Context.MODE_PRIVATE);
        int current = versionCode();
        if (prefs.getInt("version_code", -1) == current) {
            return false;
        }
        prefs.edit().putInt("version_code", current).apply();
        return true;
    }
}
