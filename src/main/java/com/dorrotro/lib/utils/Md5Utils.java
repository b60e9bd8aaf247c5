/*
 * Hashes text with MD5 and writes the 16-byte digest as 32 upper-case hex characters, two per
 * byte, taken from the HEX alphabet.
 */
package com.dorrotro.lib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests.
 */
public final class Md5Utils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private Md5Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * MD5 of the UTF-8 bytes of the text, as upper-case hex; "" for null.
     */
    public static String encrypt(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask undoes sign extension for negative bytes. For 0xA7 (-89), shifting
                // right by 4 gives -6, and masking with 0x0F gives 10, so the output is 'A'
                // followed by '7'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX[digest[i] & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
