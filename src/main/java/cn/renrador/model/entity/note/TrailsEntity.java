package cn.renrador.model.entity.note;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹记录，表 TRAILS_ENTITY
 * trailType: 0笔画 1图片 2翻页 3背景 10/11/13清除 21删除图片；
 * data 为点数据：笔画每点16字节（PointEntity），图片/背景为一个24字节的PhotoEntity
 */
public class TrailsEntity {
    private Long trailID;
    private long userId;
    private String block;
    private int color;
    private int trailType;
    private long startTime;
    private long endTime;
    private String extInfo;
    private byte[] data;

    //data 的解码缓存
    private List<PointEntity> trails;

    public TrailsEntity() {
    }

    public TrailsEntity(Long trailID, long userId, String block, int color, int trailType,
                        long startTime, long endTime, String extInfo, byte[] data) {
        this.trailID = trailID;
        this.userId = userId;
        this.block = block;
        this.color = color;
        this.trailType = trailType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.extInfo = extInfo;
        this.data = data;
    }

    /**
     * Types 1 and 3 use 24-byte PhotoEntity records; every other type uses 16-byte points. Set the
     * type before getTrails or getData, which pick the record size from it.
     */
    private boolean isPhotoType() {
        return trailType == 1 || trailType == 3;
    }

    /**
     * Decodes data once and caches the list. A trailing remainder shorter than one record is
     * dropped: 40 bytes of stroke data give two points.
     */
    public List<PointEntity> getTrails() {
        if (trails == null) {
            trails = new ArrayList<>();
            if (data != null) {
                int size = isPhotoType() ? PhotoEntity.SIZE : PointEntity.SIZE;
                // One scratch array is reused; initPoint copies the values out, so each point
                // stays independent.
                byte[] buffer = new byte[size];
                for (int i = 0; i + size <= data.length; i += size) {
                    System.arraycopy(data, i, buffer, 0, size);
                    PointEntity point = isPhotoType() ? new PhotoEntity() : new PointEntity();
                    point.initPoint(buffer);
                    trails.add(point);
                }
            }
        }
        return trails;
    }

    public void setTrails(List<PointEntity> value) {
        // Copies the list, but the elements are shared. Clearing data makes getData repack from
        // these points.
        trails = new ArrayList<>(value);
        data = null;
    }

    public void addTrail(PointEntity point) {
        // getTrails decodes the stored data first, so the new point is appended after the existing
        // ones before data is dropped.
        getTrails().add(point);
        data = null;
    }

    public byte[] getData() {
        // Packs only when data was cleared by a change to the points. No points leaves null.
        if (data == null && trails != null && trails.size() > 0) {
            int size = isPhotoType() ? PhotoEntity.SIZE : PointEntity.SIZE;
            ByteBuffer buffer = ByteBuffer.allocate(size * trails.size()).order(ByteOrder.LITTLE_ENDIAN);
            for (PointEntity point : trails) {
                point.writePoint(buffer);
                // Each record takes the full type size, so a plain PointEntity in a photo trail
                // leaves its last 8 bytes zero.
                buffer.position(buffer.position() + size - (point instanceof PhotoEntity ? PhotoEntity.SIZE : PointEntity.SIZE));
            }
            data = buffer.array();
        }
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
        // Drops the cache so getTrails decodes the new bytes.
        trails = null;
    }

    public Long getTrailID() {
        return trailID;
    }

    public void setTrailID(Long trailID) {
        this.trailID = trailID;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTrailType() {
        return trailType;
    }

    public void setTrailType(int trailType) {
        this.trailType = trailType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
