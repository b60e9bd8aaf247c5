package com.ixvirio.app.database.bean;

import org.greenrobot.greendao.database.Database;

/**
 * DAO for table "TEST_DBENTITY": the test table of the encrypted databases, a row id alone.
 */
public class TestDBEntityDao {

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_DBENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);");
    }
}
