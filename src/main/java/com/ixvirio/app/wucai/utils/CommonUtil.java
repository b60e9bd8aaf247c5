/*
 * Static helpers for text checks and for a weighted string length. Any character whose code is 255
 * or below counts as 1 and any other character counts as 2. The measuring method and the
 * truncating method share this rule.
 */
package com.ixvirio.app.wucai.utils;

/**
 * 描述：通用工具集合类
 */
public class CommonUtil {

    /**
     * 判断文本是否全为中文
     *
     * @param content 需要校验的文本
     * @return
     */
    public static boolean checkCharIsCN(String content) {
        // The range U+4E00 to U+9FA5 covers the common CJK ideographs. Because of the "+", an
        // empty string returns false, and a null content throws.
        if (content.matches("[\u4e00-\u9fa5]+")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是英文字母
     *
     * @param c
     * @return
     */
    public static boolean checkCharIsUN(char c) {
        // Only ASCII letters pass: 65 to 90 is 'A' to 'Z', and 97 to 122 is 'a' to 'z'.
        if ((c >= 65 && c <= 90) || (c >= 97 && c <= 122)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是数字
     *
     * @param c
     * @return
     */
    public static boolean checkCharIsNumber(char c) {
        // Character.isDigit also accepts non-ASCII Unicode digits, not just '0' to '9'.
        if (Character.isDigit(c)) {
            return true;
        }
        return false;
    }

    /**
     * 获取英文字符串筛选带...（中文计算2个长度）
     *
     * @param value
     * @param maxLen
     * @return
     */
    public static String getEnglishStrFilter(String value, int maxLen) {
        int strLen = 0;
        int subLen = 0;
        // The loop stops on the character that pushes strLen past maxLen. For example, "a中b" with
        // maxLen 2 gives a→1 and 中→3, so subLen ends at 2.
        while ((strLen <= maxLen) && (subLen < value.length())) {
            if ((value.charAt(subLen++) & 0xFFFF) <= 255)
                strLen++;
            else {
                strLen += 2;
            }
        }
        if (strLen > maxLen) {
            // The overflowing character is dropped, so "a中b" with maxLen 2 becomes "a...".
            // Likewise, "abcd" with maxLen 3 becomes "abc...".
            value = value.subSequence(0, subLen - 1) + "...";
        }
        return value;
    }


    /**
     * 获取英文字符串长度（中文计算2个长度）
     *
     * @param value
     * @return
     */
    public static int getEnglishStrLength(String value) {
        int strLen = 0;
        int subLen = 0;
        while (subLen < value.length()) {
            // This uses the same weighting as getEnglishStrFilter, so "a中" measures 3.
            if ((value.charAt(subLen++) & 0xFFFF) <= 255)
                strLen++;
            else {
                strLen += 2;
            }
        }
        return strLen;
    }


}
