package com.android.controls.allutils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 通用工具类（判空沿用 eb.pub.Utils）
 */
public class Utils extends eb.pub.Utils {

    /**
     * 判断当前设备是否是平板（屏幕尺寸为 large 及以上）
     */
    public static boolean isTablet(Context context) {
        // The mask isolates the size bits; large and xlarge pass, small and normal do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
