/*
 * Maps MockHistoryEntity objects to rows of the MOCK_HISTORY_ENTITY table through greenDAO's
 * AbstractDao, keyed by an auto-incremented Long id. bindValues fills a statement by column
 * position, readKey and readEntity read rows back from a cursor offset, and updateKeyAfterInsert
 * stores the id SQLite assigned into the entity after an insert. The ordinals in Properties, the
 * column order in createTable, the one-based bind indexes and the cursor offsets have to stay in
 * step.
 */
package com.dradera.shadowside.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.util.MockHistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MOCK_HISTORY_ENTITY".
 */
public class MockHistoryEntityDao extends AbstractDao<MockHistoryEntity, Long> {

    public static final String TABLENAME = "MOCK_HISTORY_ENTITY";

    /**
     * Properties of entity MockHistoryEntity, for QueryBuilder.
     */
    public static class Properties {
        /**
         * The key maps to the column "_id", not "ID", and is a boxed Long so that null can mean
         * not yet inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SubKey = new Property(2, String.class, "subKey", false, "SUB_KEY");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property CreatedTime = new Property(4, long.class, "createdTime", false, "CREATED_TIME");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property UpdatedTime = new Property(6, long.class, "updatedTime", false, "UPDATED_TIME");
    }

    public MockHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ids that only grow and are not reused after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"MOCK_HISTORY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"SUB_KEY\" TEXT," + // 2: subKey
                "\"CONTENT\" TEXT," + // 3: content
                "\"CREATED_TIME\" INTEGER NOT NULL ," + // 4: createdTime
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"UPDATED_TIME\" INTEGER NOT NULL );"); // 6: updatedTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOCK_HISTORY_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MockHistoryEntity entity) {
        // Nullable fields are skipped rather than bound, so clearing first resets every parameter
        // to NULL and no value from a previous entity stays in a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so on insert SQLite picks the next id for the
            // INTEGER PRIMARY KEY column; a set id is written as given.
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String subKey = entity.getSubKey();
        if (subKey != null) {
            stmt.bindString(3, subKey);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        // CREATED_TIME is always bound, for its NOT NULL column; its index 5 is ordinal 4 plus
        // one, whatever the null checks around it skip.
        stmt.bindLong(5, entity.getCreatedTime());
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        stmt.bindLong(7, entity.getUpdatedTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MockHistoryEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MockHistoryEntity readEntity(Cursor cursor, int offset) {
        MockHistoryEntity entity = new MockHistoryEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MockHistoryEntity entity, int offset) {
        // Each column is read at offset plus its ordinal; with offset 2, CONTENT is column 5 and
        // UPDATED_TIME column 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedTime(cursor.getLong(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdatedTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(MockHistoryEntity entity, long rowId) {
        // After an insert with a null id, rowId is the id SQLite assigned: if the largest id so
        // far is 41, rowId is 42 and the entity now reports 42, so later updates and deletes find
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MockHistoryEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MockHistoryEntity entity) {
        // False for an entity that has never been inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
