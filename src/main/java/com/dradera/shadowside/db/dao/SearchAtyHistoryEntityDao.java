/*
 * Stores SearchHistoryEntity objects in the SEARCH_ATY_HISTORY_ENTITY table through greenDAO's
 * AbstractDao, keyed by an auto-incremented Long id. bindValues writes the five fields by column
 * position, readKey and readEntity read them back from a cursor offset, and updateKeyAfterInsert
 * copies the id SQLite assigned into the entity. The ordinals in Properties, the createTable
 * column order, the one-based bind indexes and the cursor offsets must stay in step.
 */
package com.dradera.shadowside.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.util.SearchHistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_ATY_HISTORY_ENTITY": the place search history (key = place name,
 * subKey = latitude, content = longitude).
 */
public class SearchAtyHistoryEntityDao extends AbstractDao<SearchHistoryEntity, Long> {

    public static final String TABLENAME = "SEARCH_ATY_HISTORY_ENTITY";

    /**
     * Properties of entity SearchHistoryEntity, for QueryBuilder. Time is the id column, which
     * grows with every insert and so orders the rows by time.
     */
    public static class Properties {
        /**
         * Named Time, yet it maps the entity field "id" and the column "_id", so a query ordered
         * by Time sorts by insertion id.
         */
        public final static Property Time = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property SubKey = new Property(2, String.class, "subKey", false, "SUB_KEY");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Count = new Property(4, int.class, "count", false, "COUNT");
    }

    public SearchAtyHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The key column is an INTEGER PRIMARY KEY AUTOINCREMENT, and COUNT is the only NOT NULL
        // column.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ATY_HISTORY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"SUB_KEY\" TEXT," + // 2: subKey
                "\"CONTENT\" TEXT," + // 3: content
                "\"COUNT\" INTEGER NOT NULL );"); // 4: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ATY_HISTORY_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistoryEntity entity) {
        // Null strings are skipped rather than bound, so clearing first sets every parameter back
        // to NULL and keeps a reused statement from carrying the last entity's values.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the next id on insert.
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
        // Count is bound every time, at parameter 5 (ordinal 4 plus one), for its NOT NULL column.
        stmt.bindLong(5, entity.getCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistoryEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchHistoryEntity readEntity(Cursor cursor, int offset) {
        SearchHistoryEntity entity = new SearchHistoryEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistoryEntity entity, int offset) {
        // Columns are read at offset plus ordinal; with offset 2, KEY is column 3 and COUNT column
        // 6.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCount(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchHistoryEntity entity, long rowId) {
        // rowId is the id SQLite gave the new row; writing it into the entity lets later updates
        // and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHistoryEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SearchHistoryEntity entity) {
        // False for an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
