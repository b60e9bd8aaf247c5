package com.ixvirio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that tells where the password-reset mail went; its screen gives it its view.
 */
public class SendEmailDialog extends Dialog {

    public SendEmailDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
    }
}
