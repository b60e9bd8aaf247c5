package com.dorrotro.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.utils.Utils;

/**
 * SharedPreferences 工具：应用级存储 getAppSP()，按用户隔离的存储 getUserSP()
 */
public final class SPTools {

    private static final String APP_SP_NAME = "app_config";
    private static final String USER_SP_NAME_PREFIX = "user_config_";

    private SPTools() {
    }

    /**
     * 应用级存储，与登录用户无关
     */
    public static Store getAppSP() {
        return getStore(APP_SP_NAME);
    }

    /**
     * 当前登录用户的存储，每个 uid 一个文件
     */
    public static Store getUserSP() {
        return getStore(USER_SP_NAME_PREFIX + AccountManager.getAccount().getUid());
    }

    private static Store getStore(String name) {
        return new Store(Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * 一个 SharedPreferences 文件。put 默认异步 apply，commit 为 true 时同步写入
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
         * 没有值时返回 ""
         */
        public String getString(String key) {
            return getString(key, "");
        }

        public String getString(String key, String defaultValue) {
            return sp.getString(key, defaultValue);
        }

        /**
         * 没有值时返回 -1
         */
        public int getInt(String key) {
            return getInt(key, -1);
        }

        public int getInt(String key, int defaultValue) {
            return sp.getInt(key, defaultValue);
        }

        /**
         * 没有值时返回 -1
         */
        public long getLong(String key) {
            return getLong(key, -1L);
        }

        /**
         * 值以 int 存入时（如 put(key, 0)）也按 long 读出
         */
        public long getLong(String key, long defaultValue) {
            try {
                return sp.getLong(key, defaultValue);
            } catch (ClassCastException e) {
                return sp.getInt(key, (int) defaultValue);
            }
        }

        /**
         * 没有值时返回 false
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
