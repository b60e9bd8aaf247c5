package com.ixvirio.router.param;

import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 解析Uri参数的Reader: reads the parameters of the Uri that opened a station. Each getter answers
 * the default when the Uri doesn't carry the key or its value doesn't fit the type. The parsing is
 * the build's route parser ({@link UriParamsParser}), so old and new stations read one Uri alike.
 */
public class ParamReader {

    private final UriParamsParser parser;

    public ParamReader(UriParamsParser parser) {
        this.parser = parser;
    }

    public String getString(String key, String defaultValue) {
        return parser.optString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return parser.optInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return parser.optLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return parser.optBoolean(key, defaultValue);
    }
}
