/*
 * Static helpers for history records, each fetching the shared DbManager session and the
 * MockHistoryEntityDao on every call. Records are found by id, by exact content, or by the type
 * and sub-type pair. Updates load the entity, change one field, stamp updatedTime and write it
 * back. Updates return false when the row is missing, while inserts and deletes return true
 * without checking.
 */
package com.app.util;

import com.dradera.shadowside.db.dao.MockHistoryEntityDao;

import java.util.List;

public class MockHistoryRepo {

    /**
     * 插入到最新的历史记录
     */
    public static boolean insertHistory(String content, String keyType, String subKeyType, String description) {
        // Both timestamps are read separately from the clock, so they may differ by a millisecond;
        // id is null, so save inserts a new row without checking for duplicate content.
        MockHistoryEntity historyEntity = new MockHistoryEntity();
        historyEntity.setKey(keyType);
        historyEntity.setContent(content);
        historyEntity.setSubKey(subKeyType);
        historyEntity.setDescription(description);
        historyEntity.setCreatedTime(System.currentTimeMillis());
        historyEntity.setUpdatedTime(System.currentTimeMillis());
        DbManager.getInstance().getDaoSession()
                .getMockHistoryEntityDao().save(historyEntity);
        return true;
    }

    /**
     * Same as insertHistory but with caller-chosen times; the argument order differs, with content
     * fourth here instead of first.
     */
    public static boolean insertHistoryTimed(String keyType, String subKeyType, String description, String content, long createdTime, long updatedTime) {
        MockHistoryEntity historyEntity = new MockHistoryEntity();
        historyEntity.setKey(keyType);
        historyEntity.setContent(content);
        historyEntity.setSubKey(subKeyType);
        historyEntity.setDescription(description);
        historyEntity.setCreatedTime(createdTime);
        historyEntity.setUpdatedTime(updatedTime);
        DbManager.getInstance().getDaoSession()
                .getMockHistoryEntityDao().save(historyEntity);
        return true;
    }

    /**
     * 根据 id 删除记录
     */
    public static boolean deleteById(Long id) {
        DbManager.getInstance().getDaoSession()
                .getMockHistoryEntityDao()
                .deleteByKey(id);
        return true;
    }

    /**
     * 根据 内容 判断条目是否存在
     */
    public static boolean existsByContent(String content) {
        // Exact equality on the whole content string; true means at least one row matches.
        long count = DbManager.getInstance().getDaoSession()
                .getMockHistoryEntityDao().queryBuilder()
                .where(MockHistoryEntityDao.Properties.Content.eq(content))
                .count();
        return count > 0;
    }

    /**
     * 根据 条目 修改描述
     */
    public static boolean updateDescriptionByKeyPair(String keyType, String subKeyType, String description) {
        // unique() returns null when no row has this key pair, giving false, and throws when more
        // than one row has it. subKeyType is used as given here, with no null-to-empty mapping.
        MockHistoryEntity mockHistoryEntity = DbManager.getInstance().getDaoSession()
                .getMockHistoryEntityDao().queryBuilder()
                .where(MockHistoryEntityDao.Properties.Key.eq(keyType),
                        MockHistoryEntityDao.Properties.SubKey.eq(subKeyType))
                .unique();
        if (mockHistoryEntity == null) {
            return false;
        }
        mockHistoryEntity.setDescription(description);
        mockHistoryEntity.setUpdatedTime(System.currentTimeMillis());
        DbManager.getInstance().getDaoSession()
                .getMockHistoryEntityDao().update(mockHistoryEntity);
        return true;
    }

    /**
     * 根据 类型与子类型 判断条目是否存在，子类型为 null 时按空串查询
     */
    public static boolean existsByKeyPair(String keyType, String subKeyType) {
        if (subKeyType == null) {
            subKeyType = "";
        }
        return DbManager.getInstance().getDaoSession()
                .getMockHistoryEntityDao().queryBuilder()
                .where(MockHistoryEntityDao.Properties.Key.eq(keyType),
                        MockHistoryEntityDao.Properties.SubKey.eq(subKeyType))
                .count() > 0;
    }

    /**
     * Returns false for an unknown id; createdTime is left as stored.
     */
    public static boolean updateContentById(Long id, String content) {
        MockHistoryEntity mockHistoryEntity = getById(id);
        if (mockHistoryEntity == null) {
            return false;
        }
        mockHistoryEntity.setContent(content);
        mockHistoryEntity.setUpdatedTime(System.currentTimeMillis());
        DbManager.getInstance().getDaoSession()
                .getMockHistoryEntityDao().update(mockHistoryEntity);
        return true;
    }

    /**
     * Ascending by creation time, so the oldest record comes first.
     */
    public static List<MockHistoryEntity> listAll() {
        return DbManager.getInstance().getDaoSession()
                .getMockHistoryEntityDao()
                .queryBuilder()
                .orderAsc(MockHistoryEntityDao.Properties.CreatedTime)
                .list();
    }

    /**
     * Removes all given ids in a single transaction.
     */
    public static boolean deleteByIds(Iterable<Long> ids) {
        DbManager.getInstance().getDaoSession()
                .getMockHistoryEntityDao().deleteByKeyInTx(ids);
        return true;
    }

    /**
     * Returns null when no row has this id.
     */
    public static MockHistoryEntity getById(Long id) {
        return DbManager.getInstance().getDaoSession()
                .getMockHistoryEntityDao().load(id);
    }

}
