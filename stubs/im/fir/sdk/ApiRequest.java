/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 对 BugHD 服务的一次 HTTP 请求
 */
abstract class ApiRequest {
    final SdkConfig config;

    ApiRequest(SdkConfig config) {
        this.config = config;
    }

    abstract String send() throws ConnectionException, BadResponseException;

    /**
     * body 为 null 时 GET,否则 POST JSON;返回响应正文
     */
    final String request(String path, String body) throws ConnectionException, BadResponseException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(config.endpoint + path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new BadResponseException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            in.close();
            return bos.toString("UTF-8");
        } catch (IOException e) {
            throw new ConnectionException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
