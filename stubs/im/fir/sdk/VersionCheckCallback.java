/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

/** 版本检测回调 */
public interface VersionCheckCallback {
    void onStart();

    void onSuccess(String version);

    void onError(Exception exception);
}
