package cn.renrador.pen.service;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import cn.renrador.pen.model.RobotDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pen SDK's pen service binder (the SDK and its pen are a device, not served).
 * A plain in-process stand-in: a run or a test plays the pen through it - connectDevice() makes a
 * pen "connected" (state 6 to every listener), sendPenPosition() feeds one pen point to every
 * listener's onPenPositionChanged, on the main thread.
 */
public class PenServiceBinder extends Binder {
    /** 设备服务已发现（宿主在此状态下重新检查设备） */
    public static final int STATE_DEVICE_CONNECTED = 6;
    /** 设备断开 */
    public static final int STATE_DEVICE_DISCONNECTED = 0;

    public interface PenServiceCallback {
        void onStateChanged(int state, String data);

        void onPenServiceError(String data);

        void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte state);

        void onPageInfo(int pageIndex, int pageCount);
    }

    private static PenServiceBinder sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<PenServiceCallback> mCallbacks = new ArrayList<>();
    private RobotDevice mConnectedDevice;

    public static synchronized PenServiceBinder getInstance() {
        if (sInstance == null) {
            sInstance = new PenServiceBinder();
        }
        return sInstance;
    }

    public RobotDevice getConnectedDevice() throws RemoteException {
        return mConnectedDevice;
    }

    public void registerCallback(PenServiceCallback callback) {
        synchronized (mCallbacks) {
            if (!mCallbacks.contains(callback)) {
                mCallbacks.add(callback);
            }
        }
    }

    public void unregisterCallback(PenServiceCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
    }

    public void connectDevice(final RobotDevice device) {
        mConnectedDevice = device;
        dispatch(new Dispatch() {
            @Override
            public void run(PenServiceCallback callback) {
                callback.onStateChanged(device != null ? STATE_DEVICE_CONNECTED : STATE_DEVICE_DISCONNECTED,
                        device != null ? device.getName() : null);
            }
        });
    }

    public void sendPenPosition(final int deviceType, final int x, final int y, final int pressure, final byte state) {
        dispatch(new Dispatch() {
            @Override
            public void run(PenServiceCallback callback) {
                callback.onPenPositionChanged(deviceType, x, y, pressure, state);
            }
        });
    }

    private interface Dispatch {
        void run(PenServiceCallback callback);
    }

    private void dispatch(final Dispatch dispatch) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                List<PenServiceCallback> callbacks;
                synchronized (mCallbacks) {
                    callbacks = new ArrayList<>(mCallbacks);
                }
                for (PenServiceCallback callback : callbacks) {
                    dispatch.run(callback);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
