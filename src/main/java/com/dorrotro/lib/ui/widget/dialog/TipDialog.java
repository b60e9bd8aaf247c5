/*
 * Builds and shows a small tip box. The Builder assembles a vertical LinearLayout with an optional
 * spinner or colored glyph above an optional line of text. It sets that layout as the content of a
 * new TipDialog and stores it in the dialog's content field. The window is made transparent and
 * undimmed so only the rounded box shows. showAutoDismiss posts its delayed dismiss through that
 * stored box, so the dialog must come from Builder.create.
 */
package com.dorrotro.lib.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrotro.lib.ui.util.DisplayHelper;

/**
 * A small dark box in the middle of the screen with an icon and a short text: loading, success,
 * failure or info.
 */
public class TipDialog extends Dialog {

    /**
     * Only the text.
     */
    public static final int ICON_TYPE_NOTHING = 0;
    /**
     * Any icon type other than these four leaves the box without an icon, the same as
     * ICON_TYPE_NOTHING.
     */
    public static final int ICON_TYPE_LOADING = 1;
    public static final int ICON_TYPE_SUCCESS = 2;
    public static final int ICON_TYPE_FAIL = 3;
    public static final int ICON_TYPE_INFO = 4;

    /**
     * One shared Runnable instance, so removeCallbacks in showAutoDismiss can find and cancel an
     * earlier pending dismiss; a fresh lambda per call would not match.
     */
    private final Runnable dismissAction = this::dismissSafely;
    private LinearLayout content;

    public TipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background and zero dim leave only the rounded box visible,
            // without darkening the screen behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }

    /**
     * Shows the dialog and dismisses it after the given milliseconds.
     */
    public void showAutoDismiss(long delayMillis) {
        show();
        // Cancelling first means a second call restarts the timer: showing with 3000 and then 1000
        // dismisses 1000 ms after the second call, not also at the first deadline.
        content.removeCallbacks(dismissAction);
        content.postDelayed(dismissAction, delayMillis);
    }

    private void dismissSafely() {
        // Does nothing when the dialog was already closed by cancel or by code, so a late delayed
        // action is harmless.
        if (isShowing()) {
            try {
                dismiss();
            } catch (IllegalArgumentException ignored) {
                // The window is already gone with its activity.
            }
        }
    }

    /**
     * Builds a {@link TipDialog}.
     */
    public static class Builder {
        private final Context mContext;
        private int mIconType = ICON_TYPE_NOTHING;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * One of the ICON_TYPE_ constants.
         */
        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public TipDialog create() {
            return create(true);
        }

        /**
         * @param cancelable whether back and a touch outside close the dialog
         */
        public TipDialog create(boolean cancelable) {
            TipDialog dialog = new TipDialog(mContext);
            // Back and outside touch follow the same flag; create() passes true.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);

            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int padding = DisplayHelper.dp2px(mContext, 20);
            box.setPadding(padding, padding, padding, padding);
            box.setMinimumWidth(DisplayHelper.dp2px(mContext, 120));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xE6000000);
            bg.setCornerRadius(DisplayHelper.dp2px(mContext, 12));
            box.setBackground(bg);

            // ICON_TYPE_LOADING gets a 32dp spinner. Success, fail and info share a 30sp text
            // glyph, whose text and color are picked by the nested conditionals.
            if (mIconType == ICON_TYPE_LOADING) {
                ProgressBar progressBar = new ProgressBar(mContext);
                int size = DisplayHelper.dp2px(mContext, 32);
                box.addView(progressBar, new LinearLayout.LayoutParams(size, size));
            } else if (mIconType == ICON_TYPE_SUCCESS || mIconType == ICON_TYPE_FAIL || mIconType == ICON_TYPE_INFO) {
                TextView icon = new TextView(mContext);
                icon.setText(mIconType == ICON_TYPE_SUCCESS ? "\u2713" : mIconType == ICON_TYPE_FAIL ? "\u2715" : "!");
                icon.setTextColor(mIconType == ICON_TYPE_SUCCESS ? 0xFF4CD964 : mIconType == ICON_TYPE_FAIL ? 0xFFFF5A5A : 0xFFFFCC00);
                icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                icon.setGravity(Gravity.CENTER);
                box.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Null or empty text adds no view; with ICON_TYPE_NOTHING as well, the result is an
            // empty padded box at least 120dp wide.
            if (mTipWord != null && mTipWord.length() > 0) {
                TextView tip = new TextView(mContext);
                tip.setText(mTipWord);
                tip.setTextColor(Color.WHITE);
                tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tip.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 12dp gap is added only when an icon sits above, so a text-only box gets no
                // extra space at its top.
                if (box.getChildCount() > 0) {
                    lp.topMargin = DisplayHelper.dp2px(mContext, 12);
                }
                box.addView(tip, lp);
            }
            // Stored before returning so showAutoDismiss has a view to post through.
            dialog.content = box;
            dialog.setContentView(box);
            return dialog;
        }
    }
}
