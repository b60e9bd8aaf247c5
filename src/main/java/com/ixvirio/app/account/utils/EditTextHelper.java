package com.ixvirio.app.account.utils;

import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * Sets up the password fields of the account screens: hidden characters, no spaces, at most
 * {@link #PASSWORD_MAX_LENGTH} characters.
 */
public class EditTextHelper {
    public static final int PASSWORD_MAX_LENGTH = 16;

    private static final InputFilter NO_SPACE = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (!Character.isWhitespace(c)) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    };

    /**
     * Limits the field's input and keeps the normal typeface, which the password input type would change.
     */
    public static void setup(EditText editText) {
        editText.setFilters(new InputFilter[]{NO_SPACE, new InputFilter.LengthFilter(PASSWORD_MAX_LENGTH)});
        editText.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Like {@link #setup(EditText)}, and hides what is typed.
     */
    public static void setupPasswordInput(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setup(editText);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
