/*
 * Base for setting screens. It creates one LoadingDialog per activity the first time it is needed
 * and reuses it for every show and dismiss. Each showLoading makes it cancelable again and clears
 * its message, then skips showing if it is already visible or the activity is finishing.
 */
package com.ixvirio.app.singleton.settings.view;

import android.app.Dialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.common.view.activity.LightTitleBarActivity;
import com.ixvirio.app.ui.dialog.LoadingDialog;

public abstract class SingleSettingBaseActivity extends LightTitleBarActivity {

    private LoadingDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage("");

        if (!loadingDialog.isShowing() && !isFinishing()) {
            LoadingDialog dialog = loadingDialog;
            // A Dialog is shown through VdsAgent.showDialog, and any other type through its own
            // show.
            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog((Dialog) dialog);
            }
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
