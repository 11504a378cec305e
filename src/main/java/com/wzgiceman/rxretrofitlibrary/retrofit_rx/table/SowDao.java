/*
 * Maps Sow objects to rows of the SQLite table SOW through greenDAO's AbstractDao, keyed by a Long
 * held in the _id column. createTable and dropTable run the table's DDL. On writes greenDAO calls
 * one of the two bindValues overloads to fill a prepared statement, and on reads it calls readKey
 * and readEntity with a cursor offset. Properties, the CREATE TABLE text, the bind indices and the
 * cursor offsets all share one column order: ordinal n is bind index n+1 and cursor column
 * offset+n, so adding or moving a column means changing all four together. The imgPath String
 * array is the only field not stored as it is; imgPathConverter turns it into one TEXT value and
 * back.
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
 * DAO for table "SOW".
*/
public class SowDao extends AbstractDao<Sow, Long> {

    /**
     * The same name is also written literally inside createTable and dropTable, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "SOW";

    /**
     * Properties of entity Sow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals 0 to 14 here are the cursor offsets used by both readEntity methods. Sow_id
         * is the only property flagged as primary key (the true argument), and it maps to column
         * _id rather than SOW_ID.
         */
        public final static Property Sow_id = new Property(0, Long.class, "sow_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Archives_id = new Property(2, String.class, "archives_id", false, "ARCHIVES_ID");
        public final static Property Seed_id = new Property(3, String.class, "seed_id", false, "SEED_ID");
        public final static Property Seed_name = new Property(4, String.class, "seed_name", false, "SEED_NAME");
        public final static Property Supplier = new Property(5, String.class, "supplier", false, "SUPPLIER");
        public final static Property Seed_date = new Property(6, String.class, "seed_date", false, "SEED_DATE");
        public final static Property Register_number = new Property(7, String.class, "register_number", false, "REGISTER_NUMBER");
        public final static Property CreateDate = new Property(8, String.class, "createDate", false, "CREATE_DATE");
        /**
         * Declared with String.class, the type of the stored TEXT value, while Sow itself holds a
         * String array that goes through imgPathConverter.
         */
        public final static Property ImgPath = new Property(9, String.class, "imgPath", false, "IMG_PATH");
        public final static Property ImgCount = new Property(10, String.class, "imgCount", false, "IMG_COUNT");
        public final static Property Handle_man = new Property(11, String.class, "handle_man", false, "HANDLE_MAN");
        public final static Property Phone = new Property(12, String.class, "phone", false, "PHONE");
        public final static Property DelFlag = new Property(13, String.class, "delFlag", false, "DEL_FLAG");
        public final static Property OrgId = new Property(14, String.class, "orgId", false, "ORG_ID");
    }

    /**
     * One converter instance serves both bindValues overloads and both readEntity methods, so
     * writes and reads use the same conversion for imgPath.
     */
    private final StringConverter imgPathConverter = new StringConverter();

