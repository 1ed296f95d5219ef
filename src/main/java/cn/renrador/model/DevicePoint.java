package cn.renrador.model;

import cn.renrador.model.symbol.DeviceType;

/**
 * 设备点：保存设备坐标（original），按设备书写区域与窗口尺寸换算窗口坐标
 * 设备坐标以设备本身的方向为准，书写方向与设备方向不同时旋转90度
 */
public class DevicePoint {
    //书写中
    public static final byte STATE_ROUTE = 17;
    //悬空
    public static final byte STATE_HOVER = 16;
    //离开感应区
    public static final byte STATE_LEAVE = 0;
    //压感最大值
    private static final float PRESSURE_MAX = 1023f;

    /**
     * Pooled points are linked through next, up to 50. Points recycled beyond that are dropped.
     */
    private static final int POOL_MAX = 50;
    private static final Object sPoolSync = new Object();
    private static DevicePoint sPool;
    private static int sPoolSize = 0;
    private DevicePoint next;

    private DeviceType mDeviceType = DeviceType.TOUCH;
    private boolean mIsHorizontal;
    private float mOriginalX;
    private float mOriginalY;
    private float mPressure = PRESSURE_MAX;
    /**
     * A new point defaults to full pressure and the writing state.
     */
    private byte mState = STATE_ROUTE;
    private int mWindowWidth;
    private int mWindowHeight;

    public DevicePoint() {
    }

    public DevicePoint(DeviceType type, boolean isHorizontal, float windowX, float windowY, int windowWidth, int windowHeight) {
        mDeviceType = type;
        mIsHorizontal = isHorizontal;
        init(windowX, windowY, windowWidth, windowHeight);
    }

    /**
     * 从对象池取一个笔服务上报的点
     */
    public static DevicePoint obtain(int type, int x, int y, int pressure, byte state) {
        DevicePoint point = null;
        synchronized (sPoolSync) {
            if (sPool != null) {
                point = sPool;
                sPool = point.next;
                point.next = null;
                sPoolSize--;
            }
        }
        if (point == null) {
            point = new DevicePoint();
        }
        // Orientation and window size are not set here; they stay as recycle left them (false and
        // 0), so the caller must set them.
        point.mDeviceType = DeviceType.toDeviceType(type);
        point.mOriginalX = x;
        point.mOriginalY = y;
        point.mPressure = pressure;
        point.mState = state;
        return point;
    }

    /**
     * 放回对象池
     */
    public void recycle() {
        // Type and original coordinates are not cleared; obtain overwrites them.
        mIsHorizontal = false;
        mWindowWidth = 0;
        mWindowHeight = 0;
        mPressure = PRESSURE_MAX;
        mState = STATE_ROUTE;
        synchronized (sPoolSync) {
            if (sPoolSize < POOL_MAX) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    /**
     * 由窗口坐标初始化设备坐标
     */
    public void init(float windowX, float windowY, int windowWidth, int windowHeight) {
        mWindowWidth = windowWidth;
        mWindowHeight = windowHeight;
        // A zero window size maps the point to scene coordinate 0.
        float sceneX = windowWidth > 0 ? windowX * mDeviceType.getSceneWidth(mIsHorizontal) / windowWidth : 0;
        float sceneY = windowHeight > 0 ? windowY * mDeviceType.getSceneHeight(mIsHorizontal) / windowHeight : 0;
        // Rotates when the writing orientation differs from the device's own orientation.
        if (isRotate()) {
            // 旋转回设备方向
            mOriginalX = mDeviceType.getSceneWidth(!mIsHorizontal) - sceneY;
            // For example, with a rotated width of 1000, scene point (200, 300) is stored as (700,
            // 200). getSceneY undoes this: 1000 - 700 = 300.
            mOriginalY = sceneX;
        } else {
            mOriginalX = sceneX;
            mOriginalY = sceneY;
        }
    }

    private boolean isRotate() {
        return mDeviceType.isLandscapeDevice() != mIsHorizontal;
    }

    private float getSceneX() {
        return isRotate() ? mOriginalY : mOriginalX;
    }

    private float getSceneY() {
        return isRotate() ? mDeviceType.getSceneWidth(!mIsHorizontal) - mOriginalX : mOriginalY;
    }

    public float getWindowX() {
        return getWindowX(mWindowWidth);
    }

    public float getWindowY() {
        return getWindowY(mWindowHeight);
    }

    public float getWindowX(int windowWidth) {
        return getSceneX() * windowWidth / mDeviceType.getSceneWidth(mIsHorizontal);
    }

    public float getWindowY(int windowHeight) {
        return getSceneY() * windowHeight / mDeviceType.getSceneHeight(mIsHorizontal);
    }

    public float getOriginalX() {
        return mOriginalX;
    }

    public void setOriginalX(float value) {
        mOriginalX = value;
    }

    public float getOriginalY() {
        return mOriginalY;
    }

    public void setOriginalY(float value) {
        mOriginalY = value;
    }

    public void setWindowWidth(int value) {
        mWindowWidth = value;
    }

    public void setWindowHeight(int value) {
        mWindowHeight = value;
    }

    public void setIsHorizontal(boolean value) {
        mIsHorizontal = value;
    }

    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(DeviceType type) {
        mDeviceType = type;
    }

    /**
     * 压感，归一到 [0,1]
     */
    public float getPressure() {
        // For example, 512 gives about 0.5. Values are not clamped, so readings above 1023 exceed
        // 1.
        return mPressure / PRESSURE_MAX;
    }

    public void setStateValue(byte state) {
        mState = state;
    }

    /**
     * 是否在书写中
     */
    public boolean isRoute() {
        return mState == STATE_ROUTE;
    }

    /**
     * 是否离开感应区
     */
    public boolean isLeave() {
        return mState == STATE_LEAVE;
    }
}
