package com.ixvirio.app.classes.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixvirio.app.ui.dialog.LoadingDialog;

/**
 * The tip that the voice message plays too quietly, shown over the chat for a while: a
 * {@link LoadingDialog} tip.
 */
public class VolumeTipDialog {

    private VolumeTipDialog() {
    }

    /**
     * Shows the tip for {@code durationMs} milliseconds.
     */
    public static Dialog show(Context context, int durationMs) {
        return LoadingDialog.showTip(context, "当前音量过低，请调大音量", Math.max(0, durationMs));
    }
}
