/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

import android.util.Log;

final class SdkLog {
    static void error(String msg, Throwable e) {
        Log.e("FIR", msg, e);
    }
}
