/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** 设备信息 */
final class DeviceInfo {
    final String packageName;

    DeviceInfo(Context context) {
        this.packageName = context.getPackageName();
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("model", Build.MODEL).put("manufacturer", Build.MANUFACTURER)
                .put("os_version", Build.VERSION.RELEASE).put("sdk_int", Build.VERSION.SDK_INT)
                .put("package", packageName);
    }
}
