/*
 * Maps AppMockInfoEntity objects to rows of a ten-column SQLite table through greenDAO's
 * AbstractDao. bindValues writes an entity into statement parameters 1 to 10 and readEntity reads
 * cursor columns offset+0 to offset+9 back, so both must follow the Properties ordinals and the
 * CREATE TABLE column order. The id is the key: it is null before the first insert and filled from
 * the new row id afterwards.
 */
package com.dradera.shadowside.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.util.AppMockInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_MOCK_INFO_ENTITY".
 */
public class AppMockInfoEntityDao extends AbstractDao<AppMockInfoEntity, Long> {

    public static final String TABLENAME = "APP_MOCK_INFO_ENTITY";

    /**
     * Properties of entity AppMockInfoEntity, for QueryBuilder. data is the description column,
     * which stays null until updateMockInfo fills the row.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The constant is named pkgName but it maps the key property and the KEY column; query
         * code refers to it by this name.
         */
        public final static Property pkgName = new Property(1, String.class, "key", false, "KEY");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property data = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        /**
         * sortOrder and the two time properties are primitive longs, so their columns are declared
         * NOT NULL and are bound on every write.
         */
        public final static Property SortOrder = new Property(6, long.class, "sortOrder", false, "SORT_ORDER");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property CreatedTime = new Property(8, long.class, "createdTime", false, "CREATED_TIME");
        public final static Property UpdatedTime = new Property(9, long.class, "updatedTime", false, "UPDATED_TIME");
    }

    public AppMockInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call leaves an existing table alone; with false an existing
        // table makes the statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here is the order of the Properties ordinals, since binding and reading
        // go by position rather than by name.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_MOCK_INFO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"NAME\" TEXT," + // 2: name
                "\"TITLE\" TEXT," + // 3: title
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"ICON\" TEXT," + // 5: icon
                "\"SORT_ORDER\" INTEGER NOT NULL ," + // 6: sortOrder
                "\"URL\" TEXT," + // 7: url
                "\"CREATED_TIME\" INTEGER NOT NULL ," + // 8: createdTime
                "\"UPDATED_TIME\" INTEGER NOT NULL );"); // 9: updatedTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_MOCK_INFO_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppMockInfoEntity entity) {
        // Clears earlier bindings first, so a parameter skipped below for a null field binds as
        // NULL instead of keeping the value of a previous entity in a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so on insert AUTOINCREMENT chooses the next key.
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
        // No null check: a primitive long always has a value, which fills the NOT NULL column.
        stmt.bindLong(7, entity.getSortOrder());
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
        stmt.bindLong(9, entity.getCreatedTime());
        stmt.bindLong(10, entity.getUpdatedTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppMockInfoEntity entity) {
        // The raw SQLiteStatement form wraps the statement and goes through the same binding code,
        // so both paths write identical rows.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppMockInfoEntity readEntity(Cursor cursor, int offset) {
        AppMockInfoEntity entity = new AppMockInfoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppMockInfoEntity entity, int offset) {
        // offset is the cursor index of this entity's first column; column offset+n holds property
        // ordinal n, e.g. with offset 0 the url comes from column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Read without an isNull check because SORT_ORDER and the two time columns are NOT NULL.
        entity.setSortOrder(cursor.getLong(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatedTime(cursor.getLong(offset + 8));
        entity.setUpdatedTime(cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppMockInfoEntity entity, long rowId) {
        // Copies the new row id into the entity so hasKey turns true and later update or delete
        // calls target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppMockInfoEntity entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AppMockInfoEntity entity) {
        // Unlike getKey this expects a non-null entity; an entity not yet inserted has a null id
        // and gives false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
