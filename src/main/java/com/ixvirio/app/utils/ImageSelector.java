package com.ixvirio.app.utils;

import android.app.Activity;

import com.dorrotro.common.router.Router;

/**
 * Picks pictures from the phone's album with the build's album screen; the screen that opens it
 * gets their paths under "selected_img" with request code {@link #REQUEST_ALBUM}.
 */
public class ImageSelector {
    public static final int REQUEST_ALBUM = 21;
    private static final int MAX_IMAGES = 9;
    private static final String FILE_SCHEME = "file://";
    private static final ImageSelector INSTANCE = new ImageSelector();

    private ImageSelector() {
    }

    public static ImageSelector getInstance() {
        return INSTANCE;
    }

    public void openAlbum(Activity activity) {
        Router.LocalAlbum.createPickPhotoStation().setImageCount(MAX_IMAGES).startForResult(activity, REQUEST_ALBUM);
    }

    /**
     * The file path of a picked picture ("file://" taken off).
     */
    public String getImagePath(String image) {
        return image != null && image.startsWith(FILE_SCHEME) ? image.substring(FILE_SCHEME.length()) : image;
    }
}
