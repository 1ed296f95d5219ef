package com.dortavo.zhkt.student.android.utils;

import android.content.Context;

/**
 * 系统工具
 */
public class SystemUtil {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
