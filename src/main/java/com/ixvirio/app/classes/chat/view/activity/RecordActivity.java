/*
 * Records a short video of up to ten seconds with a camera preview, a beauty filter, pinch zoom
 * and tap-to-focus, then opens a preview screen and returns the file paths to the caller. onCreate
 * builds the permission dialog, then initRecorder prepares the recorder and setupViews wires the
 * touch handlers. Holding the record button begins a section and releasing it ends the section,
 * while recordListener tracks progress, duration and section count. When recording stops,
 * captureFrameAndFinish writes a thumbnail and joins the sections, and mergeListener opens the
 * preview under request 170. onActivityResult then either passes the result back or deletes the
 * sections and resets the screen.
 */
package com.ixvirio.app.classes.chat.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLCaptureFrameListener;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLFocusListener;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.view.widget.FocusIndicator;
import com.ixvirio.app.classes.chat.view.widget.RecordProgressView;
import com.ixvirio.app.classes.chat.view.widget.ShortVideoTipsView;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.domain.internal.di.GsonProvider;
import com.ixvirio.app.presentation.internal.di.component.activity.ActivityComponentBuilder;
import com.ixvirio.app.presentation.internal.di.module.activity.ActivityModule;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.extras.PermissionUtils;
import com.ixvirio.app.utils.extras.ToastUtils;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.app.utils.storage.VoiceStorage;

import java.io.FileOutputStream;
import java.util.List;

import javax.inject.Inject;

public class RecordActivity extends BaseActivity {

