package com.valvitia.coffee.wheelyscoffeephone.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Holds the local cache database (the discover tab's banners and news) and its greenDAO session.
 * The database is opened for reading and writing on first use, with the application context, and
 * its tables are created then; until that succeeds getReadWritePemissions() is false and
 * getSession() is null.
 */
public class GreenDBHelper {

    private static final String DB_NAME    = "find_cache.db";
    private static final int    DB_VERSION = 1;

    private static GreenDBHelper instance;

    private DaoSession session;

    private GreenDBHelper() {
    }

    public static synchronized GreenDBHelper getInstance() {
        if (instance == null) {
            instance = new GreenDBHelper();
        }
        return instance;
    }

    /** True when the database is open for reading and writing. */
    public synchronized boolean getReadWritePemissions() {
        return open();
    }

    /** The session, or null when the database cannot be opened. */
    public synchronized DaoSession getSession() {
        open();
        return session;
    }

    private boolean open() {
        if (session == null && BaseApplication.appContext != null) {
            try {
                SQLiteDatabase db = new OpenHelper(BaseApplication.appContext).getWritableDatabase();
                session = new DaoSession(new StandardDatabase(db));
            } catch (SQLiteException e) {
                Log.e("GreenDBHelper", "cannot open " + DB_NAME, e);
            }
        }
        return session != null;
    }

    /** Creates the tables on first open; a new version drops and recreates them (a cache only). */
    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StandardDatabase database = new StandardDatabase(db);
            FindBannerEntityDao.createTable(database, false);
            FindNewsEntityDao.createTable(database, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            StandardDatabase database = new StandardDatabase(db);
            FindBannerEntityDao.dropTable(database, true);
            FindNewsEntityDao.dropTable(database, true);
            onCreate(db);
        }
    }
}
