package com.ixvirio.app.singleton.home.view;

/**
 * A dialog that uploads a new profile picture and hears how it went.
 */
public interface AvatarUploadView {

    void onUploadSuccess();

    void onUploadError();
}
