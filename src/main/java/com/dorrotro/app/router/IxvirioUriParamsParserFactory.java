/*
 * Builds one parser per URI that answers typed lookups of route parameters. The constructor parses
 * the "params" query value once into a JSONObject when it starts with a brace. Each lookup asks
 * that JSON first and falls back to the plain query parameter. The typed getters then convert the
 * text and return the caller's default when the key is missing or its value cannot be read.
 */
package com.dorrotro.app.router;

import android.net.Uri;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.router.uriparam.UriParamsParser;
import com.dorrotro.lib.router.uriparam.UriParamsParserFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads route parameters from a URI. They come either as plain query parameters
 * (wucai://personal.index?targetId=12) or as one url-encoded JSON object in the "params" query
 * parameter (wucai://wucai.router.webview?params={"url":"..."}); the JSON wins where both name a
 * key.
 */
public class IxvirioUriParamsParserFactory implements UriParamsParserFactory {

    public static final String PARAM_JSON = "params";

    @Override
    public UriParamsParser createUriParamsParser(Uri uri) {
        return new IxvirioUriParamsParser(uri);
    }

    private static class IxvirioUriParamsParser implements UriParamsParser {
        private final Uri uri;
        /**
         * Null when there is no "params" value, when it does not start with "{", or when it fails
         * to parse; lookups then use only the query parameters.
         */
        private JSONObject json;

        IxvirioUriParamsParser(Uri uri) {
            this.uri = uri;
            // Opaque URIs such as mailto:x have no query, and getQueryParameter throws on them, so
            // they are skipped here and in value.
            String params = uri == null || uri.isOpaque() ? null : uri.getQueryParameter(PARAM_JSON);
            if (params != null && params.trim().startsWith("{")) {
                try {
                    json = new JSONObject(params);
                } catch (JSONException e) {
                    // A malformed value is only logged; the parser still answers from the plain
                    // query parameters.
                    LogUtil.e("route params not JSON: {}", params);
                }
            }
        }

        /**
         * The raw value of a key, or null when the URI doesn't name it.
         */
        private String value(String key) {
            // A key holding JSON null falls through to the query parameter instead of yielding the
            // text "null" that optString would return.
            if (json != null && json.has(key) && !json.isNull(key)) {
                return json.optString(key);
            }
            if (uri == null || uri.isOpaque()) {
                return null;
            }
            return uri.getQueryParameter(key);
        }

        @Override
        public String optString(String key, String defaultValue) {
            String value = value(key);
            return value == null ? defaultValue : value;
        }

        @Override
        public int optInt(String key, int defaultValue) {
            try {
                String value = value(key);
                // Parsed as a double and then cast, so "3", "3.0" and "3.9" all give 3, and a
                // value beyond the int range saturates at Integer.MAX_VALUE or MIN_VALUE.
                return value == null ? defaultValue : (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        @Override
        public long optLong(String key, long defaultValue) {
            try {
                String value = value(key);
                // Unlike optInt, a decimal such as "3.5" throws here and yields the default.
                return value == null ? defaultValue : Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        @Override
        public boolean optBoolean(String key, boolean defaultValue) {
            String value = value(key);
            if (value == null) {
                return defaultValue;
            }
            value = value.trim();
            // Accepts "true" or "false" in any letter case, or "1" or "0"; anything else, such as
            // "yes", gives the default.
            if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
                return true;
            }
            if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
                return false;
            }
            return defaultValue;
        }
    }
}
