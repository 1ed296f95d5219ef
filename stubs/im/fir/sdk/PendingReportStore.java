/*
 * Replacement of a part of the BugHD crash-report SDK (im.fir.sdk; only BugHdClient, ErrorReportTask and
 * VersionCheckTask are in the tree, the rest is not served), with the members those three files use.
 */
package im.fir.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** 发送失败的报告保存在 files/bughd_pending,下次创建客户端时重发 */
final class PendingReportStore {
    private final SdkConfig config;
    private final File dir;

    PendingReportStore(SdkConfig config, Context context) {
        this.config = config;
        this.dir = new File(context.getFilesDir(), "bughd_pending");
    }

    void save(ErrorReport report) {
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + "_"
                    + System.nanoTime() + ".json"));
            try {
                out.write(report.toJson().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            SdkLog.error("Problem saving error report", e);
        }
    }

    void sendPending() {
        final File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    try {
                        byte[] data = new byte[(int) file.length()];
                        FileInputStream in = new FileInputStream(file);
                        try {
                            int off = 0;
                            while (off < data.length) {
                                int n = in.read(data, off, data.length - off);
                                if (n < 0) {
                                    break;
                                }
                                off += n;
                            }
                        } finally {
                            in.close();
                        }
                        ErrorReportRequest request = new ErrorReportRequest(config);
                        request.setReportJson(new String(data, "UTF-8"));
                        if (BugHdClient.sendRequest(request) != null) {
                            file.delete();
                        }
                    } catch (IOException e) {
                        SdkLog.error("Problem reading error report", e);
                    }
                }
            }
        });
    }
}
