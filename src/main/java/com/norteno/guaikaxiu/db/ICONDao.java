/*
 * Maps ICON objects to rows of the ICON table and back for greenDAO. The Properties list fixes
 * each column's position. That position orders the CREATE TABLE columns, the 1-based statement
 * bindings in bindValues (ordinal plus one) and the 0-based cursor reads (offset plus ordinal).
 * Adding or moving a column therefore means changing all three together. Ids come from the object
 * when set, or from SQLite's row id after insert.
 */
package com.norteno.guaikaxiu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norteno.guaikaxiu.bean.ICON;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ICON".
 */
public class ICONDao extends AbstractDao<ICON, Long> {

    public static final String TABLENAME = "ICON";

    /**
     * Properties of entity ICON.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the _id column rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Image = new Property(1, String.class, "image", false, "IMAGE");
        public final static Property Img_big = new Property(2, String.class, "img_big", false, "IMG_BIG");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Width = new Property(4, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(5, int.class, "height", false, "HEIGHT");
    }

    public ICONDao(DaoConfig config) {
        super(config);
    }

    public ICONDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, this can run against an existing database without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY without AUTOINCREMENT. An insert with a null id gets a
        // rowid SQLite picks, which may reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"ICON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMAGE\" TEXT," + // 1: image
                "\"IMG_BIG\" TEXT," + // 2: img_big
                "\"URL\" TEXT," + // 3: url
                "\"WIDTH\" INTEGER NOT NULL ," + // 4: width
                "\"HEIGHT\" INTEGER NOT NULL );"); // 5: height
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ICON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ICON entity) {
        // Bindings persist between reuses of a compiled statement. Clearing first makes each null
        // field skipped below go in as SQL NULL, not as the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, one above the column's Property ordinal.
            stmt.bindLong(1, id);
        }
        if (entity.image != null) {
            stmt.bindString(2, entity.image);
        }
        if (entity.img_big != null) {
            stmt.bindString(3, entity.img_big);
        }
        if (entity.url != null) {
            stmt.bindString(4, entity.url);
        }
        // width and height are primitives in NOT NULL columns, so they are always bound, and an
        // unset one is stored as 0.
        stmt.bindLong(5, entity.width);
        stmt.bindLong(6, entity.height);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ICON entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway into a wider row, as in joined queries.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ICON readEntity(Cursor cursor, int offset) {
        ICON entity = new ICON();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ICON entity, int offset) {
        // isNull keeps a NULL id or text as null rather than the 0 or value getLong would give.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.image = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.img_big = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.url = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // The NOT NULL columns are read directly, with no null check.
        entity.width = cursor.getInt(offset + 4);
        entity.height = cursor.getInt(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(ICON entity, long rowId) {
        // Copies the row id SQLite assigned back into the object, so a later update or delete
        // finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ICON entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ICON entity) {
        // A missing id marks an object as not yet inserted. Unlike getKey, this throws on a null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
