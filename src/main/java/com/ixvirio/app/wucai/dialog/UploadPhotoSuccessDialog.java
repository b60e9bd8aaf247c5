/*
 * Centered popup that inflates its own layout and closes itself when the OK view is tapped; it
 * keeps no state of its own.
 */
package com.ixvirio.app.wucai.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixvirio.app.R;

/**
 * Tip dialog after the first photo upload succeeds, closed by its button.
 */
public class UploadPhotoSuccessDialog extends CenterPopupView {

    public UploadPhotoSuccessDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_upload_photo_success;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // onCreate runs after the layout is inflated, so tv_ok can be found here; a layout without
        // that id makes findViewById return null and this line throw.
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
