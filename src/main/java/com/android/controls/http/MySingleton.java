package com.android.controls.http;

import android.content.Context;

import com.android.volley.Request;
import com.dortavo.android.volley.VolleyManager;

/**
 * Volley 请求队列单例：队列由 com.dortavo.android.volley.VolleyManager 持有，未初始化时用应用上下文初始化
 */
public class MySingleton {
    private static MySingleton mInstance;

    private MySingleton(Context context) {
        synchronized (VolleyManager.class) {
            if (VolleyManager.getRequestQueue() == null) {
                // Application context, so the queue does not hold on to the calling activity.
                VolleyManager.init(context.getApplicationContext());
            }
        }
    }

    public static synchronized MySingleton getInstance(Context context) {
        // A new instance is made whenever VolleyManager has no queue, so a missing queue is
        // initialised again.
        if (mInstance == null || VolleyManager.getRequestQueue() == null) {
            mInstance = new MySingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        VolleyManager.add(req);
    }
}
