package cn.renrador.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.renrador.model.entity.note.BlockEntity;

/**
 * DAO for table "BLOCK_ENTITY".
 * greenDAO 3.2.2 形式手写（不做代码生成）
 */
public class BlockEntityDao extends AbstractDao<BlockEntity, Long> {

    public static final String TABLENAME = "BLOCK_ENTITY";

    /**
     * Properties of entity BlockEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the CREATE TABLE column order and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NoteKey = new Property(1, String.class, "noteKey", false, "NOTE_KEY");
        public final static Property BlockKey = new Property(2, String.class, "blockKey", false, "BLOCK_KEY");
        public final static Property NextBlock = new Property(3, String.class, "nextBlock", false, "NEXT_BLOCK");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public BlockEntityDao(DaoConfig config) {
        super(config);
    }

    public BlockEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UPDATE_TIME is NOT NULL to match its primitive long. The other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOCK_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTE_KEY\" TEXT," + // 1: noteKey
                "\"BLOCK_KEY\" TEXT," + // 2: blockKey
                "\"NEXT_BLOCK\" TEXT," + // 3: nextBlock
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 4: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOCK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlockEntity entity) {
        // Null fields skip binding, so clearing stops a reused statement from keeping the previous
        // entity's values.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Property ordinals. A null id stays NULL, so
            // SQLite assigns a new rowid.
            stmt.bindLong(1, id);
        }
        String noteKey = entity.getNoteKey();
        if (noteKey != null) {
            stmt.bindString(2, noteKey);
        }
        String blockKey = entity.getBlockKey();
        if (blockKey != null) {
            stmt.bindString(3, blockKey);
        }
        String nextBlock = entity.getNextBlock();
        if (nextBlock != null) {
            stmt.bindString(4, nextBlock);
        }
        stmt.bindLong(5, entity.getUpdateTime());
    }

    /**
     * Same as the DatabaseStatement version; the two must stay in sync.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BlockEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String noteKey = entity.getNoteKey();
        if (noteKey != null) {
            stmt.bindString(2, noteKey);
        }
        String blockKey = entity.getBlockKey();
        if (blockKey != null) {
            stmt.bindString(3, blockKey);
        }
        String nextBlock = entity.getNextBlock();
        if (nextBlock != null) {
            stmt.bindString(4, nextBlock);
        }
        stmt.bindLong(5, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway through a row, as in joined queries.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BlockEntity readEntity(Cursor cursor, int offset) {
        BlockEntity entity = new BlockEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // noteKey
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // blockKey
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nextBlock
                cursor.getLong(offset + 4) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlockEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoteKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBlockKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNextBlock(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(BlockEntity entity, long rowId) {
        // The generated rowid is written back so the entity can later be updated or deleted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BlockEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BlockEntity entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
