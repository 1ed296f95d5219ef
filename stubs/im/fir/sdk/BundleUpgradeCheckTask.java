/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

/** 补丁包(bundle)升级检查:本应用不带补丁包,所以从不报告 */
final class BundleUpgradeCheckTask {
    BundleUpgradeCheckTask(SdkConfig config) {
    }

    void setDeviceInfo(DeviceInfo deviceInfo) {
    }

    void setSenderInfo(SenderInfo senderInfo) {
    }

    boolean isUpgraded() {
        return false;
    }
}