    @BindView(R.id.focus_indicator)
    FocusIndicator mFocusIndicator;
    @BindView(R.id.tv_recording)
    TextView mTvRecording;
    @BindView(R.id.sb_beauty)
    SeekBar mSbBeauty;
    @BindView(R.id.tv_beauty_num)
    TextView mTvBeautyNum;
    @BindView(R.id.rl_beauty_status)
    RelativeLayout mRlBeautyStatus;
    @BindView(R.id.tv_beauty_tip)
    TextView mTvBeautyTip;
    @BindView(R.id.iv_beauty)
    ImageView mIvBeauty;
    @BindView(R.id.stv_less_tips)
    ShortVideoTipsView mStvLessTips;
    @BindView(R.id.iv_scene)
    ImageView mIvScene;
    @BindView(R.id.progress_view)
    RecordProgressView mProgressWheel;
    @BindView(R.id.iv_recording)
    ImageView mIvRecording;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.stv_send_tips)
    ShortVideoTipsView mStvSendTips;
    @BindView(R.id.record_view_layout)
    RelativeLayout mRecordViewLayout;
    @BindView(R.id.record_view)
    GLSurfaceView mRecordView;
    @BindView(R.id.record_layout)
    ViewGroup recordLayout;
    @Inject
    protected ConfigRepository preferences;
    private PLShortVideoRecorder recorder;
    private PLCameraSetting recordManager;
    /**
     * Volatile so that writes from the touch handler are seen by the recorder callbacks. The class
     * treats those callbacks as possibly running off the UI thread, as the runOnUiThread wrappers
     * below show.
     */
    private volatile boolean isRecording;
    private int previewWidth;
    private int previewHeight;
    private float beautyLevel;
    private int screenWidth;
    private int screenHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    private PLFaceBeautySetting beautyParam;
    private Handler mainHandler;
    private MessageDialog permissionDialog;
    private String videoPath;
    private String thumbnailPath;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Uptime in milliseconds at the last press of the record button; progressRunnable measures
     * elapsed time from it.
     */
    public long recordStartTime;
    /**
     * Total recorded length in milliseconds, taken from onSectionIncreased. It is zeroed on record
     * start and on reset, and captureFrameAndFinish reads it to decide between the permission
     * dialog, the too-short toast and saving.
     */
    public long videoDuration;
    /**
     * Number of sections the recorder last reported; resetRecordingState uses it as the most
     * sections to delete.
     */
    private int sectionCount;
    private int focusX;
    private int focusY;
    /**
     * Used only as the scale of the progress bar; the recorder's own limit is set in initRecorder
     * as zoomScale * 10000, which is also 10000 ms while zoomScale is 1.
     */
    private final long maxRecordDuration = 10 * 1000L;
    /**
     * Recordings shorter than this are discarded in captureFrameAndFinish.
     */
    private final long minRecordDuration = 1 * 1000L;

    /**
     * Fixed at 1 here, so the recorder limit becomes 1 * 10000 = 10000 ms and the record speed
     * passed to the recorder is 1.0.
     */
    float zoomScale = 1f;
    /**
     * Last zoom value applied to the recorder. onScaleBegin reads it as the pinch baseline, and
     * every camera switch sets it back to 1.
     */
    private float zoom = 1f;
    /**
     * Press and hold recording. A down event starts a new section and release or cancel ends it.
     * Returning false lets the view's own handling run, and because the button is made
     * long-clickable in setupViews, that handling keeps the gesture so the up event still arrives
     * here.
     */
    private View.OnTouchListener recordTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {

                mProgressWheel.setVisibility(View.VISIBLE);
                // Resets the ring to 0 of 10000 ms before a new section starts.
                mProgressWheel.setProgress(0f, maxRecordDuration);
                mTvDelete.setVisibility(View.INVISIBLE);
                mTvDelete.setEnabled(true);

                recordStartTime = SystemClock.uptimeMillis();
                recorder.beginSection();
                isRecording = true;
                setRecordingUi(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Guards against ending a section twice, for example after onRecordCompleted has
                // already ended it when the limit was reached.
                if (isRecording) {
                    isRecording = false;
                    recorder.endSection();

                    mProgressWheel.setVisibility(View.INVISIBLE);
                    setRecordingUi(false);
                    mTvDelete.setVisibility(View.VISIBLE);
                    mTvDelete.setEnabled(true);
                }
            }
            return false;
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (view == mIvBeauty) {
                // The selected state of the beauty button holds the on/off state; a click flips it
                // and persists the new value so initRecorder restores it next time.
                boolean isOpen = !mIvBeauty.isSelected();
                if (isOpen) {
                    mIvBeauty.setSelected(true);
                    mRlBeautyStatus.setVisibility(View.VISIBLE);
                    beautyParam.setEnable(true);
                    recorder.updateFaceBeautySetting(beautyParam);
                } else {
                    mIvBeauty.setSelected(false);
                    mRlBeautyStatus.setVisibility(View.GONE);
                    beautyParam.setEnable(false);
                    recorder.updateFaceBeautySetting(beautyParam);
                }
                preferences.putBoolean("short_video_beauty_is_on", isOpen);
            } else if (view == mIvScene) {
                recorder.switchCamera();
                zoom = 1f;
            } else if (view == mTvDelete) {
                finish();
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener beautySeekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == mSbBeauty) {
                // Maps the bar position to 0..1, e.g. progress 35 gives 0.35. That same value is
                // used for beauty, whiten and redden, and the raw percent is saved on every
                // change.
                beautyLevel = progress / 100.0f;
                mTvBeautyNum.setText(progress + "%");
                beautyParam.setBeautyLevel(beautyLevel);
                beautyParam.setWhiten(beautyLevel);
                beautyParam.setRedden(beautyLevel);
                recorder.updateFaceBeautySetting(beautyParam);
                preferences.putInt("short_video_beauty_num", progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        @Instrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            VdsAgent.onStopTrackingTouch(this, seekBar);
        }
    };
    /**
     * Redraws the progress ring from recordStartTime and posts itself again every 100 ms while
     * isRecording is true. onRecordStarted starts it and onRecordStopped removes it.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            long currentDuration = SystemClock.uptimeMillis() - recordStartTime;
            Logger.info("record progress time={} maxTimeLength={}", currentDuration, maxRecordDuration);
            mProgressWheel.setProgress(currentDuration, maxRecordDuration);
            if (isRecording) {
                mProgressWheel.postDelayed(this, 100L);
            }
        }
    };
    private PLRecordStateListener recordListener = new PLRecordStateListener() {
        @Override
        public void onReady() {
            Logger.debug("onReady");
            // If the user pressed record before the recorder was ready, the section is begun once
            // it becomes ready.
            if (isRecording) {
                recorder.beginSection();
            }
        }

        @Override
        public void onError(final int errorCode) {
            Logger.debug("onError code={}", errorCode);
            // Error codes 4 and 5 show the permission dialog, at most one at a time. The display
            // runs on the UI thread because this callback is not assumed to be on it.
            if (errorCode == 4 || errorCode == 5) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!permissionDialog.isShowing()) {
                            MessageDialog dialog = permissionDialog;
                            // When the dialog is an android Dialog, showing it goes through
                            // VdsAgent.showDialog; otherwise show() is called directly.
                            if (!(dialog instanceof Dialog)) {
                                dialog.show();
                            } else {
                                VdsAgent.showDialog((Dialog) dialog);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onDurationTooShort() {
            Logger.debug("onDurationTooShort");
        }

        @Override
        public void onRecordStarted() {
            videoDuration = 0;
            Logger.debug("onRecordStarted");
            mProgressWheel.post(progressRunnable);
        }

        @Override
        public void onRecordStopped() {
            Logger.debug("onRecordStopped");
            mProgressWheel.removeCallbacks(progressRunnable);
            // Reaching here with isRecording already false means the user released the button or
            // the time limit was hit, so the sections are finalised. A stop while the button is
            // still held does nothing.
            if (!isRecording) {
                captureFrameAndFinish();
            }
        }

        @Override
        public void onSectionIncreased(long increasedDuration, long totalDuration, int sectionCount) {
            // Applies the totals the recorder reports; sectionCount is saved so that a later reset
            // knows how many sections to delete.
            mainHandler.removeCallbacks(progressRunnable);
            videoDuration = totalDuration;
            RecordActivity.this.sectionCount = sectionCount;
            Logger.debug("section increased incDuration={} totalDuration={}, sectionCount={} isRecordIng={}", increasedDuration, totalDuration, sectionCount, isRecording);
        }

        @Override
        public void onSectionDecreased(long decreasedDuration, long totalDuration, int sectionCount) {
            Logger.debug("section increased decDuration={} totalDuration={}, sectionCount={}", decreasedDuration, totalDuration, sectionCount);
        }

        @Override
        public void onRecordCompleted() {
            Logger.debug("onRecordCompleted ");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isRecording) {
                        isRecording = false;
                        recorder.endSection();
                        recordLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    };

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        // Builds the activity component and injects preferences. This runs through
        // initializeInjector, which initRecorder depends on because it reads the stored beauty
        // settings.
        ActivityComponentBuilder.builder()
                .applicationComponent(getApplicationComponent())
                .baseActivityModule(getActivityModule())
                .activityModule(new ActivityModule())
                .build()
                .inject(this);
    }

    /**
     * Pinch zoom that snaps to one of the zoom levels the recorder supports. scale holds the
     * unsnapped scale for the current pinch, clamped to the first and last entries of the zoom
     * list.
     */
    private ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

        private float scale = 1.0f;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            final List<Float> zooms = recorder.getZooms();
            // Zoom is unavailable when the camera reports no levels, so the gesture is ignored.
            if (zooms == null || zooms.isEmpty()) {
                return false;
            }
            float newScale = scale * detector.getScaleFactor();
            float minScale = zooms.get(0);
            float maxScale = zooms.get(zooms.size() - 1);

            float newZoom = maxScale;

            float chosenDist = -1;
            // Walks the list and keeps the closest level, stopping as soon as the distance grows,
            // which relies on the list being in ascending order. Example: levels 1.0, 1.5, 2.0,
            // with scale 1.0 and a factor of 1.3, give newScale 1.3; the distances are 0.3, then
            // 0.2, then 0.7, so the loop stops with newZoom 1.5.
            for (float zoom : zooms) {
                float currentDist = Math.abs(newScale - zoom);
                if (chosenDist > 0 && currentDist > chosenDist) {
                    break;
                } else {
                    chosenDist = currentDist;
                    newZoom = zoom;
                }
            }

            // Only the pinch scale is clamped; newZoom is always one of the listed levels.
            if (newScale > maxScale) {
                scale = maxScale;
            } else if (newScale < minScale) {
                scale = minScale;
            } else {
                scale = newScale;
            }

            zoom = newZoom;
            Logger.info("zooms={} newZoom={} mScale={}", GsonProvider.getGson().toJson(zooms), zoom, scale);
            recorder.setZoom(zoom);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Each pinch starts from the zoom that was last applied, not from where the previous
            // pinch's unsnapped scale ended.
            scale = zoom;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    };
    /**
     * Callbacks for joining the sections into videoPath; only success and failure act.
     */
    private PLVideoSaveListener mergeListener = new PLVideoSaveListener() {
        @Override
        public void onSaveVideoCanceled() {

        }

        @Override
        public void onProgressUpdate(float v) {

        }

        @Override
        public void onSaveVideoSuccess(String s) {
            Logger.debug("concat sections success filePath={}", s);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Skips navigation if the activity is already closing. The preview gets the
                    // thumbnail path, video path and duration, and its result returns through
                    // onActivityResult under request 170.
                    if (!isFinishing()) {
                        Intent intent = new Intent(getApplicationContext(), VideoSendPreviewActivity.class);
                        intent.putExtra("png_path", thumbnailPath);
                        intent.putExtra("video_path", videoPath);
                        intent.putExtra("video_duration", videoDuration);
                        startActivityForResult(intent, 170);
                        overridePendingTransition(R.anim.none_in, R.anim.none_out);
                    }
                }
            });
        }

        @Override
        public void onSaveVideoFailed(int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        ToastUtils.show(RecordActivity.this, R.string.chat_short_video_record_fail);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // Bound to the main looper; onDestroy clears everything posted through it.
        mainHandler = new Handler(Looper.getMainLooper());
        ButterKnife.bind(this);

        // Built once and reused by both onError and captureFrameAndFinish. Its positive button
        // opens the app's permission settings.
        permissionDialog = new MessageDialog(this);
        permissionDialog.setTitle(getString(R.string.request_voice_permission_title));
        permissionDialog.setMessage(getString(R.string.request_voice_permission_msg));
        permissionDialog.setNegativeButton(R.string.cancel, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog baseDialog, View v) {
                baseDialog.dismiss();
            }
        });
        permissionDialog.setPositiveButton(getString(R.string.permission_open_permission), new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog baseDialog, View v) {
                baseDialog.dismiss();
                PermissionUtils.openPermissionSettings(RecordActivity.this);
            }
        });


        // The recorder must exist before setupViews, because the touch and gesture handlers it
        // installs call into the recorder.
        initRecorder();
        setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the recorder together with the activity, so the camera is held only
        // while it is in the foreground.
        recorder.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        recorder.resume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        recorder.destroy();
        // Removes anything still queued on mainHandler with a null token, so no callback runs
        // against a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 170 is the request used when opening the preview. On confirm, the same paths and
        // duration are returned to this activity's caller and it closes; otherwise the recording
        // is discarded so the user can record again.
        if (170 == requestCode) {
            if (RESULT_OK == resultCode) {
                Intent intent = new Intent();
                intent.putExtra("png_path", thumbnailPath);
                intent.putExtra("video_path", videoPath);
                intent.putExtra("video_duration", videoDuration);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                resetRecordingState();
            }
        }
    }

    /**
     * Discards the take and brings back the idle controls. The loop deletes up to sectionCount
     * sections and stops early at the first deletion that reports failure; afterwards the
     * duration, count and progress ring are zeroed.
     */
    private void resetRecordingState() {
        setRecordingUi(false);
        mTvDelete.setVisibility(View.VISIBLE);
        mTvDelete.setEnabled(true);
        //删除已拍摄片段，删除失败时停止
        for (int i = 0; i < sectionCount && recorder.deleteLastSection(); i++) {
        }
        videoDuration = 0;
        sectionCount = 0;
        mProgressWheel.setProgress(0, 1);
        recordLayout.setVisibility(View.VISIBLE);
    }

    private void initRecorder() {
        recorder = new PLShortVideoRecorder();
        recorder.setRecordStateListener(recordListener);
        recorder.setFocusListener(focusListener);
        recordManager = new PLCameraSetting();
        // The camera is picked by availability in this order: third-party, then front, then back.
        PLCameraSetting.CAMERA_FACING_ID cameraFacing = pickCameraFacing();
        recordManager.setCameraId(cameraFacing);
        recordManager.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9);
        recordManager.setCameraPreviewSizeLevel(PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.PREVIEW_SIZE_LEVEL_720P);

        PLMicrophoneSetting audioEncodeParam = new PLMicrophoneSetting();

        PLVideoEncodeSetting videoEncodeParams = new PLVideoEncodeSetting(this);
        videoEncodeParams.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_720P_3);
        // 2048 * 1000 = 2,048,000 bits per second, encoded at 25 frames per second at the 720P_3
        // size level.
        videoEncodeParams.setEncodingBitrate(2048 * 1000);
        videoEncodeParams.setEncodingFps(25);

        PLAudioEncodeSetting muxer = new PLAudioEncodeSetting();

        PLRecordSetting thumbnailEncodeParam = new PLRecordSetting();
        // zoomScale of 1 gives a 10000 ms recorder limit, which matches maxRecordDuration.
        thumbnailEncodeParam.setMaxRecordDuration((long) (zoomScale * 10000));
        String savePath = VoiceStorage.getPath();
        // The two names are built from separate currentTimeMillis calls, so their timestamps can
        // differ. The section cache folder is also under VoiceStorage.getPath().
        thumbnailPath = savePath + "short_video_thumbnail" + System.currentTimeMillis() + ".jpg";
        videoPath = savePath + "short_video_" + System.currentTimeMillis() + ".mp4";
        thumbnailEncodeParam.setVideoCacheDir(savePath + "short_video_thumbnail");
        thumbnailEncodeParam.setVideoFilepath(videoPath);

        // Restores the saved beauty state: off by default and 50% by default. 50 becomes 0.5,
        // which is used for beauty, whiten and redden alike.
        boolean isOpen = preferences.getBoolean("short_video_beauty_is_on", false);

        int beautyPercent = preferences.getInt("short_video_beauty_num", 50);

        float beautyLevel = beautyPercent / 100.0f;
        beautyParam = new PLFaceBeautySetting(beautyLevel, beautyLevel, beautyLevel);
        beautyParam.setEnable(isOpen);
        recorder.prepare(mRecordView, recordManager, audioEncodeParam, videoEncodeParams, muxer, beautyParam, thumbnailEncodeParam);

        recorder.setRecordSpeed((double) zoomScale);

        // The camera is switched once right after prepare, and zoom is set back to 1 as for every
        // other switch.
        recorder.switchCamera();
        zoom = 1f;

        if (isOpen) {
            mIvBeauty.setSelected(true);
            mRlBeautyStatus.setVisibility(View.VISIBLE);
        } else {
            mIvBeauty.setSelected(false);
            mRlBeautyStatus.setVisibility(View.GONE);
        }
        // Moving the bar here fires beautySeekListener, which reapplies the level and saves it
        // again; setupViews attaches the listener later, so only if it is already attached does
        // this happen.
        mSbBeauty.setProgress(beautyPercent);
        mTvBeautyNum.setText(beautyPercent + "%");

    }

    private void setupViews() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        previewWidth = 720;
        previewHeight = 1280;
        surfaceWidth = screenWidth;
        // Fits a 720x1280 preview to the screen width: surfaceHeight = 1280 / 720 * screenWidth,
        // e.g. a width of 1080 gives 1920.
        surfaceHeight = (int) (((double) previewHeight / previewWidth) * surfaceWidth);

        // The less-time tip is placed at 10% of the screen width, moved left by 23dp.
        int leftMargin = (int) (DensityUtils.getScreenWidth(RecordActivity.this) * 0.1f);
        RelativeLayout.LayoutParams lessParams = (RelativeLayout.LayoutParams) mStvLessTips.getLayoutParams();
        lessParams.leftMargin = leftMargin - DensityUtils.dip2px(this, 23.0f);

        // Centres the preview vertically. Example on a 1080x2340 screen: surface 1920, top 2340 /
        // 9 = 260, spare 420, so bottom becomes 420 - 260 = 160. On a 1080x1920 screen the spare
        // is 0, so the top is set to 0 as well. When the surface is taller than the screen, e.g.
        // 1080x1800, the negative difference of -120 is split into -60 at the top and -60 at the
        // bottom.
        int paddingTop = screenHeight / 9;
        int paddingBottom = screenHeight - surfaceHeight;
        if (surfaceHeight > screenHeight) {
            paddingTop = paddingBottom / 2;
            paddingBottom = paddingTop;
        } else {
            if (paddingBottom > paddingTop) {
                paddingBottom = paddingBottom - paddingTop;
            } else {
                paddingTop = 0;
            }
        }

        mRecordViewLayout.setPadding(0, paddingTop, 0, paddingBottom);
        mIvRecording.setOnTouchListener(recordTouchListener);
        mIvBeauty.setOnClickListener(clickListener);
        mIvScene.setOnClickListener(clickListener);
        mTvDelete.setOnClickListener(clickListener);
        mSbBeauty.setOnSeekBarChangeListener(beautySeekListener);
        // Makes the record button long-clickable so its onTouchEvent claims the gesture even
        // though recordTouchListener returns false; without this the up event may never reach the
        // listener.
        mIvRecording.setLongClickable(true);
        scaleDetector = new ScaleGestureDetector(this, scaleListener);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // Stores the top-left corner that centres the indicator on the tap, e.g. a tap at
                // (500, 800) with a 120 px indicator gives (440, 740). focusListener uses these
                // values once focusing starts, while manualFocus gets the raw tap point.
                focusX = (int) event.getX() - mFocusIndicator.getWidth() / 2;
                focusY = (int) event.getY() - mFocusIndicator.getHeight() / 2;
                recorder.manualFocus(mFocusIndicator.getWidth(), mFocusIndicator.getHeight(), (int) event.getX(), (int) event.getY());
                return false;
            }
        });
        mRecordView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both detectors see every event, and returning true keeps the whole gesture on
                // the preview so pinch and tap both work.
                scaleDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

    }

    /**
     * 优先第三方摄像头，其次前置，最后后置
     */
    private PLCameraSetting.CAMERA_FACING_ID pickCameraFacing() {
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    /**
     * Hides the beauty button and the recording hint while recording and shows the progress ring.
     * The beauty panel is hidden or shown with them only when beauty is switched on.
     */
    private void setRecordingUi(boolean start) {
        mIvBeauty.setEnabled(!start);
        mIvBeauty.setVisibility(start ? View.INVISIBLE : View.VISIBLE);
        mTvRecording.setVisibility(start ? View.INVISIBLE : View.VISIBLE);
        mProgressWheel.setVisibility(start ? View.VISIBLE : View.INVISIBLE);
        if (mIvBeauty.isSelected()) {
            mRlBeautyStatus.setVisibility(start ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 捕获当前帧， 并结束录制
     */
    public void captureFrameAndFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A zero duration after a stop is treated as no usable capture, and the permission
                // dialog is shown instead of saving.
                if (videoDuration == 0 && !permissionDialog.isShowing()) {
                    MessageDialog dialog = permissionDialog;
                    if (!(dialog instanceof Dialog)) {
                        dialog.show();
                    } else {
                        VdsAgent.showDialog((Dialog) dialog);
                    }
                } else {
                    // Under 1000 ms the newest section is deleted and a toast is shown; only that
                    // one section is removed.
                    if (videoDuration < minRecordDuration) {
                        //删除
                        recorder.deleteLastSection();
                        ToastUtils.show(RecordActivity.this, R.string.chat_short_video_record_too_short);
                    } else {
                        recorder.captureFrame(new PLCaptureFrameListener() {
                            @Override
                            public void onFrameAvailable(PLVideoFrame frame) {
                                // With no frame, nothing is written and nothing is joined, so the
                                // user stays on this screen.
                                if (frame == null) {
                                    Logger.debug("capture frame failed");
                                } else {
                                    Logger.debug("captured frame width={}  height={} timestamp={}", frame.getWidth(), frame.getHeight(), frame.getTimestampMs());
                                    try {
                                        // The JPEG is written at quality 100 to thumbnailPath
                                        // before recorder.concatSections(mergeListener) runs, so the preview
                                        // opens with the thumbnail already in place.
                                        FileOutputStream fileOutputStream = new FileOutputStream(thumbnailPath);
                                        Bitmap bitmap = frame.toBitmap();
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                        fileOutputStream.close();
                                        recorder.concatSections(mergeListener);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!isFinishing()) {
                                                    ToastUtils.show(RecordActivity.this, R.string.chat_short_video_record_fail);
                                                    resetRecordingState();
                                                }
                                            }
                                        });
                                    }

                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Positions and animates the focus indicator. onSingleTapUp stores focusX and focusY before
     * manualFocus is called, and this listener applies them as margins when focusing starts.
     */
    private PLFocusListener focusListener = new PLFocusListener() {
        @Override
        public void onManualFocusStart(boolean modeChanged) {
            // When manual focus is not supported, the indicator is reset and is not moved.
            if (modeChanged) {
                Logger.info("manual focus begin success");
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mFocusIndicator.getLayoutParams();
                params.leftMargin = focusX;
                params.topMargin = focusY;
                mFocusIndicator.setLayoutParams(params);
                mFocusIndicator.expand();
            } else {
                mFocusIndicator.reset();
                Logger.info("manual focus not supported");
            }
        }

        @Override
        public void onManualFocusStop(boolean success) {
            Logger.info("manual focus end result: " + success);
            // Shrinks the indicator on success and collapses it on failure.
            if (success) {
                mFocusIndicator.shrink();
            } else {
                mFocusIndicator.collapse();
            }
        }

        @Override
        public void onManualFocusCancel() {
            Logger.info("manual focus canceled");
            mFocusIndicator.reset();
        }

        @Override
        public void onAutoFocusStart() {
            Logger.info("auto focus start");

        }

        @Override
        public void onAutoFocusStop() {
            Logger.info("auto focus stop");
        }
    };

}
