package com.ixvirio.app.data.database;

import android.content.Context;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.database.DaoSessionProxy;
import com.ixvirio.app.database.bean.DaoMaster;

import org.greenrobot.greendao.database.Database;

import java.io.File;

/**
 * Where the app's databases live (a system folder and one folder per user) and the greenDAO
 * session of the logged-in user's chat database, opened once per user.
 */
public class DatabaseFactory {
    private static final String DATABASE_DIR = "database";
    private static final String USER_DATABASE_NAME = "wucai-app-database.db";

    private final Context mContext;
    private int mSessionUid = -1;
    private DaoSessionProxy mUserDaoSession;
    private DaoMaster.OpenHelper mOpenHelper;

    public DatabaseFactory(Context context) {
        mContext = context;
    }

    /**
     * The folder of the databases shared by all users; created when missing.
     */
    public static File getSysDir(Context context) {
        return mkdirs(new File(new File(context.getFilesDir(), DATABASE_DIR), "sys"));
    }

    /**
     * The folder of one user's databases; created when missing.
     */
    public static File getUserDir(Context context, int uid) {
        return mkdirs(new File(new File(context.getFilesDir(), DATABASE_DIR), String.valueOf(uid)));
    }

    private static File mkdirs(File dir) {
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e("can't create {}", dir);
        }
        return dir;
    }

    /**
     * The chat database session of the user logged in now. A change of user closes the previous
     * user's database.
     */
    public synchronized DaoSessionProxy getUserDaoSession() {
        int uid = AccountManager.getAccount().getUid();
        if (mUserDaoSession == null || uid != mSessionUid) {
            if (mOpenHelper != null) {
                mOpenHelper.close();
            }
            File file = new File(getUserDir(mContext, uid), USER_DATABASE_NAME);
            mOpenHelper = new DaoMaster.OpenHelper(mContext, file.getAbsolutePath()) {
                @Override
                public void onUpgrade(Database db, int oldVersion, int newVersion) {
                    DaoMaster.createAllTables(db, true);
                }
            };
            mUserDaoSession = new DaoSessionProxy(new DaoMaster(mOpenHelper.getWritableDb()).newSession());
            mSessionUid = uid;
        }
        return mUserDaoSession;
    }
}
