package com.ixvirio.app.singleton.settings.presenter;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ixvirio.app.common.presenter.HasView;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.setting.NotificationSetting;
import com.ixvirio.app.singleton.settings.view.SettingNotificationView;
import com.ixvirio.app.utils.prefs.AppPreferences;

import javax.inject.Inject;

/**
 * The notification settings of the signed-in account (kept with the account) and the sound and
 * vibration of notifications (kept in the user's preferences, where {@code SoundHelper} reads them).
 */
public class SettingNotificationPresenter implements HasView<SettingNotificationView> {
    private static final String KEY_AUDIO_ENABLED = "setting_is_open_audio";
    private static final String KEY_VIBRATION_ENABLED = "setting_is_open_Vibration";

    private final AppPreferences preferences;
    private SettingNotificationView view;

    @Inject
    public SettingNotificationPresenter() {
        preferences = AppPreferences.getInstance();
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
        return preferences.getBoolean(KEY_AUDIO_ENABLED, true);
    }

    public void setAudioEnabled(boolean enabled) {
        preferences.putBoolean(KEY_AUDIO_ENABLED, enabled);
    }

    public boolean isVibrationEnabled() {
        return preferences.getBoolean(KEY_VIBRATION_ENABLED, true);
    }

    public void setVibrationEnabled(boolean enabled) {
        preferences.putBoolean(KEY_VIBRATION_ENABLED, enabled);
    }
}
