/*
 * Builds a Uri for a local file: a FileProvider content Uri on Android N and later, and a plain
 * file Uri before that.
 */
package com.dortavo.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 描述：Uri转化工具类
 */
public class UriUtils {
    /**
     * 根据文件地址获取Uri
     * Android7.0 之后对于SD卡等目录的读写做了更为严格的要求，这里为了适配Android7.0
     *
     * @param context
     * @param file
     * @return
     */
    public static Uri makeFileToUri(Context context, File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the FileProvider declared for this package, or
            // getUriForFile throws.
            String authority = context.getPackageName() + ".fileProvider";
            fileUri = FileProvider.getUriForFile(context, authority, file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}
