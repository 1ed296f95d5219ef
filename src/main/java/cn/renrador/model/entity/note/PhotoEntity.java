package cn.renrador.model.entity.note;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 图片位置：左上角x、y，宽高（设备坐标）与旋转角度，24字节
 */
public class PhotoEntity extends PointEntity {
    /**
     * The 16 bytes of the base point, then a 4-byte float height and a 4-byte int rotate.
     */
    public static final int SIZE = 24;

    private float height;
    private int rotate;

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    @Override
    public void initPoint(byte[] data) {
        super.initPoint(data);
        // Data shorter than 24 bytes keeps height and rotate at 0 once the base fields are read.
        if (data.length >= SIZE) {
            // Reads bytes 16 to 23 little-endian, in the same order writePoint writes them.
            ByteBuffer buffer = ByteBuffer.wrap(data, PointEntity.SIZE, SIZE - PointEntity.SIZE).order(ByteOrder.LITTLE_ENDIAN);
            height = buffer.getFloat();
            rotate = buffer.getInt();
        }
    }

    @Override
    void writePoint(ByteBuffer buffer) {
        super.writePoint(buffer);
        // Writes after the base fields; must keep the order initPoint reads.
        buffer.putFloat(height).putInt(rotate);
    }
}