    public SowDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO is created for a DaoSession; the session is handed to AbstractDao along
     * with the config.
     */
    public SowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true makes the statement begin with CREATE TABLE IF NOT EXISTS
        // "SOW", which makes it a no-op when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when an insert leaves it
        // unbound. Every other column is plain TEXT with no NOT NULL, so any field may be stored
        // as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SOW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: sow_id
                "\"ID\" TEXT," + // 1: id
                "\"ARCHIVES_ID\" TEXT," + // 2: archives_id
                "\"SEED_ID\" TEXT," + // 3: seed_id
                "\"SEED_NAME\" TEXT," + // 4: seed_name
                "\"SUPPLIER\" TEXT," + // 5: supplier
                "\"SEED_DATE\" TEXT," + // 6: seed_date
                "\"REGISTER_NUMBER\" TEXT," + // 7: register_number
                "\"CREATE_DATE\" TEXT," + // 8: createDate
                "\"IMG_PATH\" TEXT," + // 9: imgPath
                "\"IMG_COUNT\" TEXT," + // 10: imgCount
                "\"HANDLE_MAN\" TEXT," + // 11: handle_man
                "\"PHONE\" TEXT," + // 12: phone
                "\"DEL_FLAG\" TEXT," + // 13: delFlag
                "\"ORG_ID\" TEXT);"); // 14: orgId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail with an SQL
        // error instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Sow entity) {
        // The statement is reused across entities, so clearing first is what makes a skipped null
        // field end up as NULL. Without it, the field would keep the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        Long sow_id = entity.getSow_id();
        // A null sow_id is left unbound, so on insert the _id column gets NULL and SQLite
        // generates the key.
        if (sow_id != null) {
            stmt.bindLong(1, sow_id);
        }
 
        String id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based: property ordinal 1 (id) goes to index 2, and so on up to
            // ordinal 14 at index 15.
            stmt.bindString(2, id);
        }
 
        String archives_id = entity.getArchives_id();
        if (archives_id != null) {
            stmt.bindString(3, archives_id);
        }
 
        String seed_id = entity.getSeed_id();
        if (seed_id != null) {
            stmt.bindString(4, seed_id);
        }
 
        String seed_name = entity.getSeed_name();
        if (seed_name != null) {
            stmt.bindString(5, seed_name);
        }
 
        String supplier = entity.getSupplier();
        if (supplier != null) {
            stmt.bindString(6, supplier);
        }
 
        String seed_date = entity.getSeed_date();
        if (seed_date != null) {
            stmt.bindString(7, seed_date);
        }
 
        String register_number = entity.getRegister_number();
        if (register_number != null) {
            stmt.bindString(8, register_number);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(9, createDate);
        }
 
        String[] imgPath = entity.getImgPath();
        // The null check is on the array itself, before conversion, so a null array is stored as
        // NULL and the converter is not called.
        if (imgPath != null) {
            stmt.bindString(10, imgPathConverter.convertToDatabaseValue(imgPath));
        }
 
        String imgCount = entity.getImgCount();
        if (imgCount != null) {
            stmt.bindString(11, imgCount);
        }
 
        String handle_man = entity.getHandle_man();
        if (handle_man != null) {
            stmt.bindString(12, handle_man);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(13, phone);
        }
 
        String delFlag = entity.getDelFlag();
        if (delFlag != null) {
            stmt.bindString(14, delFlag);
        }
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(15, orgId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Sow entity) {
        // The same mapping as the DatabaseStatement overload, here for Android's SQLiteStatement.
        // Both bodies must stay identical, or rows would be written differently depending on which
        // statement type greenDAO uses.
        stmt.clearBindings();
 
        Long sow_id = entity.getSow_id();
        if (sow_id != null) {
            stmt.bindLong(1, sow_id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String archives_id = entity.getArchives_id();
        if (archives_id != null) {
            stmt.bindString(3, archives_id);
        }
 
        String seed_id = entity.getSeed_id();
        if (seed_id != null) {
            stmt.bindString(4, seed_id);
        }
 
        String seed_name = entity.getSeed_name();
        if (seed_name != null) {
            stmt.bindString(5, seed_name);
        }
 
        String supplier = entity.getSupplier();
        if (supplier != null) {
            stmt.bindString(6, supplier);
        }
 
        String seed_date = entity.getSeed_date();
        if (seed_date != null) {
            stmt.bindString(7, seed_date);
        }
 
        String register_number = entity.getRegister_number();
        if (register_number != null) {
            stmt.bindString(8, register_number);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(9, createDate);
        }
 
        String[] imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(10, imgPathConverter.convertToDatabaseValue(imgPath));
        }
 
        String imgCount = entity.getImgCount();
        if (imgCount != null) {
            stmt.bindString(11, imgCount);
        }
 
        String handle_man = entity.getHandle_man();
        if (handle_man != null) {
            stmt.bindString(12, handle_man);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(13, phone);
        }
 
        String delFlag = entity.getDelFlag();
        if (delFlag != null) {
            stmt.bindString(14, delFlag);
        }
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(15, orgId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset+0. The isNull check makes
        // a NULL _id come back as null rather than as a number from getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Sow readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the block need not
        // begin at index 0. Arguments follow the order of the Sow constructor, and every NULL
        // column becomes null. Column offset+9 is passed through imgPathConverter to rebuild the
        // String array.
        Sow entity = new Sow( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // sow_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // archives_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // seed_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seed_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // supplier
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // seed_date
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // register_number
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createDate
            cursor.isNull(offset + 9) ? null : imgPathConverter.convertToEntityProperty(cursor.getString(offset + 9)), // imgPath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imgCount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // handle_man
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // phone
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // delFlag
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // orgId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Sow entity, int offset) {
        // Fills an existing instance instead of creating one. Every field is overwritten,
        // including with null when its column is NULL, so no old value survives.
        entity.setSow_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArchives_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeed_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeed_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSupplier(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSeed_date(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRegister_number(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // The converter only sees non-NULL column values; a NULL column sets imgPath to null
        // directly.
        entity.setImgPath(cursor.isNull(offset + 9) ? null : imgPathConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setImgCount(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHandle_man(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPhone(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDelFlag(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOrgId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Sow entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the SQLite row id is the key. For example, an
        // insert returning rowId 7 leaves getSow_id() returning 7, so later updates and deletes
        // find this row.
        entity.setSow_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Sow entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getSow_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Sow entity) {
        // True only once sow_id is set, for example after an insert through updateKeyAfterInsert
        // or after reading a row whose _id is not NULL.
        return entity.getSow_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations for Sow rows.
        return true;
    }
    
}
