/*
 * Keeps a handwritten note in a greenDAO database: a note row looked up by key, an ordered chain
 * of page rows (blocks), and a table of trail records per block. Callers set the optional note
 * fields, call setup(noteKey), then initBlock to load or rebuild the page order into mBlockIndex,
 * which the page methods keep in step with the BLOCK_ENTITY rows. Pen points build up in
 * mTrailsEntity through putTrail until endTrails reports and saves the stroke. Saves run on the
 * caller thread or, once asyncSave(true) is called, on a single worker thread; both paths share
 * this object's monitor.
 */
package cn.renrador.core.module;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.db.BlockEntityDao;
import cn.renrador.model.db.DaoMaster;
import cn.renrador.model.db.DaoSession;
import cn.renrador.model.db.NoteEntityDao;
import cn.renrador.model.db.TrailsEntityDao;
import cn.renrador.model.entity.note.BlockEntity;
import cn.renrador.model.entity.note.NoteEntity;
import cn.renrador.model.entity.note.PhotoEntity;
import cn.renrador.model.entity.note.PointEntity;
import cn.renrador.model.entity.note.TrailsEntity;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.WhereCondition;

public class TrailsManageModule {
    public static final String TAG = TrailsManageModule.class.getSimpleName();

    //存储事件报告
    public interface OnReportTrailsListener {
        /**
         * Called from endTrails on the caller's thread before the stroke is saved; the returned
         * entity is ignored.
         */
        TrailsEntity sendTrails(TrailsEntity trailsEntity);
    }

    private DeviceType mDeviceType = DeviceType.TOUCH;
    /**
     * Null means saves run at once on the caller's thread; putTrails checks this field on every
     * call.
     */
    private ExecutorService mCacheThreadExecutor;           //异步存储线程
    /**
     * Set by setup; most note, page and trail methods do nothing or return null/false while it is
     * null.
     */
    private NoteEntity mNoteEntity;
    /**
     * Stroke being drawn: created by the first putTrail after endTrails, cleared by endTrails.
     */
    private TrailsEntity mTrailsEntity;

    /**
     * Page keys in page order, first page at index 0; filled by initBlock and kept in step with
     * the database by insertBlock, appendBlock, delBlock and getLastBlock.
     */
    private List<String> mBlockIndex;
    private OnReportTrailsListener mOnReportTrailsListener;
    private String mTitle;
    /**
     * Written into every trail record and into the stroke id built by putTrail.
     */
    private long mUserId;
    private int mCreateTime;
    private boolean mIsHorizontal;

    private DaoSession mDaoSession;
    private NoteEntityDao mNoteEntityDao;
    private BlockEntityDao mBlockEntityDao;
    private TrailsEntityDao mTrailsEntityDao;

    /**
     * Opens the module's own database because no session is given.
     */
    public TrailsManageModule(Context context) {
        initModule(context, null);
    }

    public TrailsManageModule(Context context, DaoSession daoSession) {
        initModule(context, daoSession);
    }

