package com.ixvirio.app.model;

import com.dorrotro.common.tools.SPTools;
import com.ixvirio.app.utils.crypto.CryptoUtils;

/**
 * Settings of the logged-in user, kept in that user's own preferences.
 */
public class UserConfig {

    private UserConfig() {
    }

    public static int getInt(String key, int defaultValue) {
        return SPTools.getUserSP().getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        SPTools.getUserSP().put(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SPTools.getUserSP().getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        SPTools.getUserSP().put(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return SPTools.getUserSP().getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        SPTools.getUserSP().put(key, value);
    }

    public static void remove(String key) {
        SPTools.getUserSP().remove(key);
    }

    /**
     * Stores a value encrypted with {@link CryptoUtils#encryptToLocal(String)}; read it back with
     * {@link #getStringWithDecypt(String)}.
     */
    public static void setStringWithEncypt(String key, String value) {
        SPTools.getUserSP().put(key, CryptoUtils.encryptToLocal(value));
    }

    /**
     * Reads a value stored encrypted with {@link CryptoUtils#encryptToLocal(String)}.
     *
     * @return the plain value, or null when none is stored
     */
    public static String getStringWithDecypt(String key) {
        return CryptoUtils.decryptFromLocal(SPTools.getUserSP().getString(key, null));
    }
}
