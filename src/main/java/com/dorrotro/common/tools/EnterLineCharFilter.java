/*
 * Strips every \n from the whole source and returns the rest as the replacement, so pasted "a\nb"
 * becomes "ab"; start, end and dest are not read.
 */
package com.dorrotro.common.tools;

import android.text.InputFilter;
import android.text.Spanned;

public class EnterLineCharFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String test = source.toString();
        test = test.replace("\n", "");
        return test;
    }
}
