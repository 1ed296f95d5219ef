/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

/** 上报错误时附加的自定义信息 */
public interface ErrorAdditionCallback {
    String getAddition();
}
