package com.ixvirio.app.account.utils;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * The nickname field of the account screens: one line of at most {@link #getMaxLength()} characters.
 */
public class NicknameUtils {
    private static final int MAX_LENGTH = 16;

    public static int getMaxLength() {
        return MAX_LENGTH;
    }

    public static void setupInput(EditText editText) {
        editText.setSingleLine(true);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
    }
}
