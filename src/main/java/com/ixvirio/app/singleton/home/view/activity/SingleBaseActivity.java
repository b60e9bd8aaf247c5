/*
 * Base for these activities. It adds a loading dialog that is created the first time it is shown
 * and reused after that.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.common.view.activity.LightTitleBarActivity;
import com.ixvirio.app.ui.dialog.LoadingDialog;

public abstract class SingleBaseActivity extends LightTitleBarActivity {

    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }


    /**
     * Single entry point for callers that track loading as a boolean.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage("");
        // The dialog is not shown again if it is already up or the activity is finishing. The
        // cancelable flag and the empty message are reset on every call.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            VdsAgent.showDialog(loadingDialog);
        }
    }

    public void hideLoading() {
        // Does nothing if the dialog was never created.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }
}
