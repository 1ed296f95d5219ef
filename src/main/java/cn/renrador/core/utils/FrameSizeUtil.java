package cn.renrador.core.utils;

import cn.renrador.model.symbol.DeviceType;

/**
 * 绘图区域尺寸：把设备书写区域（scene）按比例放入外框（frame），得到居中的窗口（window）
 */
public class FrameSizeUtil {
    /**
     * Fields are set directly. Changing frame or scene sizes does not update the window until
     * initWindowSize is called again.
     */
    public int frameWidth;
    public int frameHeight;
    public int windowWidth;
    public int windowHeight;
    public int windowLeft;
    public int sceneWidth;
    public int sceneHeight;

    private DeviceType mDeviceType;
    private boolean mIsHorizontal;

    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(DeviceType type) {
        mDeviceType = type;
        initSceneSize();
    }

    public boolean getIsHorizontal() {
        return mIsHorizontal;
    }

    public void setIsHorizontal(boolean value) {
        mIsHorizontal = value;
        initSceneSize();
    }

    /**
     * Without a device type, the previous scene size is kept.
     */
    private void initSceneSize() {
        if (mDeviceType != null) {
            sceneWidth = mDeviceType.getSceneWidth(mIsHorizontal);
            sceneHeight = mDeviceType.getSceneHeight(mIsHorizontal);
        }
    }

    /**
     * 按书写区域比例计算窗口尺寸，窗口在外框内居中
     */
    public void initWindowSize() {
        if (frameWidth > 0 && frameHeight > 0 && sceneWidth > 0 && sceneHeight > 0) {
            // Uniform scale so the whole scene fits. For example, frame 1000x600 and scene 200x100
            // give min(5, 6) = 5, so the window is 1000x500.
            float scale = Math.min((float) frameWidth / sceneWidth, (float) frameHeight / sceneHeight);
            windowWidth = (int) (sceneWidth * scale);
            windowHeight = (int) (sceneHeight * scale);
        } else {
            // If any size is still zero or unknown, the window simply fills the frame.
            windowWidth = frameWidth;
            windowHeight = frameHeight;
        }
        // Only a horizontal offset is kept. No vertical offset is computed.
        windowLeft = (frameWidth - windowWidth) / 2;
    }

    public int getSceneWidth() {
        return sceneWidth;
    }

    public int getSceneHeight() {
        return sceneHeight;
    }

    /**
     * 窗口像素与设备坐标的比例
     */
    public float getWindowScale() {
        // Returns 1 until both widths are known, so callers never scale by zero.
        return sceneWidth > 0 && windowWidth > 0 ? (float) windowWidth / sceneWidth : 1f;
    }
}
