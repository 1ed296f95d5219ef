/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** 上报者:本次安装的标识(首次使用时生成并保存) */
final class SenderInfo {
    private final String id;

    SenderInfo(Context context, SdkConfig config) {
        SharedPreferences prefs = context.getSharedPreferences("bughd_sdk", Context.MODE_PRIVATE);
        String saved = prefs.getString("sender_id", null);
        if (saved == null) {
            saved = UUID.randomUUID().toString();
            prefs.edit().putString("sender_id", saved).apply();
        }
        this.id = saved;
    }

    String getId() {
        return id;
    }
}
