package com.android.controls.fresco;

import android.net.Uri;

/**
 * FrescoLoadUtil 的结果回调，都在主线程回调
 */
public interface FrescoBitmapCallback<T> {

    /**
     * Every method is called on the main thread.
     */
    void onSuccess(Uri uri, T result);

    void onFailure(Uri uri, Throwable throwable);

    void onCancel(Uri uri);
}
