/*
 * Builds a small dark rounded box in code that holds a spinner over a line of text. The plain
 * constructor and create give a spinner that stays until it is dismissed. The timed create hides
 * the spinner, shows only the text and, once the dialog is shown, posts a dismiss on the main
 * thread after the duration. showTip shows that timed dialog at once. Every showSuccess,
 * showError, showHint and similarly named method routes to showTip, so they all look alike.
 */
package com.ixvirio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The old versions' small dark box: a spinner with a text while work runs ({@link #create(Context)}), or
 * a text that closes itself after a while ({@link #showTip(Context, int, long)} and its kin, which
 * differ only in their names).
 */
public class LoadingDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // This is 16dp in pixels: at density 2 it gives 32 px of padding and, halved, a corner
        // radius of 16 px.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Black with alpha 0xcc (204 of 255), so the content behind shows faintly.
        bg.setColor(Color.argb(0xcc, 0, 0, 0));
        bg.setCornerRadius(pad / 2f);
        root.setBackground(bg);
        // A default ProgressBar is indeterminate, so it keeps spinning while the dialog is up.
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        // Hidden until a non-empty message is set, which leaves just the spinner.
        messageView.setVisibility(View.GONE);
        root.addView(progressBar);
        root.addView(messageView);
        setContentView(root);
        if (getWindow() != null) {
            // Clears the window's own background so that only the rounded box is drawn.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * A spinner dialog, not yet shown.
     */
    public static LoadingDialog create(Context context) {
        // Returns the spinner form unshown; the caller shows it and dismisses it when the work
        // ends.
        return new LoadingDialog(context);
    }

    public static LoadingDialog createLoading(Context context) {
        return create(context);
    }

    /**
     * A text dialog that closes itself {@code duration} ms after it is shown, then calls {@code onDismiss};
     * not yet shown.
     */
    public static LoadingDialog create(Context context, int textId, long duration,
                                       DialogInterface.OnDismissListener onDismiss) {
        return create(context, context.getString(textId), duration, onDismiss);
    }

    public static LoadingDialog create(Context context, String text, long duration,
                                       final DialogInterface.OnDismissListener onDismiss) {
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.progressBar.setVisibility(View.GONE);
        dialog.setMessage(text);
        // Runs on any dismiss, whether by the timer or otherwise, for example a back press.
        dialog.setOnDismissListener(onDismiss);
        // The timer starts on each show, not at creation, so a dialog shown later still stays for
        // the full duration, and showing it again posts another timer. A duration of 0 still waits
        // for the next turn of the main thread.
        dialog.setOnShowListener(d -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Dismisses only a dialog that is still on screen; one that is already closed is left
            // alone.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, duration));
        // Returned unshown; showTip is the variant that also shows it.
        return dialog;
    }

    /**
     * Shows {@code text} for {@code duration} ms.
     */
    public static LoadingDialog showTip(Context context, String text, long duration) {
        return showTip(context, text, duration, null);
    }

    public static LoadingDialog showTip(Context context, int textId, long duration) {
        return showTip(context, context.getString(textId), duration, null);
    }

    public static LoadingDialog showTip(Context context, String text, long duration,
                                        DialogInterface.OnDismissListener onDismiss) {
        LoadingDialog dialog = create(context, text, duration, onDismiss);
        // Showing the dialog here starts the timer set up in create.
        dialog.show();
        return dialog;
    }

    public static LoadingDialog showSuccess(Context context, int textId, long duration) {
        return showTip(context, textId, duration);
    }

    public static LoadingDialog showSuccess(Context context, String text, long duration) {
        return showTip(context, text, duration);
    }

    public static LoadingDialog showSuccess(Context context, int textId, long duration,
                                            DialogInterface.OnDismissListener onDismiss) {
        return showTip(context, context.getString(textId), duration, onDismiss);
    }

    public static LoadingDialog showSuccessDialog(Context context, int textId, long duration,
                                                  DialogInterface.OnDismissListener onDismiss) {
        return showSuccess(context, textId, duration, onDismiss);
    }

    public static LoadingDialog showError(Context context, int textId, long duration) {
        return showTip(context, textId, duration);
    }

    public static LoadingDialog showError(Context context, String text, long duration) {
        return showTip(context, text, duration);
    }

    public static LoadingDialog showErrorHint(Context context, String text, long duration) {
        return showTip(context, text, duration);
    }

    public static LoadingDialog showFailure(Context context, int textId, long duration) {
        return showTip(context, textId, duration);
    }

    public static LoadingDialog showHint(Context context, int textId, long duration) {
        return showTip(context, textId, duration);
    }

    public static LoadingDialog showMessage(Context context, int textId, long duration) {
        return showTip(context, textId, duration);
    }

    public static LoadingDialog showTimed(Context context, int textId, long duration) {
        return showTip(context, textId, duration);
    }

    public static LoadingDialog showToast(Context context, int textId, long duration) {
        return showTip(context, textId, duration);
    }

    public static LoadingDialog showWarning(Context context, int textId, long duration) {
        return showTip(context, textId, duration);
    }

    public void setMessage(String text) {
        messageView.setText(text);
        // Null or empty text hides the text line.
        messageView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(int textId) {
        setMessage(getContext().getString(textId));
    }

    public void setLoadingText(String text) {
        setMessage(text);
    }
}
