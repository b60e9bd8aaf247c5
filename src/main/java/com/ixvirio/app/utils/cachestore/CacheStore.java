package com.ixvirio.app.utils.cachestore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvirio.app.utils.crypto.CryptoUtils;

import java.io.File;

/**
 * One key-value cache in an SQLite file (table "cache": key, value, time of saving). A secure
 * store keeps its values encrypted with {@link CryptoUtils}.
 */
public class CacheStore {
    private static final String TABLE = "cache";

    private final File mFile;
    private final boolean mSecure;
    private final CacheManager.ConfigProvider mConfigProvider;
    private SQLiteDatabase mDatabase;

    CacheStore(File file, boolean secure, CacheManager.ConfigProvider configProvider) {
        mFile = file;
        mSecure = secure;
        mConfigProvider = configProvider;
    }

    File getFile() {
        return mFile;
    }

    private synchronized SQLiteDatabase db() {
        if (mDatabase == null || !mDatabase.isOpen()) {
            File dir = mFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            mDatabase = SQLiteDatabase.openOrCreateDatabase(mFile, null);
            mDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (key TEXT PRIMARY KEY, value TEXT, time INTEGER)");
        }
        return mDatabase;
    }

    synchronized void close() {
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    public void save(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", mSecure ? CryptoUtils.encryptToLocal(value) : value);
        values.put("time", mConfigProvider.getCurrentTime());
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void save(String key, long value) {
        save(key, String.valueOf(value));
    }

    /**
     * @return the value, or null when none is saved
     */
    public String getString(String key) {
        Cursor cursor = db().query(TABLE, new String[]{"value"}, "key = ?", new String[]{key}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                String value = cursor.getString(0);
                return mSecure ? CryptoUtils.decryptFromLocal(value) : value;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public long getLong(String key, long defaultValue) {
        String value = getString(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
