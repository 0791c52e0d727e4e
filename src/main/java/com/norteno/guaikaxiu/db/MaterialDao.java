/*
 * Maps Material objects to the MATERIAL table's thirteen columns and back. Properties fixes each
 * field's ordinal. The CREATE TABLE text, bindValues (ordinal plus one) and readEntity (offset
 * plus ordinal) all follow it, so a column change must touch all three together. Besides text and
 * integers, it converts two types SQLite lacks: a boolean stored as 0 or 1, and a Date stored as
 * epoch milliseconds. Loading creates an empty Material and fills it through setters.
 */
package com.norteno.guaikaxiu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norteno.guaikaxiu.bean.Material;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATERIAL".
 */
public class MaterialDao extends AbstractDao<Material, Long> {

    public static final String TABLENAME = "MATERIAL";

    /**
     * Properties of entity Material.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Cover_big = new Property(2, String.class, "cover_big", false, "COVER_BIG");
        public final static Property Cover_small = new Property(3, String.class, "cover_small", false, "COVER_SMALL");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        /**
         * hasLocked is a primitive boolean, kept in an INTEGER column as 0 or 1.
         */
        public final static Property HasLocked = new Property(5, boolean.class, "hasLocked", false, "HAS_LOCKED");
        /**
         * updatetime is a Date, stored in an INTEGER column as milliseconds since the epoch. A
         * null Date stays NULL.
         */
        public final static Property Updatetime = new Property(6, java.util.Date.class, "updatetime", false, "UPDATETIME");
        public final static Property Width = new Property(7, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(8, int.class, "height", false, "HEIGHT");
        public final static Property LocalFolder = new Property(9, String.class, "localFolder", false, "LOCAL_FOLDER");
        public final static Property Tag = new Property(10, String.class, "tag", false, "TAG");
        /**
         * lastUseTime and materialTypeId are boxed Longs, so unlike width and height they may be
         * absent, and their columns allow NULL.
         */
        public final static Property LastUseTime = new Property(11, Long.class, "lastUseTime", false, "LAST_USE_TIME");
        /**
         * materialTypeId holds a MaterialType key as a plain column. The table declares no foreign
         * key, so the database does not check that the type exists.
         */
        public final static Property MaterialTypeId = new Property(12, Long.class, "materialTypeId", false, "MATERIAL_TYPE_ID");
    }

    public MaterialDao(DaoConfig config) {
        super(config);
    }

    public MaterialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL appears only on the columns of primitive fields (hasLocked, width, height).
        // Every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MATERIAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"COVER_BIG\" TEXT," + // 2: cover_big
                "\"COVER_SMALL\" TEXT," + // 3: cover_small
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"HAS_LOCKED\" INTEGER NOT NULL ," + // 5: hasLocked
                "\"UPDATETIME\" INTEGER," + // 6: updatetime
                "\"WIDTH\" INTEGER NOT NULL ," + // 7: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 8: height
                "\"LOCAL_FOLDER\" TEXT," + // 9: localFolder
                "\"TAG\" TEXT," + // 10: tag
                "\"LAST_USE_TIME\" INTEGER," + // 11: lastUseTime
                "\"MATERIAL_TYPE_ID\" INTEGER);"); // 12: materialTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATERIAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Material entity) {
        // Clearing first makes each null field skipped below land as NULL instead of a leftover
        // binding.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String cover_big = entity.getCover_big();
        if (cover_big != null) {
            stmt.bindString(3, cover_big);
        }
        String cover_small = entity.getCover_small();
        if (cover_small != null) {
            stmt.bindString(4, cover_small);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        // true is stored as 1 and false as 0. readEntity treats any non-zero value as true.
        stmt.bindLong(6, entity.getHasLocked() ? 1L : 0L);
        Date updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            // getTime gives epoch milliseconds. A Date 1000 ms past the epoch is stored as 1000
            // and read back as the same instant.
            stmt.bindLong(7, updatetime.getTime());
        }
        // Primitive sizes are always bound, so an unset width or height is stored as 0.
        stmt.bindLong(8, entity.getWidth());
        stmt.bindLong(9, entity.getHeight());
        String localFolder = entity.getLocalFolder();
        if (localFolder != null) {
            stmt.bindString(10, localFolder);
        }
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(11, tag);
        }
        Long lastUseTime = entity.getLastUseTime();
        if (lastUseTime != null) {
            stmt.bindLong(12, lastUseTime);
        }
        Long materialTypeId = entity.getMaterialTypeId();
        if (materialTypeId != null) {
            stmt.bindLong(13, materialTypeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Material entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Material readEntity(Cursor cursor, int offset) {
        // Uses the no-argument constructor and the setter-based refill below. A new column then
        // only needs a setter call in one place.
        Material entity = new Material();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Material entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCover_big(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover_small(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any non-zero value reads as true. bindValues writes only 0 or 1.
        entity.setHasLocked(cursor.getShort(offset + 5) != 0);
        // A NULL timestamp stays null. Otherwise a new Date is built from the stored milliseconds.
        entity.setUpdatetime(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setWidth(cursor.getInt(offset + 7));
        entity.setHeight(cursor.getInt(offset + 8));
        entity.setLocalFolder(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // The isNull checks keep absent Longs as null instead of the 0 that getLong would return.
        entity.setLastUseTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setMaterialTypeId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(Material entity, long rowId) {
        // Writes SQLite's row id into the entity after insert, so later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Material entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Material entity) {
        // No id means not yet inserted. A null entity throws here, whereas getKey returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
