package com.android.controls.html;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.dortavo.utils.UriUtils;

import eb.android.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网页中的文件到下载目录，完成后用系统程序打开
 */
public class DownloaderTask extends AsyncTask<String, Void, File> {
    private Context mContext;
    private String mFileName;

    public DownloaderTask(Context context, String fileName) {
        mContext = context;
        mFileName = fileName;
    }

    @Override
    protected void onPreExecute() {
        DialogUtils.showShortToast(mContext, "开始下载：" + mFileName);
    }

    @Override
    protected File doInBackground(String... params) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, mFileName);
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            conn = (HttpURLConnection) new URL(params[0]).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            is = conn.getInputStream();
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) conn.disconnect();
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            DialogUtils.showShortToast(mContext, "连接错误！请稍后再试！");
            return;
        }
        DialogUtils.showShortToast(mContext, "已保存到：" + file.getPath());
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(UriUtils.makeFileToUri(mContext, file), type == null ? "*/*" : type);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DialogUtils.showShortToast(mContext, "没有可以打开该文件的程序");
        }
    }
}
