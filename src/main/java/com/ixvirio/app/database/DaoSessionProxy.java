package com.ixvirio.app.database;

import com.ixvirio.app.database.bean.ContactDBEntityDao;
import com.ixvirio.app.database.bean.DaoSession;
import com.ixvirio.app.database.bean.MessageDBEntityDao;

/**
 * The greenDAO session of one user's database, as the data sources see it.
 */
public class DaoSessionProxy {
    private final DaoSession mDaoSession;

    public DaoSessionProxy(DaoSession daoSession) {
        mDaoSession = daoSession;
    }

    public ContactDBEntityDao getContactDBEntityDao() {
        return mDaoSession.getContactDBEntityDao();
    }

    public MessageDBEntityDao getMessageDBEntityDao() {
        return mDaoSession.getMessageDBEntityDao();
    }

    /**
     * Empties the session's identity scope, so the next queries read the rows again.
     */
    public void clear() {
        mDaoSession.clear();
    }
}
