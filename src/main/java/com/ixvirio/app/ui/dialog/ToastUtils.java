package com.ixvirio.app.ui.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts with a duration, as the old call screens show them; the plain toasts are
 * {@link com.ixvirio.app.utils.extras.ToastUtils}.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * Shows {@code text} for about {@code duration} ms (long above 2 s).
     */
    public static void show(Context context, String text, long duration) {
        Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
