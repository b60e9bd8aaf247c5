/*
 * Holds one session's DAOs for contacts and messages. The constructor clones each registered
 * DaoConfig, so this session gets its own identity scope of the given type. It then builds both
 * DAOs on those clones and registers them by entity class, so generic session calls reach the
 * right DAO. The getters return the same two DAO instances for the whole life of the session.
 */
package com.ixvirio.app.database.bean;

import com.ixvirio.app.database.bean.wcchat.ContactDBEntity;
import com.ixvirio.app.database.bean.wcchat.MessageDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig contactDBEntityDaoConfig;
    private final DaoConfig messageDBEntityDaoConfig;

    private final ContactDBEntityDao contactDBEntityDao;
    private final MessageDBEntityDao messageDBEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config untouched, so two sessions never share cached
        // entities. The map must hold an entry for this class, or get returns null before clone is
        // called.
        contactDBEntityDaoConfig = daoConfigMap.get(ContactDBEntityDao.class).clone();
        contactDBEntityDaoConfig.initIdentityScope(type);

        messageDBEntityDaoConfig = daoConfigMap.get(MessageDBEntityDao.class).clone();
        messageDBEntityDaoConfig.initIdentityScope(type);

        contactDBEntityDao = new ContactDBEntityDao(contactDBEntityDaoConfig, this);
        messageDBEntityDao = new MessageDBEntityDao(messageDBEntityDaoConfig, this);

        registerDao(ContactDBEntity.class, contactDBEntityDao);
        registerDao(MessageDBEntity.class, messageDBEntityDao);
    }

    public void clear() {
        // Only cached objects are dropped; the database rows stay. Later loads build fresh objects
        // from the rows.
        contactDBEntityDaoConfig.clearIdentityScope();
        messageDBEntityDaoConfig.clearIdentityScope();
    }

    public ContactDBEntityDao getContactDBEntityDao() {
        return contactDBEntityDao;
    }

    public MessageDBEntityDao getMessageDBEntityDao() {
        return messageDBEntityDao;
    }

}
