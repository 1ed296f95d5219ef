package cn.renrador.model.entity.note;

/**
 * 笔记页签，表 BLOCK_ENTITY；nextBlock 指向下一页，更新时间以毫秒为单位
 */
public class BlockEntity {
    private Long id;
    private String noteKey;
    private String blockKey;
    private String nextBlock;
    private long updateTime;

    /**
     * Stamps updateTime in milliseconds, unlike NoteEntity, which uses seconds.
     */
    public BlockEntity() {
        updateTime = System.currentTimeMillis();
    }

    /**
     * Takes updateTime as given, without restamping, so loaded values keep their stored time.
     */
    public BlockEntity(Long id, String noteKey, String blockKey, String nextBlock, long updateTime) {
        this.id = id;
        this.noteKey = noteKey;
        this.blockKey = blockKey;
        this.nextBlock = nextBlock;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNoteKey() {
        return noteKey;
    }

    public void setNoteKey(String noteKey) {
        this.noteKey = noteKey;
    }

    public String getBlockKey() {
        return blockKey;
    }

    public void setBlockKey(String blockKey) {
        this.blockKey = blockKey;
    }

    public String getNextBlock() {
        return nextBlock;
    }

    public void setNextBlock(String nextBlock) {
        this.nextBlock = nextBlock;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
