/*
 * Changes the profile picture in two network steps. upload sends the local file through
 * AccountApi, and its result URL goes to setAvatar, which writes it to the profile field "avatar"
 * through ProfileRepository. The view given to setView hears onUploadSuccess only after both steps
 * succeed and onUploadError if either fails, so setView must be called before upload.
 */
package com.ixvirio.app.singleton.home.presenter;

import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.uploader.ImageResult;
import com.ixvirio.app.common.presenter.HasView;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.singleton.home.view.AvatarUploadView;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;

import javax.inject.Inject;

/**
 * Uploads a picture and makes it the signed-in user's profile picture on the server.
 */
public class AvatarPresenter implements HasView<AvatarUploadView> {
    private final ProfileRepository profileRepository;
    private AvatarUploadView view;

    @Inject
    public AvatarPresenter() {
        // The repository chain is built here with new, not injected.
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
    }

    @Override
    public void setView(AvatarUploadView view) {
        this.view = view;
    }

    public void upload(String path) {
        new AccountApi().uploadAvatar(path).subscribe(new ApiSubscriber<ImageResult>() {
            @Override
            public void onNext(ImageResult imageResult) {
                // The profile update starts only from onNext, so a failed upload never touches the
                // profile.
                setAvatar(imageResult.getUrl());
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs ApiSubscriber's own error handling before the view is told.
                super.onError(e);
                view.onUploadError();
            }
        });
    }

    private void setAvatar(String url) {
        profileRepository.updateProfileInfo(new ApiSubscriber<String>() {
            @Override
            public void onNext(String result) {
                // Reached only after both the upload and the profile update have succeeded.
                view.onUploadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onUploadError();
            }
        }, "avatar", url);
    }
}
