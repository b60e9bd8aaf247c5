/*
 * Shows the push-notification settings as toggles and forwards each change to the injected
 * presenter. onCreate binds the views, gives the presenter this view, and then loads the stored
 * NotificationSetting into the toggles before it attaches one shared change listener. Changes to
 * shielding, news, detail and do-not-disturb are written into the held settings object and sent
 * back as a whole through updateNotificationSetting, while audio and vibration go to their own
 * presenter setters. Turning shielding on first requests the contacts permission, and the news
 * toggle also shows or hides the rest of the settings layout.
 */
package com.ixvirio.app.singleton.settings.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.model.setting.NotificationSetting;
import com.ixvirio.app.singleton.settings.R;
import com.ixvirio.app.singleton.settings.internal.di.components.SettingComponent;
import com.ixvirio.app.singleton.settings.presenter.SettingNotificationPresenter;
import com.ixvirio.app.singleton.settings.view.SettingNotificationView;
import com.ixvirio.app.singleton.settings.view.SingleSettingBaseActivity;

import javax.inject.Inject;

/**
 * 推送通知
 */

public class SettingNotificationActivity extends SingleSettingBaseActivity implements SettingNotificationView {

    /**
     * These are the permissions requested before shielding can be turned on, which here is only
     * reading contacts.
     */
    private static String[] contactPermissions = new String[]{
            "android.permission.READ_CONTACTS",
    };

    @BindView(R.id.tgb_shielding)
    ToggleButton tgbShielding;
    @BindView(R.id.tgb_news)
    ToggleButton tgbNews;
    @BindView(R.id.tgb_notification_detail)
    ToggleButton tgbNotificationDetail;
    @BindView(R.id.tbg_no_disturbing)
    ToggleButton tbgNoDisturbing;
    @BindView(R.id.tgb_audio)
    ToggleButton tgbAudio;
    @BindView(R.id.tgb_vibration)
    ToggleButton tgbVibration;
    @BindView(R.id.ll_notification_setting)
    LinearLayout notificationSettingLinearLayout;

    @Inject
    protected SettingNotificationPresenter presenter;

    /**
     * 通知设置
     */
    NotificationSetting settings;
    /**
     * One listener serves all six toggles and branches on the view id. It is attached only after
     * the initial states are set, so loading the settings sends no updates.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            int id = buttonView.getId();
            if (id == R.id.tgb_shielding) {
                // Only switching shielding on needs the permission; switching it off is saved at
                // once in the else branch.
                if (isChecked) {
                    // Shielding needs the contacts permission; a denial switches the toggle back off
                    com.yanzhenjie.permission.AndPermission.with(SettingNotificationActivity.this, contactPermissions)
                            .onGranted(grantedPermissions -> {
                                // settings is written only after the permission is granted. On
                                // denial the toggle is set back off, and if it had turned on, that
                                // change runs this listener again through the off branch.
                                settings.setShielding(isChecked);
                                updateShielding(true);
                            })
                            .onDenied(deniedPermissions -> buttonView.setChecked(false), true)
                            .rationaleTitle(getString(R.string.setting_notification_read_contact_permission_title))
                            .rationaleMessage(getString(R.string.setting_notification_read_contact_permission_message))
                            .start();
                } else {
                    settings.setShielding(isChecked);
                    updateShielding(true);
                }
            } else if (id == R.id.tgb_news) {
                // The news toggle also controls whether the rest of the settings block is shown,
                // using the same rule as bindSettings.
                setNotificationLayoutVisible(isChecked);
                settings.setNewsEnabled(isChecked);
                // Only shielding changes pass alert true to the presenter; news, detail and
                // do-not-disturb pass false.
                updateShielding(false);
            } else if (id == R.id.tgb_notification_detail) {
                settings.setShowDetail(isChecked);
                updateShielding(false);
            } else if (id == R.id.tbg_no_disturbing) {
                settings.setNoDisturbing(isChecked);
                updateShielding(false);
            } else if (id == R.id.tgb_audio) {
                // Audio and vibration are not stored in NotificationSetting. They go straight to
                // the presenter and leave settings untouched.
                presenter.setAudioEnabled(isChecked);
            } else if (id == R.id.tgb_vibration) {
                presenter.setVibrationEnabled(isChecked);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The presenter must have its view before initSettings reads from it.
        attachPresenter();
        initSettings();
    }

    @Override
    protected void initInjector() {
        super.initInjector();
        SettingComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    /**
     * 设置信息的可见性（除信息提示外，全部控件）
     */
    private void setNotificationLayoutVisible(boolean isVisible) {
        if (isVisible) {
            notificationSettingLinearLayout.setVisibility(View.VISIBLE);
        } else {
            notificationSettingLinearLayout.setVisibility(View.GONE);
        }
    }

    private void attachPresenter() {
        presenter.setView(this);
    }

    /**
     * 初始化设置
     */
    private void initSettings() {
        // bindSettings runs before any listener is attached, so its setChecked calls trigger no
        // updates.
        bindSettings(presenter.getNotificationSetting());

        tgbAudio.setChecked(presenter.isAudioEnabled());
        tgbVibration.setChecked(presenter.isVibrationEnabled());

        tgbShielding.setOnCheckedChangeListener(checkedChangeListener);
        tgbNews.setOnCheckedChangeListener(checkedChangeListener);
        tgbNotificationDetail.setOnCheckedChangeListener(checkedChangeListener);
        tbgNoDisturbing.setOnCheckedChangeListener(checkedChangeListener);
        tgbAudio.setOnCheckedChangeListener(checkedChangeListener);
        tgbVibration.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Keeps the given object as the shared settings that later toggle changes modify and send.
     */
    private void bindSettings(NotificationSetting settings) {
        this.settings = settings;
        tgbShielding.setChecked(this.settings.isShielding());
        tgbNotificationDetail.setChecked(this.settings.isShowDetail());
        tgbNews.setChecked(this.settings.isNewsEnabled());
        tbgNoDisturbing.setChecked(this.settings.isNoDisturbing());

        // With news off the layout is GONE rather than hidden, so the other controls take up no
        // space.
        this.setNotificationLayoutVisible(this.settings.isNewsEnabled());
    }

    private void updateShielding(boolean alert) {
        presenter.updateNotificationSetting(settings, alert);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onContactPermissionDenied() {
        // The model is cleared first so that the toggle and the sent settings agree. If the toggle
        // was on, setChecked also runs the listener's off branch.
        settings.setShielding(false);
        tgbShielding.setChecked(settings.isShielding());
        presenter.updateNotificationSetting(settings, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 resends the current settings with alert true.
        if (requestCode == 1) {
            presenter.updateNotificationSetting(settings, true);
        }
    }
}
