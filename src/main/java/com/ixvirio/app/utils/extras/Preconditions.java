package com.ixvirio.app.utils.extras;

import android.text.TextUtils;

/**
 * Argument checks that fail fast.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * @throws IllegalArgumentException when the string is null or empty
     */
    public static String checkStringNotEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("string must not be empty");
        }
        return string;
    }
}
