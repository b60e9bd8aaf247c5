package com.ixvirio.app.classes.common.image;

import android.app.Activity;

import com.ixvirio.app.R;
import com.ixvirio.app.ui.dialog.ActionDialog;

/**
 * Asks where a picture comes from: a sheet with its title, the album and cancel.
 */
public class ImagePicker {
    private final Activity activity;

    /**
     * Told when the user picks the album.
     */
    public interface OnAlbumSelectListener {
        void onAlbumSelect();
    }

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void show(String title, final OnAlbumSelectListener listener) {
        ActionDialog dialog = new ActionDialog(activity);
        dialog.setTitleText(title);
        dialog.addOption(activity.getString(R.string.image_picker_album), 0, picked -> {
            picked.dismiss();
            listener.onAlbumSelect();
        });
        dialog.addCancelButton();
        dialog.show();
    }
}
