/*
 * Sends the chosen sex as the profile field "sex" and tells the view once, after the server
 * answers, whether it was saved. Loading is shown before the request and dismissed on both success
 * and error.
 */
package com.ixvirio.app.singleton.settings.presenter;

import com.ixvirio.app.common.presenter.HasView;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.singleton.settings.view.SettingSelectSexView;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;

import javax.inject.Inject;

/**
 * Saves the sex of the signed-in user on the server and tells the view how it went.
 */
public class SettingSelectSexPresenter implements HasView<SettingSelectSexView> {
    private final ProfileRepository profileRepository;
    private SettingSelectSexView view;

    @Inject
    public SettingSelectSexPresenter() {
        this(new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi())));
    }

    /**
     * Lets code in this package pass in the repository. The injected constructor instead builds
     * one over a new profile API.
     */
    SettingSelectSexPresenter(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }

    @Override
    public void setView(SettingSelectSexView view) {
        this.view = view;
    }

    /**
     * @param sex 0 female, 1 male, 2 unlimited
     */
    public void updateSex(int sex) {
        view.showLoading();
        // The value goes out as its decimal string, so 1 is sent as "1". Nothing here checks that
        // the value is 0, 1 or 2.
        profileRepository.updateProfileInfo(new ApiSubscriber<String>() {
            @Override
            public void onNext(String result) {
                view.dismissLoading();
                view.onSelectSexResult(true);
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber handles the error first; only then is loading dismissed and
                // failure reported.
                super.onError(e);
                view.dismissLoading();
                view.onSelectSexResult(false);
            }
        }, "sex", String.valueOf(sex));
    }
}
