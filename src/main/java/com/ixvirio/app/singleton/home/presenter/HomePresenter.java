package com.ixvirio.app.singleton.home.presenter;

import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;

import javax.inject.Inject;

/**
 * The old home screen's presenter: it refreshes the signed-in user's profile from the server when
 * the screen comes back and when its left drawer opens, until the screen is destroyed.
 */
public class HomePresenter {
    private final ProfileRepository profileRepository;
    private boolean destroyed;

    @Inject
    public HomePresenter() {
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
    }

    public void resume() {
        destroyed = false;
    }

    /**
     * Loads the signed-in user's profile again and saves it.
     */
    public void refresh() {
        if (!destroyed) {
            ProfileHelper.updateUserProfileForServer(profileRepository);
        }
    }

    public void destroy() {
        destroyed = true;
        profileRepository.onDestroy();
    }
}
