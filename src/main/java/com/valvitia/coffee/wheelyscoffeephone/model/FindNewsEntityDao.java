/*
 * Maps FindNewsEntity objects to rows of the FIND_NEWS_ENTITY table for greenDAO's AbstractDao,
 * which makes the calls. On writes it binds an entity's fields into a prepared statement, on reads
 * it rebuilds entities from cursor columns, and after an insert it writes the row id back into the
 * entity. Column order is shared by createTable, the Properties ordinals, the bind indices and the
 * cursor offsets, so all four must change together. createTable and dropTable are static, so the
 * open helper can run them before any DAO exists.
 */
package com.valvitia.coffee.wheelyscoffeephone.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for FindNewsEntity, table FIND_NEWS_ENTITY, written in the shape greenDAO generates.
 * The key column "_id" is the row id.
 */
public class FindNewsEntityDao extends AbstractDao<FindNewsEntity, Long> {

    public static final String TABLENAME = "FIND_NEWS_ENTITY";

    /** The columns; DaoConfig reads them from this class by reflection. */
    public static class Properties {
        /**
         * Ordinal n is bind index n + 1 and cursor column offset + n; true marks the primary key,
         * which is stored in "_id".
         */
        public final static Property Id          = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title       = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Overview    = new Property(2, String.class, "overview", false, "OVERVIEW");
        public final static Property Newspicture = new Property(3, String.class, "newspicture", false, "NEWSPICTURE");
        public final static Property Publishtime = new Property(4, String.class, "publishtime", false, "PUBLISHTIME");
        public final static Property Tourl       = new Property(5, String.class, "tourl", false, "TOURL");
    }

    public FindNewsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id, so a bound id is stored
        // as given and a missing one is assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"FIND_NEWS_ENTITY\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,"
                + "\"TITLE\" TEXT,"
                + "\"OVERVIEW\" TEXT,"
                + "\"NEWSPICTURE\" TEXT,"
                + "\"PUBLISHTIME\" TEXT,"
                + "\"TOURL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIND_NEWS_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FindNewsEntity entity) {
        // The statement is reused across entities; clearing it first makes every field skipped
        // below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Entities built from a bean always carry an id: title "A" (hash 65) and tourl "B" (hash
        // 66) give (65 << 32) | 66 = 279172874306.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String overview = entity.getOverview();
        if (overview != null) {
            stmt.bindString(3, overview);
        }
        String newspicture = entity.getNewspicture();
        if (newspicture != null) {
            stmt.bindString(4, newspicture);
        }
        String publishtime = entity.getPublishtime();
        if (publishtime != null) {
            stmt.bindString(5, publishtime);
        }
        String tourl = entity.getTourl();
        if (tourl != null) {
            stmt.bindString(6, tourl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FindNewsEntity entity) {
        // Wraps the raw Android statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public FindNewsEntity readEntity(Cursor cursor, int offset) {
        return new FindNewsEntity(
                readKey(cursor, offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, FindNewsEntity entity, int offset) {
        // Refills an existing object in place, field by field, with the same null handling as the
        // constructing form.
        entity.setId(readKey(cursor, offset));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOverview(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNewspicture(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPublishtime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTourl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(FindNewsEntity entity, long rowId) {
        // Because _id is the row id, rowId equals the id that was bound, or the one SQLite chose
        // when none was bound.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FindNewsEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FindNewsEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
