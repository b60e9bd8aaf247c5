package com.ixvirio.app.account.util;

import android.widget.EditText;

/**
 * The older name of {@link com.ixvirio.app.account.utils.PhoneUtils}, with the older method names.
 */
public class PhoneUtils extends com.ixvirio.app.account.utils.PhoneUtils {

    public static String getPhoneNumber(EditText editText) {
        return getPhone(editText);
    }

    public static boolean isPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    public static void initPhoneEditText(EditText editText) {
        setupPhoneEditText(editText);
    }
}
