/*
 * A Handler that hands results and failures to a DataSourceCallBack by posting them as Runnables.
 * The callbacks then run on the thread of the Looper the handler is bound to, not on the thread
 * that calls the post methods.
 */
package com.dortavo.android.base;

import android.os.Handler;

public class DataSourceHandler<T> extends Handler {
    private DataSourceCallBack<T> mCallBack;

    private OnCallBackListener<T> mCallBackListener;

    /**
     * mCallBackListener stays null with this constructor.
     */
    public DataSourceHandler(DataSourceCallBack callBack) {
        mCallBack = callBack;
    }

    public DataSourceHandler(DataSourceCallBack callBack, OnCallBackListener callBackListener) {
        mCallBack = callBack;
        mCallBackListener = callBackListener;
    }

    public void postSuccessRunnable(T result) {
        post(new Runnable() {
            @Override
            public void run() {
                // The callback must be set; a null callback throws here on the handler thread, not
                // in the poster.
                mCallBack.onSuccess(result);
            }
        });
    }

    public void postFailRunnable(Exception e) {
        post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onFail(e);
            }
        });
    }

    public interface OnCallBackListener<T> {
        void onStart(T data);
    }

}
