package com.ixvirio.app.data.database;

import com.ixvirio.app.database.EncryptedDatabase;
import com.ixvirio.app.database.bean.DaoMaster;
import com.ixvirio.app.database.bean.DaoSession;

/**
 * The database of one user, in the old versions' per-user file: the chat tables (contacts and
 * messages), read and written through one greenDAO session.
 */
public class UserDatabase {
    private final EncryptedDatabase database;
    private final DaoSession daoSession;

    public UserDatabase(EncryptedDatabase database) {
        this.database = database;
        daoSession = new DaoMaster(database).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void close() {
        database.close();
    }
}
