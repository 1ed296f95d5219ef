package cn.renrador.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.renrador.model.entity.note.NoteEntity;

/**
 * DAO for table "NOTE_ENTITY".
 * greenDAO 3.2.2 形式手写（不做代码生成）；主键为0时由数据库分配
 */
public class NoteEntityDao extends AbstractDao<NoteEntity, Long> {

    public static final String TABLENAME = "NOTE_ENTITY";

    /**
     * Properties of entity NoteEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 must match the column order in createTable and the cursor offsets in
         * readEntity. Bind indexes are the ordinal plus one. noteID maps to "_id" as a primitive
         * long, so an unsaved note has key 0 rather than null.
         */
        public final static Property NoteID = new Property(0, long.class, "noteID", true, "_id");
        public final static Property NoteKey = new Property(1, String.class, "noteKey", false, "NOTE_KEY");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
        public final static Property DeviceType = new Property(4, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property IsHorizontal = new Property(5, int.class, "isHorizontal", false, "IS_HORIZONTAL");
        public final static Property CreateTime = new Property(6, int.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(7, int.class, "updateTime", false, "UPDATE_TIME");
    }

    public NoteEntityDao(DaoConfig config) {
        super(config);
    }

    public NoteEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only NOTE_KEY and TITLE may be NULL. Every other column is NOT NULL, so its primitive
        // getter always binds a value.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: noteID
                "\"NOTE_KEY\" TEXT," + // 1: noteKey
                "\"TITLE\" TEXT," + // 2: title
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: userId
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 4: deviceType
                "\"IS_HORIZONTAL\" INTEGER NOT NULL ," + // 5: isHorizontal
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 6: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 7: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteEntity entity) {
        // Statements are reused between rows. Clearing first makes every unbound slot NULL instead
        // of the previous row's value.
        stmt.clearBindings();
        // A key of 0 or less is left unbound, so AUTOINCREMENT assigns the row id on insert.
        if (entity.getNoteID() > 0) {
            stmt.bindLong(1, entity.getNoteID());
        }
        String noteKey = entity.getNoteKey();
        if (noteKey != null) {
            stmt.bindString(2, noteKey);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getDeviceType());
        stmt.bindLong(6, entity.getIsHorizontal());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getUpdateTime());
    }

    /**
     * Must bind exactly like the DatabaseStatement overload above; change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteEntity entity) {
        stmt.clearBindings();
        if (entity.getNoteID() > 0) {
            stmt.bindLong(1, entity.getNoteID());
        }
        String noteKey = entity.getNoteKey();
        if (noteKey != null) {
            stmt.bindString(2, noteKey);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getDeviceType());
        stmt.bindLong(6, entity.getIsHorizontal());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // "_id" is NOT NULL, so no isNull check is needed here.
        return cursor.getLong(offset + 0);
    }

    @Override
    public NoteEntity readEntity(Cursor cursor, int offset) {
        NoteEntity entity = new NoteEntity( //
                cursor.getLong(offset + 0), // noteID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // noteKey
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.getLong(offset + 3), // userId
                cursor.getInt(offset + 4), // deviceType
                cursor.getInt(offset + 5), // isHorizontal
                cursor.getInt(offset + 6), // createTime
                cursor.getInt(offset + 7) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoteEntity entity, int offset) {
        entity.setNoteID(cursor.getLong(offset + 0));
        entity.setNoteKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
        entity.setDeviceType(cursor.getInt(offset + 4));
        entity.setIsHorizontal(cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.getInt(offset + 6));
        entity.setUpdateTime(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(NoteEntity entity, long rowId) {
        // Writes the assigned row id back, so a note inserted with key 0 carries its real key
        // afterwards.
        entity.setNoteID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoteEntity entity) {
        if (entity != null) {
            return entity.getNoteID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoteEntity entity) {
        // Follows the binding rule: 0 means not yet stored.
        return entity.getNoteID() > 0;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
