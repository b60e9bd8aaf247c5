package com.mob.secverify.ui.component;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for SecVerify's CommonProgressDialog (MobTech, closed, not served): one shared plain
 * progress dialog ("Loading...", in Chinese) that the one-tap flow shows and dismisses.
 */
public class CommonProgressDialog {
    private static ProgressDialog dialog;

    private CommonProgressDialog() {
    }

    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissProgressDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // The window's activity is already gone.
                }
            }
            dialog = null;
        }
    }
}
