package cn.renrador.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {
    /**
     * Global switch: set it to false and every show call is silent.
     */
    public static boolean isShow = true;

    public static void show(String tag, String msg) {
        if (isShow) {
            Log.d(tag, msg);
        }
    }
}
