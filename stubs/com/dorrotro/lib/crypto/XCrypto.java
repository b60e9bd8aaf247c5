package com.dorrotro.lib.crypto;

import android.util.Base64;

import com.dorrotro.lib.utils.FileIOUtils;
import com.dorrotro.lib.utils.Utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native crypto library (not available). It keeps the one job the app gives it:
 * values the app caches on the device are stored encrypted with {@link #encrypt2local(String)}
 * and read back with {@link #decrypt(String)}. Here that is AES/CBC with a random key made once
 * per install and kept in the app's private no-backup files; the text is Base64 of IV + cipher
 * text. Data the native library wrote (for example an older version's user file) can't be read:
 * decrypt then answers "".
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

    private static synchronized SecretKeySpec getLocalKey() throws Exception {
        if (localKey == null) {
            File file = new File(Utils.getApp().getNoBackupFilesDir(), "xcrypto.key");
            if (!file.exists()) {
                byte[] key = new byte[16];
                new SecureRandom().nextBytes(key);
                FileIOUtils.writeFileFromBytesByStream(file.getPath(), Base64.encode(key, Base64.NO_WRAP));
            }
            localKey = new SecretKeySpec(Base64.decode(FileIOUtils.readFile2String(file), Base64.NO_WRAP), "AES");
        }
        return localKey;
    }
}
