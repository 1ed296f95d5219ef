/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

/** 服务返回错误 */
final class BadResponseException extends Exception {
    BadResponseException(String message) {
        super(message);
    }
}
