/*
 * Adds getParam overloads to the shared reader, so the default's type picks the read: the int,
 * long, String and boolean ones forward to the inherited getters, and the float one parses the
 * string value itself.
 */
package com.ixvirio.router.params;

import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * The Uri parameter reader with one overloaded getter: the default value's type picks what the
 * parameter is read as.
 */
public class ParamReader extends com.ixvirio.router.param.ParamReader {

    public ParamReader(UriParamsParser parser) {
        super(parser);
    }

    public String getParam(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public int getParam(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public long getParam(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public boolean getParam(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public float getParam(String key, float defaultValue) {
        String value = getString(key, null);
        try {
            // A missing key gives the default; " 2.5 " is trimmed and gives 2.5f, while "abc"
            // throws and the catch below returns the default.
            return value == null ? defaultValue : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
