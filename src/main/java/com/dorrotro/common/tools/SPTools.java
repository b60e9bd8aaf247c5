package com.dorrotro.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.utils.Utils;

/**
 * SharedPreferences tools: app-level storage getAppSP(), per-user storage getUserSP()
 */
public final class SPTools {

    private static final String APP_SP_NAME = "app_config";
    private static final String USER_SP_NAME_PREFIX = "user_config_";

    private SPTools() {
    }

    /**
     * App-level storage, independent of the signed-in user
     */
    public static Store getAppSP() {
        return getStore(APP_SP_NAME);
    }

    /**
     * Storage of the signed-in user, one file per uid
     */
    public static Store getUserSP() {
        return getStore(USER_SP_NAME_PREFIX + AccountManager.getAccount().getUid());
    }

    private static Store getStore(String name) {
        return new Store(Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * One SharedPreferences file. put uses asynchronous apply by default, a synchronous write when commit is true
     */
    public static final class Store {
        private final SharedPreferences sp;

        Store(SharedPreferences sp) {
            this.sp = sp;
        }

        public void put(String key, String value) {
            put(key, value, false);
        }

        public void put(String key, String value, boolean commit) {
            finish(sp.edit().putString(key, value), commit);
        }

        public void put(String key, int value) {
            put(key, value, false);
        }

        public void put(String key, int value, boolean commit) {
            finish(sp.edit().putInt(key, value), commit);
        }

        public void put(String key, long value) {
            put(key, value, false);
        }

        public void put(String key, long value, boolean commit) {
            finish(sp.edit().putLong(key, value), commit);
        }

        public void put(String key, boolean value) {
            put(key, value, false);
        }

        public void put(String key, boolean value, boolean commit) {
            finish(sp.edit().putBoolean(key, value), commit);
        }

        /**
         * Returns "" when there is no value
         */
        public String getString(String key) {
            return getString(key, "");
        }

        public String getString(String key, String defaultValue) {
            return sp.getString(key, defaultValue);
        }

        /**
         * Returns -1 when there is no value
         */
        public int getInt(String key) {
            return getInt(key, -1);
        }

        public int getInt(String key, int defaultValue) {
            return sp.getInt(key, defaultValue);
        }

        /**
         * Returns -1 when there is no value
         */
        public long getLong(String key) {
            return getLong(key, -1L);
        }

        /**
         * Also reads as long a value stored as int (e.g. put(key, 0))
         */
        public long getLong(String key, long defaultValue) {
            try {
                return sp.getLong(key, defaultValue);
            } catch (ClassCastException e) {
                return sp.getInt(key, (int) defaultValue);
            }
        }

        /**
         * Returns false when there is no value
         */
        public boolean getBoolean(String key) {
            return getBoolean(key, false);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return sp.getBoolean(key, defaultValue);
        }

        public void remove(String key) {
            remove(key, false);
        }

        public void remove(String key, boolean commit) {
            finish(sp.edit().remove(key), commit);
        }

        private static void finish(SharedPreferences.Editor editor, boolean commit) {
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }
}
