/*
 * Builds one DAO per entity from the master's configs and registers each under its entity class,
 * so AbstractDaoSession's generic calls can find the right DAO from an object's class. Every DAO
 * gets its own clone of the master's DaoConfig, set up with the identity scope type the session
 * was created with. The getters return these same DAO objects for the session's whole life.
 */
package com.dradera.shadowside.db.dao;

import com.app.util.AppMockInfoEntity;
import com.app.util.FavoritePositionEntity;
import com.app.util.FavoriteWifiEntity;
import com.app.util.MockHistoryEntity;
import com.app.util.SearchHistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final MockHistoryEntityDao mockHistoryEntityDao;
    private final FavoritePositionEntityDao favoritePositionEntityDao;
    private final FavoriteWifiEntityDao favoriteWifiEntityDao;
    private final AppMockInfoEntityDao appMockInfoEntityDao;
    /**
     * Registered below under SearchHistoryEntity, so generic session calls on a
     * SearchHistoryEntity reach this DAO.
     */
    private final SearchAtyHistoryEntityDao searchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        mockHistoryEntityDao = new MockHistoryEntityDao(config(daoConfigMap, MockHistoryEntityDao.class, type), this);
        favoritePositionEntityDao = new FavoritePositionEntityDao(config(daoConfigMap, FavoritePositionEntityDao.class, type), this);
        favoriteWifiEntityDao = new FavoriteWifiEntityDao(config(daoConfigMap, FavoriteWifiEntityDao.class, type), this);
        appMockInfoEntityDao = new AppMockInfoEntityDao(config(daoConfigMap, AppMockInfoEntityDao.class, type), this);
        searchHistoryDao = new SearchAtyHistoryEntityDao(config(daoConfigMap, SearchAtyHistoryEntityDao.class, type), this);

        // Maps each entity class to its DAO; an entity class left out here cannot be handled by
        // the session's generic insert, update, load or delete calls.
        registerDao(MockHistoryEntity.class, mockHistoryEntityDao);
        registerDao(FavoritePositionEntity.class, favoritePositionEntityDao);
        registerDao(FavoriteWifiEntity.class, favoriteWifiEntityDao);
        registerDao(AppMockInfoEntity.class, appMockInfoEntityDao);
        registerDao(SearchHistoryEntity.class, searchHistoryDao);
    }

    /** A copy of the master's config for this session, with its own identity scope. */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the master's shared config untouched, so sessions do not share identity
        // caches; a DAO class not registered in DaoMaster gives null here and a
        // NullPointerException on clone.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // With IdentityScopeType.Session the clone gets a cache of loaded entities by key; with
        // None it gets no cache.
        config.initIdentityScope(type);
        return config;
    }

    public MockHistoryEntityDao getMockHistoryEntityDao() {
        return mockHistoryEntityDao;
    }

    public FavoritePositionEntityDao getFavoritePositionEntityDao() {
        return favoritePositionEntityDao;
    }

    public FavoriteWifiEntityDao getFavoriteWifiEntityDao() {
        return favoriteWifiEntityDao;
    }

    public AppMockInfoEntityDao getAppMockInfoEntityDao() {
        return appMockInfoEntityDao;
    }

    public SearchAtyHistoryEntityDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

}
