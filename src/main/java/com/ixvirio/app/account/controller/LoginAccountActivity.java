/*
 * Opens the login flow with a preview fragment as the first step and, depending on where the user
 * came from, pushes a login fragment on top of it. Fragments are built only on a fresh start. A
 * restored instance adds nothing here. When the activity comes from the launcher, the login step
 * appears only if a previous user name is stored. Otherwise the username and an optional message
 * are read from the intent through the router's login station.
 */
package com.ixvirio.app.account.controller;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepActivity;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.router.Router;
import com.ixvirio.router.account.LoginStation;

public class LoginAccountActivity extends MoreStepActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.stepMode = 0;
        // A non-null savedInstanceState means the activity is being recreated, so pushing here
        // would stack duplicate fragments.
        if (savedInstanceState == null) {
            if ("com.ixvirio.app.presentation.launcher.LauncherActivity".equals(AppRuntime.getLastActivityName())) {
                String lastUserName = AccountManager.getLastLoginUserName();
                this.showFirstFragment(new LoginAccountPreviewFragment());
                // No arguments are set on this fragment, so any prefill has to come from the login
                // fragment itself.
                if (!TextUtils.isEmpty(lastUserName)) {
                    this.pushFragment(new LoginAccountFragment(), false);
                }
            } else {
                this.showFirstFragment(new LoginAccountPreviewFragment());
                LoginStation station = Router.RouteFactory.createLoginStation(this.getIntent());
                String username = station.getUsername();
                LoginAccountFragment loginFragment = new LoginAccountFragment();
                Bundle arguments = new Bundle();
                // The username from the intent is passed under "extra_String_username", and it may
                // be null or empty.
                arguments.putString("extra_String_username", username);
                loginFragment.setArguments(arguments);
                this.pushFragment(loginFragment, false);
                String confirmInfo = station.getConfirmDialogInfo();
                // A message from the intent is shown as a one-button dialog that only dismisses
                // itself.
                if (!TextUtils.isEmpty(confirmInfo)) {
                    MessageDialog confirmDialog = new MessageDialog(this);
                    confirmDialog.setMessageText(confirmInfo);
                    confirmDialog.setPositiveButton(R.string.account_sure, new BaseDialog.DialogButtonListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    });
                    if(!(confirmDialog instanceof Dialog)){
                        confirmDialog.show();
                    }else {
                        VdsAgent.showDialog((Dialog)confirmDialog);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
