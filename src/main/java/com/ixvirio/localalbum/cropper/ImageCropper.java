package com.ixvirio.localalbum.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The old screens' cropper: it crops with the album's {@link CropHelper} and reports the cropped
 * picture.
 */
public class ImageCropper {
    private final CropHelper cropHelper;

    public interface CropCallback {
        void onSuccess(@NonNull Uri uri);

        void onError(@NonNull Throwable e);
    }

    public ImageCropper(Fragment fragment) {
        cropHelper = new CropHelper(fragment);
    }

    public ImageCropper(Activity activity) {
        cropHelper = new CropHelper(activity);
    }

    /**
     * The default crop of {@code source}; with none, the options the album crops its pick with.
     */
    public CropOptions createOptions(@Nullable Uri source) {
        return cropHelper.getDefaultOption(source);
    }

    public CropOptions createCropOptions(@Nullable Uri source) {
        return createOptions(source);
    }

    public void crop(CropOptions options, CropCallback callback) {
        cropHelper.startCrop(options, new CropHelper.CropCallback() {
            @Override
            public void onCropFailure(@NonNull Throwable throwable) {
                callback.onError(throwable);
            }

            @Override
            public void onCroppedSuccess(@NonNull Uri croppedUri) {
                callback.onSuccess(croppedUri);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        cropHelper.onResultAction(requestCode, resultCode, data);
    }
}
