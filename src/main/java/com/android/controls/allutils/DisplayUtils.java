package com.android.controls.allutils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类
 */
public class DisplayUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getDisplayWidth(Context context) {
        // Read from the current resources on every call, so it follows the current configuration.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getDisplayHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
