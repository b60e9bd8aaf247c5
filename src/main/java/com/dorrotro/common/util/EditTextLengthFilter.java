/*
 * Limits edit-text input to a fixed number of UTF-16 characters, so an emoji counts as two. When
 * no room is left it shows the stored toast and rejects the input. When only part fits it keeps
 * the leading part, stepping back one character so a surrogate pair is never split.
 */
package com.dorrotro.common.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.dorrotro.common.widget.TipsToastTools;

/**
 * 限制输入长度的InputFilter
 * 超出长度时提示toast，并避免将表情符切断
 */

public class EditTextLengthFilter implements InputFilter {

    /**
     * 最多可输入的长度
     */
    private int mMax;
    private String toast;

    public void MyLengthFilter(int max,String toast) {
        mMax = max;
        this.toast = toast;
    }

    public EditTextLengthFilter(int max,String toast) {
        mMax = max;
        this.toast = toast;
    }

    /**
     * Returning null keeps the input as typed, "" drops it, and a subsequence keeps only the part
     * that fits; dest minus the replaced range is what stays after the edit.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        /**
         * 保留下来的旧文本长度：旧文本长度-被替换掉的长度
         */
        int destLength = dest.length() - (dend - dstart);

        /**
         * 已经没有可输入的长度
         */
        if (mMax - destLength <= 0) {
            TipsToastTools.showToast(toast);
            return "";
        }
        /**
         * 输入内容没溢出
         */
        if (destLength + (end - start) <= mMax) {
            return null;
        }

        /**
         * 以下就是输入内容已经溢出的情况
         */

        //得到还可以输入的长度
        int emptyNum = mMax + start - destLength;

        /**
         * 这里避免将表情符切断的处理
         */
        char endchar = source.charAt(emptyNum - 1);
        // Example: mMax 10, 8 kept characters, source range 0..4 gives room up to index 2, so
        // source[0,2) is returned; if index 1 is a high surrogate the end moves back to 1, and if
        // that leaves nothing, "" is returned.
        if (Character.isHighSurrogate(endchar)) {
            emptyNum = emptyNum - 1;
            if (emptyNum == start) {
                return "";
            }
        }

        /**
         * 切断输入文本
         */
        return source.subSequence(start, emptyNum);
    }

    public int getMax() {
        return mMax;
    }
}
