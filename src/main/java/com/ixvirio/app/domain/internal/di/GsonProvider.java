package com.ixvirio.app.domain.internal.di;

import com.dorrotro.common.tools.AppTools;
import com.google.gson.Gson;

/**
 * The one Gson of the old versions: the build's {@link AppTools#getGson()}.
 */
public class GsonProvider {

    private GsonProvider() {
    }

    public static Gson get() {
        return AppTools.getGson();
    }

    public static Gson getGson() {
        return get();
    }

    public static Gson provideGson() {
        return get();
    }
}
