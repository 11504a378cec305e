/*
 * Builds, for one session, a DAO for each of DaoMaster's two tables and registers each one under
 * its entity class. Every DAO config is cloned from the master's map before its identity scope is
 * set. That way each session gets its own identity scope of the requested type, and the master's
 * configs are left untouched.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.HomeGuanZhu;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.HomeGuanZhuDao;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.Search;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.SearchDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Hands out the DAOs of DaoMaster's schema.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchDaoConfig;
    private final DaoConfig homeGuanZhuDaoConfig;

    private final SearchDao searchDao;
    private final HomeGuanZhuDao homeGuanZhuDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must already hold SearchDao's config. DaoMaster's constructor registers it, so
        // the session must come from that master.
        searchDaoConfig = daoConfigMap.get(SearchDao.class).clone();
        searchDaoConfig.initIdentityScope(type);

        homeGuanZhuDaoConfig = daoConfigMap.get(HomeGuanZhuDao.class).clone();
        homeGuanZhuDaoConfig.initIdentityScope(type);

        searchDao = new SearchDao(searchDaoConfig, this);
        homeGuanZhuDao = new HomeGuanZhuDao(homeGuanZhuDaoConfig, this);

        // Registering under the entity class lets the session's generic entity calls find the
        // right DAO for a Search or HomeGuanZhu object.
        registerDao(Search.class, searchDao);
        registerDao(HomeGuanZhu.class, homeGuanZhuDao);
    }

    public SearchDao getSearchDao() {
        return searchDao;
    }

    public HomeGuanZhuDao getHomeGuanZhuDao() {
        return homeGuanZhuDao;
    }
}
