package com.dorrotro.lib.utils;

import android.content.Intent;

/**
 * Service helpers.
 */
public final class ServiceUtils {

    private ServiceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Stops the app's service of the given class; true when it was running.
     */
    public static boolean stopService(Class<?> cls) {
        Intent intent = new Intent(Utils.getApp(), cls);
        return Utils.getApp().stopService(intent);
    }
}
