/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

final class BundleUpgradeReportRunnable implements Runnable {
    private final BugHdClient client;
    private final BundleUpgradeReportTask task;

    BundleUpgradeReportRunnable(BugHdClient client, BundleUpgradeReportTask task) {
        this.client = client;
        this.task = task;
    }

    @Override
    public void run() {
        if (task.checkTask.isUpgraded()) {
            BugHdClient.sendRequest(task);
        }
    }
}
