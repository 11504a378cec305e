package com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.HomeGuanZhuDao;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.table.SearchDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of schema version 1: the search history (SEARCH) and the users hidden from the
 * suggestions (HOME_GUAN_ZHU).
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates all tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SearchDao.createTable(db, ifNotExists);
        HomeGuanZhuDao.createTable(db, ifNotExists);
    }

    /** Drops all tables. */
    public static void dropAllTables(Database db, boolean ifExists) {
        SearchDao.dropTable(db, ifExists);
        HomeGuanZhuDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SearchDao.class);
        registerDaoClass(HomeGuanZhuDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database is first made; upgrades are up to the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
