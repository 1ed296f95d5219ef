/*
 * Keeps two SharedPreferences files in static fields: "TX" holds a boolean under PD, and "LUYIN"
 * holds a recording path and two booleans. Each writer uses its static field directly, so the
 * matching accessor that takes a Context must have been called earlier in the process; otherwise
 * the write throws NullPointerException.
 */
package com.dortavo.zhkt.student.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    public static SharedPreferences isFirstInto;
    private final static String isFirstIntoPrefsName = "TX";
    private static final String PD = "PD";
    public static SharedPreferences SharedLUYIN;
    private static final String LUYIN = "LUYIN";
    private static final String LUYINPATH = "LUYINPATH";
    private static final String ISPLAY = "ISPLAY";
    private static final String MSTARTINGRECORDER = "MSTARTINGRECORDER";


    /**
     * Opens the file once; later calls return the cached instance and ignore their context.
     */
    public static SharedPreferences isFirstInto(Context context) {
        if (isFirstInto == null) {
            isFirstInto = context.getSharedPreferences(isFirstIntoPrefsName,
                    Context.MODE_PRIVATE);
        }
        return isFirstInto;
    }

    public static void getSharedPreferencesisFirstInto(boolean ISFIRSTINTO) {
        SharedPreferences.Editor editor = isFirstInto.edit();
        editor.putBoolean(PD, ISFIRSTINTO);
        editor.commit();
    }

    public static SharedPreferences SharedLUYIN(Context context) {
        if (SharedLUYIN == null) {
            SharedLUYIN = context.getSharedPreferences(LUYIN,
                    Context.MODE_PRIVATE);
        }
        return SharedLUYIN;
    }

    /**
     * commit writes synchronously and blocks the calling thread until the values are stored.
     */
    public static void getSharedPreferencesLUYIN(String path, boolean isPlay, boolean mStartingRecorder) {
        SharedPreferences.Editor editor = SharedLUYIN.edit();
        editor.putString(LUYINPATH, path);
        editor.putBoolean(ISPLAY, isPlay);
        editor.putBoolean(MSTARTINGRECORDER, mStartingRecorder);
        editor.commit();
    }
}
