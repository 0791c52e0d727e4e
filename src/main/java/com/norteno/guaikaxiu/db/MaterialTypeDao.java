/*
 * Stores MaterialType categories in the three-column MATERIAL_TYPE table: key, name and
 * description. The Properties ordinals decide the column order shared by the CREATE TABLE text,
 * the 1-based statement bindings and the 0-based cursor reads. All three fields are nullable
 * objects, so no column is NOT NULL, and each value is bound only when present.
 */
package com.norteno.guaikaxiu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norteno.guaikaxiu.bean.MaterialType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATERIAL_TYPE".
 */
public class MaterialTypeDao extends AbstractDao<MaterialType, Long> {

    public static final String TABLENAME = "MATERIAL_TYPE";

    /**
     * Properties of entity MaterialType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key's column is _id, not ID. Queries should go through this Property rather than the
         * field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
    }

    public MaterialTypeDao(DaoConfig config) {
        super(config);
    }

    public MaterialTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No AUTOINCREMENT here. A null id on insert gets a row id SQLite chooses, and ids of
        // deleted rows may come back.
        db.execSQL("CREATE TABLE " + constraint + "\"MATERIAL_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT);"); // 2: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATERIAL_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaterialType entity) {
        // Without clearing, a null name or description would keep the value bound for the previous
        // entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Parameter 1 is the _id column. Left unbound, the insert gets a SQLite-chosen key.
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MaterialType entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MaterialType readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's (id, name, description) order, which matches
        // column ordinals 0 to 2.
        MaterialType entity = new MaterialType( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // description
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MaterialType entity, int offset) {
        // Refreshes a live object in place, so a cached instance picks up the row's current
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MaterialType entity, long rowId) {
        // After insert, the row id becomes the entity's id, and hasKey then reports it as
        // persisted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MaterialType entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MaterialType entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
