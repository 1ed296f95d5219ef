/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** 上报时的运行状态 */
final class RuntimeInfo {
    final long time = System.currentTimeMillis();
    final long freeMemory = Runtime.getRuntime().freeMemory();
    final long totalMemory = Runtime.getRuntime().totalMemory();

    RuntimeInfo(Context context) {
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("time", time).put("free_memory", freeMemory).put("total_memory", totalMemory);
    }
}
