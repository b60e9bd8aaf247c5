package com.ixvirio.app.model;

import com.dorrotro.common.tools.SPTools;

/**
 * App-wide settings of the old versions, in the build's app store ({@link SPTools#getAppSP()}).
 */
public class AppSettings {

    private AppSettings() {
    }

    public static int getInt(String key, int defaultValue) {
        return SPTools.getAppSP().getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        SPTools.getAppSP().put(key, value);
    }
}
