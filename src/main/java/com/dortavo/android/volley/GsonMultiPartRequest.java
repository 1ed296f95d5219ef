package com.dortavo.android.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.error.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * multipart/form-data 上传:表单参数与文件一起 POST,用 Gson 将返回内容解析为指定的类
 */
public class GsonMultiPartRequest<T> extends Request<T> {

    private static final String BOUNDARY = "----GsonMultiPartBoundary7MA4YWxkTrZu0gW";

    private final Gson mGson = new Gson();

    private final Map<String, String> mParams;

    private final Map<String, String> mFiles = new LinkedHashMap<String, String>();

    private final Class<T> mClazz;

    private final Response.Listener<T> mListener;

    public GsonMultiPartRequest(Map<String, String> params, String url, Class<T> clazz,
                                Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.mParams = params;
        this.mClazz = clazz;
        this.mListener = listener;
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
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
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
            write(bos, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            throw new AuthFailureError("读取上传文件失败", e);
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) throws IOException {
        bos.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(mGson.fromJson(json, mClazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return com.android.volley.error.VolleyError.from(volleyError);
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
