/*
 * Maps Reap entities to and from rows of the REAP SQLite table through greenDAO's AbstractDao,
 * keyed by a Long in the "_id" column. Writes go through one of the two bindValues overloads,
 * which copy entity getters into 1-based statement parameters. Reads go through readEntity, which
 * pulls 0-based cursor columns starting at a caller-given offset. plotList and imgPath are not
 * plain columns: the two converter fields turn them into TEXT on write and back on read. The
 * column order in createTable, Properties, bindValues and readEntity must stay aligned, since
 * every mapping is by position.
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
 * DAO for table "REAP".
*/
public class ReapDao extends AbstractDao<Reap, Long> {

    /**
     * Table name for this DAO; createTable and dropTable write "REAP" literally instead of reading
     * this constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "REAP";

    /**
     * Properties of entity Reap.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which must equal its cursor column index
         * in readEntity and be one less than its bind index; reap_id is the only one flagged as
         * primary key and maps to "_id" rather than a name derived from the field.
         */
        public final static Property Reap_id = new Property(0, Long.class, "reap_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Reap_batch_number = new Property(2, String.class, "reap_batch_number", false, "REAP_BATCH_NUMBER");
        public final static Property Archives_id = new Property(3, String.class, "archives_id", false, "ARCHIVES_ID");
        public final static Property Reap_time = new Property(4, String.class, "reap_time", false, "REAP_TIME");
        public final static Property Reap_count = new Property(5, String.class, "reap_count", false, "REAP_COUNT");
        public final static Property Product_name = new Property(6, String.class, "product_name", false, "PRODUCT_NAME");
        public final static Property Unit = new Property(7, String.class, "unit", false, "UNIT");
        /**
         * Declared as String because the column holds the converter's text, while the entity holds
         * a List<MainLand>; query conditions on this property work on that text, not on the list.
         */
        public final static Property PlotList = new Property(8, String.class, "plotList", false, "PLOT_LIST");
        public final static Property ImgPath = new Property(9, String.class, "imgPath", false, "IMG_PATH");
        public final static Property ImgCount = new Property(10, String.class, "imgCount", false, "IMG_COUNT");
        public final static Property Handle_man = new Property(11, String.class, "handle_man", false, "HANDLE_MAN");
        public final static Property Phone = new Property(12, String.class, "phone", false, "PHONE");
        public final static Property DelFlag = new Property(13, String.class, "delFlag", false, "DEL_FLAG");
        /**
         * The only primitive-typed property, matching the NOT NULL INTEGER column; it is stored as
         * 1 or 0.
         */
        public final static Property Checked = new Property(14, boolean.class, "checked", false, "CHECKED");
        public final static Property OrgId = new Property(15, String.class, "orgId", false, "ORG_ID");
    }

    /**
     * One converter instance per DAO is shared by both bindValues overloads and both readEntity
     * methods, so the text written for a field is read back by the same converter.
     */
    private final MainLandConverter plotListConverter = new MainLandConverter();
    private final StringConverter imgPathConverter = new StringConverter();

