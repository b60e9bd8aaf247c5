package com.ixvirio.app.wucai.chat.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.ixvirio.app.R;

/**
 * Photo bubble: the frame sized to the picture, the picture, its loading mark and its failed mark.
 */
public abstract class PhotoViewHolder extends BaseViewHolder {

    public View mPhotoContainer;
    public ImageView mIvPhotoView;
    public View mProgressView;
    public View mFailView;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mPhotoContainer = view.findViewById(R.id.fl_photo_container);
        mIvPhotoView = view.findViewById(R.id.iv_photo);
        mProgressView = view.findViewById(R.id.progress_photo);
        mFailView = view.findViewById(R.id.iv_photo_fail);
    }
}
