/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

/** 查询最新版本:GET /api/apps/latest/{id}?token=key&type=..&sender=.. */
final class VersionCheckRequest extends ApiRequest {
    private final String senderId;
    private final String packageName;
    private final int versionCode;

    VersionCheckRequest(SdkConfig config, String senderId, String packageName, int versionCode) {
        super(config);
        this.senderId = senderId;
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    String fetch() throws ConnectionException, BadResponseException {
        return send();
    }

    @Override
    String send() throws ConnectionException, BadResponseException {
        return request("/api/apps/latest/" + Urls.encode(packageName) + "?token=" + Urls.encode(config.generalKey)
                + "&type=" + versionCode + "&sender=" + Urls.encode(senderId), null);
    }
}
