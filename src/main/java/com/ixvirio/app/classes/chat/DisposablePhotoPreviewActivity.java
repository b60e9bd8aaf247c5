/*
 * Shows a one-time photo from a chat message in a window that blocks screenshots, and reveals it
 * only while the user holds a finger down. onCreate reads the message from the launching intent,
 * and loadImage picks a local file, a cached copy or a remote, possibly resized URL. Any
 * successful load sets imageLoaded and shows the tips. A long press, allowed only after a load,
 * marks the message destroyed, shows the photo and starts a countdown driven by the handler.
 * Lifting the finger or the countdown reaching zero calls dismiss, which closes the activity once.
 */
package com.ixvirio.app.classes.chat;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.model.DisposablePhotoMessage;
import com.ixvirio.app.classes.common.BaseActivity;
import com.ixvirio.app.ui.photoview.PhotoView;
import com.ixvirio.app.utils.extras.ToastUtils;
import com.ixvirio.app.utils.imageloader.BitmapDecoder;
import com.ixvirio.app.utils.imageloader.ImageLoader;
import com.ixvirio.app.utils.imageloader.listener.ImageLoadingListener;
import com.ixvirio.app.utils.imageloader.listener.SimpleImageLoadingListener;
import com.ixvirio.app.utils.imageloader.model.FailReason;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.router.Router;

import java.io.File;

public class DisposablePhotoPreviewActivity extends BaseActivity {

