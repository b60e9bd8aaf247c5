package com.dorrotro.common.tools;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits input by weight, not by character count. Chars with a code up to 255 count 1 and others
 * count 2, and the total may not exceed maxLen.
 */
public class EnglishCharFilter implements InputFilter {
    int maxLen = 0;

    public EnglishCharFilter(int maxLen) {
        this.maxLen = maxLen;
    }

    /**
     * With true, chars up to 255 count 1 and others 0.5. With false the total is doubled. For
     * example, "ab中" gives 2.5, which rounds to 3, or 5.
     */
    public static int calculateLength(CharSequence c, boolean englishDoubleOrChineseDouble) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int temp = (int) c.charAt(i);
            if (temp <= 255) {//英文
                len++;
            } else {//中文
                len += 0.5;
            }
        }
        len = englishDoubleOrChineseDouble ? len : len * 2;
        return (int) Math.round(len);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int dindex = 0;
        int count = 0;

        while (count <= maxLen && dindex < dest.length()) {
            char c = dest.charAt(dindex++);
            if (dindex > dstart && dindex <= dend) {
                continue;
            }
            int temp = (int) c;
            if (temp <= 255) {// 英文
                count = count + 1;
            } else {// 中文
                count = count + 2;
            }
        }

        // dindex - 1 drops the dest char that crossed the limit, and that prefix is returned in
        // place of the inserted text.
        if (count > maxLen) { // 原内容长度超过限制
            return dest.subSequence(0, dindex - 1);
        } else { // 原内容长度没有超过限制
            int sindex = 0;
            while (count <= maxLen && sindex < source.length()) {
                char c = source.charAt(sindex++);
                int temp = (int) c;
                if (temp <= 255) {// 英文
                    count = count + 1;
                } else {// 中文
                    count = count + 2;
                }
            }

            if (count > maxLen) {
                // For example, with maxLen 4, dest "ab" and source "c中", the count goes 3 then 5,
                // so only "c" is kept. The whole of source and the part of dest outside dstart to
                // dend are counted; start and end are ignored.
                return source.subSequence(0, sindex - 1);
            } else {
                return null;
            }
        }
    }
}
