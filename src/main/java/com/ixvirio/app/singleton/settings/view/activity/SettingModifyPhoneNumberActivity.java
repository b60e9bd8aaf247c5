/*
 * Screen that inflates the account and security layout, binds its title bar and three rows, and
 * attaches an injected SettingSelectSexPresenter with this activity as its view. Clicks on the
 * three rows are received, but every case does nothing. The sex result callback is empty too, so
 * the screen only shows the layout.
 */
package com.ixvirio.app.singleton.settings.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.singleton.settings.R;
import com.ixvirio.app.singleton.settings.internal.di.components.SettingComponent;
import com.ixvirio.app.singleton.settings.presenter.SettingSelectSexPresenter;
import com.ixvirio.app.singleton.settings.view.SettingSelectSexView;
import com.ixvirio.app.singleton.settings.view.SingleSettingBaseActivity;

import javax.inject.Inject;

public class SettingModifyPhoneNumberActivity extends SingleSettingBaseActivity implements SettingSelectSexView {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.rl_phone_number)
    RelativeLayout rlPhoneNumber;
    @BindView(R.id.rl_modify_password)
    RelativeLayout rlModifyPassword;
    @BindView(R.id.rl_find_password)
    RelativeLayout rlFindPassword;
    @Inject
    protected SettingSelectSexPresenter presenter;

    @Override
    protected int getLayoutId() {
        // Reuses the account and security layout, so the bound ids resolve against that layout's
        // rows.
        return R.layout.activity_setting_account_and_safe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The presenter must already be injected when this runs, because setView is called on it
        // without a null check.
        attachPresenter();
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

    private void attachPresenter(){
        presenter.setView(this);
    }

    @OnClick({R.id.rl_phone_number, R.id.rl_modify_password, R.id.rl_find_password})
    public void onViewClicked(View view) {
        // Every case breaks at once, so a click on any row has no visible effect.
        switch (view.getId()) {
            case R.id.rl_phone_number:
                break;
            case R.id.rl_modify_password:
                break;
            case R.id.rl_find_password:
                break;
        }
    }

    /**
     * Required by SettingSelectSexView. No result is acted on here.
     */
    @Override
    public void onSelectSexResult(boolean success) {

    }

    @Override
    public Context getViewContext() {
        // Returns the activity itself as the context that the view contract asks for.
        return this;
    }


}
