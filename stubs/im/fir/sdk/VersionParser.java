/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/** 从版本检测的响应中取出版本号;没有版本号时返回 null */
final class VersionParser {
    static String parse(String response) throws BadResponseException {
        try {
            JSONObject json = new JSONObject(response);
            return json.has("version") ? json.getString("version") : null;
        } catch (JSONException e) {
            throw new BadResponseException(response);
        }
    }
}
