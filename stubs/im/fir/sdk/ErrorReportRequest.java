/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/** 发送一条错误报告:POST /api/errors?token=key,返回错误编号 */
final class ErrorReportRequest extends ApiRequest {
    private String reportJson;

    ErrorReportRequest(SdkConfig config) {
        super(config);
    }

    void setReport(ErrorReport report) {
        try {
            this.reportJson = report.toJson();
        } catch (JSONException e) {
            SdkLog.error("Problem building error report", e);
        }
    }

    void setReportJson(String reportJson) {
        this.reportJson = reportJson;
    }

    @Override
    String send() throws ConnectionException, BadResponseException {
        String response = request("/api/errors?token=" + Urls.encode(config.generalKey), reportJson);
        try {
            return new JSONObject(response).getString("id");
        } catch (JSONException e) {
            throw new BadResponseException(response);
        }
    }
}
