/*
 * Shows one chat short video full screen: it resolves the clip from the routed intent, plays a
 * local copy at once or downloads it first, and lets the user tap to close, use the replay button,
 * or long-press to save a copy. Startup runs onCreate, then initViews wires listeners, then
 * loadVideoInfo picks between showPlayer and checkNetworkBeforePlay, whose download ends in
 * VideoDownloadListener.onSuccess calling showPlayer. Playback state lives in the prepared and
 * playing flags, which togglePlayback, pausePlayback and the player callbacks keep in step. The
 * resume position is kept as an extra on the activity's own intent across pause and resume.
 */
package com.ixvirio.app.chat.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.chat.R;
import com.ixvirio.app.chat.SendChatMsg;
import com.ixvirio.app.chat.utils.ChatVideoUtils;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.domain.model.chat.content.ShortVideoContent;
import com.ixvirio.app.ui.component.view.RingProgressBar;
import com.ixvirio.app.ui.dialog.ActionDialog;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.ScreenAwake;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.extras.NetworkUtils;
import com.ixvirio.app.utils.extras.SdCardUtils;
import com.ixvirio.app.utils.extras.ToastUtils;
import com.ixvirio.app.utils.imageloader.ImageLoader;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.app.utils.storage.VoiceStorage;
import com.ixvirio.lib.downloader.DownloadListener;
import com.ixvirio.lib.downloader.DownloadRequest;
import com.ixvirio.lib.downloader.Downloader;
import com.ixvirio.router.Router;
import com.ixvirio.router.singleton.SingleShortVideoPreviewStation;

import java.io.File;

/**
 * 单个短视频预览
 */
public class SingleShortVideoPreviewActivity extends BaseActivity {

    private View rootLayout;
    private VideoView videoView;
    private View shadeView;
    private RelativeLayout previewShadeLayout;
    private ImageView coverImage;
    private RingProgressBar loadingProgress;
    private ImageView replayButton;
    /**
     * Set from the routed station in loadVideoInfo; its url feeds both the cover thumbnail and the
     * download.
     */
    private ShortVideoContent videoInfo;
    /**
     * Local file path of the clip; it is null or missing until a download succeeds, and
     * togglePlayback and saveVideo do nothing without it.
     */
    private String videoPath;
    private long msgId;
    /**
     * Taken from the station's mute flag; when true, onPrepared starts the clip with zero volume.
     */
    private boolean autoPlay;
    private ActionDialog saveDialog;
    protected ConfigRepository settingsStore;

    /**
     * Becomes true once the video source has been set on the VideoView, so only the first
     * togglePlayback call sets the path.
     */
    private boolean prepared = false;
    /**
     * Mirrors whether this activity has started the VideoView; cleared on pause, completion and
     * error.
     */
    private boolean playing = false;
    /**
     * Raised when the user accepts the mobile-data prompt, so that dialog's dismiss listener knows
     * not to close the activity.
     */
    private boolean downloading = false;
    /**
     * Set by closeActivity so that the onPause which follows finish() does not show the replay
     * button.
     */
    private boolean finishing = false;


