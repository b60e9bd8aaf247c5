package com.ixvirio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog drawn in the theme its fragment asks for.
 */
public class ThemedDialog extends Dialog {

    public ThemedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
