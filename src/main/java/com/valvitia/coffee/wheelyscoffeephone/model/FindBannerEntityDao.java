/*
 * Maps FindBannerEntity to the FIND_BANNER_ENTITY table through the hooks greenDAO calls.
 * bindValues writes an entity's fields into an insert or update statement, readEntity and readKey
 * rebuild entities from cursor rows, and updateKeyAfterInsert copies the new row id back. One
 * column order ties these together and must stay aligned: the Property ordinals 0 to 3, the
 * columns of createTable, the 1-based bind indices 1 to 4 and the cursor offsets offset to offset
 * + 3. Adding a column therefore means changing every one of them.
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
 * DAO for FindBannerEntity, table FIND_BANNER_ENTITY, written in the shape greenDAO generates.
 * The key column "_id" is the row id.
 */
public class FindBannerEntityDao extends AbstractDao<FindBannerEntity, Long> {

    public static final String TABLENAME = "FIND_BANNER_ENTITY";

    /** The columns; DaoConfig reads them from this class by reflection. */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; its column "_id" is declared INTEGER PRIMARY KEY, which in
         * SQLite is an alias of the rowid.
         */
        public final static Property Id       = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title    = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Imageurl = new Property(2, String.class, "imageurl", false, "IMAGEURL");
        public final static Property Tourl    = new Property(3, String.class, "tourl", false, "TOURL");
    }

    public FindBannerEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FIND_BANNER_ENTITY\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,"
                + "\"TITLE\" TEXT,"
                + "\"IMAGEURL\" TEXT,"
                + "\"TOURL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIND_BANNER_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FindBannerEntity entity) {
        // A null field is simply not bound, so clearing first makes it bind NULL. Without this, a
        // statement used again would keep the previous entity's value at that index.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves index 1 as NULL, so SQLite assigns the rowid.
        // FindBannerEntity(FindBannerBean) always supplies an id, so banners built from that bean
        // keep their hash-based key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(3, imageurl);
        }
        String tourl = entity.getTourl();
        if (tourl != null) {
            stmt.bindString(4, tourl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FindBannerEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column instead of 0, which matches the null check in hasKey.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public FindBannerEntity readEntity(Cursor cursor, int offset) {
        return new FindBannerEntity(
                readKey(cursor, offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, FindBannerEntity entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTourl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(FindBannerEntity entity, long rowId) {
        // Stores the rowid that SQLite assigned, so an entity inserted without an id has its key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FindBannerEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FindBannerEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
