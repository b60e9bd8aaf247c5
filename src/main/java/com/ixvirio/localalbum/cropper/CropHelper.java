/*
 * Starts a square uCrop session from an Activity or a Fragment and reports the cropped file
 * through CropCallback. getDefaultOption puts theme colours and a fresh destination in the image
 * cache directory onto the shared builder. startCrop turns CropOptions into uCrop settings and
 * opens the crop screen. The host must forward its activity result to onResultAction, which passes
 * success or error to the callback set by startCrop or setCallback. Creating a new destination
 * file empties the cache directory first.
 */
package com.ixvirio.localalbum.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.common.utils.StatusBarUtil;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.localalbum.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

/**
 * 裁剪帮助类
 */
@Deprecated
public class CropHelper {

    /**
     * Appended to the current time in milliseconds, so a time of 1234 gives the file name
     * "1234TempCropImage.jpg".
     */
    private static final String TEMP_CROP_IMG_SUFFIX = "TempCropImage.jpg";

    /**
     * Each constructor sets only one of mAct or mFragment; startCrop uses mAct when it is set and
     * otherwise the fragment together with mContext.
     */
    private Activity mAct;
    private Fragment mFragment;
    private Context mContext;
    private CropCallback mCallback;

    public static final int DEFAULT_MAX_SIZE = 1280;
    public static final int DEFAULT_CROP_QUALITY = 100;
    /**
     * This builder is static and shared by all instances; getDefaultOption sets colours and a
     * destination on it, so those values carry over to later calls.
     */
    public static final CropOptions.Builder sDefaultOptionBuilder =
            CropOptions.newBuilder().compressQuality(DEFAULT_CROP_QUALITY)
                    .maxSizeX(DEFAULT_MAX_SIZE)
                    .maxSizeY(DEFAULT_MAX_SIZE);


    private CropOptions mDefaultOptions;

    public CropHelper(Activity act) {
        mAct = act;
        mContext = act;
    }

    public CropHelper(Fragment fragment) {
        mFragment = fragment;
        // fragment.getContext() returns null while the fragment is not attached, which leaves
        // mContext null.
        mContext = fragment.getContext();
    }

    /**
     * 得到默认的剪切参数
     *
     * @param source 待裁剪的图片
     * @return 默认的剪切参数
     */
    public CropOptions getDefaultOption(@Nullable Uri source) {
        // Colours are applied only on this instance's first call; later calls reuse whatever the
        // shared builder already holds.
        if (mDefaultOptions == null) {
            int titleBarColor = SkinManager.getInstance().getSkinCompatResources().getColor(R.color.bg_title_bar);
            int toolWidgetColor = ContextCompat.getColor(mContext, R.color.white);
            // The status bar colour is computed by StatusBarUtil from the skin's title bar colour
            // and the value 112.
            int statusBarColor = StatusBarUtil.calculateStatusColor(titleBarColor, 112);
            sDefaultOptionBuilder
                    .toolbarColor(Color.parseColor("#191919"))
                    .toolbarWidgetColor(toolWidgetColor)
                    .statusBarColor(statusBarColor);
        }
        // Each call makes a new timestamped destination, and making it empties the cache
        // directory.
        File dest = createTempFileAndDelOldTempFile(System.currentTimeMillis() + TEMP_CROP_IMG_SUFFIX);
        mDefaultOptions = sDefaultOptionBuilder.destination(Uri.fromFile(dest)).source(source).build();
        return mDefaultOptions;
    }


    /**
     * Deletes each entry directly inside the image cache directory, or creates the directory when
     * it is missing, then returns a File for the given name there without creating the file.
     */
    private File createTempFileAndDelOldTempFile(@NonNull String destFileName) {
        File cacheDir = new File(AppTools.getImageCachePath());
        if (cacheDir.exists()) {
            // listFiles returns null when the path cannot be listed, which is why it is checked
            // before the loop.
            if (cacheDir.listFiles() != null) {
                for (File tempFile : cacheDir.listFiles()) {
                    tempFile.delete();
                }
            }
        } else {
            cacheDir.mkdirs();
        }
        return new File(cacheDir, destFileName);
    }

    public interface CropCallback {
        void onCropFailure(@NonNull Throwable throwable);

        void onCroppedSuccess(@NonNull Uri croppedUri);
    }

    /**
     * Gives the result of a crop started before (by an earlier instance) to this callback.
     */
    public void setCallback(CropCallback callback) {
        mCallback = callback;
    }

    public void startCrop(CropOptions options, CropCallback callback) {
        mCallback = callback;

        // A destination is filled in only when the caller gave none; a destination the caller
        // supplied is used as is.
        if (options.getDestination() == null) {
            File destFile = createTempFileAndDelOldTempFile(System.currentTimeMillis() + TEMP_CROP_IMG_SUFFIX);
            options.setDestination(Uri.fromFile(destFile));
        }
        UCrop.Options optionBuilder = new UCrop.Options();
        optionBuilder.setShowCropGrid(false);
        optionBuilder.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        optionBuilder.setHideBottomControls(true);
        optionBuilder.setLogoColor(Color.BLACK);
        // In uCrop's scale, rotate and aspect-ratio tabs, only the first tab allows a gesture, and
        // that gesture is scaling.
        optionBuilder.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.NONE);
        optionBuilder.setCompressionQuality(options.getCompressQuality());
        optionBuilder.setToolbarColor(options.getToolbarColor());
        optionBuilder.setStatusBarColor(options.getStatusBarColor());
        optionBuilder.setToolbarWidgetColor(options.getToolbarWidgetColor());

        // The 1:1 aspect ratio forces a square crop, and the result is scaled down to fit within
        // maxSizeX by maxSizeY, which is 1280 by 1280 with the defaults.
        UCrop uCrop = UCrop.of(options.getSource(), options.getDestination())
                .withAspectRatio(1, 1)
                .withMaxResultSize(options.getMaxSizeX(), options.getMaxSizeY())
                .withOptions(optionBuilder);
        // Starting from the Activity sends the result to that Activity; otherwise starting through
        // the fragment sends it to the fragment's onActivityResult.
        if (mAct != null) {
            uCrop.start(mAct);
        } else {
            uCrop.start(mContext, mFragment);
        }
    }

    /**
     * A null Intent is reported as a failure whatever the codes are. RESULT_OK with REQUEST_CROP
     * and an output Uri reports success, and RESULT_ERROR reports uCrop's error when there is one.
     * Other combinations return without calling the callback.
     */
    public void onResultAction(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            if (mCallback != null) {
                mCallback.onCropFailure(new Exception("crop error data is null"));
            }
            LogUtil.e("crop error data is null");
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    Uri croppedFileUri = UCrop.getOutput(data);
                    if (croppedFileUri != null) {
                        if (mCallback != null) {
                            mCallback.onCroppedSuccess(croppedFileUri);
                        }
                        return;
                    }
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                LogUtil.e(cropError, "CropError");
                if (mCallback != null) {
                    mCallback.onCropFailure(cropError);
                }
            } else {
                // A RESULT_ERROR that carries no Throwable is only logged, and the callback is not
                // called.
                LogUtil.e("unexpected crop error");
            }
        }
    }
}
