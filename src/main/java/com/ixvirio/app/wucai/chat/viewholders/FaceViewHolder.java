/*
 * Abstract face-image row. After the base binding, it casts the view with id content to ImageView,
 * so every subclass layout needs an ImageView there.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.ixvirio.app.R;

public abstract class FaceViewHolder extends BaseViewHolder {

    public ImageView mIvFaceView;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mIvFaceView = (ImageView) view.findViewById(R.id.content);
    }

}
