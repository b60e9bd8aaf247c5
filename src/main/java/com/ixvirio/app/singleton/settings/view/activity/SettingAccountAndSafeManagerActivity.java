/*
 * Account and security settings screen. It shows the signed-in account's phone number and opens
 * the phone number, change password and find password flows. Only the phone row is started for a
 * result, with request code 1. onActivityResult refreshes the number on any return, whatever the
 * request code or result. Views are bound by ButterKnife after the base onCreate, and dependencies
 * are injected through SettingComponent.
 */
package com.ixvirio.app.singleton.settings.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.singleton.settings.R;
import com.ixvirio.app.singleton.settings.internal.di.components.SettingComponent;
import com.ixvirio.app.singleton.settings.view.SettingSelectSexView;
import com.ixvirio.app.singleton.settings.view.SingleSettingBaseActivity;
import com.ixvirio.router.Router;

public class SettingAccountAndSafeManagerActivity extends SingleSettingBaseActivity implements SettingSelectSexView {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.rl_phone_number)
    RelativeLayout rlPhoneNumber;
    @BindView(R.id.rl_modify_password)
    RelativeLayout rlModifyPassword;
    @BindView(R.id.rl_find_password)
    RelativeLayout rlFindPassword;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_account_and_safe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads the bound tvPhone, so binding must come before it.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void initInjector() {
        super.initInjector();
        SettingComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    private void initViews(){
        showPhoneNumber();

    }

    private void showPhoneNumber(){
        // Puts a fixed country prefix before the stored phone. The text is read again from
        // AccountManager on every call, so it reflects a number changed in the phone flow.
        tvPhone.setText("+86 " + AccountManager.getAccount().getPhone());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code and result, including a cancelled return.
        showPhoneNumber();
    }

    @OnClick({R.id.rl_phone_number, R.id.rl_modify_password, R.id.rl_find_password})
    public void onViewClicked(View view) {
        if(R.id.rl_phone_number == view.getId()){
            // Request code 1 is the only code this screen starts for a result. The other two rows
            // start without waiting for one.
            Router.RouteFactory.createPhoneNumberStation().startForResult(this, 1);
        } else if(R.id.rl_modify_password == view.getId()){
            Router.RouteFactory.createModifyPasswordStation().start(this);
        } else if(R.id.rl_find_password == view.getId()){
            Router.RouteFactory.createFindPasswordStation().start(this);
        }
    }

    /**
     * Required by SettingSelectSexView. This screen does nothing with the result.
     */
    @Override
    public void onSelectSexResult(boolean success) {

    }

    @Override
    public Context getViewContext() {
        return this;
    }


}