    private int getLayoutId() {
        return R.layout.activity_single_short_video_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must be assigned before loadVideoInfo, because the network check reads the stored
        // download preference from it.
        settingsStore = getComponent().configRepository();
        initViews();
        loadVideoInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();
        ScreenAwake.keepAwake(getApplicationContext(), true);
        if (videoView != null) {
            // Restores the position saved by onPause; on the first resume the extra is absent, so
            // playback stays at 0.
            videoView.seekTo(getIntent().getIntExtra("current_position", 0));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenAwake.keepAwake(getApplicationContext(), false);
        if (videoView != null) {
            // Storing the position on the activity's own intent lets onResume read it back after
            // the activity returns to the foreground.
            getIntent().putExtra("current_position", videoView.getCurrentPosition());
        }
        pausePlayback();
        if (!finishing) {
            replayButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }


    /**
     * 加载视频信息
     */
    private void loadVideoInfo() {

        // The message id, the video content and the local path all come from this one parsed
        // station.
        SingleShortVideoPreviewStation station = Router.Chat.parseSingleShortVideoPreview(getIntent());
        autoPlay = station.isMute();
        msgId = station.getMessageId();
        videoInfo = (ShortVideoContent) station.getShortVideo();

        String thumbUrl = buildThumbnailUrl(videoInfo.getUrl(), videoInfo.getWidth(), videoInfo.getHeight());
        // 显示视频首帧图
        ImageLoader.display(coverImage, thumbUrl, (Object) null);

        videoPath = station.getShortVideoLocalPath();
        // An empty path or a file that no longer exists both route to the download flow rather
        // than straight to the player.
        if (TextUtils.isEmpty(videoPath) || !(new File(videoPath).exists())) {        // 本地不存在则下载
            checkNetworkBeforePlay();
        } else {
            showPlayer();
        }
    }

    private void initViews() {
        videoView = findViewById(R.id.vv_video);
        shadeView = findViewById(R.id.v_shade);
        previewShadeLayout = findViewById(R.id.rl_preview_shade);
        coverImage = findViewById(R.id.iv_video_photo);
        loadingProgress = findViewById(R.id.pb_loading);
        replayButton = findViewById(R.id.iv_replay);
        rootLayout = findViewById(R.id.rl_root);

        replayButton.setOnTouchListener(touchListener);
        rootLayout.setOnTouchListener(touchListener);
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector only sees events delivered to the VideoView; taps elsewhere go
                // through touchListener.
                return gestureDetector.onTouchEvent(event);
            }
        });
        videoView.setBackgroundColor(0);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Logger.debug("mVvVideo  onPrepared ");
                // 静音播放
                if (autoPlay) {
                    try {
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.release();
                            mp = new MediaPlayer();
                        }
                        mp.setVolume(0, 0);
                        mp.setLooping(false);
                        mp.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Rendering-start info is reported as handled; every other info code falls through
                // to the default handling.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        Logger.debug("mVvVideo  onInfo what = {}, extra = {}", what, extra);
                        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.debug("mVvVideo  onCompletion current = {}", videoView.getCurrentPosition());
                replayButton.setVisibility(View.VISIBLE);
                // Rewinding on completion lets the replay button restart from the beginning
                // through showPlayer.
                videoView.seekTo(0);
                playing = false;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                togglePlayback();
                prepared = false;
                playing = false;
                return false;
            }
        });
    }

    private void showPlayer() {
        // Hides the progress ring, replay button and shade before starting, so the same method
        // serves the first play, the end of a download and each replay.
        loadingProgress.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);
        shadeView.setVisibility(View.GONE);
        togglePlayback();
    }

    private void checkNetworkBeforePlay() {
        if (!NetworkUtils.isNetworkAvailable(SingleShortVideoPreviewActivity.this)) {
            // Without any network the clip cannot be fetched, so a timed notice is shown for 1000
            // ms and its dismissal closes the viewer.
            LoadingDialog dialog = LoadingDialog.create(SingleShortVideoPreviewActivity.this, R.string.network_error, 1000L, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    closeActivity();
                }
            });
            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog((Dialog) dialog);
            }
        } else {
            // Download right away when the user has already accepted mobile-data downloads once or
            // the connection is Wi-Fi; otherwise ask first.
            if (settingsStore.getBoolean("short_video_not_wifi_download_enable", false) || NetworkUtils.isWifi(SingleShortVideoPreviewActivity.this)) {
                downloadVideo(videoInfo.getUrl());
            } else {
                MessageDialog dialog = new MessageDialog(SingleShortVideoPreviewActivity.this);
                dialog.setMessage(R.string.chat_short_video_unwifi_tips);
                dialog.setMessageGravity(MessageDialog.MESSAGE_GRAVITY_DEFAULT);
                dialog.setPositiveButton(R.string.ok, new BaseDialog.DialogButtonListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Set before dismiss() so the dismiss listener sees it and keeps the
                        // activity open while downloading.
                        downloading = true;
                        downloadVideo(videoInfo.getUrl());
                        // Persisting the consent means later non-Wi-Fi downloads skip this prompt
                        // and go straight to downloadVideo.
                        settingsStore.putBoolean("short_video_not_wifi_download_enable", true);
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton(R.string.cancel, new BaseDialog.DialogButtonListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        closeActivity();
                    }
                });
                // Any dismissal other than accepting, such as cancel or back, closes the viewer.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!downloading) {
                            closeActivity();
                        }
                    }
                });
                // When the dialog is a Dialog it is shown through VdsAgent; otherwise its own
                // show() is used.
                if (!(dialog instanceof Dialog)) {
                    dialog.show();
                } else {
                    VdsAgent.showDialog((Dialog) dialog);
                }
            }
        }
    }


    /**
     * 首次调用时设置视频源，之后在播放与暂停之间切换
     */
    private void togglePlayback() {
        if (!prepared) {
            Logger.debug(" 获取视频文件地址");
            // Returning before prepared is set means a later call, for example after a download
            // completes, will try to set the source again.
            if (TextUtils.isEmpty(videoPath)) {
                return;
            }
            File file = new File(videoPath);
            if (!file.exists()) {
                return;
            }
            Logger.debug("指定视频源路径 = {}", file.getAbsolutePath());
            videoView.setVideoPath(file.getAbsolutePath());
            // A fresh source always starts from 0; the position saved across pause is applied
            // separately in onResume.
            videoView.seekTo(0);
            prepared = true;
            previewShadeLayout.setVisibility(View.GONE);
        }

        if (!playing) {
            Logger.debug("开始播放");
            videoView.start();
            playing = true;
        } else {
            // Pausing only happens when the view really is playing, so the flag is left set if the
            // player has already stopped on its own.
            if (null != videoView && videoView.isPlaying()) {
                Logger.debug("暂停播放");
                videoView.pause();
                playing = false;
            }
        }
    }

    private void pausePlayback() {
        // Unlike togglePlayback this never starts playback, so calling it from onPause is harmless
        // when nothing is playing.
        if (playing) {
            if (null != videoView && videoView.isPlaying()) {
                videoView.pause();
                playing = false;
            }
        }
    }

    /**
     * 手势监听
     */
    final GestureDetector gestureDetector = new GestureDetector(getBaseContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            Logger.debug("onDown action = {}", e.getAction());
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Logger.debug("onSingleTapUp action = {}", e.getAction());
            // A single tap on the video closes the viewer, the same as a tap on the root layout.
            closeActivity();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            Logger.debug("onLongPress action = {}", e.getAction());
            showOptionsDialog();
        }
    });

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only the finger-up event acts, so a press on the replay button or the background
            // triggers once on release.
            if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                if (view == replayButton) {
                    showPlayer();
                } else if (view == rootLayout) {
                    closeActivity();
                }
                return true;
            }
            return false;
        }
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            // Back is consumed on key-up so the custom close transition in closeActivity is used.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void closeActivity() {
        finishing = true;
        finish();
        // The transition is overridden right after finish() so the faster close animations replace
        // the defaults.
        overridePendingTransition(R.anim.activity_close_enter_faster, R.anim.activity_close_exit_faster);
    }

    private void showOptionsDialog() {
        // The option dialog is built once and reused on later long presses.
        if (saveDialog == null) {
            saveDialog = new ActionDialog(this);
            saveDialog.addOption(R.string.chat_short_video_save_local, 0, new ActionDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick(ActionDialog dialog) {
                    dialog.dismiss();
                    saveVideo();
                }
            });
        }
        if (!(saveDialog instanceof Dialog)) {
            saveDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) saveDialog);
        }
    }

    private void saveVideo() {
        if (!SdCardUtils.isMounted()) {
            // Saving needs external storage, so an unmounted card shows a 1500 ms notice and
            // stops.
            LoadingDialog.showTimed(this, R.string.sdcard_unmounted_tip3, 1500L);
            return;
        }

        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // 保存视频
        String videoUrl = videoPath;
        File file = new File(videoUrl);

        // The copy is named after the local file with .mp4 appended and placed in the shared save
        // directory.
        String newFilePath = ChatVideoUtils.saveDir + file.getName() + ".mp4";
        int ret = ChatVideoUtils.copyFile(videoUrl, newFilePath);
        // copyFile reports success with 0; any other value is logged with the source path and
        // shown as a failed save.
        if (ret == 0) {
            // Scanning the new file registers it with the media store so the saved clip becomes
            // visible to other apps.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{newFilePath}, null, null);
            showMessage(R.string.chat_short_video_save_success);
        } else {
            Logger.error("saveVideo failed videoUrl={}  ret = {}", videoUrl, ret);
            showMessage(R.string.save_failed);
        }
    }

    private String buildThumbnailUrl(String url, int videoOrgWidth, int videoOrgHeight) {
        Logger.debug("width = {} height = {}", videoOrgWidth, videoOrgHeight);
        // Box size is 31.25 percent of screen width, and minSize keeps the short side from
        // shrinking below 56 dp; on a 1080 px wide screen size is 337.
        int size = (int) (DensityUtils.getScreenWidth(this) * 0.3125);
        int minSize = DensityUtils.dp2px(this, 56);
        Logger.debug("size = {} minSize = {}", size, minSize);
        int width;
        int height;
        // A landscape clip wider than the box gets its height scaled down and clamped to minSize;
        // 1920x1080 on a 337 box gives height 1080*337/1920 = 189 and width 337. Square clips take
        // the portrait branch.
        if (videoOrgWidth > videoOrgHeight) {
            if (videoOrgWidth > size) {
                height = videoOrgHeight * size / videoOrgWidth;
                width = size;
                height = height >= minSize ? height : minSize;
            } else {
                height = size;
                width = size;
            }
        } else {
            if (videoOrgHeight > size) {
                // A zero width would make the scaled width meaningless, so the box falls back to a
                // square.
                if (videoOrgWidth != 0) {
                    width = videoOrgWidth * size / videoOrgHeight;
                    width = width >= minSize ? width : minSize;
                    height = size;
                } else {
                    height = size;
                    width = size;
                }

            } else {
                height = size;
                width = size;
            }
        }

        int thumbWidth = 0;
        int thumbHeight = 0;
        // The thumbnail keeps the source aspect ratio around the box's short side; for 1920x1080
        // with height 189 the width is 1920*189/1080 = 336. With either dimension zero both stay
        // 0.
        if (videoOrgWidth != 0 && videoOrgHeight != 0) {
            if (videoOrgWidth > videoOrgHeight) {
                thumbHeight = height;
                thumbWidth = videoOrgWidth * thumbHeight / videoOrgHeight;
            } else {
                thumbWidth = width;
                thumbHeight = videoOrgHeight * thumbWidth / videoOrgWidth;
            }
        }
        Logger.debug("width = {} height = {}", width, height);
        // Only remote http or https urls get frame-grab parameters; for 1920x1080 this appends
        // ?vframe/jpg/offset/0/w/336/h/189, and a clip without sizes gets only a width equal to
        // size.
        if (url != null && url.startsWith("http") && !url.startsWith("file://")) {
            if (thumbWidth != 0 && thumbHeight != 0) {
                return url + "?vframe/jpg/offset/0/w/" + thumbWidth + "/h/" + thumbHeight;
            } else {
                return url + "?vframe/jpg/offset/0/w/" + size;
            }
        }
        // Local or null urls are passed to the image loader unchanged.
        return url;
    }

    private void showMessage(int resource) {
        ToastUtils.show(this, resource);
    }


    /**
     * 下载视频
     */
    private void downloadVideo(String url) {
        // The timestamp in the name gives each download its own file in the storage directory.
        String targetFileName = "short_video_" + System.currentTimeMillis() + ".mp4";
        String targetFileDir = VoiceStorage.getDir();
        File targetFile = new File(targetFileDir, targetFileName);
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.setFilePath(targetFile.getPath());
        // The listener holds the target path so onSuccess can hand the same path to the player and
        // the message.
        Downloader.download(url, builder.build(), new VideoDownloadListener(targetFile.getPath()));
    }

    /**
     * 视频下载监听
     */
    private class VideoDownloadListener implements DownloadListener {

        private String filePath;

        public VideoDownloadListener(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onProgress(String taskId, long total, long current) {
            if (null != loadingProgress) {
                // A zero total or current shows an empty ring, which also keeps the division away
                // from a zero total.
                if (0 == total || 0 == current) {
                    loadingProgress.setProgress(0);
                } else {
                    // Progress is a percentage; 512 of 2048 bytes gives 25.
                    loadingProgress.setProgress((int) (current * 100f / total));
                }
            }
        }

        @Override
        public void onStart(String s) {
        }

        @Override
        public void onSuccess(String s) {
            // The chat message is pointed at the downloaded file, and the result intent's path
            // extra passes the same path back to the caller.
            SendChatMsg.updateMsgContent(msgId, filePath);
            videoPath = filePath;
            Intent result = new Intent();
            result.putExtra("path", filePath);
            setResult(RESULT_OK, result);
            downloading = false;
            // The path is assigned before showPlayer so togglePlayback finds the new file and sets
            // the source.
            showPlayer();
        }

        @Override
        public void onError2(String s, Throwable throwable) {
            downloading = false;
            // Closing after a 1000 ms delay leaves the screen visible briefly after a failed
            // download instead of closing at once.
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeActivity();
                }
            }, 1000);
        }
    }
}
