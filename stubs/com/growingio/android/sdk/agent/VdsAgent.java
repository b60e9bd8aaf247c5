package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Stand-in for GrowingIO's VdsAgent (com.growingio.android:vds-android-agent, closed, not served):
 * the analytics hooks its bytecode plug-in left in the code. Analytics are not rebuilt: onClick and
 * onNewIntent only return, showDialog shows the dialog.
 */
public class VdsAgent {
    private VdsAgent() {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }
}
