package com.dorrotro.common.tools;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * URL 安全的 Base64 编码（'-' '_' 代替 '+' '/'，不换行）
 */
public final class EncodeTools {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private EncodeTools() {
    }

    /**
     * 文本按 UTF-8 编码后做 URL 安全 Base64
     */
    public static String urlsafeEncode(String data) {
        return urlsafeEncodeString(data.getBytes(UTF_8));
    }

    public static String urlsafeEncodeString(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
