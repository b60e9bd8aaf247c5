package com.ixvirio.app.utils.preference;

/**
 * The old versions' preferences under this package's name: the same as
 * {@link com.ixvirio.app.utils.prefs.AppPreferences}.
 */
public class AppPreferences extends com.ixvirio.app.utils.prefs.AppPreferences implements ConfigStore {

    protected AppPreferences(boolean global) {
        super(global);
    }

    public static AppPreferences getInstance() {
        return new AppPreferences(false);
    }

    public static AppPreferences getGlobalInstance() {
        return new AppPreferences(true);
    }
}
