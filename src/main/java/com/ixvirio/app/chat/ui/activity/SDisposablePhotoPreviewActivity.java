/*
 * Shows a one-time chat photo that appears only while the user holds a long press and closes after
 * a short countdown. onCreate marks the window secure, reads the photo model from the router
 * intent and prefetches the image into the bitmap cache; on success a tip appears and preview is
 * enabled. A long press passes sendRunnable to SendChatMsg.requestThenRun; the runnable updates
 * the message status, shows the image and starts a once-per-second countdown driven by handler
 * message 16. Lifting the finger or the countdown reaching zero calls dismiss, which clears the
 * handler so the close happens once.
 */
package com.ixvirio.app.chat.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.ixvirio.app.chat.R;
import com.ixvirio.app.chat.SendChatMsg;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.model.chat.content.DisposableImageContent;
import com.ixvirio.app.utils.extras.ToastUtils;
import com.ixvirio.app.utils.imageloader.BitmapDecoder;
import com.ixvirio.app.utils.imageloader.ImageFileUtils;
import com.ixvirio.app.utils.imageloader.model.ImageSize;
import com.ixvirio.app.utils.imageloader2.DisplayOptions;
import com.ixvirio.app.utils.imageloader2.ImageLoader;
import com.ixvirio.app.utils.LogUtils;
import com.ixvirio.router.Router;

import java.io.File;

public class SDisposablePhotoPreviewActivity extends BaseActivity {
    private Uri imageUri;
    SimpleDraweeView imageView;
    TextView timeView;
    LinearLayout tipsLayout;
    TextView tipsView;

    private ChatImageModel photo;

    /**
     * Cap in pixels for the longer target side in computeTargetSize; minSize is the floor.
     */
    private int maxWidth = 1280;

    private int minSize = 320;

    /**
     * Seconds before the photo closes: updateCountdown shows 6 down to 1, one per second, and
     * dismisses on the next tick, so the photo stays up about six seconds.
     */
    private int countdown = 6;

    /**
     * Becomes true only when the prefetch succeeds; until then long presses are ignored.
     */
    private boolean canPreview = false;

    private Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            // A null handler means dismiss already ran, so a runnable that arrives after the close
            // does nothing.
            if(handler != null) {
                SendChatMsg.updateMsgStatus(photo.getId(), 2);

                imageView.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.VISIBLE);
                tipsLayout.setVisibility(View.GONE);

