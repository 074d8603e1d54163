/*
 * Supplies the database open helper whose only custom step is on schema upgrade, where it hands
 * five DAO classes to DbMigrator.migrate. A DAO left out of that list is not passed to the
 * migration.
 */
package com.app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dradera.shadowside.db.dao.AppMockInfoEntityDao;
import com.dradera.shadowside.db.dao.DaoMaster;
import com.dradera.shadowside.db.dao.FavoritePositionEntityDao;
import com.dradera.shadowside.db.dao.FavoriteWifiEntityDao;
import com.dradera.shadowside.db.dao.MockHistoryEntityDao;
import com.dradera.shadowside.db.dao.SearchAtyHistoryEntityDao;

/**
 * Open helper that migrates all entity tables on upgrade
 */
public class AppDbOpenHelper extends DaoMaster.SchemaOpenHelper {

    public AppDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both version arguments are ignored, so any upgrade, for example 3 to 4 or 1 to 4, runs
        // this same single call.
        DbMigrator.migrate(db,
                FavoritePositionEntityDao.class,
                FavoriteWifiEntityDao.class,
                AppMockInfoEntityDao.class,
                SearchAtyHistoryEntityDao.class,
                MockHistoryEntityDao.class);
    }

}
