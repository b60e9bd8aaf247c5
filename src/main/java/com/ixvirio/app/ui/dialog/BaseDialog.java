/*
 * Builds a rounded white message dialog in code: a title, a message and a horizontal bar of
 * buttons of equal width. The title and message hide themselves when empty. Buttons are added
 * through addButton and trimmed through setButtonCount. Both recolour the bar so that the last
 * button takes the accent colour (blue, or red in the warning style) and the rest are gray;
 * setType recolours without changing the buttons. A tap calls the button's listener with the
 * dialog and the view, or dismisses the dialog when there is no listener.
 */
package com.ixvirio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The old versions' message dialog: a title, a message and a row of buttons, each calling its
 * listener with the dialog. In the warning style the last button is red.
 */
public class BaseDialog extends Dialog {
    public static final int STYLE_TIPS = 0;
    public static final int STYLE_WARNING = 1;

    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout buttonBar;
    /**
     * Defaults to the tips style, so the last button starts blue.
     */
    private int style = STYLE_TIPS;

    /**
     * Called when a button of the dialog is tapped.
     */
    public interface DialogButtonListener {
        void onClick(BaseDialog dialog, View v);
    }

    public BaseDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Example: at density 2, dp(20) gives 40 px of padding on the top and sides, while the
        // bottom gets only dp(8), which is 16 px.
        int pad = dp(20);
        root.setPadding(pad, pad, pad, dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, dp(8), 0, dp(16));
        messageView.setVisibility(View.GONE);
        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttonBar);
        // The content has a fixed width of 280dp, and its height wraps its children.
        setContentView(root, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            // A transparent window background lets the rounded corners of the white drawable show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    protected int dp(float value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // A null or empty title hides the title row entirely.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title == null ? null : title.toString());
    }

    @Override
    public void setTitle(int titleId) {
        setTitleText(getContext().getString(titleId));
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setMessageText(int messageId) {
        setMessage(messageId);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(int messageId) {
        // getText keeps any styling in the resource string, unlike getString.
        setMessage(getContext().getText(messageId));
    }

    public void setGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    /**
     * {@link #STYLE_TIPS} or {@link #STYLE_WARNING}.
     */
    public void setType(int style) {
        this.style = style;
        colourButtons();
    }

    public void setDialogStyle(int style) {
        setType(style);
    }

    /**
     * Keeps the first {@code count} buttons; the others are removed.
     */
    public void setButtonCount(int count) {
        // Buttons are removed from the end, so the leftmost count buttons stay. A count at or
        // above the current number changes nothing.
        while (buttonBar.getChildCount() > count) {
            buttonBar.removeViewAt(buttonBar.getChildCount() - 1);
        }
        colourButtons();
    }

    public void setLeftButton(int textId, DialogButtonListener listener) {
        // Index 0 puts this button first, so it stays leftmost even when it is added after the
        // right button.
        addButton(getContext().getString(textId), listener, 0);
    }

    public void setRightButton(int textId, DialogButtonListener listener) {
        addButton(getContext().getString(textId), listener, -1);
    }

    public void setBottomButton(int textId, DialogButtonListener listener) {
        addButton(getContext().getString(textId), listener, -1);
    }

    /**
     * Adds a button at {@code index} (-1: at the end) that calls {@code listener}, or only dismisses when it is
     * null.
     */
    protected TextView addButton(String text, final DialogButtonListener listener, int index) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(12), 0, dp(12));
        // When a listener is given, the dialog does not close itself; the listener has to call
        // dismiss.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(BaseDialog.this, v);
            } else {
                dismiss();
            }
        });
        // Zero width with weight 1 splits the width of the bar evenly among the buttons.
        buttonBar.addView(button, index, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        colourButtons();
        return button;
    }

    private void colourButtons() {
        int count = buttonBar.getChildCount();
        for (int i = 0; i < count; i++) {
            boolean last = i == count - 1;
            // Example with three buttons in the warning style: indices 0 and 1 are gray and index
            // 2 is red. With a single button, that button is the last one and takes the accent
            // colour.
            int colour = !last ? Color.GRAY : style == STYLE_WARNING ? Color.RED : Color.rgb(0x30, 0x7f, 0xe0);
            ((TextView) buttonBar.getChildAt(i)).setTextColor(colour);
        }
    }
}
