/*
 * Opens and closes the soft keyboard through the input method service. Both close paths end in
 * hide, which closes the keyboard of the view's window by its token. A null activity or EditText
 * returns without effect.
 */
package com.ixvirio.app.utils.extras;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens and closes the soft keyboard.
 */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Closes the keyboard of the activity's focused view (or its window when nothing has focus).
     */
    public static void closeSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view stands in for its window token; peekDecorView
        // returns null when the decor is not made yet, hence the check below.
        if (view == null) {
            view = activity.getWindow().peekDecorView();
        }
        if (view != null) {
            hide(view);
        }
    }

    public static void closeSoftKeyboard(EditText editText) {
        if (editText != null) {
            // Focus is cleared first so the field no longer holds the cursor once the keyboard is
            // gone.
            editText.clearFocus();
            hide(editText);
        }
    }

    public static void openSoftKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        // Made focusable in both modes so requestFocus can succeed even on a field that was set
        // unfocusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static void hide(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
