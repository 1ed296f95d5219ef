/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/** 上报安装/升级:POST /api/upgrades?token=key */
final class ApkUpgradeReportTask extends ApiRequest {
    ApkUpgradeCheckTask checkTask;

    ApkUpgradeReportTask(SdkConfig config) {
        super(config);
    }

    void setCheckTask(ApkUpgradeCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    String send() throws ConnectionException, BadResponseException {
        try {
            JSONObject body = new JSONObject().put("sender", checkTask.senderInfo.getId())
                    .put("device", checkTask.deviceInfo.toJson()).put("version_code", checkTask.versionCode());
            return request("/api/upgrades?token=" + Urls.encode(config.generalKey), body.toString());
        } catch (JSONException e) {
            throw new BadResponseException(e.getMessage());
        }
    }
}
