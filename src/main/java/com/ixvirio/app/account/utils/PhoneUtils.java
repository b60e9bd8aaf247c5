package com.ixvirio.app.account.utils;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/**
 * Mainland phone numbers on the account screens: 11 digits starting with 1, shown as "138 1234 5678".
 */
public class PhoneUtils {

    /**
     * The digits of the field, without the spaces it shows.
     */
    public static String getPhone(EditText editText) {
        return editText.getText().toString().replaceAll("\\s", "");
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isValidPhone(EditText editText) {
        return isValidPhone(getPhone(editText));
    }

    /**
     * Groups the number 3-4-4; anything that is not an 11-digit number comes back as it is.
     */
    public static String formatPhoneNumber(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * A phone keypad with room for the 11 digits and their two spaces.
     */
    public static void setupPhoneEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
    }
}
