package com.ixvirio.app.utils.preference;

/**
 * Switches kept for the signed-in user.
 */
public interface ConfigStore {
    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);
}
