/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** 上报查询结果:POST /api/package_checks?token=key */
final class PermissionCheckTask extends ApiRequest {
    private final Context context;
    private PermissionCheck check;

    PermissionCheckTask(Context context, SdkConfig config) {
        super(config);
        this.context = context;
    }

    void setPermissionCheck(PermissionCheck check) {
        this.check = check;
    }

    @Override
    String send() throws ConnectionException, BadResponseException {
        try {
            JSONObject installed = new JSONObject();
            for (String pkg : check.packages) {
                boolean found;
                try {
                    context.getPackageManager().getPackageInfo(pkg, 0);
                    found = true;
                } catch (Exception e) {
                    found = false;
                }
                installed.put(pkg, found);
            }
            JSONObject body = new JSONObject().put("packages", installed).put("extras", new JSONObject(check.extras));
            return request("/api/package_checks?token=" + Urls.encode(config.generalKey), body.toString());
        } catch (JSONException e) {
            throw new BadResponseException(e.getMessage());
        }
    }
}
