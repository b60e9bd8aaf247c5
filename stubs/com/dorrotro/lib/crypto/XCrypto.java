package com.dorrotro.lib.crypto;

import android.provider.Settings;
import android.util.Base64;

import com.dorrotro.lib.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native crypto library (not available). It keeps the one job the app gives it:
 * values the app caches on the device are stored encrypted with {@link #encrypt2local(String)}
 * and read back with {@link #decrypt(String)}. Here that is AES/CBC with a key made from the
 * package name and the device's ANDROID_ID; the text is Base64 of IV + cipher text. Data the
 * native library wrote (for example an older version's user file) can't be read: decrypt then
 * answers "".
 */
public class XCrypto {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private static volatile SecretKeySpec localKey;

    /**
     * @return the encrypted text, or "" for null input or when encryption fails
     */
    public static String encrypt2local(String plain) {
        if (plain == null) {
            return "";
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getLocalKey(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return the plain text of a value made by {@link #encrypt2local(String)}, or "" when the
     * value is not one
     */
    public static String decrypt(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return "";
        }
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            if (in.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getLocalKey(), new IvParameterSpec(in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static SecretKeySpec getLocalKey() throws Exception {
        if (localKey == null) {
            String androidId = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
            String seed = "XCrypto:" + Utils.getApp().getPackageName() + ":" + androidId;
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[16];
            System.arraycopy(digest, 0, key, 0, key.length);
            localKey = new SecretKeySpec(key, "AES");
        }
        return localKey;
    }
}