    @BindView(R.id.pv_image)
    PhotoView mPvImage;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_tips)
    LinearLayout mLlTips;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * Seconds left to show. tickCountdown displays the value and then decrements it, so 6 gives
     * the labels 6'' down to 1'' and closes on the seventh tick, about six seconds after the long
     * press.
     */
    private int countdown = 6;

    private DisposablePhotoMessage disposableMessage;
    /**
     * Gates the long press: it stays false until some load listener reports success, so holding
     * the finger down before the photo arrives shows nothing.
     */
    private boolean imageLoaded = false;

    /**
     * Shared success listener for the retry loads started from the failure handlers below, with
     * the same effect as the first-load listeners.
     */
    private final ImageLoadingListener revealOnLoad = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            mTvTips.setVisibility(View.VISIBLE);
            imageLoaded = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // The overlay feature must be requested before setContentView, which is why this step
        // comes first; the API check limits it to platforms that have the constant.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        }

        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // The cast assumes the router extras carry a DisposablePhotoMessage. When the data is
        // null, nothing is loaded, imageLoaded stays false and long presses do nothing.
        disposableMessage = (DisposablePhotoMessage) Router.Extras.parseDisposablePhoto(getIntent()).getData();
        if (disposableMessage != null) {
            loadImage();
        }
    }

    @OnTouch(R.id.rl_root)
    public boolean onTouch(MotionEvent e) {
        // Releasing the finger closes the preview at any moment, even before the countdown ends.
        // Move events are consumed here and never reach the detector, so a drifting finger cannot
        // cancel the long press. Other events go to the detector, whose result tells the view
        // whether to keep sending this gesture.
        int action = e.getAction();
        Logger.debug("onTouch action = {}", action);
        if (MotionEvent.ACTION_UP == action) {
            // dismiss runs before the UP event still reaches the detector below; its handler check
            // makes any later call a no-op.
            dismiss();
        }
        if (MotionEvent.ACTION_MOVE == action) {
            return true;
        }
        return gestureDetector.onTouchEvent(e);
    }

    /**
     * overridePendingTransition follows finish so that the faster close animations apply to this
     * exit.
     */
    private void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.activity_close_enter_faster, R.anim.activity_close_exit_faster);
    }

    final GestureDetector gestureDetector = new GestureDetector(getBaseContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            Logger.debug("onDown action = {}", event.getAction());
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Logger.debug("onSingleTapUp action = {}", e.getAction());
            return true;

        }

        @Override
        public void onLongPress(MotionEvent e) {
            Logger.debug("onLongPress action = {}", e.getAction());
            // Before any successful load the press is ignored. After a load, the message is
            // flagged destroyed before the photo shows, and the tips give way to the photo and the
            // timer.
            if (imageLoaded) {
                disposableMessage.setDestroyed(true);
                mPvImage.setVisibility(View.VISIBLE);
                mTvTime.setVisibility(View.VISIBLE);
                mLlTips.setVisibility(View.GONE);
                tickCountdown();
            }
        }
    });

    private void tickCountdown() {
        // Returns without scheduling once unbinding has cleared mTvTime.
        if (mTvTime == null) {
            return;
        }
        if (countdown <= 0) {
            dismiss();
        } else {
            // Shows the current value and then decrements it: countdown 3 shows 3'' and leaves 2.
            // Removing any pending tick first keeps at most one message 16 queued.
            mTvTime.setText(countdown-- + "''");
            handler.removeMessages(16);
            handler.sendEmptyMessageDelayed(16, 1000);
        }
    }


    /**
     * Only message 16 is acted on; each delivery runs one tick, which schedules the next.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.debug("handleMessage {}", msg.what);
            if (16 == msg.what) {
                tickCountdown();
            }
        }
    };

    /**
     * Setting handler to null makes this run once. The first call, from either the finger lift or
     * the countdown, clears the timer text, drops the pending tick and finishes. Later calls
     * return at once.
     */
    public void dismiss() {
        if (handler == null) {
            return;
        }
        if (mTvTime != null) {
            mTvTime .setText("");
        }
        handler.removeMessages(16);
        handler = null;
        finishWithAnimation();
    }


    private void loadImage() {
        String imageURL;
        String url = disposableMessage.getUrl();
        if (url == null) {
            url = "";
        }
        Logger.debug("url = {}", url);
        File cacheFile = ImageLoader.getCacheFile(url);
        if (disposableMessage.getImagePath() != null) {
            imageURL = "file://" + disposableMessage.getImagePath();
        } else if (cacheFile != null && cacheFile.exists()) {
            imageURL = disposableMessage.getUrl();
        } else {
            imageURL = null;
        }
        if (imageURL != null) {
            ImageLoader.displayImage(mPvImage, imageURL, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingFailed(final String imageUrl, final View view, FailReason failReason) {
                    Logger.error("failReason = {}", failReason.getType());
                    ToastUtils.show(DisposablePhotoPreviewActivity.this, R.string.chat_disposable_preview_error);
                    if (FailReason.FailType.IO_ERROR == failReason.getType()) {
                        // A read failure falls back to the remote URL.
                        ImageLoader.displayImage((ImageView) view, disposableMessage.getUrl(), revealOnLoad);
                    } else if (FailReason.FailType.DECODING_ERROR == failReason.getType()) {
                        // On a decoding error the listener decodes the source itself. Success
                        // counts as a normal load; failure evicts the entry from both caches and
                        // then retries the remote URL.
                        Bitmap bitmap = BitmapDecoder.decode(imageUrl);
                        if (view != null && view instanceof ImageView) {
                            if (bitmap != null) {
                                ((ImageView) view).setImageBitmap(bitmap);
                                revealOnLoad.onLoadingComplete(imageUrl, view, bitmap);
                            } else {
                                ImageLoader.removeFromMemoryCache(imageUrl);
                                ImageLoader.removeFromDiskCache(imageUrl);
                                ImageLoader.displayImage((ImageView) view, disposableMessage.getUrl(), revealOnLoad);
                            }
                        }
                    }
                }

                @Override
                public void onLoadingComplete(final String imageUri, final View view, Bitmap bitmap) {
                    super.onLoadingComplete(imageUri, view, bitmap);
                    mTvTips.setVisibility(View.VISIBLE);
                    imageLoaded = true;
                }
            });
        } else {
            loadPhoto(disposableMessage.getWidth(), disposableMessage.getHeight(),
                    disposableMessage.isOriginal(), disposableMessage.getUrl(), mPvImage);
        }
    }

    /**
     * When isOriginal is set, a resize query is appended to the URL; for example, 1000 by 600
     * gives ?imageView/2/w/1000/h/600/q/75. A cached file for that exact URL is shown by its
     * absolute path, otherwise the URL itself is loaded.
     */
    protected void loadPhoto(int width, int height, boolean isOriginal, String url, final ImageView ivImage) {
        if (isOriginal) {
            ResizeParams resizeParams = computeImageSize(width, height);
            url = url + "?imageView/2/w/" + resizeParams.getWidth() + "/h/" + resizeParams.getHeight() + "/q/" + resizeParams.getQuality();
        }
        final String imageUrl = url;
        File cacheFile = ImageLoader.getCacheFile(url);
        ImageLoadingListener listener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUrl, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUrl, View view, FailReason failReason) {
                Logger.debug("LoadingFailed FailType = {}", failReason.getType());

                ToastUtils.show(DisposablePhotoPreviewActivity.this, R.string.chat_disposable_preview_error);
                // Out of memory clears the image memory cache and asks for garbage collection but
                // starts no retry; network denial also ends without a retry.
                if (failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
                    ImageLoader.clearMemoryCache();
                    try {
                        System.gc();
                        Runtime.getRuntime().gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (failReason.getType() == FailReason.FailType.NETWORK_DENIED) {
                    // 网络被拒绝时不做处理
                } else if (failReason.getType() == FailReason.FailType.DECODING_ERROR) {
                    Bitmap bitmap = BitmapDecoder.decode(imageUrl);
                    if (view != null && view instanceof ImageView) {
                        if (bitmap != null) {
                            ((ImageView) view).setImageBitmap(bitmap);
                            onLoadingComplete(imageUrl, view, bitmap);
                        } else {
                            ImageLoader.removeFromMemoryCache(imageUrl);
                            ImageLoader.removeFromDiskCache(imageUrl);
                            ImageLoader.displayImage((ImageView) view, imageUrl, revealOnLoad);
                        }
                    }
                } else if (failReason.getType() == FailReason.FailType.IO_ERROR) {
                    // Read errors retry the same URL with revealOnLoad as the listener, so a
                    // second failure is not handled by this listener.
                    ImageLoader.displayImage((ImageView) view, imageUrl, revealOnLoad);
                }
            }

            @Override
            public void onLoadingComplete(String imageUrl, View view, Bitmap bitmap) {
                mTvTips.setVisibility(View.VISIBLE);
                imageLoaded = true;
            }

            @Override
            public void onLoadingCancelled(String imageUrl, View view) {

            }
        };
        if (cacheFile == null || !cacheFile.exists()) {
            ImageLoader.displayImage(ivImage, imageUrl, listener);
        } else {
            ImageLoader.displayImage(ivImage, cacheFile.getAbsolutePath(), listener);
        }
    }

    /**
     * Quality is set by the first threshold that either side exceeds. Over 1280 gives 70 and caps
     * the width at 1280 while the height stays as given; over 720 gives 75; over 300 gives 85;
     * smaller images keep 0. For 2000 by 900 the result is 1280, 900, 70.
     */
    protected ResizeParams computeImageSize(int width, int height) {
        ResizeParams resizeParams = new ResizeParams();

        int quality = 0;
        if (width > 1280 || height > 1280) {//限制最大的图片大小
            width = 1280;
            quality = 70;
        } else if (width > 720 || height > 720) {
            quality = 75;
        } else if (width > 300 || height > 300) {
            quality = 85;
        }

        resizeParams.setQuality(quality);
        resizeParams.setWidth(width);
        resizeParams.setHeight(height);
        return resizeParams;
    }

    public int getLayoutId() {
        return R.layout.activity_disposable_photo_preview;
    }

    /**
     * Holds the width, height and quality that loadPhoto writes into the resize query.
     */
    class ResizeParams {
        private int width;
        private int height;
        private int quality;

        private boolean original = false;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }
    }
}
