/*
 * Static helpers that persist favorite map positions through the shared DbManager session. Rows
 * hold coordinates as strings and lookups compare that text for equality, so the StdLatLng entry
 * points run both values through CoordTransform.formatSixDecimals before delegating to
 * insertPosition or existsByLatLng; deleteByLatLng formats the same way.
 */
package com.app.util;

import com.dradera.shadowside.db.dao.FavoritePositionEntityDao;
import com.dradera.shadowside.maps.model.latlng.StdLatLng;

import java.util.List;

public class FavoritePositionRepo {

    /**
     * 保存坐标位置到收藏夹
     */
    public static boolean savePosition(String name, String address, StdLatLng latLng) {
        String lat = CoordTransform.formatSixDecimals(latLng.latitude);
        String lng = CoordTransform.formatSixDecimals(latLng.longitude);
        return insertPosition(name, address,
                lat, lng, latLng.coordType,
                System.currentTimeMillis());
    }

    /**
     * No duplicate check: saving the same point twice yields two rows, so callers can test
     * existsByLatLng first. id stays null, so save inserts.
     */
    public static boolean insertPosition(String name, String address, String latitude, String longitude, int category, long time) {
        FavoritePositionEntity position = new FavoritePositionEntity();
        position.setName(name);
        position.setAddress(address);
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        position.setCategory(category);
        position.setCreatedTime(time);
        DbManager.getInstance().getDaoSession()
                .getFavoritePositionEntityDao().save(position);
        return true;
    }

    /**
     * Matches stored text exactly, so "39.9" and "39.90" count as different points; pass strings
     * formatted the same way they were stored.
     */
    public static boolean existsByLatLng(String lat, String lng) {
        return DbManager.getInstance().getDaoSession()
                .getFavoritePositionEntityDao().queryBuilder()
                .where(FavoritePositionEntityDao.Properties.lat.eq(lat),
                        FavoritePositionEntityDao.Properties.lng.eq(lng))
                .count() > 0;
    }

    /**
     * Returns false when no row has this id; otherwise only the name changes and createdTime is
     * kept.
     */
    public static boolean updateName(Long favoriteId, String name) {
        FavoritePositionEntityDao dao = DbManager.getInstance()
                .getDaoSession()
                .getFavoritePositionEntityDao();
        FavoritePositionEntity favoritePositionEntity = dao.load(favoriteId);
        if (favoritePositionEntity == null) {
            return false;
        }
        favoritePositionEntity.setName(name);
        dao.update(favoritePositionEntity);
        return true;
    }

    /**
     * Deletes every given id inside one transaction and returns true whatever was removed.
     */
    public static boolean deleteByIds(Iterable<Long> ids) {
        DbManager.getInstance()
                .getDaoSession()
                .getFavoritePositionEntityDao()
                .deleteByKeyInTx(ids);
        return true;
    }

    /**
     * Oldest first, ordered ascending by the DAO's timestamp property.
     */
    public static List<FavoritePositionEntity> listAll() {
        return DbManager.getInstance().getDaoSession()
                .getFavoritePositionEntityDao()
                .queryBuilder()
                .orderAsc(FavoritePositionEntityDao.Properties.timestamp)
                .list();
    }

    public static boolean deleteByLatLng(StdLatLng stdLatLng) {
        FavoritePositionEntityDao dao = DbManager.getInstance()
                .getDaoSession()
                .getFavoritePositionEntityDao();
        // Every row at the formatted coordinate pair is removed one by one, so duplicates from
        // repeated saves go together; returns true even when none matched.
        List<FavoritePositionEntity> list = dao.queryBuilder()
                .where(FavoritePositionEntityDao.Properties.lat.eq(CoordTransform.formatSixDecimals(stdLatLng.latitude)),
                        FavoritePositionEntityDao.Properties.lng.eq(CoordTransform.formatSixDecimals(stdLatLng.longitude)))
                .list();
        for (FavoritePositionEntity favoritePositionEntity : list) {
            dao.delete(favoritePositionEntity);
        }
        return true;
    }

    public static boolean existsAt(StdLatLng stdLatLng) {
        return existsByLatLng(CoordTransform.formatSixDecimals(stdLatLng.latitude),
                CoordTransform.formatSixDecimals(stdLatLng.longitude));
    }

}
