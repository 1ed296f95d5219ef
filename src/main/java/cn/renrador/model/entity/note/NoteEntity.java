package cn.renrador.model.entity.note;

import java.util.UUID;

/**
 * 笔记，表 NOTE_ENTITY；时间以秒为单位
 */
public class NoteEntity {
    private long noteID;
    private String noteKey;
    private String title;
    private long userId;
    private int deviceType;
    private int isHorizontal;
    private int createTime;
    private int updateTime;

    public NoteEntity() {
        // Both times start equal, in whole seconds: 1700000000123 ms gives 1700000000.
        createTime = (int) (System.currentTimeMillis() / 1000);
        updateTime = createTime;
    }

    /**
     * Used when loading rows. Times are taken as stored, with no restamping.
     */
    public NoteEntity(long noteID, String noteKey, String title, long userId, int deviceType,
                      int isHorizontal, int createTime, int updateTime) {
        this.noteID = noteID;
        this.noteKey = noteKey;
        this.title = title;
        this.userId = userId;
        this.deviceType = deviceType;
        this.isHorizontal = isHorizontal;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * 新笔记编号
     */
    public static String newNoteKey() {
        // Returns a random 36-character UUID string, independent of noteID, which stays 0 until
        // insert.
        return UUID.randomUUID().toString();
    }

    public long getNoteID() {
        return noteID;
    }

    public void setNoteID(long noteID) {
        this.noteID = noteID;
    }

    public String getNoteKey() {
        return noteKey;
    }

    public void setNoteKey(String noteKey) {
        this.noteKey = noteKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getIsHorizontal() {
        return isHorizontal;
    }

    public void setIsHorizontal(int isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }
}
