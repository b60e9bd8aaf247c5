/*
 * Thin helpers over Android services: short toasts from text or a string id, a toast showing a
 * caller's view, a plain-text copy to the clipboard and a check of the shared storage state. Each
 * call stands alone and keeps no state.
 */
package com.ixvirio.app.utils.extras;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts, the clipboard and the storage check of the old screens.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, int textId) {
        Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows {@code view} as a toast at {@code gravity} for about {@code duration} ms (long above 2 s).
     */
    public static void showCustomToast(Context context, View view, int gravity, int xOffset, int yOffset, int duration) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(gravity, xOffset, yOffset);
        // Toasts have only two lengths, so e.g. 2000 ms gives the short one and 2500 ms the long
        // one.
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service the copy is skipped without notice.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static boolean isSdcardMounted() {
        // Only full read-write mounting counts; read-only media gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
