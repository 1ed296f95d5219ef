/*
 * Reports whether the device has an active, connected network, reading ConnectivityManager through
 * ZhktApplication.mContext.
 */
package com.dortavo.zhkt.student.android.mina;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dortavo.zhkt.student.android.application.ZhktApplication;

public class NetworkUtil {
	/** 检查网络连接状态 */
	public static boolean isNetworkConnect() {
		ConnectivityManager connectivityManager = (ConnectivityManager) ZhktApplication.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
        // A null manager or no active network yields false.
        return ((connectivityManager != null) && (connectivityManager.getActiveNetworkInfo() != null) && (connectivityManager.getActiveNetworkInfo().isConnected()));  
	}
	
}
