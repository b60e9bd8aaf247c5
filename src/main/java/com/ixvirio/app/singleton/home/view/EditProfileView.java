package com.ixvirio.app.singleton.home.view;

import android.content.Context;

import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;

/**
 * The profile editor: how each picture's upload goes and whether the profile was saved.
 */
public interface EditProfileView {

    void onUploadProgress(int position, int progress);

    void onPhotoUploaded(int position, ImageInfo imageInfo);

    void onUploadError(int position);

    void onSaveResult(boolean result, PersonInfoEntity personInfoEntity);

    void onLocationChanged(double longitude, double latitude, String province, String city);

    void onLoadCompleted();

    Context getContext();
}
