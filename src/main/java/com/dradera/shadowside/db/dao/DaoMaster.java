/*
 * Registers the five DAO classes with greenDAO and builds DaoSessions over one Database, and
 * provides open helpers that create or rebuild the schema. createAllTables, dropAllTables and the
 * constructor go through the DAOs in one order, so a new entity needs a line in all three lists
 * and a matching DAO in DaoSession.
 */
package com.dradera.shadowside.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates sessions over one database.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to both the master and the open helpers; raising it sends databases created with a
     * lower value through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates all underlying database tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MockHistoryEntityDao.createTable(db, ifNotExists);
        FavoritePositionEntityDao.createTable(db, ifNotExists);
        FavoriteWifiEntityDao.createTable(db, ifNotExists);
        AppMockInfoEntityDao.createTable(db, ifNotExists);
        SearchAtyHistoryEntityDao.createTable(db, ifNotExists);
    }

    /** Drops all underlying database tables. */
    public static void dropAllTables(Database db, boolean ifExists) {
        MockHistoryEntityDao.dropTable(db, ifExists);
        FavoritePositionEntityDao.dropTable(db, ifExists);
        FavoriteWifiEntityDao.dropTable(db, ifExists);
        AppMockInfoEntityDao.dropTable(db, ifExists);
        SearchAtyHistoryEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap, which newSession hands to every
        // DaoSession it builds.
        registerDaoClass(MockHistoryEntityDao.class);
        registerDaoClass(FavoritePositionEntityDao.class);
        registerDaoClass(FavoriteWifiEntityDao.class);
        registerDaoClass(AppMockInfoEntityDao.class);
        registerDaoClass(SearchAtyHistoryEntityDao.class);
    }

    /** A session with a session-wide identity scope. */
    public DaoSession createSession() {
        return newSession();
    }

    @Override
    public DaoSession newSession() {
        // The default scope keeps one object per key for the session's life, so loading the same
        // row twice returns the same instance.
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Each call builds a fresh session, with its own DAOs and identity scope, over the
        // master's shared database.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables of the schema in a new database.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {

        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs only for a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: drops all tables on upgrade, losing their rows, and creates them anew.
     */
    public static class UpgradeOpenHelper extends SchemaOpenHelper {

        public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with IF EXISTS so a table absent from the old schema does not stop the
            // upgrade, then rebuilds every table through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
