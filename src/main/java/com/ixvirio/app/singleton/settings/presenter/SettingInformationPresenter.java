/*
 * Saves the nickname and then, only if one is given, the birthday, as two profile updates chained
 * so that the second starts only after the first succeeds. The view gets one result for the whole
 * change.
 */
package com.ixvirio.app.singleton.settings.presenter;

import com.ixvirio.app.common.presenter.HasView;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.singleton.settings.view.SettingInformationView;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;

import javax.inject.Inject;

/**
 * Saves the nickname, then the birthday, of the signed-in user on the server.
 */
public class SettingInformationPresenter implements HasView<SettingInformationView> {
    private final ProfileRepository profileRepository;
    private SettingInformationView view;

    @Inject
    public SettingInformationPresenter() {
        // Builds its own repository over a new profile API instead of receiving one.
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
    }

    @Override
    public void setView(SettingInformationView view) {
        this.view = view;
    }

    /**
     * @param birthday seconds; 0 leaves the birthday as it is
     */
    public void updateInformation(String nickname, long birthday) {
        view.showLoading();
        update("nickname", nickname, () -> {
            // A birthday of 0 skips the second request. For example, ("Ann", 0) sends one request
            // and reports success once the nickname saves, while ("Ann", 1000) sends two requests.
            if (birthday == 0) {
                view.onUpdateInformationResult(true);
            } else {
                update("birthday", String.valueOf(birthday), () -> view.onUpdateInformationResult(true));
            }
        });
    }

    /**
     * Sends one field and runs next only on success. Any error reports failure and ends the chain,
     * so a failed nickname never sends the birthday. super.onError runs first so the base
     * subscriber still handles the error.
     */
    private void update(String field, String value, Runnable next) {
        profileRepository.updateProfileInfo(new ApiSubscriber<String>() {
            @Override
            public void onNext(String result) {
                next.run();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onUpdateInformationResult(false);
            }
        }, field, value);
    }
}
