package com.ixvirio.app.utils.extras;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests for the old data layer: a user's database password and the signature of signed file
 * addresses.
 */
public class DbPasswords {

    /**
     * The password of the database of the user with this id.
     */
    public static String getPassword(String userId) {
        return hash("db-" + userId);
    }

    /**
     * The MD5 digest of the text in lower-case hex.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
