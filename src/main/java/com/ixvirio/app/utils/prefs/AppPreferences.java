/*
 * Wraps one of two SPTools stores, chosen by the global flag, with typed get and put calls and an
 * optional expiry kept beside a key as a second entry named key plus "_expire_at". Every getter
 * checks that entry first; once its time has passed, both entries are deleted and the caller's
 * default is returned.
 */
package com.ixvirio.app.utils.prefs;

import com.dorrotro.common.tools.SPTools;

/**
 * The old versions' preferences: {@link #getInstance()} keeps the signed-in user's, {@link
 * #getGlobalInstance()} the app's; both in the build's {@link SPTools} stores. A value put with an
 * expiry reads as absent once it has passed.
 */
public class AppPreferences {
    private static final String EXPIRE_SUFFIX = "_expire_at";
    private final boolean global;

    protected AppPreferences(boolean global) {
        this.global = global;
    }

    public static AppPreferences getInstance() {
        return new AppPreferences(false);
    }

    public static AppPreferences getGlobalInstance() {
        return new AppPreferences(true);
    }

    private SPTools.Store store() {
        return global ? SPTools.getAppSP() : SPTools.getUserSP();
    }

    /**
     * 0 means no expiry. E.g. putInt(k, 5, 60) at 1,000,000 ms stores 1,060,000; a read at
     * 1,060,000 or later returns the default and removes k.
     */
    private boolean expired(String key) {
        long expireAt = store().getLong(key + EXPIRE_SUFFIX, 0L);
        if (expireAt > 0 && System.currentTimeMillis() >= expireAt) {
            remove(key);
            return true;
        }
        return false;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return expired(key) ? defaultValue : store().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        store().put(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return expired(key) ? defaultValue : store().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        store().put(key, value);
        // Drops an earlier expiry so the value stays; putString, putLong and putBoolean leave that
        // entry, so what they write still expires at a time set before.
        store().remove(key + EXPIRE_SUFFIX);
    }

    /**
     * Keeps {@code value} for {@code seconds} seconds.
     */
    public void putInt(String key, int value, int seconds) {
        store().put(key, value);
        // The 1000L keeps the product a long; in int, more than 2,147,483 seconds would overflow.
        store().put(key + EXPIRE_SUFFIX, System.currentTimeMillis() + seconds * 1000L);
    }

    public long getLong(String key, long defaultValue) {
        return expired(key) ? defaultValue : store().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        store().put(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return expired(key) ? defaultValue : store().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        store().put(key, value);
    }

    public void remove(String key) {
        store().remove(key);
        store().remove(key + EXPIRE_SUFFIX);
    }
}
