package cn.renrador.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.renrador.model.entity.note.TrailsEntity;

/**
 * DAO for table "TRAILS_ENTITY".
 * greenDAO 3.2.2 形式手写（不做代码生成）；点数据以 DATA 列（BLOB）存储
 */
public class TrailsEntityDao extends AbstractDao<TrailsEntity, Long> {

    public static final String TABLENAME = "TRAILS_ENTITY";

    /**
     * Properties of entity TrailsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * TrailID is a nullable Long, and null marks an unsaved trail. The column is INTEGER
         * PRIMARY KEY without NOT NULL.
         */
        public final static Property TrailID = new Property(0, Long.class, "trailID", true, "TRAIL_ID");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property Block = new Property(2, String.class, "block", false, "BLOCK");
        public final static Property Color = new Property(3, int.class, "color", false, "COLOR");
        public final static Property TrailType = new Property(4, int.class, "trailType", false, "TRAIL_TYPE");
        public final static Property StartTime = new Property(5, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, long.class, "endTime", false, "END_TIME");
        public final static Property ExtInfo = new Property(7, String.class, "extInfo", false, "EXT_INFO");
        /**
         * DATA holds the packed point bytes produced by TrailsEntity.getData.
         */
        public final static Property Data = new Property(8, byte[].class, "data", false, "DATA");
    }

    public TrailsEntityDao(DaoConfig config) {
        super(config);
    }

    public TrailsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals and the offsets in both readEntity
        // methods.
        db.execSQL("CREATE TABLE " + constraint + "\"TRAILS_ENTITY\" (" +
                "\"TRAIL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: trailID
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"BLOCK\" TEXT," + // 2: block
                "\"COLOR\" INTEGER NOT NULL ," + // 3: color
                "\"TRAIL_TYPE\" INTEGER NOT NULL ," + // 4: trailType
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 6: endTime
                "\"EXT_INFO\" TEXT," + // 7: extInfo
                "\"DATA\" BLOB);"); // 8: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAILS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrailsEntity entity) {
        // Clear first because the statement is reused. Any of TRAIL_ID, BLOCK, EXT_INFO or DATA
        // left unbound must be NULL, not the previous row's value.
        stmt.clearBindings();
        Long trailID = entity.getTrailID();
        // A null key stays unbound so AUTOINCREMENT picks the id.
        if (trailID != null) {
            stmt.bindLong(1, trailID);
        }
        stmt.bindLong(2, entity.getUserId());
        String block = entity.getBlock();
        if (block != null) {
            stmt.bindString(3, block);
        }
        stmt.bindLong(4, entity.getColor());
        stmt.bindLong(5, entity.getTrailType());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getEndTime());
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(8, extInfo);
        }
        // getData packs the cached points into bytes when needed. Having no points gives null,
        // which is stored as NULL.
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(9, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrailsEntity entity) {
        // Must stay identical to the DatabaseStatement overload above.
        stmt.clearBindings();
        Long trailID = entity.getTrailID();
        if (trailID != null) {
            stmt.bindLong(1, trailID);
        }
        stmt.bindLong(2, entity.getUserId());
        String block = entity.getBlock();
        if (block != null) {
            stmt.bindString(3, block);
        }
        stmt.bindLong(4, entity.getColor());
        stmt.bindLong(5, entity.getTrailType());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getEndTime());
        String extInfo = entity.getExtInfo();
        if (extInfo != null) {
            stmt.bindString(8, extInfo);
        }
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(9, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TrailsEntity readEntity(Cursor cursor, int offset) {
        TrailsEntity entity = new TrailsEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // trailID
                cursor.getLong(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // block
                cursor.getInt(offset + 3), // color
                cursor.getInt(offset + 4), // trailType
                cursor.getLong(offset + 5), // startTime
                cursor.getLong(offset + 6), // endTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // extInfo
                cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8) // data
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TrailsEntity entity, int offset) {
        entity.setTrailID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setBlock(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColor(cursor.getInt(offset + 3));
        entity.setTrailType(cursor.getInt(offset + 4));
        entity.setStartTime(cursor.getLong(offset + 5));
        entity.setEndTime(cursor.getLong(offset + 6));
        entity.setExtInfo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // setData drops any cached points, so getTrails decodes this blob on demand.
        entity.setData(cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(TrailsEntity entity, long rowId) {
        // Stores the assigned row id so later updates and deletes find the row.
        entity.setTrailID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TrailsEntity entity) {
        if (entity != null) {
            return entity.getTrailID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrailsEntity entity) {
        // Key 0 counts as present; only null means unsaved.
        return entity.getTrailID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
