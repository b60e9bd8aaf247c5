package com.ixvirio.app.classes.chat;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.drawee.d.o;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.router.Router;

public class GifPlayerActivity extends LoveTitleBarActivity {

    private SimpleDraweeView stickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the transition below runs.
        mTransitionFlag = 0;

        // Fades this screen in while the previous one holds still. onExitAnimation uses the
        // reverse pair.
        overridePendingTransition(R.anim.fade_in, R.anim.hold);

        stickerView = (SimpleDraweeView) findViewById(R.id.iv_sticker);
        // Uri.parse throws on a null string, so the intent must carry a URL.
        String url = Router.Extras.parseGifPlayer(getIntent()).getData();
        // Built with the image URI and true, then finished with j().
        com.facebook.drawee.b.a_2 draweeController = com.facebook.drawee.backends.pipeline.b_2.a().a(Uri.parse(url))
                .a(true)
                .j();
        com.facebook.drawee.e.a_2 animationHierarchy = new com.facebook.drawee.e.b_2(getResources())
                .c(R.drawable.progress_view_grey_anim)
                .b(R.color.color_bg_grey)
                .d(o.b_2.e_3)
                .a(300)
                .e(o.b_2.c_3)
                .s();
        // The hierarchy is set before the controller.
        stickerView.setHierarchy(animationHierarchy);
        stickerView.setController(draweeController);
    }

    @Override
    public void onExitAnimation(int i) {
        super.onExitAnimation(i);
        // Runs after the parent's exit handling so this fade-out pair is the one applied.
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_gif_activity;
    }
}
