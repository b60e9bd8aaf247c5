/*
 * Hooks into database creation and upgrade and branches on the database name. On creation, a test
 * entity table is created only when the name contains the encrypted-database suffix and is not the
 * main app database name. Every other name is only logged. Upgrade only logs the old and new
 * versions, and both hooks return true.
 */
package com.ixvirio.app.data.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.ixvirio.app.database.base.DatabaseHelperInterceptor;
import com.ixvirio.app.database.bean.TestDBEntityDao;

import org.greenrobot.greendao.database.Database;

public class DatabaseInterceptor implements DatabaseHelperInterceptor {
    @Override
    public boolean onCreate(SQLiteOpenHelper dbHelper, String dbName, Database db) {
        com.dorrotro.lib.log.LogUtil.d("db name = {}", dbName);
        // For example, "user1-new-database-encrypt.db" matches; passing true to createTable adds
        // IF NOT EXISTS, so running it again on an existing table does not fail.
        if (dbName != null && dbName.contains("-new-database-encrypt.db") && !"wucai-app-database.db".equals(dbName)) {
            com.dorrotro.lib.log.LogUtil.d("name = {}", dbName);
            TestDBEntityDao.createTable(db, true);
        } else if ("wucai-app-database.db".equals(dbName)) {
            com.dorrotro.lib.log.LogUtil.d("name = {}", dbName);
        } else {
            com.dorrotro.lib.log.LogUtil.d("name = {}", dbName);
        }
        return true;
    }


    @Override
    public boolean onUpgrade(SQLiteOpenHelper dbHelper, String dbName, Database db, int oldVersion, int newVersion) {
        com.dorrotro.lib.log.LogUtil.e("onUpgrade name = {} oldVersion = {} newVersion = {}", dbName, oldVersion, newVersion);

        return true;
    }
}
