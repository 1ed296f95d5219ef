package com.dortavo.zhkt.student.android.utils;

import android.widget.Toast;

import com.dortavo.zhkt.student.android.application.ZhktApplication;

/**
 * 提示工具
 */
public class AndroidUtil {

	public static void showToast(String msg) {
		Toast.makeText(ZhktApplication.mContext, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLongTimeToast(String msg) {
		Toast.makeText(ZhktApplication.mContext, msg, Toast.LENGTH_LONG).show();
	}
}
