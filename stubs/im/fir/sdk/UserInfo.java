/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

/**
 * 上报中附带的用户信息
 */
public class UserInfo {
    public String id;
    public String name;
    public String email;
}
