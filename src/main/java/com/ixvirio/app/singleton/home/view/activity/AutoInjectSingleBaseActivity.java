/*
 * Base activity that adds one lazily created loading dialog. setLoading(true) routes to
 * showLoading and setLoading(false) routes to hideLoading. The dialog is built once on first show
 * and reused on later calls.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.PersistableBundle;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.common.view.activity.AutoInjectTitleBarActivity;
import com.ixvirio.app.ui.dialog.LoadingDialog;

public abstract class AutoInjectSingleBaseActivity extends AutoInjectTitleBarActivity {
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public void showLoading() {
        // Created on the first showLoading and kept, so repeated calls reuse one dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        // Cancelable and text are reset on every show, overwriting any changes made since the last
        // call.
        loadingDialog.setCancelable(true);
        loadingDialog.setLoadingText("");
        // Showing is skipped if the dialog is already visible or the activity is finishing.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            LoadingDialog dialog = loadingDialog;
            // A Dialog instance is shown through VdsAgent.showDialog; any other type falls back to
            // its own show.
            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog((Dialog) dialog);
            }
        }
    }

    public void hideLoading() {
        // Calling this before any showLoading does nothing, because the dialog does not exist yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
