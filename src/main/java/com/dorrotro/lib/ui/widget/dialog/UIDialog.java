package com.dorrotro.lib.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs; a subclass sets its content in onCreate.
 */
public abstract class UIDialog extends Dialog {

    public UIDialog(Context context) {
        super(context);
    }

    public UIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
