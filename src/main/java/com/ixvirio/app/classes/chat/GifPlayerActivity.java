/*
 * Plays an animated image whose URI arrives in the launching intent. It uses a Fresco drawee view
 * that fades in when the screen opens and fades out when it closes, with a progress indicator
 * while the image loads.
 */
package com.ixvirio.app.classes.chat;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LightTitleBarActivity;
import com.ixvirio.router.Router;

public class GifPlayerActivity extends LightTitleBarActivity {

    private SimpleDraweeView stickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTransitionFlag = 0;

        // The new screen fades in while the previous one holds still; onExitAnimation applies the
        // reverse pair.
        overridePendingTransition(R.anim.fade_in, R.anim.hold);

        stickerView = (SimpleDraweeView) findViewById(R.id.iv_sticker);
        String url = Router.Extras.parseGifPlayer(getIntent()).getData();
        // Built with the image URI, playing its animation as soon as it is loaded.
        com.facebook.drawee.interfaces.DraweeController draweeController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .build();
        // While loading, a centred animated progress drawable sits over a grey placeholder. The
        // loaded image then fades in over 300 ms and is scaled to fit inside the view without
        // cropping.
        com.facebook.drawee.generic.GenericDraweeHierarchy animationHierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources())
                .setProgressBarImage(R.drawable.progress_view_grey_anim)
                .setPlaceholderImage(R.color.color_bg_grey)
                .setProgressBarImageScaleType(ScalingUtils.ScaleType.CENTER)
                .setFadeDuration(300)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build();
        stickerView.setHierarchy(animationHierarchy);
        // Attaching the controller starts the load into the hierarchy set just above.
        stickerView.setController(draweeController);
    }

    @Override
    public void onExitAnimation(int i) {
        super.onExitAnimation(i);
        // Calling overridePendingTransition after super makes the fade-out pair the transition
        // used for this exit.
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_gif_activity;
    }
}
