package com.ixvirio.app.wucai.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixvirio.app.R;

/**
 * Guide dialog for the first photo upload: explains the photo upload once; "ok" closes it and lets the listener
 * start the upload, the close button only closes it.
 */
public class UploadPhotoGuideDialog extends CenterPopupView {

    private final UploadPhotoGuideListener listener;

    public UploadPhotoGuideDialog(@NonNull Context context, UploadPhotoGuideListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_upload_photo_guide;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.ok();
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface UploadPhotoGuideListener {
        void ok();
    }
}
