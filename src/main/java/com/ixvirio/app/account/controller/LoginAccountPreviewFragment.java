/*
 * Entry screen of the account flow. The login button pushes a LoginAccountFragment onto the step
 * stack, and the register button opens the registration route. A third view opens the app-info
 * route and is made visible when BaseApplication.isDebug is set. All three views share one click
 * listener that tells them apart by identity.
 */
package com.ixvirio.app.account.controller;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepFragment;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.utils.extras.ClickGuard;
import com.ixvirio.router.routes.AccountRoutes;
import com.ixvirio.router.routes.AppInfoRoutes;

public class LoginAccountPreviewFragment extends MoreStepFragment {
    private Button loginButton;
    private Button registerButton;
    private View   appInfoView;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.account_fragmnet_loginaccountpreview, container, false);
        loginButton = (Button) rootView.findViewById(R.id.loginaccountpreview_login_button);
        registerButton = (Button) rootView.findViewById(R.id.loginaccountpreview_register_button);
        appInfoView = rootView.findViewById(R.id.loginaccountpreview_appInfo_view);

        // The layout decides the default visibility; this code only ever shows the view.
        if (BaseApplication.isDebug) {
            appInfoView.setVisibility(View.VISIBLE);
        }

        loginButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        appInfoView.setOnClickListener(clickListener);

        return rootView;
    }

    private View.OnClickListener clickListener = new ClickGuard.OnSafeClickListener() {
        @Override
        protected void onSafeClick(View headViewClick) {
            if (headViewClick == loginButton) {
                LoginAccountFragment loginAccountFragment = new LoginAccountFragment();
                // No arguments are passed, so the login screen falls back to the last saved login
                // name.
                pushFragment(loginAccountFragment);
            } else if (headViewClick == registerButton) {
                AccountRoutes.register().start(LoginAccountPreviewFragment.this);
            } else if (headViewClick == appInfoView) {
                // The type, flags and request code are passed to the app-info route unchanged.
                AppInfoRoutes.appInfo()
                        .type("1")
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .requestCode(1)
                        .start(LoginAccountPreviewFragment.this);
            }
        }
    };
}
