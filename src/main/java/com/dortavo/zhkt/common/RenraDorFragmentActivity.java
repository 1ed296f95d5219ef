package com.dortavo.zhkt.common;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;

import cn.renrador.pen.service.PenServiceBinder;

/**
 * 带点阵笔服务的 FragmentActivity（与 cn.renrador.pen.callback.RenraDorActivity 相同的接口）：
 * 页面可见时连接笔服务，笔的状态和坐标回调到下面的方法
 */
public abstract class RenraDorFragmentActivity extends FragmentActivity implements ServiceConnection,
        PenServiceBinder.PenServiceCallback {

    private PenServiceBinder mPenServiceBinder;

    @Override
    protected void onStart() {
        super.onStart();
        // The binder is a process-wide instance, not bound via bindService. onServiceConnected is
        // called by hand to mirror the bound-service flow.
        PenServiceBinder binder = PenServiceBinder.getInstance();
        binder.registerCallback(this);
        onServiceConnected(new ComponentName(this, PenServiceBinder.class), binder);
    }

    @Override
    protected void onStop() {
        // Unregistering only after a connect keeps register and unregister paired.
        if (mPenServiceBinder != null) {
            mPenServiceBinder.unregisterCallback(this);
            // Clearing the binder makes getPenServiceBinder return null while the page is stopped.
            onServiceDisconnected(new ComponentName(this, PenServiceBinder.class));
        }
        super.onStop();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mPenServiceBinder = (PenServiceBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mPenServiceBinder = null;
    }

    public PenServiceBinder getPenServiceBinder() {
        return mPenServiceBinder;
    }

    @Override
    public void onStateChanged(int state, String data) {
    }

    @Override
    public void onPenServiceError(String data) {
    }

    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte state) {
    }

    @Override
    public void onPageInfo(int pageIndex, int pageCount) {
    }
}
