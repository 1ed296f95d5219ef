package cn.renrador.pen.callback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.renrador.pen.service.PenServiceBinder;

/**
 * Stand-in for the pen SDK's base Activity (the SDK is not served; its pen is a device). It
 * "binds" the in-process PenServiceBinder stand-in while started: onServiceConnected is called
 * from onStart, and pen events fed through PenServiceBinder arrive in the callbacks below.
 */
public abstract class RenraDorActivity extends Activity implements ServiceConnection,
        PenServiceBinder.PenServiceCallback {

    private PenServiceBinder mPenServiceBinder;

    @Override
    protected void onStart() {
        super.onStart();
        PenServiceBinder binder = PenServiceBinder.getInstance();
        binder.registerCallback(this);
        onServiceConnected(new ComponentName(this, PenServiceBinder.class), binder);
    }

    @Override
    protected void onStop() {
        if (mPenServiceBinder != null) {
            mPenServiceBinder.unregisterCallback(this);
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
