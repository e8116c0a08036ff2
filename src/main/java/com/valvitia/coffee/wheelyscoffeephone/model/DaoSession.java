/*
 * Creates one DAO per cached table over the given database and registers each one under its entity
 * class. That lets the inherited generic session methods route an entity to its DAO.
 */
package com.valvitia.coffee.wheelyscoffeephone.model;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The greenDAO session over the local database: it holds one DAO per cached table.
 */
public class DaoSession extends AbstractDaoSession {

    private final FindBannerEntityDao findBannerEntityDao;
    private final FindNewsEntityDao   findNewsEntityDao;

    public DaoSession(Database db) {
        super(db);
        findBannerEntityDao = new FindBannerEntityDao(new DaoConfig(db, FindBannerEntityDao.class), this);
        findNewsEntityDao = new FindNewsEntityDao(new DaoConfig(db, FindNewsEntityDao.class), this);
        // Registration must come after both DAOs are built; an entity class left unregistered has
        // no DAO for the session's generic calls.
        registerDao(FindBannerEntity.class, findBannerEntityDao);
        registerDao(FindNewsEntity.class, findNewsEntityDao);
    }

    public FindBannerEntityDao getFindBannerEntityDao() {
        return findBannerEntityDao;
    }

    public FindNewsEntityDao getFindNewsEntityDao() {
        return findNewsEntityDao;
    }
}
