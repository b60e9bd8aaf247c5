/*
 * Builds reminders on the AndroidX alert dialog. RemindDialogBuilder narrows the return type of
 * its setters to itself, so calls can be chained. Its show creates the dialog, passes it to
 * VdsAgent.showDialog, then colours both buttons when a colour was chosen. The outer class only
 * holds the builder.
 */
package com.ixvirio.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * A reminder: an icon, a title, a message and up to two buttons in one colour.
 */
public class RemindDialog {

    /**
     * Private, so the outer class is never instantiated.
     */
    private RemindDialog() {
    }

    /**
     * Builds the reminder on the platform's alert dialog; each setter returns this builder.
     */
    public static class RemindDialogBuilder extends AlertDialog.Builder {
        /**
         * Null until setButtonColor is called; null leaves the theme's button colours.
         */
        private Integer buttonColor;

        public RemindDialogBuilder(Context context) {
            super(context);
        }

        public RemindDialogBuilder setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        public RemindDialogBuilder setMessage(String message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public RemindDialogBuilder setIcon(int iconId) {
            super.setIcon(iconId);
            return this;
        }

        @Override
        public RemindDialogBuilder setIcon(Drawable icon) {
            super.setIcon(icon);
            return this;
        }

        /**
         * A button without a listener closes the dialog.
         */
        @Override
        public RemindDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public RemindDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(textId, listener);
            return this;
        }

        public RemindDialogBuilder setButtonColor(int color) {
            buttonColor = color;
            return this;
        }

        @Override
        public AlertDialog show() {
            // create builds the dialog without showing it; here the dialog is handed to
            // VdsAgent.showDialog instead of the builder's own show.
            AlertDialog dialog = create();
            VdsAgent.showDialog(dialog);
            // The positive and negative buttons get one shared colour; a neutral button is not
            // recoloured.
            if (buttonColor != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(buttonColor);
            }
            return dialog;
        }
    }
}
