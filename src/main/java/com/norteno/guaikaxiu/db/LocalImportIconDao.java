/*
 * Stores LocalImportIcon objects in the LOCAL_IMPORT_ICON table: a key, a file path and a last-use
 * time. Reads and writes go through the entity's getters, setters and full constructor. The
 * Properties ordinals set the column order that the CREATE TABLE text, the 1-based bindings and
 * the 0-based cursor reads all share. A new object gets its id from SQLite after insert.
 */
package com.norteno.guaikaxiu.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norteno.guaikaxiu.bean.LocalImportIcon;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_IMPORT_ICON".
 */
public class LocalImportIconDao extends AbstractDao<LocalImportIcon, Long> {

    public static final String TABLENAME = "LOCAL_IMPORT_ICON";

    /**
     * Properties of entity LocalImportIcon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, kept in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property LastUseTime = new Property(2, long.class, "lastUseTime", false, "LAST_USE_TIME");
    }

    public LocalImportIconDao(DaoConfig config) {
        super(config);
    }

    public LocalImportIconDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from handing out a row id used before, even after deletes.
        // The other three tables in this schema do not declare it.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_IMPORT_ICON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"LAST_USE_TIME\" INTEGER NOT NULL );"); // 2: lastUseTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_IMPORT_ICON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalImportIcon entity) {
        // Clearing first makes a null id or path go in as NULL. With a null id, the insert lets
        // SQLite choose the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
        // lastUseTime is a primitive long, so it is always bound, matching its NOT NULL column.
        stmt.bindLong(3, entity.getLastUseTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalImportIcon entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalImportIcon readEntity(Cursor cursor, int offset) {
        // Builds the object in one constructor call. The arguments must stay in the constructor's
        // (id, path, lastUseTime) order, which matches ordinals 0 to 2.
        LocalImportIcon entity = new LocalImportIcon( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
                cursor.getLong(offset + 2) // lastUseTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalImportIcon entity, int offset) {
        // Refills an existing object in place, so a cached instance takes the row's current
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastUseTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalImportIcon entity, long rowId) {
        // Stores the new row id, so hasKey then treats the object as persisted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalImportIcon entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalImportIcon entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
