/*
 * Downloads an image with Glide, has Glide re-encode it as bitmap bytes, and writes those bytes
 * into the ZhktApplication.IMAGE_PATH directory under the given file name. The work finishes
 * asynchronously in the SimpleTarget callbacks, so savePicture returns before the file exists. A
 * Glide load failure or any exception while writing reports onLoadFailure, and a completed write
 * reports onLoadSuccess. When external storage is not mounted, nothing is written and neither
 * callback runs.
 */
package com.dortavo.zhkt.student.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dortavo.zhkt.student.android.application.ZhktApplication;

import java.io.File;
import java.io.FileOutputStream;

public class ImageDownloadUtil {
    public interface OnDownloadCallback {
        void onLoadSuccess();

        void onLoadFailure();
    }

    /**
     * The callback may be null; every call on it is guarded.
     */
    public static void savePicture(Context mContext, final String fileName, final String url, final OnDownloadCallback onDownloadCallback) {
        Glide.with(mContext).load(url)
                .asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (onDownloadCallback != null) {
                    onDownloadCallback.onLoadFailure();
                }
            }

            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                FileOutputStream outStream = null;
                try {
                    boolean sdCardExist = Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED);
                    if (sdCardExist) {
                        String file_path = ZhktApplication.IMAGE_PATH;
                        File file = new File(file_path);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The name is appended without a separator, so IMAGE_PATH must end with
                        // one: "dir/" plus "a.jpg" gives "dir/a.jpg", while "dir" would give
                        // "dira.jpg" beside the directory.
                        String path = file_path + fileName;
                        outStream = new FileOutputStream(path);
                        outStream.write(resource);
                        if (onDownloadCallback != null) {
                            onDownloadCallback.onLoadSuccess();
                        }
                    }
                } catch (Exception e) {
                    if (onDownloadCallback != null) {
                        onDownloadCallback.onLoadFailure();
                    }
                } finally {
                    // A close failure is ignored, because the success callback has already fired
                    // by then.
                    try {
                        if (outStream != null) {
                            outStream.close();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
}
