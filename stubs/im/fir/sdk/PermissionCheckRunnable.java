/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

final class PermissionCheckRunnable implements Runnable {
    private final BugHdClient client;
    private final PermissionCheckTask task;

    PermissionCheckRunnable(BugHdClient client, PermissionCheckTask task) {
        this.client = client;
        this.task = task;
    }

    @Override
    public void run() {
        BugHdClient.sendRequest(task);
    }
}
