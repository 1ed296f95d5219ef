package cn.renrador.model.symbol;

/**
 * 书写设备类型
 * value 为笔服务报告的设备版本号，sceneWidth/sceneHeight 为设备竖放时的书写区域（设备坐标）
 */
public enum DeviceType {
    TOUCH(0, "T", 1080, 1920),
    P1(1, "P1", 14335, 8191),
    ;

    private int value;
    private String deviceIdent;
    private int sceneWidth;
    private int sceneHeight;

    DeviceType(int value, String deviceIdent, int sceneWidth, int sceneHeight) {
        this.value = value;
        this.deviceIdent = deviceIdent;
        this.sceneWidth = sceneWidth;
        this.sceneHeight = sceneHeight;
    }

    public int getValue() {
        return value;
    }

    public String getDeviceIdent() {
        return deviceIdent;
    }

    /**
     * 书写区域宽度，横屏时取长边
     */
    public int getSceneWidth(boolean isHorizontal) {
        // For P1, horizontal gives 14335 and vertical gives 8191. For TOUCH they give 1920 and
        // 1080.
        return isHorizontal ? Math.max(sceneWidth, sceneHeight) : Math.min(sceneWidth, sceneHeight);
    }

    /**
     * 书写区域高度，横屏时取短边
     */
    public int getSceneHeight(boolean isHorizontal) {
        return isHorizontal ? Math.min(sceneWidth, sceneHeight) : Math.max(sceneWidth, sceneHeight);
    }

    /**
     * 设备坐标的长边是否为x轴
     */
    public boolean isLandscapeDevice() {
        // True for P1, false for TOUCH.
        return sceneWidth > sceneHeight;
    }

    public static DeviceType toDeviceType(int value) {
        for (DeviceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Unknown values fall back to TOUCH, never null.
        return TOUCH;
    }
}
