package com.ixvirio.app.database.base;

import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.database.Database;

/**
 * Hooks that a database helper runs when it creates or upgrades the database of the given name.
 */
public interface DatabaseHelperInterceptor {

    boolean onCreate(SQLiteOpenHelper dbHelper, String dbName, Database db);

    boolean onUpgrade(SQLiteOpenHelper dbHelper, String dbName, Database db, int oldVersion, int newVersion);
}
