package com.ixvirio.app.crypto;

import com.ixvirio.app.utils.crypto.CryptoUtils;

/**
 * Encryption of what the old versions keep on the device: the build's local encryption
 * ({@link CryptoUtils#encryptToLocal(String)}).
 */
public class Crypto {

    private Crypto() {
    }

    public static String encrypt(String plain) {
        return CryptoUtils.encryptToLocal(plain);
    }

    public static String decrypt(String encrypted) {
        return CryptoUtils.decryptFromLocal(encrypted);
    }
}
