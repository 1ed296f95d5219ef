package com.dortavo.zhkt.student.android.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的教师机 IP 记录（最多三条，第一条为当前教师机）
 */
public class AppSharedPreferencesManager {

	private static final String PREFS_NAME = "zhkt_app";
	private static final String LOCAL_IP_ONE = "localIpOne";
	private static final String LOCAL_IP_TWO = "localIpTwo";
	private static final String LOCAL_IP_THREE = "localIpThree";

	private static AppSharedPreferencesManager sInstance;
	private SharedPreferences mPreferences;

	/**
	 * Stores only the application context, so passing an Activity does not keep it alive.
	 */
	private AppSharedPreferencesManager(Context context) {
		mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized AppSharedPreferencesManager getsInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppSharedPreferencesManager(context);
		}
		return sInstance;
	}

	public String getLocalIPOne() {
		// Returns "" when nothing has been saved, so callers check length rather than null.
		return mPreferences.getString(LOCAL_IP_ONE, "");
	}

	public void setLocalIPOne(String ip) {
		// commit() writes synchronously on the calling thread. Its boolean result is not checked.
		mPreferences.edit().putString(LOCAL_IP_ONE, ip).commit();
	}

	public String getLocalIPTwo() {
		return mPreferences.getString(LOCAL_IP_TWO, "");
	}

	public void setLocalIPTwo(String ip) {
		mPreferences.edit().putString(LOCAL_IP_TWO, ip).commit();
	}

	public String getLocalIPThree() {
		return mPreferences.getString(LOCAL_IP_THREE, "");
	}

	public void setLocalIPThree(String ip) {
		mPreferences.edit().putString(LOCAL_IP_THREE, ip).commit();
	}
}
