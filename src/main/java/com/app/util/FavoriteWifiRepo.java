/*
 * Static helpers that save, look up, change and remove favorite WiFi entries through the shared
 * DbManager session, with the SSID serving as the row key for load and delete.
 */
package com.app.util;

import com.dradera.shadowside.db.dao.FavoriteWifiEntityDao;

import java.util.List;

public class FavoriteWifiRepo {

    /**
     * insertOrReplace means saving an SSID that already exists overwrites that row, including
     * createdTime, rather than adding a second one; level goes to signal and capabilities to
     * extra.
     */
    public static boolean saveWifi(String ssid, String password, int level, String bssid, int encryption, String capabilities) {
        FavoriteWifiEntity favoriteWifiEntity = new FavoriteWifiEntity();
        favoriteWifiEntity.setSsid(ssid);
        favoriteWifiEntity.setPassword(password);
        favoriteWifiEntity.setEncryption(encryption);
        favoriteWifiEntity.setBssid(bssid);
        favoriteWifiEntity.setSignal(level);
        favoriteWifiEntity.setCreatedTime(System.currentTimeMillis());
        favoriteWifiEntity.setUpdatedTime(System.currentTimeMillis());
        favoriteWifiEntity.setExtra(capabilities);
        DbManager.getInstance().getDaoSession()
                .getFavoriteWifiEntityDao().insertOrReplace(favoriteWifiEntity);
        return true;
    }

    /**
     * Deletes using the SSID as the key and returns true whether or not a row existed.
     */
    public static boolean deleteBySsid(String ssidName) {
        DbManager.getInstance().getDaoSession()
                .getFavoriteWifiEntityDao().deleteByKey(ssidName);
        return true;
    }

    /**
     * The created time is kept; only the password and the update time change.
     */
    public static boolean updatePassword(String ssid, String password) {
        FavoriteWifiEntityDao dao = DbManager.getInstance().getDaoSession()
                .getFavoriteWifiEntityDao();
        FavoriteWifiEntity wifiEntity = dao.load(ssid);
        wifiEntity.setPassword(password);
        wifiEntity.setUpdatedTime(System.currentTimeMillis());
        dao.update(wifiEntity);
        return true;
    }

    /**
     * Queries the Ssid property and counts, so true means at least one match.
     */
    public static boolean existsBySsid(String ssid) {
        return DbManager.getInstance().getDaoSession()
                .getFavoriteWifiEntityDao().queryBuilder()
                .where(FavoriteWifiEntityDao.Properties.Ssid
                        .eq(ssid))
                .count() > 0;
    }

    /**
     * Ascending by the DAO's createdAt property, oldest saved first.
     */
    public static List<FavoriteWifiEntity> listAll() {
        return DbManager.getInstance().getDaoSession()
                .getFavoriteWifiEntityDao()
                .queryBuilder()
                .orderAsc(FavoriteWifiEntityDao.Properties.createdAt)
                .list();
    }

}
