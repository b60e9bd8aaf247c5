/*
 * Shows one sticker image full screen under a light title bar, loading the URL carried by the
 * router intent.
 */
package com.ixvirio.app.chat.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.chat.R;
import com.ixvirio.app.common.view.activity.LightTitleBarActivity;
import com.ixvirio.app.utils.imageloader2.DisplayOptions;
import com.ixvirio.app.utils.imageloader2.ImageLoader;
import com.ixvirio.router.Router;

public class FacePreviewActivity extends LightTitleBarActivity {
    private SimpleDraweeView stickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader plays a GIF by its content.
        noCheckLogin = 0;
        stickerView = (SimpleDraweeView)findViewById(R.id.iv_sticker);
        // A null or empty URL leaves the view blank; otherwise the image is drawn fit-center over
        // a grey placeholder with an animated loading drawable.
        String url = Router.MainRouter.parseFacePreview(getIntent()).getImageUrl();
        if(!TextUtils.isEmpty(url)) {
	        ImageLoader.getInstance().display(DisplayOptions.getOptionsForView(stickerView)
			        .setSource(url)
			        .setPlaceholderRes(com.ixvirio.app.chat.R.color.color_bg_grey)
			        .setLoadingRes(com.ixvirio.app.chat.R.drawable.progress_view_white_anim)
			        .setFitCenter(true)
			        .build()
	        );
        }
    }

    @Override
    public int getLayoutId() {
        // Layout resource handed to the title-bar base class.
        return R.layout.activity_face_preview;
    }


}
