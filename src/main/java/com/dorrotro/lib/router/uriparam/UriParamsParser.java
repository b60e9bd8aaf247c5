package com.dorrotro.lib.router.uriparam;

/**
 * Reads the parameters of a route URI; each method answers the default when the URI doesn't
 * carry the key or its value doesn't fit the type.
 */
public interface UriParamsParser {

    String optString(String key, String defaultValue);

    int optInt(String key, int defaultValue);

    long optLong(String key, long defaultValue);

    boolean optBoolean(String key, boolean defaultValue);
}
