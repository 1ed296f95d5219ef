package cn.renrador.model.entity.note;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 轨迹点：x、y、宽度（设备坐标）与相对笔画开始的时间（毫秒），每点16字节
 */
public class PointEntity {
    public static final int SIZE = 16;

    protected float x;
    protected float y;
    protected float width;
    protected int time;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * 由16字节数据初始化
     */
    public void initPoint(byte[] data) {
        // Needs at least 16 bytes, since fewer throws BufferUnderflowException. Bytes past 16 are
        // ignored. Little-endian matches the buffer built in TrailsEntity.getData.
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        x = buffer.getFloat();
        y = buffer.getFloat();
        width = buffer.getFloat();
        time = buffer.getInt();
    }

    /**
     * 写入数据
     */
    void writePoint(ByteBuffer buffer) {
        // Writes 16 bytes at the buffer's position in the buffer's byte order. The caller sets
        // little-endian and provides room.
        buffer.putFloat(x).putFloat(y).putFloat(width).putInt(time);
    }
}
