package com.dortavo.zhkt.student.android.capturescreen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dortavo.zhkt.student.android.ICaptureScreen;

/**
 * 截屏管理：绑定截屏服务（ICaptureScreen），由服务截取当前屏幕并返回图片文件路径
 */
public class CaptureScreenManager {

    private static final String TAG = CaptureScreenManager.class.getName();

    /**
     * 截屏服务的 action
     */
    public static final String ACTION_CAPTURE_SCREEN_SERVICE = "com.dortavo.zhkt.student.android.ICaptureScreen";

    private Context mContext;
    private ICaptureScreen mCaptureScreen;

    /**
     * Binding is asynchronous, so mCaptureScreen stays null until onServiceConnected runs, even
     * right after the constructor.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mCaptureScreen = ICaptureScreen.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mCaptureScreen = null;
        }
    };

    public CaptureScreenManager(Context context) {
        // Uses the application context so the binding does not hold the calling activity.
        // release() must still be called to unbind.
        mContext = context.getApplicationContext();
        Intent intent = new Intent(ACTION_CAPTURE_SCREEN_SERVICE);
        // The package is set because Android 5.0 and later rejects binding a service with an
        // implicit intent. The catch below covers that and other bind failures.
        intent.setPackage(mContext.getPackageName());
        try {
            mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            Log.e(TAG, "bind capture screen service fail", e);
        }
    }

    /**
     * 截屏
     *
     * @return 截图文件路径，服务未连接或截屏失败时返回 null
     */
    public String getScreenShot() {
        if (mCaptureScreen == null) {
            Log.e(TAG, "capture screen service not connected");
            return null;
        }
        try {
            // A synchronous binder call: it blocks the calling thread until the service returns.
            return mCaptureScreen.getScreenShot();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解除截屏服务绑定
     */
    public void release() {
        try {
            // Unbinding twice throws IllegalArgumentException, which is caught here.
            mContext.unbindService(mServiceConnection);
        } catch (RuntimeException e) {
            Log.e(TAG, "unbind capture screen service fail", e);
        }
        mCaptureScreen = null;
    }
}