    public ReapDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session up to AbstractDao along with the table config.
     */
    public ReapDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "REAP" (...), so
        // calling it on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no bound key lets SQLite
        // assign the row id, which updateKeyAfterInsert then copies back to the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"REAP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: reap_id
                "\"ID\" TEXT," + // 1: id
                "\"REAP_BATCH_NUMBER\" TEXT," + // 2: reap_batch_number
                "\"ARCHIVES_ID\" TEXT," + // 3: archives_id
                "\"REAP_TIME\" TEXT," + // 4: reap_time
                "\"REAP_COUNT\" TEXT," + // 5: reap_count
                "\"PRODUCT_NAME\" TEXT," + // 6: product_name
                "\"UNIT\" TEXT," + // 7: unit
                "\"PLOT_LIST\" TEXT," + // 8: plotList
                "\"IMG_PATH\" TEXT," + // 9: imgPath
                "\"IMG_COUNT\" TEXT," + // 10: imgCount
                "\"HANDLE_MAN\" TEXT," + // 11: handle_man
                "\"PHONE\" TEXT," + // 12: phone
                "\"DEL_FLAG\" TEXT," + // 13: delFlag
                "\"CHECKED\" INTEGER NOT NULL ," + // 14: checked
                "\"ORG_ID\" TEXT);"); // 15: orgId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; pass true
        // when the table may be missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REAP\"";
        db.execSQL(sql);
    }

    /**
     * Writes all sixteen columns for insert or update through greenDAO's Database statement; the
     * SQLiteStatement overload below does the same work for the plain Android statement and must
     * be kept identical to this one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Reap entity) {
        // Clearing first matters because statements are reused: a null field is simply not bound,
        // and without this it would keep the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();
 
        Long reap_id = entity.getReap_id();
        if (reap_id != null) {
            // Parameter indices are 1-based, one more than the Property ordinal: reap_id (ordinal
            // 0) binds to 1, orgId (ordinal 15) to 16.
            stmt.bindLong(1, reap_id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String reap_batch_number = entity.getReap_batch_number();
        if (reap_batch_number != null) {
            stmt.bindString(3, reap_batch_number);
        }
 
        String archives_id = entity.getArchives_id();
        if (archives_id != null) {
            stmt.bindString(4, archives_id);
        }
 
        String reap_time = entity.getReap_time();
        if (reap_time != null) {
            stmt.bindString(5, reap_time);
        }
 
        String reap_count = entity.getReap_count();
        if (reap_count != null) {
            stmt.bindString(6, reap_count);
        }
 
        String product_name = entity.getProduct_name();
        if (product_name != null) {
            stmt.bindString(7, product_name);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(8, unit);
        }
 
        List<MainLand> plotList = entity.getPlotList();
        if (plotList != null) {
            // The list is never bound directly; the converter's text goes to parameter 9, and a
            // null list leaves the column NULL without calling the converter.
            stmt.bindString(9, plotListConverter.convertToDatabaseValue(plotList));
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
        // Bound unconditionally because the column is NOT NULL: true becomes 1, false becomes 0.
        stmt.bindLong(15, entity.getChecked() ? 1L: 0L);
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(16, orgId);
        }
    }

    /**
     * Same field-by-field mapping as the DatabaseStatement overload; a column added to one must be
     * added here at the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Reap entity) {
        stmt.clearBindings();
 
        Long reap_id = entity.getReap_id();
        if (reap_id != null) {
            stmt.bindLong(1, reap_id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String reap_batch_number = entity.getReap_batch_number();
        if (reap_batch_number != null) {
            stmt.bindString(3, reap_batch_number);
        }
 
        String archives_id = entity.getArchives_id();
        if (archives_id != null) {
            stmt.bindString(4, archives_id);
        }
 
        String reap_time = entity.getReap_time();
        if (reap_time != null) {
            stmt.bindString(5, reap_time);
        }
 
        String reap_count = entity.getReap_count();
        if (reap_count != null) {
            stmt.bindString(6, reap_count);
        }
 
        String product_name = entity.getProduct_name();
        if (product_name != null) {
            stmt.bindString(7, product_name);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(8, unit);
        }
 
        List<MainLand> plotList = entity.getPlotList();
        if (plotList != null) {
            stmt.bindString(9, plotListConverter.convertToDatabaseValue(plotList));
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
        stmt.bindLong(15, entity.getChecked() ? 1L: 0L);
 
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(16, orgId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset; an SQL NULL there gives a null key rather than a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Reap readEntity(Cursor cursor, int offset) {
        // Builds a new Reap through its 16-argument constructor, reading column offset+i for
        // ordinal i, so the same layout can be read when these columns do not start at index 0.
        // Each nullable column is checked with isNull first so SQL NULL becomes Java null, and the
        // converted columns reach their converter only when non-null. checked is read as a short
        // with no null check, and any non-zero value gives true.
        Reap entity = new Reap( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // reap_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // reap_batch_number
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // archives_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // reap_time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // reap_count
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // product_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // unit
            cursor.isNull(offset + 8) ? null : plotListConverter.convertToEntityProperty(cursor.getString(offset + 8)), // plotList
            cursor.isNull(offset + 9) ? null : imgPathConverter.convertToEntityProperty(cursor.getString(offset + 9)), // imgPath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imgCount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // handle_man
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // phone
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // delFlag
            cursor.getShort(offset + 14) != 0, // checked
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // orgId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Reap entity, int offset) {
        // Refills an existing entity in place from the same column layout as the constructor path
        // above; the two must stay aligned when a column is added.
        entity.setReap_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReap_batch_number(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArchives_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReap_time(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReap_count(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProduct_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlotList(cursor.isNull(offset + 8) ? null : plotListConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setImgPath(cursor.isNull(offset + 9) ? null : imgPathConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setImgCount(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHandle_man(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPhone(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDelFlag(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Non-zero means true, matching the 1 or 0 written by bindValues.
        entity.setChecked(cursor.getShort(offset + 14) != 0);
        entity.setOrgId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Reap entity, long rowId) {
        // Stores the row id SQLite assigned on insert as the entity's key; e.g. if the highest id
        // used so far is 7, the new row normally gets 8 and reap_id becomes 8.
        entity.setReap_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Reap entity) {
        // Null-safe: a null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getReap_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Reap entity) {
        // Unlike getKey this dereferences the entity, so it must not be null; a key counts as
        // present only once reap_id is set, for example by updateKeyAfterInsert.
        return entity.getReap_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks this entity as updatable, so AbstractDao's update methods accept
        // it.
        return true;
    }
    
}
