/*
 * Static create, read, update and delete helpers for per-app records, each going through the
 * shared DbManager session to the AppMockInfoEntityDao. Rows are found by id or by package name,
 * and updateMockInfo combines insertMockInfo and getByKey into an upsert. The write methods return
 * true without checking the outcome; only deleteByKey can report false.
 */
package com.app.util;

import com.dradera.shadowside.db.dao.AppMockInfoEntityDao;

import java.util.List;

public class AppMockInfoRepo {

    /**
     * Stores only the package name and two clock readings taken one after the other, so they can
     * differ by a millisecond. Other fields stay null and sortOrder 0; with id null, save inserts
     * a new row.
     */
    public static boolean insertMockInfo(String pkgName) {
        AppMockInfoEntity appMockInfoEntity = new AppMockInfoEntity();
        appMockInfoEntity.setKey(pkgName);
        appMockInfoEntity.setCreatedTime(System.currentTimeMillis());
        appMockInfoEntity.setUpdatedTime(System.currentTimeMillis());
        DbManager.getInstance().getDaoSession()
                .getAppMockInfoEntityDao().save(appMockInfoEntity);
        return true;
    }

    public static boolean deleteById(Long id) {
        DbManager.getInstance().getDaoSession()
                .getAppMockInfoEntityDao().deleteByKey(id);
        return true;
    }

    /**
     * When no row has this package name, one is inserted first and re-read so the update below
     * works on an entity carrying its assigned id; icon is not changed here.
     */
    public static boolean updateMockInfo(String pkgName, String title, String name, String desc, String url, long sortOrder) {
        AppMockInfoEntity appMockInfoEntity = getByKey(pkgName);
        if (appMockInfoEntity == null) {
            insertMockInfo(pkgName);
            appMockInfoEntity = getByKey(pkgName);
        }
        appMockInfoEntity.setName(name);
        appMockInfoEntity.setTitle(title);
        appMockInfoEntity.setUrl(url);
        appMockInfoEntity.setDescription(desc);
        appMockInfoEntity.setSortOrder(sortOrder);
        appMockInfoEntity.setUpdatedTime(System.currentTimeMillis());
        DbManager.getInstance().getDaoSession()
                .getAppMockInfoEntityDao().update(appMockInfoEntity);
        return true;
    }

    public static boolean deleteByKey(String pkgName) {
        AppMockInfoEntity appMockInfoEntity = getByKey(pkgName);
        if (appMockInfoEntity == null) {
            return false;
        }
        DbManager.getInstance().getDaoSession()
                .getAppMockInfoEntityDao().delete(appMockInfoEntity);
        return true;
    }

    /**
     * Returns null when no row matches; greenDAO's unique() throws when more than one row shares
     * the package name.
     */
    public static AppMockInfoEntity getByKey(String pkgName) {
        return DbManager.getInstance().getDaoSession()
                .getAppMockInfoEntityDao()
                .queryBuilder()
                .where(AppMockInfoEntityDao.Properties.pkgName
                        .eq(pkgName))
                .unique();
    }

    public static AppMockInfoEntity getById(Long id) {
        return DbManager.getInstance().getDaoSession()
                .getAppMockInfoEntityDao()
                .load(id);
    }

    public static List<AppMockInfoEntity> listAll() {
        return DbManager.getInstance().getDaoSession()
                .getAppMockInfoEntityDao()
                .queryBuilder()
                .list();
    }

    /**
     * Counts rows whose data property is not null, for example 3 when 3 of 5 rows have it set.
     */
    public static long countWithDescription() {
        return DbManager.getInstance().getDaoSession()
                .getAppMockInfoEntityDao()
                .queryBuilder()
                .where(AppMockInfoEntityDao.Properties.data
                        .isNotNull())
                .count();
    }

}
