package com.ixvirio.app.utils.extras;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Small system helpers.
 */
public class AndroidUtils {

    private AndroidUtils() {
    }

    /**
     * Puts the text on the clipboard as plain text.
     */
    public static void copyToClipBoard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
