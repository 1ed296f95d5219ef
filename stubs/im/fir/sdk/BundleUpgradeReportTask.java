/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

/** 上报补丁包升级:POST /api/bundle_upgrades?token=key */
final class BundleUpgradeReportTask extends ApiRequest {
    BundleUpgradeCheckTask checkTask;

    BundleUpgradeReportTask(SdkConfig config) {
        super(config);
    }

    void setCheckTask(BundleUpgradeCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    String send() throws ConnectionException, BadResponseException {
        return request("/api/bundle_upgrades?token=" + Urls.encode(config.generalKey), "{}");
    }
}
