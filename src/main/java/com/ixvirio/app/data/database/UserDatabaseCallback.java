package com.ixvirio.app.data.database;

import com.ixvirio.app.database.bean.DaoMaster;
import com.ixvirio.app.database.helper.DatabaseOpenHelper;

import org.greenrobot.greendao.database.Database;

/**
 * The schema of a user database: the chat tables of {@link DaoMaster}; a new schema version adds the
 * tables it lacks and keeps the stored rows, as the app's own chat database does.
 */
public class UserDatabaseCallback implements DatabaseOpenHelper.Callback {

    @Override
    public int getVersion() {
        return DaoMaster.SCHEMA_VERSION;
    }

    @Override
    public void onCreate(Database db) {
        DaoMaster.createAllTables(db, false);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
