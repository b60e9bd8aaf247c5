package com.ixvirio.app.utils.extras;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard of the old screens: show, hide and its height.
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    public static void showSoftInput(EditText editText) {
        DensityUtils.showSoftInput(editText.getContext(), editText);
    }

    public static void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard of the activity that {@code context} is, if it is one.
     */
    public static void hideSoftInput(Context context) {
        if (context instanceof Activity) {
            DensityUtils.hideSoftInput((Activity) context);
        }
    }

    public static void hideKeyboard(Activity activity) {
        DensityUtils.hideSoftInput(activity);
    }

    /**
     * @return the height that the keyboard covers now: the screen height less the visible part of the window
     */
    public static int getKeyboardHeight(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        return Math.max(0, DensityUtils.getScreenHeight(activity) - visible.bottom);
    }
}
