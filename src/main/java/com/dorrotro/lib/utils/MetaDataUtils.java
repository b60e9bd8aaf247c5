/*
 * Fetches the running app's own ApplicationInfo with its meta-data bundle, then returns the value
 * for one key as text.
 */
package com.dorrotro.lib.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the application's manifest meta-data.
 */
public final class MetaDataUtils {

    private MetaDataUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The application meta-data value under the key as text, "" when absent.
     */
    public static String getMetaDataInApp(String key) {
        try {
            ApplicationInfo ai = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData == null) {
                return "";
            }
            Object value = ai.metaData.get(key);
            // String.valueOf turns non-string values into text, so an integer 5 gives "5" and a
            // boolean true gives "true".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
