/*
 * Connects the profile editor to two back ends: each picture goes straight to the account API and
 * is reported to the view by its slot, while the edited fields are saved through the person info
 * use case. attachView must be called before uploading or saving, as every callback uses the view
 * directly.
 */
package com.ixvirio.app.singleton.home.presenter;

import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.uploader.ImageResult;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.interactor.PersonInfoUseCase;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.singleton.home.view.EditProfileView;

import javax.inject.Inject;

/**
 * The signed-in user's profile editor: uploads each new picture and saves the changed fields.
 */
public class EditProfilePresenter {
    private final PersonInfoUseCase personInfoUseCase;
    private EditProfileView view;

    @Inject
    public EditProfilePresenter(PersonInfoUseCase personInfoUseCase) {
        this.personInfoUseCase = personInfoUseCase;
    }

    public void attachView(EditProfileView view) {
        this.view = view;
    }

    /**
     * @return the signed-in user's profile, which the basic information page edits
     */
    public PersonInfoEntity getUserInfo() {
        return AccountManager.getAccount().getPersonInfoEntity();
    }

    /**
     * Uploads the picture at {@code path}, shown in slot {@code position}, to the file host.
     */
    public void uploadImage(String path, final int position) {
        // Progress is reported only as 0 at the start and 100 on success, with no steps in
        // between.
        view.onUploadProgress(position, 0);
        new AccountApi().uploadAvatar(path).subscribe(new ApiSubscriber<ImageResult>() {
            @Override
            public void onNext(ImageResult result) {
                view.onUploadProgress(position, 100);
                // The view gets the URL, width and height the host returned for this slot.
                view.onPhotoUploaded(position, new ImageInfo(result.getUrl(), result.getWidth(), result.getHeight()));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the slot is marked as failed and its progress stays at 0.
                view.onUploadError(position);
            }
        });
    }

    public void updateProfile(PersonInfoEntity changes) {
        personInfoUseCase.updateProfile(changes).subscribe(new ApiSubscriber<PersonInfoEntity>() {
            @Override
            public void onNext(PersonInfoEntity saved) {
                view.onSaveResult(true, saved);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the view gets back the changes it sent, so the user's edits can stay;
                // on success it gets the profile the server saved.
                view.onSaveResult(false, changes);
            }
        });
    }
}
