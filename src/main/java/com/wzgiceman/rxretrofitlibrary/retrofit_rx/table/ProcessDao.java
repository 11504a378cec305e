/*
 * Maps Process objects to rows of the SQLite table PROCESS through greenDAO's AbstractDao, which
 * calls these hooks for inserts, updates and queries. Each field has a fixed column position from
 * 0 to 13. Properties, createTable, both bindValues overloads and both readEntity methods all use
 * that same order, so a column change must be made in all of them together. Writing binds each
 * non-null field to statement parameter position plus one, and reading takes cursor column offset
 * plus position. Image paths and the Reap list are stored as TEXT through the two converter
 * fields, and after an insert the generated row id is written back into process_id.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type matches the process_id field, which backs the _id primary key column.
 */
public class ProcessDao extends AbstractDao<Process, Long> {

    /**
     * Table name for use in queries; createTable and dropTable write the same name literally, so
     * renaming means editing both.
     */
    public static final String TABLENAME = "PROCESS";

    /**
     * Properties of entity Process.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag tie this property to the _id column; each ordinal
         * here must equal the cursor offset used in readEntity.
         */
        public final static Property Process_id = new Property(0, Long.class, "process_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Archives_id = new Property(2, String.class, "archives_id", false, "ARCHIVES_ID");
        public final static Property Pro_id = new Property(3, String.class, "pro_id", false, "PRO_ID");
        public final static Property Pro_name = new Property(4, String.class, "pro_name", false, "PRO_NAME");
        public final static Property Pro_count = new Property(5, String.class, "pro_count", false, "PRO_COUNT");
        public final static Property Pro_time = new Property(6, String.class, "pro_time", false, "PRO_TIME");
        public final static Property Handle_man = new Property(7, String.class, "handle_man", false, "HANDLE_MAN");
        public final static Property Phone = new Property(8, String.class, "phone", false, "PHONE");
        /**
         * Declared as String.class because the column holds text; the entity's array value passes
         * through imgPathConverter on the way in and out.
         */
        public final static Property ImgPath = new Property(9, String.class, "imgPath", false, "IMG_PATH");
        /**
         * Likewise, the entity's List of Reap is kept as one text value produced by
         * reapListConverter.
         */
        public final static Property ReapList = new Property(10, String.class, "reapList", false, "REAP_LIST");
        public final static Property ImgCount = new Property(11, String.class, "imgCount", false, "IMG_COUNT");
        public final static Property DelFlag = new Property(12, String.class, "delFlag", false, "DEL_FLAG");
        public final static Property OrgId = new Property(13, String.class, "orgId", false, "ORG_ID");
    }

    /**
     * One converter instance per DAO, used by both bindValues overloads and both readEntity
     * methods, so writes and reads use the same text format.
     */
    private final StringConverter imgPathConverter = new StringConverter();
    private final ReapConverter reapListConverter = new ReapConverter();

    public ProcessDao(DaoConfig config) {
        super(config);
    }

