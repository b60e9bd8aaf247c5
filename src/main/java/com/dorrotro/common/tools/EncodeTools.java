package com.dorrotro.common.tools;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * URL-safe Base64 encoding ('-' '_' instead of '+' '/', no line breaks)
 */
public final class EncodeTools {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private EncodeTools() {
    }

    /**
     * URL-safe Base64 of the text's UTF-8 bytes
     */
    public static String urlsafeEncode(String data) {
        return urlsafeEncodeString(data.getBytes(UTF_8));
    }

    public static String urlsafeEncodeString(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
