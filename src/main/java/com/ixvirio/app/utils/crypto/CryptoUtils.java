package com.ixvirio.app.utils.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of data kept on this device (log lines, secure caches, stored secrets): AES/CBC with
 * a random key made once per install and kept in the app's private preferences, a random IV in
 * front, Base64 without line breaks.
 */
public class CryptoUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private static volatile SecretKeySpec sLocalKey;

    private CryptoUtils() {
    }

    /**
     * @return the encrypted text, or null for null input or when encryption fails
     */
    public static String encryptToLocal(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getLocalKey(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("encryptToLocal failed: {}", e.getMessage());
            return null;
        }
    }

    /**
     * @return the plain text, or null for null/empty input or text this device did not encrypt
     */
    public static String decryptFromLocal(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return null;
        }
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getLocalKey(), new IvParameterSpec(in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e("decryptFromLocal failed: {}", e.getMessage());
            return null;
        }
    }

    private static synchronized SecretKeySpec getLocalKey() throws Exception {
        if (sLocalKey == null) {
            SharedPreferences sp = Utils.getApp().getSharedPreferences("crypto_utils", Context.MODE_PRIVATE);
            if (!sp.contains("local_key")) {
                byte[] key = new byte[16];
                new SecureRandom().nextBytes(key);
                sp.edit().putString("local_key", Base64.encodeToString(key, Base64.NO_WRAP)).commit();
            }
            sLocalKey = new SecretKeySpec(Base64.decode(sp.getString("local_key", null), Base64.NO_WRAP), "AES");
        }
        return sLocalKey;
    }
}
