package com.ixvirio.app.utils.extras;

import com.dorrotro.lib.utils.Md5Utils;

/**
 * Names made from a text's hash, the same for the same text.
 */
public class HashUtils {

    private HashUtils() {
    }

    public static String hash(String text) {
        return Md5Utils.encrypt(text);
    }
}
