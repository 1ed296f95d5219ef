package com.dortavo.android.utils;

import android.os.Environment;

/**
 * SD卡工具
 */
public class SDCardHelper {

    /**
     * SD卡是否挂载
     */
    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD卡根目录;未挂载时返回 null
     */
    public static String getSDCardBaseDir() {
        // Only a card mounted for reading and writing counts. A read-only or absent card gives
        // null, which callers must handle.
        if (isSDCardMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }
}
