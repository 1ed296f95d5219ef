/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

final class ApkUpgradeReportRunnable implements Runnable {
    private final BugHdClient client;
    private final ApkUpgradeReportTask task;

    ApkUpgradeReportRunnable(BugHdClient client, ApkUpgradeReportTask task) {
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
