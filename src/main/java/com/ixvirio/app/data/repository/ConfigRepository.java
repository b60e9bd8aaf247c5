/*
 * Passes each call straight to SPTools.getAppSP(). Getters read a key with the caller's default,
 * and setters write a single value. Nothing is cached here, so values are shared with any other
 * code that uses the same app settings.
 */
package com.ixvirio.app.data.repository;

import com.dorrotro.common.tools.SPTools;

import javax.inject.Inject;

/**
 * The old versions' settings store: named values kept in the app's settings (the build's
 * {@link SPTools#getAppSP()}).
 */
public class ConfigRepository {

    @Inject
    public ConfigRepository() {
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return SPTools.getAppSP().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SPTools.getAppSP().put(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return SPTools.getAppSP().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        SPTools.getAppSP().put(key, value);
    }

    public String getString(String key, String defaultValue) {
        return SPTools.getAppSP().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        SPTools.getAppSP().put(key, value);
    }
}
