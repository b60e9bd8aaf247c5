package com.ixvirio.app.singleton.home.presenter;

import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.setting.NotificationSetting;
import com.ixvirio.app.singleton.home.view.SettingView;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.profile.UserProfileEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;

import javax.inject.Inject;

/**
 * The old home settings: who the swiping screen shows (distance, age range and sex, kept in the
 * preferences and the account) and the notification switches of the account.
 */
public class SettingPresenter {
    private final ConfigRepository preferences;
    private final ProfileRepository profileRepository;
    private SettingView view;

    @Inject
    public SettingPresenter(ConfigRepository preferences) {
        this.preferences = preferences;
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
    }

    public void attachView(SettingView view) {
        this.view = view;
    }

    /**
     * Loads the signed-in user's profile from the server, with the loading dialog shown meanwhile.
     */
    public void start() {
        if (view == null) {
            return;
        }
        view.showLoading();
        profileRepository.getUserProfile(new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object entity) {
                ProfileHelper.saveUserProfile((UserProfileEntity) entity);
            }

            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
            }
        });
    }

    /**
     * The current settings: the swiping range from the preferences (100 km, ages 18 to 50 unless
     * set), the sex shown from the account, and its notification switches.
     */
    public NotificationSetting getSetting() {
        NotificationSetting setting = new NotificationSetting();
        Account account = AccountManager.getAccount();
        setting.setDistance(preferences.getInt("max_distance", 100));
        setting.setMinAge(preferences.getInt("min_age", 18));
        setting.setMaxAge(preferences.getInt("max_age", 50));
        setting.setSex(account.getShowSex());
        setting.setShielding(account.isShieldContact());
        setting.setNewsEnabled(account.isReceiveNotification());
        setting.setShowDetail(account.isShowNotificationDetail());
        setting.setNoDisturbing(account.isNoDisturbing());
        return setting;
    }
}
