/*
 * Process-wide holder of one lazily opened greenDAO database. getInstance builds the manager once,
 * the constructor picks the open helper, and the first getDaoSession call opens a writable
 * database and creates the session that the repo classes then share.
 */
package com.app.util;

import com.dradera.shadowside.app.MyApp;
import com.dradera.shadowside.db.dao.DaoMaster;
import com.dradera.shadowside.db.dao.DaoSession;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库管理器
 */
public class DbManager {

    private static final String DB_NAME = "shadowside_info_db";

    private static final String TAG = DbManager.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built manager.
     */
    private static volatile DbManager instance;

    private AtomicInteger openCount = new AtomicInteger();
    private DaoMaster.SchemaOpenHelper openHelper;

    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public DbManager() {
        // The helper is chosen once, when the singleton is built: AppDbOpenHelper while
        // MyApp.initialized is false, otherwise DaoMaster.UpgradeOpenHelper.
        if (!MyApp.initialized) {
            openHelper = new AppDbOpenHelper(MyApp.instance, DB_NAME, null);
        } else {
            openHelper = new DaoMaster.UpgradeOpenHelper(MyApp.instance, DB_NAME, null);
        }
    }

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so concurrent first callers share one DaoMaster; getWritableDatabase opens or
     * creates the file and may run the helper's onUpgrade at this point.
     */
    public synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        }
        return daoMaster;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.createSession();
        }
        return daoSession;
    }

}
