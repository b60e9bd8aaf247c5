package com.dorrotro.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Soft keyboard helpers.
 */
public final class KeyboardUtils {

    private static final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> LAYOUT_LISTENERS = new HashMap<>();

    private static int sNavBarHeight;

    private KeyboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Told the keyboard height in pixels whenever it changes; 0 when the keyboard is hidden.
     */
    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    /**
     * Focuses the view and shows the keyboard for it.
     */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Hides the keyboard shown for the activity's focused view (or its decor view).
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Watches the activity's content height and reports the keyboard height when it changes.
     */
    public static void registerSoftInputChangedListener(Activity activity, OnSoftInputChangedListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        unregisterSoftInputChangedListener(activity);
        final Window window = activity.getWindow();
        final View decor = window.getDecorView();
        final int[] last = {getSoftInputHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            int height = getSoftInputHeight(window);
            if (last[0] != height) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        LAYOUT_LISTENERS.put(activity, layoutListener);
    }

    public static void unregisterSoftInputChangedListener(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = LAYOUT_LISTENERS.remove(activity);
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * The part of the decor view hidden below the visible frame, less the navigation bar; 0 when
     * nothing but system bars is there.
     */
    private static int getSoftInputHeight(Window window) {
        View decor = window.getDecorView();
        Rect outRect = new Rect();
        decor.getWindowVisibleDisplayFrame(outRect);
        int delta = Math.abs(decor.getBottom() - outRect.bottom);
        int threshold = SizeUtils.dp2px(80);
        if (delta > threshold) {
            return delta - sNavBarHeight;
        }
        sNavBarHeight = delta;
        return 0;
    }
}