    public ProcessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS "PROCESS" (...), so a
        // repeated call on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id means a row inserted with a NULL key gets a fresh id from SQLite;
        // every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"PROCESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: process_id
                "\"ID\" TEXT," + // 1: id
                "\"ARCHIVES_ID\" TEXT," + // 2: archives_id
                "\"PRO_ID\" TEXT," + // 3: pro_id
                "\"PRO_NAME\" TEXT," + // 4: pro_name
                "\"PRO_COUNT\" TEXT," + // 5: pro_count
                "\"PRO_TIME\" TEXT," + // 6: pro_time
                "\"HANDLE_MAN\" TEXT," + // 7: handle_man
                "\"PHONE\" TEXT," + // 8: phone
                "\"IMG_PATH\" TEXT," + // 9: imgPath
                "\"REAP_LIST\" TEXT," + // 10: reapList
                "\"IMG_COUNT\" TEXT," + // 11: imgCount
                "\"DEL_FLAG\" TEXT," + // 12: delFlag
                "\"ORG_ID\" TEXT);"); // 13: orgId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; true turns
        // that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROCESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Process entity) {
        // The statement is reused across entities and null fields are skipped below, so without
        // clearing, a value bound for an earlier entity would stay at that position; cleared
        // positions are bound as NULL.
        stmt.clearBindings();

        Long process_id = entity.getProcess_id();
        // Leaving position 1 unbound for a new entity inserts NULL into _id, letting SQLite pick
        // the key that updateKeyAfterInsert then stores.
        if (process_id != null) {
            stmt.bindLong(1, process_id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String archives_id = entity.getArchives_id();
        if (archives_id != null) {
            stmt.bindString(3, archives_id);
        }

        String pro_id = entity.getPro_id();
        if (pro_id != null) {
            stmt.bindString(4, pro_id);
        }

        String pro_name = entity.getPro_name();
        if (pro_name != null) {
            stmt.bindString(5, pro_name);
        }

        String pro_count = entity.getPro_count();
        if (pro_count != null) {
            stmt.bindString(6, pro_count);
        }

        String pro_time = entity.getPro_time();
        if (pro_time != null) {
            stmt.bindString(7, pro_time);
        }

        String handle_man = entity.getHandle_man();
        if (handle_man != null) {
            stmt.bindString(8, handle_man);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(9, phone);
        }
 
        String[] imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(10, imgPathConverter.convertToDatabaseValue(imgPath));
        }
 
        List<Reap> reapList = entity.getReapList();
        if (reapList != null) {
            // ReapConverter writes the list as a JSON array string, so two Reap objects end up as
            // one text value holding two JSON objects.
            stmt.bindString(11, reapListConverter.convertToDatabaseValue(reapList));
        }
 
        String imgCount = entity.getImgCount();
        if (imgCount != null) {
            stmt.bindString(12, imgCount);
        }
 
        String delFlag = entity.getDelFlag();
        if (delFlag != null) {
            stmt.bindString(13, delFlag);
        }
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            // Last column: position 13 plus one gives parameter 14.
            stmt.bindString(14, orgId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Process entity) {
        // Same bindings as the Database overload, for a plain Android statement; the two must stay
        // identical or stored rows would differ depending on which statement type is used.
        stmt.clearBindings();

        Long process_id = entity.getProcess_id();
        if (process_id != null) {
            stmt.bindLong(1, process_id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String archives_id = entity.getArchives_id();
        if (archives_id != null) {
            stmt.bindString(3, archives_id);
        }

        String pro_id = entity.getPro_id();
        if (pro_id != null) {
            stmt.bindString(4, pro_id);
        }

        String pro_name = entity.getPro_name();
        if (pro_name != null) {
            stmt.bindString(5, pro_name);
        }

        String pro_count = entity.getPro_count();
        if (pro_count != null) {
            stmt.bindString(6, pro_count);
        }

        String pro_time = entity.getPro_time();
        if (pro_time != null) {
            stmt.bindString(7, pro_time);
        }

        String handle_man = entity.getHandle_man();
        if (handle_man != null) {
            stmt.bindString(8, handle_man);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(9, phone);
        }

        String[] imgPath = entity.getImgPath();
        if (imgPath != null) {
            // Converters are called only when the field is non-null, so a null array or list is
            // stored as NULL rather than passed to them.
            stmt.bindString(10, imgPathConverter.convertToDatabaseValue(imgPath));
        }
 
        List<Reap> reapList = entity.getReapList();
        if (reapList != null) {
            stmt.bindString(11, reapListConverter.convertToDatabaseValue(reapList));
        }

        String imgCount = entity.getImgCount();
        if (imgCount != null) {
            stmt.bindString(12, imgCount);
        }

        String delFlag = entity.getDelFlag();
        if (delFlag != null) {
            stmt.bindString(13, delFlag);
        }

        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(14, orgId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; a NULL there yields a null key rather
        // than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Process readEntity(Cursor cursor, int offset) {
        // Builds a new entity from fourteen consecutive cursor columns starting at offset, passing
        // values in column order as constructor arguments; for offset 5, process_id comes from
        // column 5 and orgId from column 18.
        Process entity = new Process( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // process_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // archives_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pro_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pro_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pro_count
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pro_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // handle_man
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phone
            cursor.isNull(offset + 9) ? null : imgPathConverter.convertToEntityProperty(cursor.getString(offset + 9)), // imgPath
            cursor.isNull(offset + 10) ? null : reapListConverter.convertToEntityProperty(cursor.getString(offset + 10)), // reapList
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imgCount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // delFlag
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // orgId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Process entity, int offset) {
        // Overwrites every field of an existing entity in place from the same columns, setting
        // fields to null where the column is NULL.
        entity.setProcess_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArchives_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPro_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPro_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPro_count(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPro_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHandle_man(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImgPath(cursor.isNull(offset + 9) ? null : imgPathConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setReapList(cursor.isNull(offset + 10) ? null : reapListConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setImgCount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDelFlag(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOrgId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Process entity, long rowId) {
        // Copies SQLite's row id into the entity after an insert; because _id is INTEGER PRIMARY
        // KEY it is the rowid, so for example rowId 42 makes getProcess_id return 42 and hasKey
        // return true.
        entity.setProcess_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Process entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getProcess_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(Process entity) {
        // An entity not yet inserted, with process_id null, reports no key.
        return entity.getProcess_id() != null;
    }

    /** @inheritdoc */    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
