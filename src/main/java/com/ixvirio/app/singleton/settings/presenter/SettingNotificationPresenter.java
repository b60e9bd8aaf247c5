package com.ixvirio.app.singleton.settings.presenter;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ixvirio.app.common.presenter.HasView;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.setting.NotificationSetting;
import com.ixvirio.app.singleton.settings.view.SettingNotificationView;

import javax.inject.Inject;

/**
 * The notification settings of the signed-in account (kept with the account) and the sound and
 * vibration of notifications (kept in the app's settings).
 */
public class SettingNotificationPresenter implements HasView<SettingNotificationView> {
    private static final String KEY_AUDIO_ENABLED = "notification_audio_enabled";
    private static final String KEY_VIBRATION_ENABLED = "notification_vibration_enabled";

    private final ConfigRepository configRepository;
    private SettingNotificationView view;

    @Inject
    public SettingNotificationPresenter() {
        configRepository = new ConfigRepository();
    }

    @Override
    public void setView(SettingNotificationView view) {
        this.view = view;
    }

    public NotificationSetting getNotificationSetting() {
        Account account = AccountManager.getAccount();
        NotificationSetting setting = new NotificationSetting();
        setting.setShielding(account.isShieldContact());
        setting.setNewsEnabled(account.isReceiveNotification());
        setting.setShowDetail(account.isShowNotificationDetail());
        setting.setNoDisturbing(account.isNoDisturbing());
        return setting;
    }

    /**
     * Saves the settings with the account. With {@code alert}, shielding the contacts first needs
     * the contacts permission: without it the view is told, and it switches shielding off.
     */
    public void updateNotificationSetting(NotificationSetting setting, boolean alert) {
        if (alert && setting.isShielding() && ContextCompat.checkSelfPermission(view.getContext(),
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            view.onContactPermissionDenied();
            return;
        }
        AccountManager.updatePrivacy(setting.isShielding(), setting.isShowDetail(), setting.isNewsEnabled(),
                setting.isNoDisturbing());
    }

    public boolean isAudioEnabled() {
        return configRepository.getBoolean(KEY_AUDIO_ENABLED, true);
    }

    public void setAudioEnabled(boolean enabled) {
        configRepository.putBoolean(KEY_AUDIO_ENABLED, enabled);
    }

    public boolean isVibrationEnabled() {
        return configRepository.getBoolean(KEY_VIBRATION_ENABLED, true);
    }

    public void setVibrationEnabled(boolean enabled) {
        configRepository.putBoolean(KEY_VIBRATION_ENABLED, enabled);
    }
}
