/*
 * Maps Innocuous entities to and from the INNOCUOUS SQLite table for greenDAO. createTable and
 * dropTable manage the schema. The two bindValues overloads write an entity's fields into a
 * prepared statement, and the readEntity methods rebuild an entity from a cursor row. One position
 * scheme ties these together: the property with ordinal n sits at column n of the CREATE
 * statement, at bind index n+1 and at cursor index offset+n, so adding or reordering a column
 * means changing every one of them in step. The String[] imgPath is stored as a single TEXT value
 * through imgPathConverter.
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
 * DAO for table "INNOCUOUS".
*/
public class InnocuousDao extends AbstractDao<Innocuous, Long> {

    /**
     * The CREATE and DROP statements below repeat this name as a literal instead of using the
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "INNOCUOUS";

    /**
     * Properties of entity Innocuous.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key: the entity field inn_id maps to the column _id, so queries
         * on the key must use _id, not INN_ID.
         */
        public final static Property Inn_id = new Property(0, Long.class, "inn_id", true, "_id");
        /**
         * This is an ordinary text column, separate from the numeric primary key above, and
         * nothing here makes it unique.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Archives_id = new Property(2, String.class, "archives_id", false, "ARCHIVES_ID");
        public final static Property Inn_type = new Property(3, String.class, "inn_type", false, "INN_TYPE");
        public final static Property Inn_content = new Property(4, String.class, "inn_content", false, "INN_CONTENT");
        public final static Property Inn_time = new Property(5, String.class, "inn_time", false, "INN_TIME");
        public final static Property Handle_man = new Property(6, String.class, "handle_man", false, "HANDLE_MAN");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        /**
         * Declared as String to match its TEXT column, while the entity holds a String[] that
         * imgPathConverter turns into that text and back.
         */
        public final static Property ImgPath = new Property(8, String.class, "imgPath", false, "IMG_PATH");
        public final static Property ImgCount = new Property(9, String.class, "imgCount", false, "IMG_COUNT");
        /**
         * This is the only primitive property, so it can never be null, and its column is declared
         * NOT NULL to match.
         */
        public final static Property Count = new Property(10, int.class, "count", false, "COUNT");
        public final static Property DelFlag = new Property(11, String.class, "delFlag", false, "DEL_FLAG");
        public final static Property OrgId = new Property(12, String.class, "orgId", false, "ORG_ID");
    }

    /**
     * A single converter instance serves both bindValues overloads and both readEntity methods, so
     * writes and reads use the same encoding.
     */
    private final StringConverter imgPathConverter = new StringConverter();

    public InnocuousDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning session to the base class.
     */
    public InnocuousDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS "INNOCUOUS" and
        // does nothing when the table already exists; with false, it fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the positions used by every bind index and cursor offset
        // below. The _id column uses AUTOINCREMENT, so SQLite never reuses a key after a row is
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"INNOCUOUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: inn_id
                "\"ID\" TEXT," + // 1: id
                "\"ARCHIVES_ID\" TEXT," + // 2: archives_id
                "\"INN_TYPE\" TEXT," + // 3: inn_type
                "\"INN_CONTENT\" TEXT," + // 4: inn_content
                "\"INN_TIME\" TEXT," + // 5: inn_time
                "\"HANDLE_MAN\" TEXT," + // 6: handle_man
                "\"PHONE\" TEXT," + // 7: phone
                "\"IMG_PATH\" TEXT," + // 8: img_path
                "\"IMG_COUNT\" TEXT," + // 9: img_count
                "\"COUNT\" INTEGER NOT NULL ," + // 10: count
                "\"DEL_FLAG\" TEXT," + // 11: delFlag
                "\"ORG_ID\" TEXT);"); // 12: orgId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INNOCUOUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Innocuous entity) {
        // Clearing the bindings first makes any field skipped below for being null go in as NULL,
        // instead of a value left over from an earlier bind on the same statement.
        stmt.clearBindings();
 
        Long inn_id = entity.getInn_id();
        // A null key is left unbound, so the insert writes NULL into _id and SQLite assigns the
        // next row id; updateKeyAfterInsert then copies that id back into the entity.
        if (inn_id != null) {
            stmt.bindLong(1, inn_id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String archives_id = entity.getArchives_id();
        if (archives_id != null) {
            stmt.bindString(3, archives_id);
        }
 
        String inn_type = entity.getInn_type();
        if (inn_type != null) {
            stmt.bindString(4, inn_type);
        }
 
        String inn_content = entity.getInn_content();
        if (inn_content != null) {
            stmt.bindString(5, inn_content);
        }
 
        String inn_time = entity.getInn_time();
        if (inn_time != null) {
            stmt.bindString(6, inn_time);
        }
 
        String handle_man = entity.getHandle_man();
        if (handle_man != null) {
            stmt.bindString(7, handle_man);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }
 
        String[] imgPath = entity.getImgPath();
        // A null array leaves IMG_PATH NULL, while a non-null array, even an empty one, is
        // converted and stored as text.
        if (imgPath != null) {
            stmt.bindString(9, imgPathConverter.convertToDatabaseValue(imgPath));
        }
 
        String imgCount = entity.getImgCount();
        if (imgCount != null) {
            stmt.bindString(10, imgCount);
        }
        // Always bound, because getCount gives a primitive int that cannot be null, which matches
        // COUNT NOT NULL.
        stmt.bindLong(11, entity.getCount());
 
        String delFlag = entity.getDelFlag();
        if (delFlag != null) {
            stmt.bindString(12, delFlag);
        }
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            // Bind index 13 is the last column, ORG_ID, property ordinal 12.
            stmt.bindString(13, orgId);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but against Android's
     * SQLiteStatement; the two must stay identical whenever columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Innocuous entity) {
        stmt.clearBindings();
 
        Long inn_id = entity.getInn_id();
        if (inn_id != null) {
            stmt.bindLong(1, inn_id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String archives_id = entity.getArchives_id();
        if (archives_id != null) {
            stmt.bindString(3, archives_id);
        }
 
        String inn_type = entity.getInn_type();
        if (inn_type != null) {
            stmt.bindString(4, inn_type);
        }
 
        String inn_content = entity.getInn_content();
        if (inn_content != null) {
            stmt.bindString(5, inn_content);
        }
 
        String inn_time = entity.getInn_time();
        if (inn_time != null) {
            stmt.bindString(6, inn_time);
        }
 
        String handle_man = entity.getHandle_man();
        if (handle_man != null) {
            stmt.bindString(7, handle_man);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }
 
        String[] imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(9, imgPathConverter.convertToDatabaseValue(imgPath));
        }
 
        String imgCount = entity.getImgCount();
        if (imgCount != null) {
            stmt.bindString(10, imgCount);
        }
        stmt.bindLong(11, entity.getCount());
 
        String delFlag = entity.getDelFlag();
        if (delFlag != null) {
            stmt.bindString(12, delFlag);
        }
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(13, orgId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0 and checks isNull first, so a NULL key comes back
        // as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Innocuous readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so a query can place them after
        // other columns, and each value is read at offset plus its ordinal. Every nullable column
        // is checked with isNull first, but COUNT at offset+10 is read straight with getInt
        // because it is NOT NULL.
        Innocuous entity = new Innocuous( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // inn_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // archives_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // inn_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // inn_content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // inn_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // handle_man
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phone
            cursor.isNull(offset + 8) ? null : imgPathConverter.convertToEntityProperty(cursor.getString(offset + 8)), // imgPath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imgCount
            cursor.getInt(offset + 10), // count
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // delFlag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // orgId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Innocuous entity, int offset) {
        // Refills an existing entity instead of creating a new one, reading the same positions the
        // same way as the constructor call above, so any column change must be made in both.
        entity.setInn_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArchives_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInn_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInn_content(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInn_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHandle_man(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImgPath(cursor.isNull(offset + 8) ? null : imgPathConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setImgCount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCount(cursor.getInt(offset + 10));
        entity.setDelFlag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrgId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Innocuous entity, long rowId) {
        // rowId is the id SQLite assigned on insert; writing it back gives the entity its key, so
        // later updates and deletes by key reach this row.
        entity.setInn_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Innocuous entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getInn_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(Innocuous entity) {
        // Unlike getKey, this dereferences entity, so it must not be called with null.
        return entity.getInn_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that stored entities of this table may be updated.
        return true;
    }
    
}
