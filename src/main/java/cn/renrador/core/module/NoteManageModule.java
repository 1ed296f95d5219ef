package cn.renrador.core.module;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.renrador.model.db.BlockEntityDao;
import cn.renrador.model.db.DaoMaster;
import cn.renrador.model.db.DaoSession;
import cn.renrador.model.db.NoteEntityDao;
import cn.renrador.model.db.TrailsEntityDao;
import cn.renrador.model.entity.note.BlockEntity;
import cn.renrador.model.entity.note.NoteEntity;
import cn.renrador.model.entity.note.TrailsEntity;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.utils.FileUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

/**
 * 笔记的本地数据管理模块
 */
public class NoteManageModule {

    private DaoSession mDaoSession;

    private NoteEntityDao mNoteEntityDao;

    public NoteManageModule(Context context) {
        initModule(context, null);
    }

    public NoteManageModule(Context context, DaoSession daoSession) {
        initModule(context, daoSession);
    }

    private void initModule(Context context, DaoSession daoSession) {
        if (daoSession == null) {
            // Without a supplied session, each instance opens its own helper and session on the
            // database file named here.
            SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, "defaut.db").getWritableDatabase();
            mDaoSession = new DaoMaster(db).newSession();
        } else {
            mDaoSession = daoSession;
        }
        mNoteEntityDao = mDaoSession.getNoteEntityDao();
    }

    /**
     * 创建一个笔记
     * @param title 笔记标题
     * @param userId 用户ID
     * @return 笔记实体，需已经自动赋予主键值
     */
    public NoteEntity createNote(String title, long userId) {
        return createNote(title, userId, DeviceType.TOUCH.getValue());
    }

    /**
     * 创建一个笔记
     * @param title 笔记标题
     * @param userId 用户ID
     * @param deviceType see {@link DeviceType}
     * @return 笔记实体，需已经自动赋予主键值
     */
    public NoteEntity createNote(String title, long userId, int deviceType) {
        NoteEntity noteEntity = new NoteEntity();
        noteEntity.setTitle(title);
        noteEntity.setNoteKey(NoteEntity.newNoteKey());
        noteEntity.setUserId(userId);
        noteEntity.setDeviceType(deviceType);
        // The key is set before the insert, and the row ID the insert returns becomes the note ID.
        noteEntity.setNoteID(createNote(noteEntity));
        return noteEntity;
    }

    /**
     * 插入到数据库
     * @param noteEntity NoteEntity，为空时不插入
     * @return 插入到数据库主键，为空时返回0
     */
    public long createNote(NoteEntity noteEntity) {
        return noteEntity != null ? mNoteEntityDao.insert(noteEntity) : 0;
    }

    /**
     * 把临时笔记数据转移到正式笔记编号下
     *
     * @param title  新笔记的标题
     * @param userID 所属用户
     * @param fileDirPath 本地笔记缓存路径，文件夹按noteKey存放，临时笔记是android_tmp
     * @return 成功时，范围新建的笔记实体，否则范围null
     */
    public NoteEntity tmpSaveToNote(String title, long userID, String fileDirPath) {
        // 查找临时笔记，是否有笔迹数据
        NoteEntity tempNote = getNoteEntity("android_tmp");
        int deviceType = 0;
        // A stored temporary note (ID above 0) replaces the given user and device type; otherwise
        // the given user is kept and the device type is 0.
        if (tempNote != null && tempNote.getNoteID() > 0) {
            userID = tempNote.getUserId();
            deviceType = tempNote.getDeviceType();
        }
        NoteEntity noteEntity = createNote(title, userID, deviceType);
        if (noteEntity != null && noteEntity.getNoteID() > 0) {
            // 正式笔记创建成功了，才转移临时笔记的数据
            moveNoteTrails("android_tmp", noteEntity.getNoteKey());
            if (!TextUtils.isEmpty(fileDirPath)) {
                // Plain concatenation, so fileDirPath must end with a separator, e.g. "/notes/"
                // gives "/notes/android_tmp/".
                String oldDir = fileDirPath + "android_tmp" + File.separator;
                String newDir = fileDirPath + noteEntity.getNoteKey() + File.separator;
                FileUtils.fileRename(oldDir, newDir);
            }
            // 转移完成，清理临时数据，确保临时数据数据有效，方便下次临时笔记利用
            deleteNote("android_tmp");
            return noteEntity;
        }
        return null;
    }

    /**
     * 删除笔记并清空对应的笔迹数据,注意，不会自动清理硬盘已缓存的数据
     *
     * @param noteKey 笔记主键
     * @return 是否删除成功
     */
    public boolean deleteNote(String noteKey) {
        if (!TextUtils.isEmpty(noteKey)) {
            // 查找并删除
            DeleteQuery<NoteEntity> noteDelete = mNoteEntityDao.queryBuilder()
                    .where(NoteEntityDao.Properties.NoteKey.eq(noteKey)).buildDelete();
            noteDelete.executeDeleteWithoutDetachingEntities();
            // 级联清除对应的块和笔出数据
            BlockEntityDao blockEntityDao = mDaoSession.getBlockEntityDao();
            TrailsEntityDao trailsEntityDao = mDaoSession.getTrailsEntityDao();
            // Blocks are read first because their keys select the trails, and the trails are
            // deleted before the blocks themselves.
            List<BlockEntity> list = blockEntityDao.queryBuilder().where(BlockEntityDao.Properties.NoteKey.eq(noteKey)).list();
            for (BlockEntity blockEntity : list) {
                DeleteQuery<TrailsEntity> trailsDelete = trailsEntityDao.queryBuilder().where(TrailsEntityDao.Properties.Block.eq(blockEntity.getBlockKey())).buildDelete();
                trailsDelete.executeDeleteWithoutDetachingEntities();
            }
            blockEntityDao.deleteInTx(list);
        }
        // True in every case, including an empty key where nothing is deleted.
        return true;
    }

    /**
     * 把把临时笔记数据转移到正式笔记编号下
     *
     * @param fromNote 临时笔记key-android_tmp
     * @param toNote   新编号
     */
    public void moveNoteTrails(String fromNote, String toNote) {
        // If either key is empty, nothing is updated.
        if (!TextUtils.isEmpty(fromNote) && !TextUtils.isEmpty(toNote)) {
            BlockEntityDao blockEntityDao = mDaoSession.getBlockEntityDao();
            String sql = "update BLOCK_ENTITY set " + BlockEntityDao.Properties.NoteKey.columnName + "=? where " + BlockEntityDao.Properties.NoteKey.columnName + "=?";
            blockEntityDao.getDatabase().execSQL(sql, new Object[]{toNote, fromNote});
        }
    }

    /**
     * 按key查询笔记
     */
    public NoteEntity getNoteEntity(String noteKey) {
        // Returns null when no note matches; limit(1) keeps duplicate keys from making unique()
        // throw.
        return mNoteEntityDao.queryBuilder().where(NoteEntityDao.Properties.NoteKey.eq(noteKey)).limit(1).unique();
    }

    /**
     * 获取最近更新的20条笔记
     * @return 笔记数据集合，外部必须检测是否 null
     */
    public List<NoteEntity> getNoteLately() {
        // Milliseconds divided by 1000, so UpdateTime is compared in seconds.
        return getNotes((int) (System.currentTimeMillis() / 1000));
    }

    /**
     * 分页查询,固定每一页20笔记
     * @param startTime 起始更新时间
     * @return 笔记数据集合，外部必须检测是否 null
     */
    public List<NoteEntity> getNotes(int startTime) {
        return getNotes(startTime, 20);
    }

    /**
     * 分页查询,每一页笔记自定义
     * @param startTime 起始更新时间
     * @return 笔记数据集合，外部必须检测是否 null
     */
    public List<NoteEntity> getNotes(int startTime, int size) {
        // Strictly older than startTime, newest first. For the next page pass the oldest
        // UpdateTime seen; notes with exactly that time are excluded.
        return mNoteEntityDao.queryBuilder().where(NoteEntityDao.Properties.UpdateTime.lt(startTime))
                .orderDesc(NoteEntityDao.Properties.UpdateTime)
                .limit(size)
                .list();
    }

    /**
     * 取所有笔记
     * @return 笔记数据集合，外部必须检测是否 null
     */
    public List<NoteEntity> getAllNotes(){
        return mNoteEntityDao.queryBuilder().orderDesc(NoteEntityDao.Properties.UpdateTime).list();
    }

}
