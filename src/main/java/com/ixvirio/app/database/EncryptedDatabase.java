package com.ixvirio.app.database;

import com.ixvirio.app.database.helper.DatabaseOpenHelper;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * The writable database of a user's keyed file, opened by its helper (created or upgraded on the
 * way); closing it closes the helper. The file is plain SQLite: see
 * {@link DatabaseOpenHelper.Builder#setPassword(String)}.
 */
public class EncryptedDatabase extends StandardDatabase {
    private final DatabaseOpenHelper helper;

    public EncryptedDatabase(DatabaseOpenHelper helper) {
        super(helper.getWritableDatabase());
        this.helper = helper;
    }

    @Override
    public void close() {
        helper.close();
    }
}