    /**
     * With no session, the module opens the writable database "defaut.db" and starts its own
     * session; otherwise it uses the caller's session, so its entities share that session's cache.
     */
    private void initModule(Context context, DaoSession daoSession) {
        if (daoSession == null) {
            SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, "defaut.db").getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            mDaoSession = daoMaster.newSession();
        } else {
            mDaoSession = daoSession;
        }
        mNoteEntityDao = mDaoSession.getNoteEntityDao();
        mBlockEntityDao = mDaoSession.getBlockEntityDao();
        mTrailsEntityDao = mDaoSession.getTrailsEntityDao();
    }

    public void setOnReportTrailsListener(OnReportTrailsListener onReportTrailsListener) {
        this.mOnReportTrailsListener = onReportTrailsListener;
    }

    /**
     * Loads the note with this key, or creates one. Title, device type, orientation and create
     * time are only used when a new note is created, so their setters must be called before setup.
     */
    public TrailsManageModule setup(String noteKey) {
        mNoteEntity = mNoteEntityDao.queryBuilder()
                .where(NoteEntityDao.Properties.NoteKey.eq(noteKey))
                .limit(1)
                .unique();
        if (mNoteEntity == null) {
            mNoteEntity = new NoteEntity();
            mNoteEntity.setTitle(mTitle);
            mNoteEntity.setNoteKey(noteKey);
            mNoteEntity.setDeviceType(mDeviceType.getValue());
            mNoteEntity.setIsHorizontal(mIsHorizontal ? 1 : 0);

            // A create time of 0 or less leaves both time fields at the entity's defaults; a
            // positive value is used as both create and update time.
            if (mCreateTime > 0) {
                mNoteEntity.setCreateTime(mCreateTime);
                mNoteEntity.setUpdateTime(mCreateTime);
            }

            // Keeps the row ID returned by the insert, so later updateNoteEntity calls update this
            // row.
            long noteId = mNoteEntityDao.insert(mNoteEntity);
            mNoteEntity.setNoteID(noteId);
        }
        return this;
    }

    public TrailsManageModule setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public TrailsManageModule setUserId(long id) {
        this.mUserId = id;
        return this;
    }

    public TrailsManageModule setIsHorizontal(boolean isHorizontal) {
        this.mIsHorizontal = isHorizontal;
        return this;
    }

    public TrailsManageModule setDeviceType(DeviceType type) {
        this.mDeviceType = type;
        return this;
    }

    public TrailsManageModule setCreateTime(int createTime) {
        this.mCreateTime = createTime;
        return this;
    }

    /**
     * 按照引用关系初始化页签
     */
    public TrailsManageModule initBlock(String[] keys) {
        // Without a note or with a null or empty key array, this falls back to loading the order
        // stored in the database.
        if (mNoteEntity != null && keys != null && keys.length > 0) {
            DeleteQuery<BlockEntity> deleteQuery;

            mBlockIndex = new ArrayList<>();

            deleteQuery = mBlockEntityDao
                    .queryBuilder()
                    .where(BlockEntityDao.Properties.NoteKey.eq(mNoteEntity.getNoteKey()))
                    .buildDelete();

            // All stored pages of this note are removed first, so the given keys replace the old
            // chain in full; their trail rows are not touched here.
            deleteQuery.executeDeleteWithoutDetachingEntities();

            for (int i = 0; i < keys.length; i++) {
                BlockEntity blk = new BlockEntity();
                blk.setNoteKey(mNoteEntity.getNoteKey());
                blk.setBlockKey(keys[i]);
                // Each page points to the one after it and the last has no next page; for keys a,
                // b, c the rows are a→b, b→c, c→(none), and mBlockIndex becomes [a, b, c].
                if (i < keys.length - 1) {
                    blk.setNextBlock(keys[i + 1]);
                }
                mBlockIndex.add(blk.getBlockKey());
                mBlockEntityDao.insert(blk);
            }
        } else {
            initBlock();
        }

        return this;
    }

    /**
     * 初始化页签
     */
    public TrailsManageModule initBlock() {
        // Rebuilds mBlockIndex from the NextBlock links, because the rows come back in no fixed
        // order.
        if (mNoteEntity != null) {
            List<BlockEntity> blk = mBlockEntityDao
                    .queryBuilder()
                    .where(BlockEntityDao.Properties.NoteKey.eq(mNoteEntity.getNoteKey()))
                    .list();


            String startBlock = null;
            mBlockIndex = new ArrayList<>();

            if (blk.size() > 0) {
                HashMap<String, String> blockMap;

                // 以下一页为键记录上一页，没有下一页的页签为最后一页
                blockMap = new HashMap<>(blk.size());
                // For rows A→B, B→C and C with no next page, blockMap is {B:A, C:B} and startBlock
                // is C.
                for (BlockEntity entity : blk) {
                    if (TextUtils.isEmpty(entity.getNextBlock())) {
                        startBlock = entity.getBlockKey();
                    } else {
                        blockMap.put(entity.getNextBlock(), entity.getBlockKey());
                    }
                }

                // If no row has an empty NextBlock, the map key that is not also a page key with a
                // next page is taken, and the page pointing to it becomes startBlock.
                if (TextUtils.isEmpty(startBlock)) {
                    for (String key : blockMap.keySet()) {
                        if (!blockMap.containsValue(key)) {
                            startBlock = blockMap.get(key);
                            break;
                        }
                    }
                }

                // 从最后一页沿引用关系向前还原页签顺序
                if (startBlock != null) {
                    mBlockIndex.add(startBlock);
                    // Walks back one link per pass: [C], then [B, C], then [A, B, C], stopping
                    // once the list holds as many keys as there are rows.
                    while (mBlockIndex.size() < blk.size()) {
                        mBlockIndex.add(0, blockMap.get(mBlockIndex.get(0)));
                    }
                }
            } else {
                // A note with no pages gets one new page with a random key, so the list is never
                // left empty after this.
                BlockEntity blockEntity = new BlockEntity();
                blockEntity.setNoteKey(mNoteEntity.getNoteKey());
                blockEntity.setBlockKey(UUID.randomUUID().toString());
                mBlockEntityDao.insert(blockEntity);
                mBlockIndex.add(blockEntity.getBlockKey());
            }
        }

        return this;
    }

    /**
     * 销毁此对象
     */
    public TrailsManageModule dispose() {
        if (mNoteEntity != null) {
            mNoteEntity = null;
        }

        if (mTrailsEntity != null) {
            mTrailsEntity = null;
        }

        if (mBlockIndex != null) {
            mBlockIndex.clear();
            mBlockIndex = null;
        }

        // Builder fields go back to their defaults, so a later setup creates a new note without
        // the old title, orientation or create time; the session and listener are kept.
        this.mUserId = 0;
        this.mTitle = null;
        this.mCreateTime = 0;
        this.mIsHorizontal = false;
        this.mDeviceType = DeviceType.TOUCH;

        // Stops any async executor after the state is cleared. Saves still queued are still
        // stored, each with the note that was set when it was queued.
        asyncSave(false);

        return this;
    }

    /**
     * 获取排序后的页签数组
     */
    public List<String> getBlockList() {
        // This is the module's own list, not a copy, so changes made to it change the page order
        // the module uses.
        return mBlockIndex;
    }

    /**
     * 获取页签总数
     */
    public int getBlockCount() {
        return mBlockIndex != null ? mBlockIndex.size() : 0;
    }

    /**
     * 获得指定页签索引
     */
    public int getBlockIndex(String blockKey) {
        // Returns -1 when there is no page list, when the key is null or empty, or when the key is
        // not in the list.
        return mBlockIndex != null && !TextUtils.isEmpty(blockKey) ? mBlockIndex.indexOf(blockKey) : -1;
    }

    /**
     * 获得指定索引页签ID
     */
    public String getBlockForIndex(int index) {
        return mBlockIndex != null && index >= 0 && index < mBlockIndex.size() ? mBlockIndex.get(index) : null;
    }

    /**
     * 获得指定页签上一页
     */
    public String getFrontBlock(String blockKey) {
        int index = getBlockIndex(blockKey);

        // Returns null for the first page (index 0) and for a key not found (index -1).
        return index > 0 ? mBlockIndex.get(index - 1) : null;
    }

    /**
     * 获得指定页签下一页
     */
    public String getNextBlock(String blockKey) {
        int index = getBlockIndex(blockKey);

        return index < mBlockIndex.size() - 1 ? mBlockIndex.get(index + 1) : null;
    }


    /**
     * 获得起始页签ID
     */
    public String getStartBlock() {
        // Null when initBlock has not run or the list is empty.
        return mBlockIndex != null && mBlockIndex.size() > 0 ? mBlockIndex.get(0) : null;
    }

    /**
     * 获得终止页签ID
     */
    public String getEndBlock() {
        int count;
        String block = null;

        if (mBlockIndex != null) {
            count = mBlockIndex.size();
            if (count > 0) {
                block = mBlockIndex.get(count - 1);
            }
        }
        return block;
    }

    /**
     * 检查笔记的设备类型是否和设置的一致
     */
    public boolean checkNoteDeviceType() {
        boolean result = false;

        if (mNoteEntity != null) {
            // A note stored as a touch note is switched to the configured device type and
            // orientation and saved, so a touch note opened with another device type returns true
            // below.
            if (mNoteEntity.getDeviceType() == DeviceType.TOUCH.getValue() && mDeviceType != DeviceType.TOUCH) {
                mNoteEntity.setDeviceType(mDeviceType.getValue());
                mNoteEntity.setIsHorizontal(mIsHorizontal ? 1 : 0);
                updateNoteEntity();
            }

            DeviceType temp = DeviceType.toDeviceType(mNoteEntity.getDeviceType());

            // A note stored with a type other than touch is never changed here, so it returns true
            // only when the configured type is the same.
            result = temp == mDeviceType ? true : false;
        }


        return result;
    }

    /**
     * 检查笔记的书写方向
     */
    public boolean checkNoteDirection() {
        boolean result = false;

        if (mNoteEntity != null) {
            // The stored flag counts as horizontal when it is above 0; the result is true only
            // when it matches mIsHorizontal, and false when there is no note.
            if (mNoteEntity.getIsHorizontal() > 0 && mIsHorizontal) {
                result = true;
            } else if (mNoteEntity.getIsHorizontal() == 0 && !mIsHorizontal) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * 获取关联笔记ID
     */
    public String getNoteKey() {
        return mNoteEntity != null ? mNoteEntity.getNoteKey() : null;
    }

    /**
     * 获取笔记实体
     */
    public NoteEntity getNoteEntity() {
        return this.mNoteEntity;
    }

    /**
     * 更新笔记标题
     */
    public void updateNoteTitle(String title) {
        if (mNoteEntity != null) {
            mNoteEntity.setTitle(title);
            updateNoteEntity();
        }
    }

    /**
     * 更新笔记是横屏还失竖屏
     */
    public void updateNoteIsHorizontal(boolean isHorizontal) {
        if (mNoteEntity != null) {
            mNoteEntity.setIsHorizontal(isHorizontal ? 1 : 0);
            updateNoteEntity();
        }
    }

    /**
     * 更新数据表数据
     */
    public void updateNoteEntity() {
        if (mNoteEntity != null) {
            mNoteEntityDao.update(mNoteEntity);
        }
    }

    /**
     * 添加一个新轨迹
     */
    public void putTrail(DevicePoint point, String blockId, int color, float width, int duration) {
        // The point keeps the device's original coordinates, and the duration goes into its time
        // field.
        PointEntity pointEntity = new PointEntity();

        pointEntity.setX(point.getOriginalX());
        pointEntity.setY(point.getOriginalY());
        pointEntity.setWidth(width);
        pointEntity.setTime(duration);

        // The stroke id joins the device type's identifier and the user ID with an underscore; for
        // user 42 it ends in "_42".
        putTrail(pointEntity, blockId, color, point.getDeviceType().getDeviceIdent() + "_" + mUserId);
    }

    public void putTrail(PointEntity point, String blockId, int color, String strokeId) {
        if (mNoteEntity != null) {
            // Only the first point of a stroke sets its block, color, start time and stroke id;
            // block, color and stroke id passed with later points are ignored until endTrails.
            if (mTrailsEntity == null) {
                mTrailsEntity = new TrailsEntity();
                mTrailsEntity.setUserId(mUserId);
                mTrailsEntity.setBlock(blockId);
                mTrailsEntity.setColor(color);
                mTrailsEntity.setTrailType(0);
                mTrailsEntity.setStartTime(System.currentTimeMillis());
                mTrailsEntity.setExtInfo(strokeId);
            }
            // Points are dropped while no note is set up, because this line is only reached when
            // mNoteEntity is set.
            mTrailsEntity.addTrail(point);
        }
    }

    /**
     * 结束当前记录
     */
    public void endTrails() {
        if (mTrailsEntity != null) {
            // End time and the listener call come before the save, so the listener sees the full
            // stroke before it is written.
            mTrailsEntity.setEndTime(System.currentTimeMillis());
            if (mOnReportTrailsListener != null) {
                mOnReportTrailsListener.sendTrails(mTrailsEntity);
            }
            // Clearing the field after the save makes the next putTrail start a new stroke.
            putTrails(mTrailsEntity);
            mTrailsEntity = null;
        }
    }

    /**
     * 获得最后一个BlockID
     */
    public String getLastBlock() {
        String blockId = null;

        if (mNoteEntity != null) {
            BlockEntity blockEntity;
            // With exactly one known page that page is returned without a query; otherwise the
            // page with the newest UpdateTime wins, which putTrailsHandler and exeCommand type 2
            // set.
            if (mBlockIndex != null && mBlockIndex.size() == 1) {
                blockId = mBlockIndex.get(0);
            } else {
                blockEntity = mBlockEntityDao
                        .queryBuilder()
                        .where(BlockEntityDao.Properties.NoteKey.eq(mNoteEntity.getNoteKey()))
                        .orderDesc(BlockEntityDao.Properties.UpdateTime)
                        .limit(1)
                        .unique();
                // A note with no page rows gets a new random-key page, which is also added to
                // mBlockIndex.
                if (blockEntity == null) {
                    blockEntity = new BlockEntity();
                    blockEntity.setNoteKey(mNoteEntity.getNoteKey());
                    blockEntity.setBlockKey(UUID.randomUUID().toString());
                    mBlockEntityDao.insert(blockEntity);
                    mBlockIndex.add(blockEntity.getBlockKey());
                }

                blockId = blockEntity.getBlockKey();
            }
        }

        return blockId;
    }

    /**
     * 获得所有记录
     */
    public List<TrailsEntity> getTrails(String blockId) {
        List<TrailsEntity> trailsList = new ArrayList<>();

        LogUtil.show(TAG, "start getTrails:" + System.currentTimeMillis());

        // Returns stroke records (type 0) of the block plus, for type 1 records, only the highest
        // TrailID per ExtInfo, ordered by end time; other types are left out. Photo "p" saved as
        // IDs 5 and 9 comes back once, as 9.
        List<TrailsEntity> clearTrails = mTrailsEntityDao.queryBuilder()
                .where(TrailsEntityDao.Properties.Block.eq(blockId))
                .whereOr(new WhereCondition.StringCondition(TrailsEntityDao.Properties.TrailID.columnName +
                        " in (select MAX(" + TrailsEntityDao.Properties.TrailID.columnName + ") from TRAILS_ENTITY"
                        + " where " + TrailsEntityDao.Properties.TrailType.columnName + "=1"
                        + " and " + TrailsEntityDao.Properties.Block.columnName + "=?"
                        + " group by " + TrailsEntityDao.Properties.ExtInfo.columnName + ")", blockId),
                        TrailsEntityDao.Properties.TrailType.eq(0)
                )
                .orderAsc(TrailsEntityDao.Properties.EndTime)
                .list();
        if (clearTrails.size() > 0) {
            trailsList.addAll(clearTrails);
        }

        LogUtil.show(TAG, "trails get:" + System.currentTimeMillis());

        return trailsList;
    }

    /**
     * 检查页签是否为空页签
     */
    public List<TrailsEntity> checkBlockIsEmpty(String blockId, boolean autoDelete) {
        List<TrailsEntity> list = getTrails(blockId);

        // A block counts as empty when getTrails finds nothing, so a block holding only other
        // trail types is deleted along with those rows when autoDelete is true.
        if (list.size() == 0 && autoDelete) {
            delBlock(blockId);
        }

        return list;
    }

    /**
     * 块合并
     */
    public List<TrailsEntity> mergeBlock(String desBlock, String sourceBlock, long inTime) {
        // Moves the source block's trails that ended at or before inTime into the destination
        // block; with inTime 1000, a trail ending at 1000 moves and one ending at 1001 stays.
        mTrailsEntityDao.getDatabase().execSQL(
                "update TRAILS_ENTITY"
                        + " set " + TrailsEntityDao.Properties.Block.columnName + " = ?"
                        + " where " + TrailsEntityDao.Properties.Block.columnName + " = ?" +
                        " and " + TrailsEntityDao.Properties.EndTime.columnName + " <= ?",
                new Object[]{desBlock, sourceBlock, inTime});
        // The source block is deleted if nothing it still holds would be shown; its remaining
        // trails are returned.
        return checkBlockIsEmpty(sourceBlock, true);
    }

    /**
     * 块分割
     */
    public List<TrailsEntity> divideBlock(String sourceBlock, long inTime) {
        String desBlock;
        // The new page goes directly after the source page in the chain and in mBlockIndex.
        desBlock = appendBlock(sourceBlock);

        if (!TextUtils.isEmpty(desBlock)) {
            // Trails that ended after inTime move to the new page; with inTime 1000, a trail
            // ending at 1200 moves and one ending at 900 stays. No trails move if the source page
            // was not found.
            mTrailsEntityDao.getDatabase().execSQL(
                    "update TRAILS_ENTITY"
                            + " set " + TrailsEntityDao.Properties.Block.columnName + " = ?"
                            + " where " + TrailsEntityDao.Properties.Block.columnName + " = ?"
                            + " and " + TrailsEntityDao.Properties.EndTime.columnName + " > ?",
                    new Object[]{desBlock, sourceBlock, inTime});
        }
        return checkBlockIsEmpty(sourceBlock, true);
    }

    /**
     * 在指定页签前插入一页签
     */
    public String insertBlock(String blockId) {
        return insertBlock(blockId, UUID.randomUUID().toString());
    }

    public String insertBlock(String blockId, String nextModuleId) {
        BlockEntity blk;
        BlockEntity nextBlk;
        String newBlockId = null;

        // Places a new page before blockId. For the order [A, B], inserting before B gives A→N,
        // N→B and the list [A, N, B].
        blk = mBlockEntityDao
                .queryBuilder()
                .where(BlockEntityDao.Properties.BlockKey.eq(blockId))
                .limit(1)
                .unique();

        if (blk != null) {
            BlockEntity newBlk = new BlockEntity();
            newBlk.setNoteKey(mNoteEntity.getNoteKey());
            newBlk.setBlockKey(nextModuleId);
            newBlk.setNextBlock(blk.getBlockKey());

            // This looks up the page whose NextBlock is blockId, which is the page before it.
            nextBlk = mBlockEntityDao
                    .queryBuilder()
                    .where(BlockEntityDao.Properties.NextBlock.eq(blk.getBlockKey()))
                    .limit(1)
                    .unique();

            // With no page pointing at blockId (blockId is the first page), the new page becomes
            // the first page.
            if (nextBlk != null) {
                nextBlk.setNextBlock(newBlk.getBlockKey());
                mBlockEntityDao.update(nextBlk);
            }

            mBlockEntityDao.insert(newBlk);
            int index = getBlockIndex(blockId);
            // Adding at blockId's old index moves blockId one place to the right.
            mBlockIndex.add(index, newBlk.getBlockKey());
            newBlockId = newBlk.getBlockKey();
        }

        return newBlockId;
    }

    /**
     * 在指定页签后追加一页签
     */
    public String appendBlock(String blockId) {
        return appendBlock(blockId, UUID.randomUUID().toString());
    }

    /**
     * 在指定页签后追加一页签
     */
    public String appendBlock(String blockId, String nextModuleId) {
        BlockEntity blk;
        BlockEntity newBlk;
        String newBlockId = null;

        blk = mBlockEntityDao
                .queryBuilder()
                .where(BlockEntityDao.Properties.BlockKey.eq(blockId))
                .limit(1)
                .unique();

        if (blk != null) {
            newBlk = new BlockEntity();
            newBlk.setNoteKey(mNoteEntity.getNoteKey());
            newBlk.setBlockKey(nextModuleId);

            // The new page takes over the old page's next link; if the old page was the last one,
            // the new page becomes the last.
            if (!TextUtils.isEmpty(blk.getNextBlock())) {
                newBlk.setNextBlock(blk.getNextBlock());
            }

            // For [A, B], appending after A gives A→N, N→B and the list [A, N, B]; both rows are
            // written before the list changes.
            blk.setNextBlock(newBlk.getBlockKey());

            mBlockEntityDao.insert(newBlk);
            mBlockEntityDao.update(blk);
            int index = getBlockIndex(blockId);
            mBlockIndex.add(index + 1, newBlk.getBlockKey());
            newBlockId = newBlk.getBlockKey();
        }

        return newBlockId;
    }

    /**
     * 删除块
     */
    public void delBlock(String blockId) {
        BlockEntity blockEntity;

        blockEntity = mBlockEntityDao
                .queryBuilder()
                .where(BlockEntityDao.Properties.BlockKey.eq(blockId))
                .limit(1)
                .unique();

        if (blockEntity != null) {
            // Pages that pointed at the deleted page now point at its next page, so A→B→C with B
            // deleted becomes A→C; if B was last, A becomes last.
            mBlockEntityDao.getDatabase().execSQL("update BLOCK_ENTITY"
                            + " set " + BlockEntityDao.Properties.NextBlock.columnName + "=?"
                            + " where " + BlockEntityDao.Properties.NextBlock.columnName + "=?",
                    new Object[]{blockEntity.getNextBlock(), blockId}
            );

            delBlockTrails(blockId);
            mBlockEntityDao.delete(blockEntity);
            // The link update above is raw SQL and bypasses cached entities, so the session's
            // cache is cleared to make later queries read the new NextBlock values.
            mDaoSession.clear();
            // Removes by key, not by index, because the argument is a String.
            mBlockIndex.remove(blockId);
        }
    }

    /**
     * 清空块下记录
     */
    public void delBlockTrails(String blockId) {
        if (!TextUtils.isEmpty(blockId)) {
            DeleteQuery<TrailsEntity> deleteQuery;

            // Deletes every trail type of the block; the overload below limits the delete to one
            // type.
            deleteQuery = mTrailsEntityDao.queryBuilder()
                    .where(TrailsEntityDao.Properties.Block.eq(blockId))
                    .buildDelete();

            deleteQuery.executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 根据轨迹类型清空块下记录
     */
    public void delBlockTrails(String blockId, int trType) {
        if (!TextUtils.isEmpty(blockId)) {
            DeleteQuery<TrailsEntity> deleteQuery;

            deleteQuery = mTrailsEntityDao.queryBuilder()
                    .where(TrailsEntityDao.Properties.Block.eq(blockId),
                            TrailsEntityDao.Properties.TrailType.eq(trType))
                    .buildDelete();

            deleteQuery.executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 更新页签最后一次更新时间
     */
    public void updateBlockLastTime(String blockId) {
        updateBlockLastTime(blockId, System.currentTimeMillis());
    }

    /**
     * 更新页签最后一次更新时间
     */
    public void updateBlockLastTime(String blockId, long inTime) {
        // Raw SQL, so BlockEntity objects already loaded keep their old UpdateTime; getLastBlock
        // sorts by this column.
        mBlockEntityDao.getDatabase().execSQL(
                "update BLOCK_ENTITY"
                        + " set " + BlockEntityDao.Properties.UpdateTime.columnName + " = ?"
                        + " where " + BlockEntityDao.Properties.BlockKey.columnName + " = ?",
                new Object[]{inTime, blockId}
        );
    }

    public TrailsEntity delPhotoTrails(String bloclId, String id) {
        TrailsEntity trEntity = null;
        DeleteQuery<TrailsEntity> deleteQuery;

        if (mNoteEntity != null) {
            // The type 21 record is built and returned for the caller to use; it is not saved
            // here.
            trEntity = new TrailsEntity();
            trEntity.setUserId(mUserId);
            trEntity.setBlock(bloclId);
            trEntity.setTrailType(21);
            trEntity.setStartTime(System.currentTimeMillis());
            trEntity.setEndTime(trEntity.getStartTime());
            trEntity.setExtInfo(id);

            // Only type 1 rows for this block and this id are removed, so getTrails stops
            // returning that photo.
            deleteQuery = mTrailsEntityDao.queryBuilder()
                    .where(TrailsEntityDao.Properties.Block.eq(bloclId),
                            TrailsEntityDao.Properties.TrailType.eq(1),
                            TrailsEntityDao.Properties.ExtInfo.eq(id))
                    .buildDelete();

            deleteQuery.executeDeleteWithoutDetachingEntities();
        }
        return trEntity;
    }

    public TrailsEntity putPhoto(int trType, String blockId, float px, float py, float w, float h, int rotate, String photoUrl) {
        TrailsEntity trEntity = null;
        PhotoEntity point;

        if (mNoteEntity != null) {
            trEntity = new TrailsEntity();
            trEntity.setUserId(mUserId);
            trEntity.setBlock(blockId);
            trEntity.setTrailType(trType);
            trEntity.setStartTime(System.currentTimeMillis());
            trEntity.setEndTime(trEntity.getStartTime());
            trEntity.setExtInfo(photoUrl);

            // The photo's position, size and rotation travel as the record's single point.
            point = new PhotoEntity();
            point.setWidth(w);
            point.setHeight(h);
            point.setX(px);
            point.setY(py);
            point.setRotate(rotate);

            // Saved through putTrails, so it goes through the async path when enabled and updates
            // the note and block times.
            trEntity.setTrails(Arrays.asList(new PointEntity[]{point}));
            putTrails(trEntity);
        }
        return trEntity;
    }

    /**
     * 添加照片数据
     */
    public TrailsEntity putPhoto(String blockId, float px, float py, float w, float h, int rotate, String photoUrl) {
        return putPhoto(1, blockId, px, py, w, h, rotate, photoUrl);
    }

    /**
     * 添加背景图片
     */
    public TrailsEntity putBgPhoto(String blockId, String photoUrl) {
        // Background images are type 3 with zero position, size and rotation; getTrails does not
        // return type 3 records.
        return putPhoto(3, blockId, 0, 0, 0, 0, 0, photoUrl);
    }

    /**
     * 添加背景颜色记录
     */
    public TrailsEntity putBgColor(int color) {
        TrailsEntity trEntity = null;

        // This record has no block and no start or end time, and unlike the other builders it is
        // saved even when no note is set up.
        trEntity = new TrailsEntity();
        trEntity.setUserId(mUserId);
        trEntity.setColor(color);
        trEntity.setTrailType(3);

        putTrails(trEntity);

        return trEntity;
    }

    /**
     * 执行页签操作
     */
    public TrailsEntity exeCommand(String blockId, int opType) {
        TrailsEntity trEntity = null;

        if (mNoteEntity != null) {
            trEntity = new TrailsEntity();
            trEntity.setUserId(mUserId);
            trEntity.setBlock(blockId);
            trEntity.setTrailType(opType);
            trEntity.setColor(0);
            trEntity.setStartTime(System.currentTimeMillis());
            trEntity.setEndTime(trEntity.getStartTime());

            // The returned record is not saved here. Types 2, 10, 11 and 13 act at once: 2 updates
            // the block's time, 10 deletes all its trails, 11 only photo records (type 1) and 13
            // only stroke records (type 0); other types have no effect here.
            switch (opType) {
                case 2:
                    updateBlockLastTime(blockId);
                    break;
                case 10:
                    delBlockTrails(blockId);
                    break;
                case 11:
                    delBlockTrails(blockId, 1);
                    break;
                case 13:
                    delBlockTrails(blockId, 0);
                    break;
            }
        }

        return trEntity;
    }

    /**
     * 启用或关闭异步数据存储
     */
    public void asyncSave(boolean isAsyncSave) {
        if (isAsyncSave) {
            // A new single-thread executor is made only when there is none or the old one was shut
            // down, so a repeated call keeps the current queue.
            if (mCacheThreadExecutor == null || mCacheThreadExecutor.isShutdown()) {
                mCacheThreadExecutor = Executors.newFixedThreadPool(1);
            }

        } else if (mCacheThreadExecutor != null) {
            // shutdown lets saves that are still queued finish before the executor stops, so
            // disabling async saving keeps pending trails.
            mCacheThreadExecutor.shutdown();
            mCacheThreadExecutor = null;
        }
    }

    /**
     * 添加笔记
     */
    public void putTrails(final List<TrailsEntity> trailsList) {
        // The list path inserts all records in one transaction and does not touch the note or
        // block update times.
        if (mCacheThreadExecutor != null) {
            mCacheThreadExecutor.execute(new SaveTrailsRunnable(trailsList));
        } else {
            putTrailsHandler(trailsList);
        }
    }

    /**
     * Synchronized on this module, so a direct save and one run by the executor never write at the
     * same time.
     */
    public synchronized void putTrailsHandler(List<TrailsEntity> trailsList) {
        if (trailsList != null && trailsList.size() > 0) {
            mTrailsEntityDao.insertInTx(trailsList);
        }
    }

    /**
     * 添加笔记
     */
    public void putTrails(TrailsEntity tr) {
        if (mCacheThreadExecutor != null) {
            mCacheThreadExecutor.execute(new SaveTrailsRunnable(tr));
        } else {
            putTrailsHandler(tr);
        }
    }

    /**
     * Uses the note set up at the moment of the call; queued saves use the note captured when
     * queued.
     */
    private synchronized void putTrailsHandler(TrailsEntity trailsEntity) {
        putTrailsHandler(trailsEntity, mNoteEntity);
    }

    private synchronized void putTrailsHandler(TrailsEntity trailsEntity, NoteEntity noteEntity) {
        long inTime;
        if (trailsEntity != null) {
            mTrailsEntityDao.insert(trailsEntity);
            inTime = System.currentTimeMillis();
            // The note time is stored in seconds and the block time in milliseconds from the same
            // reading: inTime 5,000,123 gives a note time of 5000.
            noteEntity.setUpdateTime((int) (inTime / 1000));
            mNoteEntityDao.update(noteEntity);
            updateBlockLastTime(trailsEntity.getBlock(), inTime);
        }
    }

    /**
     * One queued save: either a list, saved with a single insert, or one record with the note
     * captured at construction.
     */
    private class SaveTrailsRunnable implements Runnable {
        List<TrailsEntity> trailsList;
        TrailsEntity trailsEntity;
        NoteEntity noteEntity;

        SaveTrailsRunnable(List<TrailsEntity> trailsList) {
            super();
            this.trailsList = trailsList;
        }

        SaveTrailsRunnable(TrailsEntity trailsEntity) {
            super();
            this.trailsEntity = trailsEntity;
            // Captured now so a later dispose or setup does not change which note this save
            // updates.
            this.noteEntity = mNoteEntity;
        }

        @Override
        public void run() {
            // A non-null list wins; only the single-record constructor leaves it null.
            if (trailsList != null) {
                putTrailsHandler(trailsList);
            } else {
                putTrailsHandler(trailsEntity, noteEntity);
            }
        }
    }
}
