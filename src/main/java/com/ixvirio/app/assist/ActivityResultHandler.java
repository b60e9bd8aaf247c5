package com.ixvirio.app.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Takes a photo with the camera for an old screen: starts the camera with request code 32 and a
 * file to write to, and hands that file to the listener when the screen forwards the result.
 */
public class ActivityResultHandler {
    /** The request code that the screens forward to {@link #onActivityResult(int, int)}. */
    public static final int REQUEST_TAKE_PHOTO = 32;

    private final Activity activity;
    private final Fragment fragment;
    private File photoFile;
    private OnPhotoPickedListener listener;

    public ActivityResultHandler(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public ActivityResultHandler(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /**
     * Starts the camera; the photo comes back through {@link #onActivityResult(int, int)}.
     */
    public void takePhoto(OnPhotoPickedListener listener) {
        this.listener = listener;
        Context context = activity != null ? activity : fragment.requireContext();
        File dir = context.getExternalFilesDir("photo");
        dir = dir != null ? dir : new File(context.getFilesDir(), "photo");
        dir.mkdirs();
        photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else {
            fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        }
    }

    /**
     * Hands the taken photo to the listener when the camera answered OK.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && listener != null) {
            listener.onPhotoPicked(photoFile);
        }
    }

    public interface OnPhotoPickedListener {
        void onPhotoPicked(File photoFile);
    }
}
