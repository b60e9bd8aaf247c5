package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Stand-in for GrowingIO's VdsAgent (com.growingio.android:vds-android-agent, closed, not served):
 * the analytics hooks its bytecode plug-in left in the code. Analytics are not rebuilt: the event hooks
 * only return; the hooks that stand in for a call (showDialog, showDialogFragment, showToast, loadUrl) make it.
 */
public class VdsAgent {
    private VdsAgent() {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean checked) {
    }

    public static void onStopTrackingTouch(Object listener, SeekBar seekBar) {
    }

    public static void onOptionsItemSelected(Object activity, MenuItem item) {
    }

    public static void handleClickResult(Boolean handled) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void showDialogFragment(DialogFragment dialog, FragmentManager manager, String tag) {
        dialog.show(manager, tag);
    }

    public static void showDialogFragment(DialogFragment dialog, FragmentTransaction transaction, String tag) {
        dialog.show(transaction, tag);
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void loadUrl(View webView, String url) {
        ((WebView) webView).loadUrl(url);
    }
}
