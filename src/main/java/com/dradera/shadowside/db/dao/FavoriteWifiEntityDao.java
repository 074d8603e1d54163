/*
 * Maps FavoriteWifiEntity objects to rows of the FAVORITE_WIFI_ENTITY table through greenDAO's
 * AbstractDao, keyed by the SSID string instead of a row id. createTable and dropTable manage the
 * schema, bindValues writes an entity into an insert or update statement by column position, and
 * readKey and readEntity read it back from a cursor. The ordinals in Properties, the column order
 * in createTable, the bind indexes and the cursor offsets must agree, so a new column has to go
 * into each of these at the same position.
 */
package com.dradera.shadowside.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.util.FavoriteWifiEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FAVORITE_WIFI_ENTITY", keyed by the SSID.
 */
public class FavoriteWifiEntityDao extends AbstractDao<FavoriteWifiEntity, String> {

    public static final String TABLENAME = "FAVORITE_WIFI_ENTITY";

    /**
     * Properties of entity FavoriteWifiEntity, for QueryBuilder.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set: the SSID is the entity's key, so two entries
         * with the same SSID name one row.
         */
        public final static Property Ssid = new Property(0, String.class, "ssid", true, "SSID");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
        public final static Property Extra = new Property(2, String.class, "extra", false, "EXTRA");
        public final static Property bssid = new Property(3, String.class, "bssid", false, "BSSID");
        public final static Property Encryption = new Property(4, int.class, "encryption", false, "ENCRYPTION");
        public final static Property Signal = new Property(5, int.class, "signal", false, "SIGNAL");
        public final static Property createdAt = new Property(6, long.class, "createdTime", false, "CREATED_TIME");
        public final static Property UpdatedTime = new Property(7, long.class, "updatedTime", false, "UPDATED_TIME");
    }

    public FavoriteWifiEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_WIFI_ENTITY\" (" +
                "\"SSID\" TEXT PRIMARY KEY NOT NULL ," + // 0: ssid
                "\"PASSWORD\" TEXT," + // 1: password
                "\"EXTRA\" TEXT," + // 2: extra
                "\"BSSID\" TEXT," + // 3: bssid
                "\"ENCRYPTION\" INTEGER NOT NULL ," + // 4: encryption
                "\"SIGNAL\" INTEGER NOT NULL ," + // 5: signal
                "\"CREATED_TIME\" INTEGER NOT NULL ," + // 6: createdTime
                "\"UPDATED_TIME\" INTEGER NOT NULL );"); // 7: updatedTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_WIFI_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteWifiEntity entity) {
        // Null strings are skipped rather than bound, so clearing first resets every parameter to
        // NULL; without it a reused statement would keep the previous entity's password, extra or
        // bssid in those slots.
        stmt.clearBindings();
        String ssid = entity.getSsid();
        if (ssid != null) {
            // Bind indexes are one-based, so each is the property ordinal plus one: SSID, ordinal
            // 0, goes to parameter 1, and UPDATED_TIME, ordinal 7, goes to parameter 8.
            stmt.bindString(1, ssid);
        }
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(3, extra);
        }
        String bssid = entity.getBssid();
        if (bssid != null) {
            stmt.bindString(4, bssid);
        }
        // The int and long fields are bound every time, matching their NOT NULL columns.
        stmt.bindLong(5, entity.getEncryption());
        stmt.bindLong(6, entity.getSignal());
        stmt.bindLong(7, entity.getCreatedTime());
        stmt.bindLong(8, entity.getUpdatedTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteWifiEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so it can be read out of a
        // wider result; with offset 3 the SSID is column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FavoriteWifiEntity readEntity(Cursor cursor, int offset) {
        FavoriteWifiEntity entity = new FavoriteWifiEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavoriteWifiEntity entity, int offset) {
        // Each column sits at offset plus its ordinal, so with offset 3 PASSWORD is column 4 and
        // UPDATED_TIME is column 10.
        entity.setSsid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExtra(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBssid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEncryption(cursor.getInt(offset + 4));
        entity.setSignal(cursor.getInt(offset + 5));
        entity.setCreatedTime(cursor.getLong(offset + 6));
        entity.setUpdatedTime(cursor.getLong(offset + 7));
    }

    /** The key is the SSID the entity already holds; the row id is not used. */
    @Override
    protected final String updateKeyAfterInsert(FavoriteWifiEntity entity, long rowId) {
        return entity.getSsid();
    }

    @Override
    public String getKey(FavoriteWifiEntity entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getSsid() : null;
    }

    @Override
    public boolean hasKey(FavoriteWifiEntity entity) {
        return entity.getSsid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
