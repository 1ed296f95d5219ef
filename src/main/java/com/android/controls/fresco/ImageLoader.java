package com.android.controls.fresco;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.controls.fresco.listener.IDownloadResult;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载：显示交给 Fresco 的 SimpleDraweeView，下载原始字节用 HttpURLConnection / 文件读取
 */
public class ImageLoader {

    /**
     * 显示网络图片（或 file:// 等 Fresco 支持的 Uri）
     */
    public static void loadImage(SimpleDraweeView draweeView, String url) {
        // An empty or null url leaves the view's current image unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        draweeView.setImageURI(Uri.parse(url));
    }

    /**
     * 显示本地文件
     */
    public static void loadFile(SimpleDraweeView draweeView, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        draweeView.setImageURI(Uri.fromFile(new File(filePath)));
    }

    /**
     * 在后台线程取图片字节（http(s) 地址、file:// 或本地路径），在主线程回调；失败时回调 null
     */
    public static void downloadImage(Context context, final String url, final IDownloadResult loadFileResult) {
        // An empty url returns without ever calling loadFileResult.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The handler is on the main looper, so onResult runs on the UI thread and may touch
        // views.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs on the worker thread. A failure gives null, and that null is still
                // delivered.
                final byte[] bytes = readBytes(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadFileResult.onResult(bytes);
                    }
                });
            }
        }, "ImageLoader-download").start();
    }

    private static byte[] readBytes(String url) {
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            // Only http and https go over the network; anything else is read as a file.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                // Any status other than 200 yields null.
                if (conn.getResponseCode() != 200) {
                    return null;
                }
                is = conn.getInputStream();
            } else {
                String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
                is = new FileInputStream(path);
            }
            // The whole image is buffered in memory before returning.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // conn stays null for file reads, so only network reads disconnect.
            if (conn != null) conn.disconnect();
        }
    }
}
