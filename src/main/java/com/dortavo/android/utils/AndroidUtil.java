package com.dortavo.android.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Android 常用方法
 */
public class AndroidUtil {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 显示短提示;可在任意线程调用,在主线程显示
     */
    public static void showToast(final String msg) {
        final Application app = getApplication();
        // Without an Application the message is dropped silently.
        if (app == null) {
            return;
        }
        // Posting to the main looper lets callers on any thread show the toast.
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 当前进程的 Application(ActivityThread.currentApplication)
     */
    private static Application getApplication() {
        try {
            // This is a reflective call to ActivityThread; any failure returns null.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
