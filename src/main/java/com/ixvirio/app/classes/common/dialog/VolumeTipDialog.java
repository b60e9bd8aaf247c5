package com.ixvirio.app.classes.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * The tip that the voice message plays too quietly, shown over the chat for a while.
 */
public class VolumeTipDialog extends Dialog {

    private VolumeTipDialog(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("当前音量过低，请调大音量");
        text.setTextColor(Color.WHITE);
        text.setTextSize(15);
        text.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setBackgroundColor(0xCC000000);
        setContentView(text);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shows the tip for {@code durationMs} milliseconds.
     */
    public static Dialog show(Context context, int durationMs) {
        VolumeTipDialog dialog = new VolumeTipDialog(context);
        VdsAgent.showDialog(dialog);
        dialog.getWindow().getDecorView().postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, Math.max(0, durationMs));
        return dialog;
    }
}
