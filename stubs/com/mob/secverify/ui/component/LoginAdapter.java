package com.mob.secverify.ui.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for SecVerify's LoginAdapter (MobTech, closed, not served): the base an app extends to
 * restyle the authorization page. The stand-in never opens that page, so no adapter is created and
 * its views stay unset.
 */
public abstract class LoginAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    protected Activity activity;
    protected ViewGroup bodyView;
    protected ViewGroup containerView;
    protected RelativeLayout titleLayout;
    protected Button loginBtn;
    protected TextView securityPhoneText;
    protected CheckBox agreementCheckbox;
    protected String operatorName;

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getBodyView() {
        return bodyView;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public RelativeLayout getTitlelayout() {
        return titleLayout;
    }

    public Button getLoginBtn() {
        return loginBtn;
    }

    public TextView getSecurityPhoneText() {
        return securityPhoneText;
    }

    public CheckBox getAgreementCheckbox() {
        return agreementCheckbox;
    }

    public String getOperatorName() {
        return operatorName;
    }
}
