/*
 * Handles WebView download requests by asking the user to confirm and, once they agree, starting a
 * DownloaderTask for the URL. The target file name is built before the dialog is shown, from the
 * bh value in the URL and the file name and extension in the Content-Disposition header. The
 * confirm listener requires mounted external storage. Without it, a toast is shown and the dialog
 * stays open.
 */
package com.android.controls.webview.config;

import android.content.Context;
import android.os.Environment;
import android.webkit.DownloadListener;

import com.android.controls.dialog.MessageAlertDialog;
import com.android.controls.html.DownloaderTask;

import eb.android.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MyWebViewDownLoadListener implements DownloadListener
{
    private Context mContext;

    public MyWebViewDownLoadListener(Context context)
    {
        mContext = context;
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
    {
        final MessageAlertDialog myDialog = new MessageAlertDialog(mContext);
        myDialog.setTitleText("提示");
        myDialog.setContentText("是否下载该资源？");
        myDialog.setConfirmText("下载");
        myDialog.setCancelText("取消");
        // bh is everything after the first bh= in the URL. If bh= is absent, indexOf returns -1,
        // index becomes 2, and bh is the URL minus its first two characters.
        int index = url.indexOf("bh=") + 3;
        String bh = url.substring(index, url.length());
        // The extension begins at the first dot in the header and is empty when the header has no
        // dot.
        int dotIndex = contentDisposition.indexOf(".");
        if (dotIndex < 0)
        {
            dotIndex = contentDisposition.length();
        }
        String houzui = contentDisposition.substring(dotIndex, contentDisposition.length());
        // For example, with "attachment; filename=report.pdf", filename= starts at 12, so
        // firstIndex is 21 and the dot is at 27. That gives s1 "report" and houzui ".pdf", and
        // with a bh of 42 the file is named "report(42).pdf".
        int firstIndex = contentDisposition.indexOf("filename=") + 9;
        // This keeps substring from starting past the end index. When filename= is missing, the
        // start is 8.
        String s1 = firstIndex <= dotIndex ? contentDisposition.substring(firstIndex, dotIndex) : "";
        String fName = "";
        final String fileName;
        try
        {
            fName = URLDecoder.decode(s1, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // An empty decoded name falls back to bh plus the extension alone.
        if (fName.isEmpty())
        {
            fileName = toFileName(bh + houzui);
        }
        else
        {
            fileName = toFileName(fName + "(" + bh + ")" + houzui);
        }
        myDialog.setConfirmClickListener(new MessageAlertDialog.OnButtonClickListener()
        {
            @Override
            public void onClick(MessageAlertDialog sweetAlertDialog)
            {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    DownloaderTask task = new DownloaderTask(mContext, fileName);
                    task.execute(url);
                    myDialog.dismiss();
                }
                else
                {
                    DialogUtils.showShortToast(mContext, "需要SD卡。");
                }
            }
        });
        myDialog.setCancelClickListener(new MessageAlertDialog.OnButtonClickListener()
        {
            @Override
            public void onClick(MessageAlertDialog sweetAlertDialog)
            {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Replacing both slash characters keeps the name a single path segment.
     */
    private static String toFileName(String name)
    {
        return name.replace('/', '_').replace('\\', '_');
    }
}
