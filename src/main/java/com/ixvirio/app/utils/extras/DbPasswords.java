package com.ixvirio.app.utils.extras;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dorrotro.lib.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Digests for the old data layer: a user's database password and the signature of signed file
 * addresses.
 */
public class DbPasswords {

    /**
     * The password of the database of the user with this id, salted with a random secret made once
     * per install and kept in the app's private preferences.
     */
    public static synchronized String getPassword(String userId) {
        SharedPreferences sp = Utils.getApp().getSharedPreferences("db_passwords", Context.MODE_PRIVATE);
        if (!sp.contains("secret")) {
            byte[] secret = new byte[16];
            new SecureRandom().nextBytes(secret);
            sp.edit().putString("secret", Base64.encodeToString(secret, Base64.NO_WRAP)).commit();
        }
        return hash(sp.getString("secret", null) + "db-" + userId);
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
