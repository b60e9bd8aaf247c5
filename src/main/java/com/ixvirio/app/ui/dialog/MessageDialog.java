/*
 * Adds named button setters to BaseDialog. Cancel and negative setters insert at the front of the
 * bar, and confirm and positive setters append at its end. The confirm button therefore sits last
 * and takes the accent colour, blue or red in the warning style. The style and gravity setters
 * pass straight to BaseDialog.
 */
package com.ixvirio.app.ui.dialog;

import android.content.Context;

/**
 * A {@link BaseDialog} with a cancel (negative) button on the left and a confirm (positive) button on
 * the right.
 */
public class MessageDialog extends BaseDialog {
    /**
     * The button style of the old face screens: the warning style.
     */
    public static final int buttonStyle = STYLE_WARNING;
    /**
     * The message's own gravity: centred.
     */
    public static final int MESSAGE_GRAVITY_DEFAULT = android.view.Gravity.CENTER;

    public MessageDialog(Context context) {
        super(context);
    }

    public void setButtonStyle(int style) {
        setType(style);
    }

    /**
     * The confirm button's style ({@link #STYLE_WARNING} for a destructive action).
     */
    public void setConfirmStyle(int style) {
        // Example: setConfirmStyle(STYLE_WARNING) turns the last button red at once, and it stays
        // red as buttons are added.
        setType(style);
    }

    public void setMessageGravity(int gravity) {
        setGravity(gravity);
    }

    public void setConfirmButton(int textId, DialogButtonListener listener) {
        setConfirmButton(getContext().getString(textId), listener);
    }

    public void setConfirmButton(String text, DialogButtonListener listener) {
        // Appended at the end, so a confirm button added before the cancel one still ends up on
        // the right.
        addButton(text, listener, -1);
    }

    public void setPositiveButton(int textId, DialogButtonListener listener) {
        setConfirmButton(textId, listener);
    }

    public void setPositiveButton(String text, DialogButtonListener listener) {
        setConfirmButton(text, listener);
    }

    public void addPositiveButton(int textId, DialogButtonListener listener) {
        setConfirmButton(textId, listener);
    }

    public void setButton(int textId, DialogButtonListener listener) {
        setConfirmButton(textId, listener);
    }

    public void setCancelButton(int textId, DialogButtonListener listener) {
        setCancelButton(getContext().getString(textId), listener);
    }

    public void setCancelButton(String text, DialogButtonListener listener) {
        // Index 0 places the cancel button left of any buttons already present.
        addButton(text, listener, 0);
    }

    public MessageDialog setNegativeButton(int textId, DialogButtonListener listener) {
        // The only setter here that returns the dialog, so calls can be chained.
        setCancelButton(textId, listener);
        return this;
    }

    public void setNegativeButton(String text, DialogButtonListener listener) {
        setCancelButton(text, listener);
    }

    public void setPositiveButtonRes(int textId, DialogButtonListener listener) {
        setPositiveButton(textId, listener);
    }

    public void setNegativeButtonRes(int textId, DialogButtonListener listener) {
        setCancelButton(textId, listener);
    }

    public void addNegativeButton(int textId, DialogButtonListener listener) {
        setCancelButton(textId, listener);
    }
}
