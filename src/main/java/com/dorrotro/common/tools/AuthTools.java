/*
 * Computes an HMAC-SHA1 signature of a string with a string key, encoding both as UTF-8, and
 * returns the raw 20-byte digest.
 */
package com.dorrotro.common.tools;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signing tools
 */
public final class AuthTools {

    private static final String HMAC_SHA1 = "HmacSHA1";

    private AuthTools() {
    }

    /**
     * Signs data with secretKey using HMAC-SHA1
     */
    public static byte[] sign(String data, String secretKey) throws GeneralSecurityException {
        Charset utf8 = Charset.forName("UTF-8");
        Mac mac = Mac.getInstance(HMAC_SHA1);
        mac.init(new SecretKeySpec(secretKey.getBytes(utf8), HMAC_SHA1));
        // The bytes are binary, not text, and must be encoded before use in a string.
        return mac.doFinal(data.getBytes(utf8));
    }
}
