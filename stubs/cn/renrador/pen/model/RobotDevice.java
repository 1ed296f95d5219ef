package cn.renrador.pen.model;

/**
 * Stand-in for the pen SDK's connected-device record (the SDK is not served). A plain stand-in
 * of a device: it only carries the device version that the hosts map to a DeviceType.
 */
public class RobotDevice {
    private String name;
    private int deviceVersion;

    public RobotDevice(String name, int deviceVersion) {
        this.name = name;
        this.deviceVersion = deviceVersion;
    }

    public String getName() {
        return name;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }
}
