package com.ixvirio.localalbum.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.localalbum.CropStation;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;

import java.io.File;

/**
 * The target of Router.LocalAlbum's crop route (CropStation): crops the image at imagePath to a
 * square with {@link CropHelper}, at most outWidth by outHeight when those are set, and returns the
 * cropped file's Uri as the result's data (RESULT_OK); a failed or cancelled crop returns
 * RESULT_CANCELED. It shows nothing itself.
 */
public class UCropActivity extends Activity {

    private CropHelper mCropHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCropHelper = new CropHelper(this);
        CropHelper.CropCallback callback = new CropHelper.CropCallback() {
            @Override
            public void onCropFailure(@NonNull Throwable throwable) {
                LogUtil.e(throwable, "crop failed");
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onCroppedSuccess(@NonNull Uri croppedUri) {
                setResult(RESULT_OK, new Intent().setData(croppedUri));
                finish();
            }
        };
        // After a restart the crop screen started before is still open; its result comes here,
        // to the same callback.
        if (savedInstanceState != null) {
            mCropHelper.setCallback(callback);
            return;
        }
        CropStation station = Router.LocalAlbum.getCropStation(getIntent());
        if (StringUtils.isEmpty(station.getImagePath())) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        CropOptions options = mCropHelper.getDefaultOption(Uri.fromFile(new File(station.getImagePath())));
        if (station.getOutWidth() > 0 && station.getOutHeight() > 0) {
            options.setMaxSize(station.getOutWidth(), station.getOutHeight());
        }
        mCropHelper.startCrop(options, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCropHelper.onResultAction(requestCode, resultCode, data);
        // A result the helper does not answer (a cancel with data) also ends this page.
        if (!isFinishing()) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
