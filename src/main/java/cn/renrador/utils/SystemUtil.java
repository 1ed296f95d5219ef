package cn.renrador.utils;

import android.content.Context;

/**
 * 系统工具
 */
public class SystemUtil {

    public static int dip2px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest for non-negative values: 3 dip at density 1.5 is 4.5,
        // giving 5 px.
        return (int) (dip * density + 0.5f);
    }
}
