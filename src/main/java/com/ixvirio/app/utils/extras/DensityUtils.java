/*
 * Converts dp to pixels and reads the screen size from the context's display metrics, and shows or
 * hides the soft keyboard through the input method service. The dip2px and dp2px methods pass
 * straight to dpToPx, and screenWidth and screenHeight to getScreenWidth and getScreenHeight, so
 * each pair gives the same result.
 */
package com.ixvirio.app.utils.extras;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Density conversions, the screen size and the soft keyboard, for the old versions.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * @return {@code dp} density-independent pixels in pixels, rounded
     */
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: at density 2.75, 10dp is 27.5, which becomes 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    public static void showSoftInput(Context context, EditText editText) {
        // The field takes focus first, because the input method shows the keyboard for the focused
        // view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide from, so the call does nothing.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
