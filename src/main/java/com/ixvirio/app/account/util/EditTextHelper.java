/*
 * Forwards password-field setup unchanged to the utils helper's setupPasswordInput, for callers
 * that use this method name.
 */
package com.ixvirio.app.account.util;

import android.widget.EditText;

/**
 * The older name of {@link com.ixvirio.app.account.utils.EditTextHelper}.
 */
public class EditTextHelper {

    public static void setupPasswordEditText(EditText editText) {
        com.ixvirio.app.account.utils.EditTextHelper.setupPasswordInput(editText);
    }
}
