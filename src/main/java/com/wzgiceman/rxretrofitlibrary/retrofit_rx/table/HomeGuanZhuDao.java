/*
 * Maps HomeGuanZhu objects to rows of table HOME_GUAN_ZHU and back for greenDAO's AbstractDao.
 * AbstractDao calls createTable and dropTable when the schema is set up, the bindValues overloads
 * when a row is written, and readKey and readEntity when a row is read from a cursor. Every column
 * is TEXT, and the caller supplies the ID primary key; the database never generates it. Four
 * places share one column order and must change together: the Properties ordinals, the CREATE
 * TABLE list, the bind indexes (ordinal plus one) and the cursor offsets (offset plus ordinal).
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HOME_GUAN_ZHU" (suggested companions the user removed).
*/
public class HomeGuanZhuDao extends AbstractDao<HomeGuanZhu, String> {

    /**
     * Must match the name written out in createTable and dropTable, which use their own literal
     * instead of this constant.
     */
    public static final String TABLENAME = "HOME_GUAN_ZHU";

    /**
     * Properties of entity HomeGuanZhu.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; Id
         * is the only property marked as key, and ordinal 0 means cursor offset + 0 and bind index
         * 1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Headshot = new Property(2, String.class, "headshot", false, "HEADSHOT");
        public final static Property UrlPrefix = new Property(3, String.class, "urlPrefix", false, "URL_PREFIX");
        public final static Property Gender = new Property(4, String.class, "gender", false, "GENDER");
        public final static Property Age = new Property(5, String.class, "age", false, "AGE");
        public final static Property Level = new Property(6, String.class, "level", false, "LEVEL");
        public final static Property LevelColor = new Property(7, String.class, "levelColor", false, "LEVEL_COLOR");
        public final static Property Location = new Property(8, String.class, "location", false, "LOCATION");
        public final static Property ActiveTime = new Property(9, String.class, "activeTime", false, "ACTIVE_TIME");
        public final static Property PriceStart = new Property(10, String.class, "priceStart", false, "PRICE_START");
        /**
         * Ordinals 1 to 11 follow the CREATE TABLE order; for example AmountStart is ordinal 11,
         * so it is bound at index 12 and read at cursor offset + 11.
         */
        public final static Property AmountStart = new Property(11, String.class, "amountStart", false, "AMOUNT_START");
    }

    public HomeGuanZhuDao(DaoConfig config) {
        super(config);
    }

    /**
     * Both constructors pass straight to AbstractDao; this one also hands it the DaoSession.
     */
    public HomeGuanZhuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, a second call on an existing table does nothing instead of failing
        // with an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, while every other column accepts NULL. An entity whose
        // getId() is null leaves parameter 1 unbound, which is NULL, so the database rejects that
        // insert.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_GUAN_ZHU\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"HEADSHOT\" TEXT," + // 2: headshot
                "\"URL_PREFIX\" TEXT," + // 3: urlPrefix
                "\"GENDER\" TEXT," + // 4: gender
                "\"AGE\" TEXT," + // 5: age
                "\"LEVEL\" TEXT," + // 6: level
                "\"LEVEL_COLOR\" TEXT," + // 7: levelColor
                "\"LOCATION\" TEXT," + // 8: location
                "\"ACTIVE_TIME\" TEXT," + // 9: activeTime
                "\"PRICE_START\" TEXT," + // 10: priceStart
                "\"AMOUNT_START\" TEXT);"); // 11: amountStart
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is not there does nothing instead of raising an
        // SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_GUAN_ZHU\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeGuanZhu entity) {
        // The statement is reused for one entity after another, and a null field skips its bind.
        // Clearing first resets every parameter to NULL, so a null field cannot keep the previous
        // entity's value.
        stmt.clearBindings();
 
        // SQLite parameters count from 1, so the column with ordinal n is bound at n + 1.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String headshot = entity.getHeadshot();
        if (headshot != null) {
            stmt.bindString(3, headshot);
        }
 
        String urlPrefix = entity.getUrlPrefix();
        if (urlPrefix != null) {
            stmt.bindString(4, urlPrefix);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(6, age);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(7, level);
        }
 
        String levelColor = entity.getLevelColor();
        if (levelColor != null) {
            stmt.bindString(8, levelColor);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(9, location);
        }
 
        String activeTime = entity.getActiveTime();
        if (activeTime != null) {
            stmt.bindString(10, activeTime);
        }
 
        String priceStart = entity.getPriceStart();
        if (priceStart != null) {
            stmt.bindString(11, priceStart);
        }
 
        String amountStart = entity.getAmountStart();
        if (amountStart != null) {
            stmt.bindString(12, amountStart);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement; when a column is added or moved, both
     * overloads must be changed alike.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeGuanZhu entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String headshot = entity.getHeadshot();
        if (headshot != null) {
            stmt.bindString(3, headshot);
        }
 
        String urlPrefix = entity.getUrlPrefix();
        if (urlPrefix != null) {
            stmt.bindString(4, urlPrefix);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(6, age);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(7, level);
        }
 
        String levelColor = entity.getLevelColor();
        if (levelColor != null) {
            stmt.bindString(8, levelColor);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(9, location);
        }
 
        String activeTime = entity.getActiveTime();
        if (activeTime != null) {
            stmt.bindString(10, activeTime);
        }
 
        String priceStart = entity.getPriceStart();
        if (priceStart != null) {
            stmt.bindString(11, priceStart);
        }
 
        String amountStart = entity.getAmountStart();
        if (amountStart != null) {
            stmt.bindString(12, amountStart);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the ID column. The offset lets this row's columns start after others in the
        // cursor, and an SQL NULL comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public HomeGuanZhu readEntity(Cursor cursor, int offset) {
        // Each constructor argument is taken by position, so the reads must stay in ordinal order
        // 0 to 11; isNull turns an SQL NULL into a Java null instead of reading it as text.
        HomeGuanZhu entity = new HomeGuanZhu( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headshot
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // urlPrefix
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gender
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // age
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // level
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // levelColor
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // location
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // activeTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // priceStart
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // amountStart
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeGuanZhu entity, int offset) {
        // Overwrites all twelve fields of an existing entity in place, using the same offsets as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadshot(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrlPrefix(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAge(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLevel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLevelColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setActiveTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPriceStart(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAmountStart(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final String updateKeyAfterInsert(HomeGuanZhu entity, long rowId) {
        // The key is not made by the database, so rowId is ignored and the key is the id the
        // entity already had.
        return entity.getId();
    }

    @Override
    public String getKey(HomeGuanZhu entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeGuanZhu entity) {
        // The entity must not be null here; a row counts as keyed as soon as its id string is set,
        // even when it is empty.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao call updateKeyAfterInsert after each insert and attach
        // the entity to its identity scope.
        return true;
    }

}
