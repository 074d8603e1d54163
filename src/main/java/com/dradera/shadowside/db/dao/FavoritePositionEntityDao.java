/*
 * Maps FavoritePositionEntity objects to seven-column rows through greenDAO's AbstractDao.
 * Latitude and longitude go in and out as text, exactly as the entity holds them. bindValues fills
 * statement parameters 1 to 7 and readEntity reads cursor columns offset+0 to offset+6, both in
 * the order of the Properties ordinals and of the CREATE TABLE columns, so a new field must take
 * the same position in all four places.
 */
package com.dradera.shadowside.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.util.FavoritePositionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAVORITE_POSITION_ENTITY".
 */
public class FavoritePositionEntityDao extends AbstractDao<FavoritePositionEntity, Long> {

    public static final String TABLENAME = "FAVORITE_POSITION_ENTITY";

    /**
     * Properties of entity FavoritePositionEntity, for QueryBuilder.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        /**
         * These properties are typed String, so the LATITUDE and LONGITUDE columns are TEXT and
         * hold the entity's strings unchanged.
         */
        public final static Property lat = new Property(2, String.class, "latitude", false, "LATITUDE");
        public final static Property lng = new Property(3, String.class, "longitude", false, "LONGITUDE");
        public final static Property Category = new Property(4, int.class, "category", false, "CATEGORY");
        /**
         * The constant is named timestamp but it maps the createdTime property and the
         * CREATED_TIME column.
         */
        public final static Property timestamp = new Property(5, long.class, "createdTime", false, "CREATED_TIME");
        /**
         * NAME has ordinal 6, after CREATED_TIME, so it is bound as parameter 7 and read from
         * offset+6.
         */
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
    }

    public FavoritePositionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false the statement fails on
        // one.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME is declared last here to keep column order equal to the ordinals, since binds and
        // reads go by position.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_POSITION_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADDRESS\" TEXT," + // 1: address
                "\"LATITUDE\" TEXT," + // 2: latitude
                "\"LONGITUDE\" TEXT," + // 3: longitude
                "\"CATEGORY\" INTEGER NOT NULL ," + // 4: category
                "\"CREATED_TIME\" INTEGER NOT NULL ," + // 5: createdTime
                "\"NAME\" TEXT);"); // 6: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_POSITION_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoritePositionEntity entity) {
        // Clears earlier bindings so a parameter skipped below for a null field binds as NULL
        // rather than the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // With no id the insert leaves _id NULL and AUTOINCREMENT assigns the next key.
            stmt.bindLong(1, id);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(3, latitude);
        }
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(4, longitude);
        }
        // category and createdTime are primitives, so they are bound on every call and always fill
        // their NOT NULL columns.
        stmt.bindLong(5, entity.getCategory());
        stmt.bindLong(6, entity.getCreatedTime());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoritePositionEntity entity) {
        // The raw SQLiteStatement form wraps the statement and reuses the binding above, keeping
        // one parameter order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FavoritePositionEntity readEntity(Cursor cursor, int offset) {
        FavoritePositionEntity entity = new FavoritePositionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavoritePositionEntity entity, int offset) {
        // Column offset+n holds property ordinal n, e.g. with offset 0 the name comes from column
        // 6.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLongitude(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getInt and getLong run without null checks because CATEGORY and CREATED_TIME are NOT
        // NULL.
        entity.setCategory(cursor.getInt(offset + 4));
        entity.setCreatedTime(cursor.getLong(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(FavoritePositionEntity entity, long rowId) {
        // Stores the generated row id in the entity, so hasKey turns true and later update or
        // delete calls find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FavoritePositionEntity entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FavoritePositionEntity entity) {
        // Expects a non-null entity; one not yet inserted has a null id and gives false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
