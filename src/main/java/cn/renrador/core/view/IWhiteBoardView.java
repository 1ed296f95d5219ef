package cn.renrador.core.view;

import cn.renrador.core.utils.FrameSizeUtil;
import cn.renrador.model.DevicePoint;

/**
 * 白板对笔迹层提供的接口
 */
public interface IWhiteBoardView {
    boolean isWrite();

    boolean isTouchWrite();

    String getTrailBlock();

    /**
     * Shared sizes used to convert between device coordinates and window pixels.
     */
    FrameSizeUtil getFrameSizeObject();

    void saveDevicePointToTrails(DevicePoint point, int color, float size, int time);

    void reportPenRouteStatus(boolean isRoute);

    void reportPhotoChange();
}
