package com.dortavo.android.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * multipart/form-data 上传:表单参数与文件一起 POST,返回内容如 GsonRequest 解析为指定的类
 */
public class GsonMultiPartRequest<T> extends GsonRequest<T> {

    /**
     * This string must not appear inside any field value or file content, or the body will be
     * split there.
     */
    private static final String BOUNDARY = "----GsonMultiPartBoundary7MA4YWxkTrZu0gW";

    /**
     * Files are sent in the order they were added. Adding a second file under the same name
     * replaces the first.
     */
    private final Map<String, String> mFiles = new LinkedHashMap<String, String>();

    public GsonMultiPartRequest(Map<String, String> params, String url, Class<T> clazz,
                                Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(params, url, clazz, listener, errorListener);
    }

    /**
     * 添加上传文件
     *
     * @param name     表单字段名
     * @param filePath 文件路径
     */
    public void addFile(String name, String filePath) {
        mFiles.put(name, filePath);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Text fields go first, each as its own part. A null value is sent as an empty
                    // string.
                    write(bos, "--" + BOUNDARY + "\r\n");
                    write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
                    write(bos, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
                    write(bos, (entry.getValue() == null ? "" : entry.getValue()) + "\r\n");
                }
            }
            for (Map.Entry<String, String> entry : mFiles.entrySet()) {
                File file = new File(entry.getValue());
                write(bos, "--" + BOUNDARY + "\r\n");
                write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                        + file.getName() + "\"\r\n");
                write(bos, "Content-Type: application/octet-stream\r\n\r\n");
                // Each file is read fully into memory, so the body is as large as all files
                // together plus headers.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                write(bos, "\r\n");
            }
            // The closing delimiter ends with two dashes. Without it the last part is never
            // terminated.
            write(bos, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            // A missing or unreadable file surfaces as AuthFailureError, the only checked
            // exception getBody may throw.
            throw new AuthFailureError("读取上传文件失败", e);
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        bos.write(text.getBytes("UTF-8"));
    }
}