                final ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.display(DisplayOptions.getOptionsForView(imageView)
                        .setSource(imageUri)
                        .setFitCenter(true)
                        .build());
                // Starts the countdown at once, with the first value shown right away.
                updateCountdown();
            }
        }
    };

    public int getLayoutId() {
        return R.layout.s_activity_disposable_photo_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(getLayoutId());

        initViews();
        photo = (ChatImageModel) Router.MainRouter.parseDisposablePhotoPreview(getIntent()).getImageModel();
        // When the content has no disposable image, imageUri stays null, nothing is prefetched and
        // canPreview never becomes true.
        DisposableImageContent image = photo.getContent().getDisposableImage();
        if(image != null) {
            imageUri = buildImageUri(image);
        }
    }

    private void initViews() {
        imageView = (SimpleDraweeView)findViewById(R.id.iv_image);
        timeView = (TextView)findViewById(R.id.tv_time);
        tipsLayout = (LinearLayout)findViewById(R.id.ll_tips);
        tipsView = (TextView)findViewById(R.id.tv_tips);

        findViewById(R.id.rl_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent et) {
                final int action = et.getAction();
                LogUtils.debug("onTouch action = {}", action);
                // Any finger lift closes the screen, whether it ends a quick tap or the long press
                // that showed the photo.
                if(MotionEvent.ACTION_UP == action) {
                    SDisposablePhotoPreviewActivity.this.dismiss();
                }
                // Moves are consumed without reaching the detector, so sliding the finger does not
                // cancel a pending long press.
                if(MotionEvent.ACTION_MOVE == action) {
                    return true;
                }
                // Other events, such as the down, go to the detector, whose onDown returns true so
                // the gesture keeps being tracked until a long press fires.
                return gestureDetector.onTouchEvent(et);
            }
        });
    }

    private Uri buildImageUri(final DisposableImageContent imageContent) {
        final ImageSize targetSize = computeTargetSize(imageContent.getWidth(), imageContent.getHeight());
        com.facebook.imagepipeline.request.ImageRequestBuilder imgRequest = null;

        final String localPath = photo.getLocalPath();
	    // A local copy that still exists is loaded from disk, resized to the target size, with
	    // local thumbnail previews; otherwise the remote URL is rewritten for the longer target
	    // side and fetched with the disk cache disabled, so the photo is not written to the disk
	    // cache.
	    if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
		    imgRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(ImageFileUtils.toFileUri(localPath)))
				    .setResizeOptions(new ResizeOptions(targetSize.getWidth(), targetSize.getHeight())).setLocalThumbnailPreviewsEnabled(true);

	    } else {
		    final String finalUrl = BitmapDecoder.getScaledUrl(imageContent.getUrl(), Math.max(targetSize.getWidth(), targetSize.getHeight()));
		    LogUtils.debug("qiniu scale url = {}", finalUrl);
		    imgRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(finalUrl)).disableDiskCache();
	    }

        // The prefetch fills the bitmap cache and reports to PhotoLoadSubscriber on the UI thread;
        // the returned source URI is what sendRunnable later displays.
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                .prefetchToBitmapCache(imgRequest.build(), null)
                .subscribe(new PhotoLoadSubscriber(), UiThreadImmediateExecutorService.getInstance());
        return imgRequest.getSourceUri();
    }

    // Caps the longer side at maxWidth and keeps it from falling below minSize, scaling the other side along
    @NonNull
    private ImageSize computeTargetSize(int width, int height) {
        ImageSize targetSize;
        // A zero side falls back to a square of maxWidth, 1280 by 1280.
        if (width == 0 || height == 0) {
            LogUtils.error("Image width or height  params error, height and width must > 0");
            targetSize = new ImageSize(maxWidth, maxWidth);
        } else {
            int targetWidth = width;
            int targetHeight = height;
            // Example: 2560x400 becomes 1280 wide and 1280*400/2560 = 200 high, raised to 320,
            // giving 1280x320; 200x100 becomes 320 wide and 160 high, the shorter side not being
            // raised. Integer division truncates, and equal sides take the height branch.
            if (width > height) {
                if (width > maxWidth) {
                    targetWidth = maxWidth;
                    targetHeight = (maxWidth * height) / width;
                    if (targetHeight < minSize) {
                        targetHeight = minSize;
                    }
                }

                if (width < minSize) {
                    targetWidth = minSize;
                    targetHeight = (minSize * height) / width;
                }
            } else {
                if (height > maxWidth) {
                    targetHeight = maxWidth;
                    targetWidth = (maxWidth * width) / height;
                    if (targetWidth < minSize) {
                        targetWidth = minSize;
                    }
                }

                if (height < minSize) {
                    targetHeight = minSize;
                    targetWidth = (minSize * width) / height;
                }
            }

            targetSize = new ImageSize(targetWidth, targetHeight);
            LogUtils.debug("original : width = {} height = {}", width, height);
            LogUtils.debug("actual \uff1a width = {} height = {}", targetSize.getWidth(), targetSize.getHeight());
        }
        return targetSize;
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.activity_close_enter_faster,
            R.anim.activity_close_exit_faster);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.debug("handleMessage {}", msg.what);
            if (16 == msg.what) {
                updateCountdown();
            }
        }
    };

    private void updateCountdown() {
        if(timeView != null) {
            if (countdown <= 0) {
                dismiss();
            } else {
                (timeView).setText(String.format("%d''", countdown--));
                // Removing queued ticks before posting keeps at most one pending, so an extra call
                // does not speed up the countdown.
                handler.removeMessages(16);
                handler.sendEmptyMessageDelayed(16, 1000L);
            }
        }
    }

    public void dismiss() {
        // The null check makes dismiss act once: the first call clears pending ticks, nulls the
        // handler and closes, and later calls from touch or countdown do nothing.
        if (handler != null) {
            if (timeView != null) {
                timeView.setText("");
            }

            handler.removeMessages(16);
            handler = null;
            closeActivity();
        }
    }

    /**
     * onDown returning true is what lets the detector go on to report onLongPress; onSingleTapUp
     * only consumes the tap.
     */
    final GestureDetector gestureDetector = new GestureDetector(this.getBaseContext(), new GestureDetector.SimpleOnGestureListener(){
        @Override
        public boolean onDown(MotionEvent e) {
            LogUtils.debug("onDown action = {}", e.getAction());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            LogUtils.debug("onLongPress action = {}", e.getAction());
            // Ignored until the prefetch has succeeded; then the photo id and 1 are passed with
            // sendRunnable to SendChatMsg.requestThenRun.
            if(canPreview) {
                SendChatMsg.requestThenRun(photo.getId(), 1, sendRunnable);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtils.debug("onSingleTapUp action = {}", e.getAction());
            return true;
        }
    });

    private class PhotoLoadSubscriber extends com.facebook.datasource.BaseDataSubscriber<Void> {
        @Override
        protected void onNewResultImpl(com.facebook.datasource.DataSource<Void> dataSource) {
            // A successful prefetch shows the tip and enables the long-press preview.
            tipsView.setVisibility(View.VISIBLE);
            canPreview = true;
        }

        @Override
        protected void onFailureImpl(com.facebook.datasource.DataSource<Void> dataSource) {
            // On failure the user sees an error toast, canPreview stays false, and the cause and
            // source URI are logged.
            final Throwable throwable = dataSource.getFailureCause();
            ToastUtils.show(SDisposablePhotoPreviewActivity.this,
                    R.string.chat_disposable_preview_error);
           if (throwable != null) {
               throwable.printStackTrace();
           }
            LogUtils.debug(imageUri.toString());
        }
    }
}
