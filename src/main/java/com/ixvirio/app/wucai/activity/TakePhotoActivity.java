/*
 * Runs a timed photo capture screen with a large camera preview and, when a second camera view
 * opens, a small inset preview; each produces one picture that is shown, saved to a fixed path and
 * scanned for faces. When only one camera view is usable, the large camera takes both pictures in
 * turn and flips facing between them. A main-thread handler counts down from 120 seconds, and in
 * moment mode it stores the remaining seconds and a timestamp per day in app preferences so that
 * reopening resumes the count. Boolean flags shared by the camera callbacks, click handlers and
 * timer track capture progress, and publishing passes the chosen visibility on to the home screen
 * or its events before closing.
 */
package com.ixvirio.app.wucai.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.wucai.TakePhotoStation;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.VibrateUtils;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveBaseActivity;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.utils.extras.PermissionJumpManagement;
import com.ixvirio.app.utils.extras.TimeUtils;
import com.ixvirio.app.wucai.dialog.Tools;
import com.ixvirio.app.wucai.dialog.TopicModifyStatusDialog;
import com.ixvirio.app.wucai.event.HideEmptyViewEvent;
import com.ixvirio.app.wucai.event.UploadPhotoReviewEvent;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.utils.TrendsHelper;
import com.ixvirio.app.wucai.utils.WCConstant;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.widget.FocusView;
import com.ixvirio.app.wucai.view.widget.MoveFrameLayout;
import com.ixvirio.app.wucai.view.widget.RoundCameraView;
import com.ixvirio.app.wucai.view.widget.photoview.PhotoView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The permission callbacks near the end override hooks of LoveBaseActivity and are reached through
 * its checkPermissionCamera and requestPermissionCamera calls in onCreate.
 */
public class TakePhotoActivity extends LoveBaseActivity {

    private TextView tvFocus;
    private ImageView ivClose;
    private RoundCameraView cameraBig, cameraSmall;
    /**
     * Whether camera permission was held at creation. While it is false, onResume re-checks the
     * permission on every resume and enables the controls once it is granted.
     */
    private boolean hasPermission;
    private FocusView viewFocus;
    private PhotoView ivBigPic;
    private ShapedImageView ivSmallPic;
    private View viewTakePhoto, viewTakePhoto2, fl_small, statusBar, fl_small_camera, view_black_mask;
    private ImageView iv_flash, ivShot, ivMainTitle;
    /**
     * Flips on every toggleFacing call, so it is true while the cameras face the opposite way from
     * how they started. The big camera's picture callback and setFlash branch on it.
     */
    private boolean isChangeFacing = false;
    private boolean isFlash = false;
    /**
     * True while the small camera can shoot alongside the big one. It starts false in
     * single-camera mode, becomes true when the small camera opens and false when it reports an
     * error, which switches capture to the sequential one-camera path.
     */
    private boolean isOpenDouble = true;
    /**
     * Set only during the sequential one-camera capture, between the first and second shots, so
     * the next big-camera result is stored as the small picture.
     */
    private boolean isTakeSec = false;
    /**
     * Together with isTaking, this keeps the screen open when the countdown reaches zero; the
     * clock blinks instead.
     */
    private boolean isTakeFinish = false;
    private boolean isTaking = false;
    private boolean isChangePhoto = false;
    /**
     * isFindFace stays true once any picture of the current pair has a face. isFirstFind marks
     * that the first of the two face scans is still pending.
     */
    private boolean isFindFace = false;
    private boolean isFirstFind = true;
    private TextView tvPublish, tvTipsFirst, tvTipsFace, tvTipsTake;
    private CardView cv_big_photo;
    private LinearLayout llLook;
    private ImageView iv_look;
    private TextView tv_look;
    private Group groupTakeTips, groupTake;
    private ProgressBar progressBar;
    private View cl_take_action;
    private TextView tvTime;
    /**
     * Counts results stored by the big-slot branch and by the small camera. The finish view
     * appears when it reaches 2, and the close button resets it for a retake.
     */
    private int doubleTakeCount = 0;
    /**
     * Read once at construction from user preferences, with all as the default. The visibility
     * dialog then changes only this in-memory value.
     */
    private int visibleStatus = SPTools.getUserSP().getInt("sp_user_publish_topic_visible_status", WCConstant.TRENDS_VISIBLE_ALL);
    /**
     * Seconds left on the countdown. onCreate may lower it from saved moment state.
     */
    private int time = 120;
    private int bigAngle;
    private int smallAngle;
    private final int HANDLE_COUNT_TIME = 0;
    private ConfirmDialog confirmDialog;
    /**
     * Main-thread handler that drives the countdown. Each HANDLE_COUNT_TIME message removes one
     * second, redraws the clock and schedules the next message, so a single chain of messages
     * keeps the timer running until zero or until publishing removes it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_COUNT_TIME) {
                time--;
                tvTime.setText(millisToString(time * 1000L));
                // During the last ten seconds, each tick vibrates briefly and turns the clock red.
                if (time <= 10) {
                    VibrateUtils.vibrate(1);
                    tvTime.setTextColor(Color.parseColor("#F95151"));
                }
                // Moment mode saves the remaining seconds together with the time of saving, both
                // keyed by date, so onCreate can subtract the time spent away from the screen.
                if (isWCMoment) {
                    SPTools.getAppSP().put("sp_moment_time_stamp_" + date, System.currentTimeMillis());
                    SPTools.getAppSP().put("sp_moment_seconds_" + date, time);
                }
                // At zero the chain stops. A capture in progress or already finished keeps the
                // screen open with a blinking clock; otherwise the screen closes, first opening
                // the home screen if the main activity is not alive.
                if (time <= 0) {
                    if (isTakeFinish || isTaking) {
                        // Fades the clock from 0 to 1 over 500 ms and back again, repeating
                        // indefinitely.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setInterpolator(new LinearInterpolator());
                        alphaAnimation.setRepeatCount(Animation.INFINITE);
                        alphaAnimation.setRepeatMode(Animation.REVERSE);
                        tvTime.startAnimation(alphaAnimation);
                    } else {
                        if (!AppUtils.existsActivity(WCMainActivity.class)) {
                            Router.Wucai.createHomeStation().start(TakePhotoActivity.this);
                        }
                        finish();
                    }
                } else {
                    handler.sendEmptyMessageDelayed(HANDLE_COUNT_TIME, 1000);
                }
            }
        }
    };
    /**
     * The latest pictures for the big and small slots, kept so that tapping the inset can swap
     * which view shows which picture.
     */
    private Bitmap bigBitmap, smallBitmap;
    private MoveFrameLayout mfl_small;
    private ConstraintLayout clTake;
    private boolean singleCamera = false;//单相机拍摄模式
    private boolean isWCMoment = false;//是否是时刻tab进入的拍照页面
    /**
     * Day key in yyyy-MM-dd form used in the moment-mode preference keys. It is assigned only in
     * moment mode.
     */
    private String date;
    private boolean isFirstIn = true;//是否是首次进入

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-up enter animation; finish plays the matching slide-out.
        overridePendingTransition(R.anim.activity_push_up_in, 0);
        setContentView(R.layout.activity_take_photo);
        StatusBarHelper.setStatusBarDarkMode(this);
        TakePhotoStation takePhotoStation = Router.Wucai.getTakePhotoStation(getIntent());
        singleCamera = takePhotoStation.getSingleCamera();
        isWCMoment = takePhotoStation.getIsWCMoment();
        // Single-camera mode starts on the sequential capture path. The big camera's open callback
        // then never opens the small camera.
        if (singleCamera) {
            isOpenDouble = false;
        }
        if (isWCMoment) {
            long nowTime = System.currentTimeMillis();
            date = TimeUtils.getFormatTime(nowTime / 1000, "yyyy-MM-dd");
            // A stored value of 0 means there is no saved countdown for today, since publishing
            // writes 0, so the full 120 seconds apply.
            int formerSeconds = SPTools.getAppSP().getInt("sp_moment_seconds_" + date, 0);
            if (formerSeconds == 0) {
                time = 120;
            } else {
                long momentTime = SPTools.getAppSP().getLong("sp_moment_time_stamp_" + date);
                long seconds = (nowTime - momentTime) / 1000;
                // Example: 90 seconds saved 30 seconds ago gives 60. If more than 90 seconds have
                // passed, the value goes negative, the clock shows 00:00, and the first tick ends
                // the countdown.
                time = (int) (formerSeconds - seconds);
                LogUtil.d("date momentTime:{} currentTime:{} ", momentTime, nowTime);
            }
            LogUtil.d("date:{} momentSeconds:{} time:{} ", date, formerSeconds, time);
        } else {
            time = 120;
        }
        initView();
        bindListener();
        // Without permission, the controls keep the half alpha set in initView, which the click
        // handlers treat as disabled. Binding the lifecycle owner makes the camera view follow the
        // activity's lifecycle from here on.
        if (!checkPermissionCamera()) {
            cameraBig.setLifecycleOwner(this);
            requestPermissionCamera();
            hasPermission = false;
        } else {
            // With permission, the big camera opens directly. Its open callback then opens the
            // small camera and binds the lifecycle, and the controls are enabled at once.
            cameraBig.open();
            hasPermission = true;
            tvFocus.setVisibility(View.VISIBLE);
            iv_flash.setAlpha(1f);
            viewTakePhoto.setAlpha(1f);
            viewTakePhoto2.setAlpha(1f);
            ivShot.setAlpha(1f);
        }
        // Starts the countdown chain; the first tick arrives one second later.
        handler.sendEmptyMessageDelayed(HANDLE_COUNT_TIME, 1000);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("onResume takePhoto");
        // Covers permission granted outside the request flow, such as on return from system
        // settings. Because hasPermission is never set here, the check runs again on every resume.
        if (!hasPermission) {
            if (checkPermissionCamera()) {
                LogUtil.d("checkPermissionCamera takePhoto");
                onPermissionAllowWithCamera();
            }
        }
        isFirstIn = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks and delayed capture or tip runnables so none of them run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void finish() {
        // Plays the slide-down exit animation for every way the screen closes.
        this.overridePendingTransition(0, R.anim.activity_push_up_out);
        super.finish();
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        ivMainTitle = findViewById(R.id.iv_main_title);
        tvTime = findViewById(R.id.tv_time);
        // Shows the starting value before the first tick; for example, 120 seconds appears as
        // 02:00.
        tvTime.setText(millisToString(time * 1000L));
        clTake = findViewById(R.id.cl_take);
        groupTakeTips = findViewById(R.id.group_take_tips);
        progressBar = findViewById(R.id.progress_bar);
        tvTipsTake = findViewById(R.id.tv_tips_take);
        tvFocus = findViewById(R.id.tv_focus);
        tvTipsFirst = findViewById(R.id.tv_tips_first);
        ivBigPic = findViewById(R.id.iv_big_pic);
        ivClose = findViewById(R.id.iv_close);
        tvTipsFace = findViewById(R.id.tv_tips_face);
        llLook = findViewById(R.id.ll_look);
        iv_look = findViewById(R.id.iv_look);
        tv_look = findViewById(R.id.tv_look);
        cameraBig = findViewById(R.id.camera_big);
        cameraSmall = findViewById(R.id.camera_small);
        viewFocus = findViewById(R.id.view_focus);
        fl_small = findViewById(R.id.fl_small_border);
        ivSmallPic = findViewById(R.id.iv_small_pic);
        groupTake = findViewById(R.id.group_take);
        viewTakePhoto = findViewById(R.id.view_take_photo);
        viewTakePhoto2 = findViewById(R.id.view_take_photo2);
        iv_flash = findViewById(R.id.iv_flash);
        ivShot = findViewById(R.id.iv_shot);
        tvPublish = findViewById(R.id.tv_publish);
        cl_take_action = findViewById(R.id.cl_take_action);
        view_black_mask = findViewById(R.id.view_black_mask);
        mfl_small = findViewById(R.id.mfl_small);
        fl_small_camera = findViewById(R.id.fl_small_camera);
        cv_big_photo = findViewById(R.id.cv_big_photo);
        //设置摄像头圆角
        cameraBig.setRound(18);
        cameraSmall.setRound(13);
        boolean isNew = AccountManager.getAccount().isNew();
        //判断第一次发布内容的人
        if (isNew || (TrendsHelper.checkUserStatusEntity != null && TrendsHelper.checkUserStatusEntity.isNew())) {
            tvTipsFirst.setVisibility(View.VISIBLE);
        } else {
            tvTipsFirst.setVisibility(View.GONE);
        }
        // Half alpha marks these controls as disabled. Their click handlers ignore taps until the
        // alpha is raised to 1 once permission is confirmed.
        iv_flash.setAlpha(0.5f);
        viewTakePhoto.setAlpha(0.5f);
        viewTakePhoto2.setAlpha(0.5f);
        ivShot.setAlpha(0.5f);
        rendVisibleStatus();
    }

    /**
     * Maps the visibility constant to its label and white icon. An unrecognised value leaves the
     * previous label and icon in place.
     */
    private void rendVisibleStatus() {
        switch (visibleStatus) {
            case WCConstant.TRENDS_VISIBLE_ALL:
                tv_look.setText("全球");
                iv_look.setImageResource(R.drawable.ic_topic_modify_status_all_white);
                break;
            case WCConstant.TRENDS_VISIBLE_FRIEND:
                tv_look.setText("仅我的朋友");
                iv_look.setImageResource(R.drawable.ic_topic_modify_status_friend_white);
                break;
            case WCConstant.TRENDS_VISIBLE_FAMILY_FRIEND:
                tv_look.setText("家族和朋友");
                iv_look.setImageResource(R.drawable.ic_topic_modify_status_family_friend_white);
                break;
            default:
                break;
        }
    }

    /**
     * Upper bound for handleZoom steps. Camera zoom values here run from 0 to 1.
     */
    private final float MAX_ZOOM = 1.0f;

    private void bindListener() {
        LogUtil.d("zoom bindListener:{}", cameraBig.getZoom());
        cameraBig.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only events with exactly two pointers are inspected, and the listener returns
                // true for every event.
                if (motionEvent.getPointerCount() == 2) {
                    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_POINTER_DOWN:
                            //两个手指一直按在屏幕上的时候   手指按下另一个手指
                            mOldDistance = getFingerSpacing(motionEvent);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            //两个手指移动时按间距变化缩放
                            float newDistance = getFingerSpacing(motionEvent);
                            // Each move compares against the previous sample, so the zoom
                            // direction follows the latest change; equal distances do nothing.
                            // handleZoom ignores calls while a step is still pending.
                            if (newDistance > mOldDistance) {
                                handleZoom(true);
                            } else if (newDistance < mOldDistance) {
                                handleZoom(false);
                            }
                            mOldDistance = newDistance;
                            break;
                    }
                }
                return true;
            }
        });
        viewFocus.setTouchListener(new FocusView.TouchListener() {
            @Override
            public void onTouchPoint(float x, float y) {
                // Focuses the big camera on the tapped point.
                cameraBig.startAutoFocus(x, y);
            }
        });
        cameraBig.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(@NonNull CameraOptions options) {
                super.onCameraOpened(options);
                // Once the big camera opens, any permission-denied dialog is dismissed, because
                // permission evidently exists.
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                // The small camera is opened only after the big one has opened, and never from
                // here in single-camera mode.
                if (!singleCamera) {
                    cameraSmall.open();
                }
                cameraBig.setLifecycleOwner(TakePhotoActivity.this);
                LogUtil.d("cameraBig onCameraOpened: ");
            }

            @Override
            public void onCameraClosed() {
                super.onCameraClosed();
                LogUtil.d("cameraBig onCameraClosed: ");
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {
                super.onCameraError(exception);
                LogUtil.d("cameraBig onCameraError: ");
            }

            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);
                byte[] data = result.getData();
                LogUtil.d("mPictureCallback cameraBig Width:{} Height:{} dataSize:{}", result.getSize().getWidth(), result.getSize().getHeight(), data.length);
                LogUtil.d("onPictureTaken cameraBig Facing:{} isOpenDouble:{}", cameraBig.getFacing(), isOpenDouble);
                view_black_mask.setVisibility(View.GONE);
                // Decodes the picture at no more than 2448×3264. The callback runs later and may
                // receive a null bitmap.
                result.toBitmap(2448, 3264, new BitmapCallback() {
                    @Override
                    public void onBitmapReady(@Nullable Bitmap bitmap) {
                        // This branch handles the second shot of the one-camera sequence. The
                        // result fills the small slot, ends the capture and flips the camera back
                        // to its starting facing.
                        if (!isOpenDouble && isTakeSec) {
                            smallBitmap = bitmap;
                            // A picture taken while the facing is flipped is passed through
                            // Tools.rotateBitmap before it is shown and saved.
                            if (isChangeFacing) {
                                smallBitmap = Tools.rotateBitmap(smallBitmap, 0, true, true);
                            }
                            mfl_small.setVisibility(View.VISIBLE);
                            fl_small_camera.setVisibility(View.GONE);
                            ivSmallPic.setImageBitmap(smallBitmap);
                            findFace(smallBitmap);
                            saveBitmap(smallBitmap, TrendsHelper.TRENDS_PICTURE_SMALL_PATH);
                            updateTakeFinishView();
                            isTakeSec = false;
                            toggleFacing();
                            LogUtil.d("mPictureCallback smallBitmap after bitmap==null:{}", (bitmap == null));
                        } else {
                            // Otherwise the result is the big picture. It is shown, scanned for
                            // faces, saved, and counted toward the two results that end the
                            // capture.
                            bigBitmap = bitmap;
                            LogUtil.d("cameraBig.getFacing:{}", isChangeFacing);
                            if (isChangeFacing) {
                                bigBitmap = Tools.rotateBitmap(bigBitmap, 0, true, true);
                            }
                            ivBigPic.setImageBitmap(bigBitmap);
                            findFace(bigBitmap);
                            saveBitmap(bigBitmap, TrendsHelper.TRENDS_PICTURE_BIG_PATH);
                            doubleTakeCount++;
                            if (doubleTakeCount >= 2) {
                                updateTakeFinishView();
                            }
                            LogUtil.d("mPictureCallback bigBitmap after bitmap==null:{}", (bitmap == null));
                            // Sequential mode trace: the first shot lands here with
                            // doubleTakeCount at 1, the facing flips, and after a 500 ms delay
                            // isTakeSec is set and the big camera shoots again, sending that
                            // result to the branch above.
                            if (!isOpenDouble && !isTakeSec) {
                                toggleFacing();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isTakeSec = true;
                                        setFlash();
                                        cameraBig.takePicture();
                                    }
                                }, 500);
                            }
                        }
                    }
                });
                // These views appear as soon as the picture callback fires, before the bitmap is
                // ready.
                llLook.setVisibility(View.VISIBLE);
                cv_big_photo.setVisibility(View.VISIBLE);
                if (cameraBig.getFacing() != Facing.FRONT) {
                    ImageTools.getQuality(result.getSize().getWidth());
                }
            }

            @Override
            public void onOrientationChanged(int orientation) {
                bigAngle = orientation;
                super.onOrientationChanged(orientation);
            }

            @Override
            public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
                super.onZoomChanged(newValue, bounds, fingers);
                // Turns the 0 to 1 zoom into a label. For example, 0.5 shows 50x; 0 shows 1x and
                // 1.0 shows 99x, so the label stays between 1 and 99.
                int zoom = (int) (newValue * 100);
                if (zoom <= 0) {
                    zoom = 1;
                } else if (zoom == 100) {
                    zoom = 99;
                }
                tvFocus.setText(zoom + "x");
            }
        });
        cameraSmall.addFrameProcessor(new FrameProcessor() {
            @Override
            public void process(@NonNull Frame frame) {
                // Frames arrive off the main thread, so the border is shown through post. After
                // the first non-empty frame the processor removes itself, which makes this a
                // one-time reveal of the small preview.
                byte[] data = frame.getData();
                LogUtil.d("process frame:{}", data.length);
                if (data.length > 0) {
                    fl_small.post(new Runnable() {
                        @Override
                        public void run() {
                            fl_small.setVisibility(View.VISIBLE);
                        }
                    });
                    cameraSmall.removeFrameProcessor(this);
                }
            }
        });
        cameraSmall.addCameraListener(new CameraListener() {
            @Override
            public void onCameraOpened(@NonNull CameraOptions options) {
                super.onCameraOpened(options);
                // A successful open marks two-camera capture as available, even if single-camera
                // mode was requested.
                cameraSmall.setLifecycleOwner(TakePhotoActivity.this);
                isOpenDouble = true;
                LogUtil.d("cameraSmall onCameraOpened: ");
            }

            @Override
            public void onCameraClosed() {
                super.onCameraClosed();
                LogUtil.d("cameraSmall onCameraClosed: ");
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {
                super.onCameraError(exception);
                // An error switches to the one-camera sequence and hides the inset frame.
                isOpenDouble = false;
                fl_small.setVisibility(View.GONE);
                LogUtil.d("cameraSmall onCameraError: ");
            }

            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);
                LogUtil.d("onPictureTaken smallAngle: " + smallAngle);
                LogUtil.d("mPictureCallback cameraSmall Width:{} Height:{}", result.getSize().getWidth(), result.getSize().getHeight());
                LogUtil.d("onPictureTaken cameraSmall Facing:{} isOpenDouble:{}", cameraSmall.getFacing(), isOpenDouble);
                // Decodes the small camera's picture at no more than 2448×3264, like the big
                // camera.
                result.toBitmap(2448, 3264, new BitmapCallback() {
                    @Override
                    public void onBitmapReady(@Nullable Bitmap bitmap) {
                        LogUtil.d("mPictureCallback smallBitmap bitmap==null:{}", (bitmap == null));
                        smallBitmap = bitmap;
                        // Whether to apply Tools.rotateBitmap depends on the small camera's own
                        // facing, not on isChangeFacing.
                        if (cameraSmall.getFacing() == Facing.FRONT) {
                            smallBitmap = Tools.rotateBitmap(smallBitmap, 0, true, true);
                        }
                        mfl_small.setVisibility(View.VISIBLE);
                        fl_small_camera.setVisibility(View.GONE);
                        ivSmallPic.setImageBitmap(smallBitmap);
                        saveBitmap(smallBitmap, TrendsHelper.TRENDS_PICTURE_SMALL_PATH);
                        findFace(smallBitmap);
                        LogUtil.d("mPictureCallback smallBitmap after bitmap==null:{}", (bitmap == null));
                        // Adds to the shared count; whichever of the two camera results arrives
                        // second shows the finish view.
                        doubleTakeCount++;
                        if (doubleTakeCount >= 2) {
                            updateTakeFinishView();
                        }
                    }
                });
            }

            @Override
            public void onOrientationChanged(int orientation) {
                smallAngle = orientation;
                super.onOrientationChanged(orientation);
            }
        });
        llLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the dialog with the current visibility. A selection updates only the field
                // and the label here, and publishing then sends that value on.
                TrendsListTopicInfo data = new TrendsListTopicInfo();
                data.setVisible(visibleStatus);
                new XPopup.Builder(TakePhotoActivity.this)
                        .hasStatusBarShadow(false)
                        .enableDrag(true)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                        .asCustom(new TopicModifyStatusDialog(TakePhotoActivity.this, true, data, new TopicModifyStatusDialog.ModifyDialogListener() {
                            @Override
                            public void selectClick(int topicVisibleStatus) {
                                visibleStatus = topicVisibleStatus;
                                rendVisibleStatus();
                            }
                        }))
                        .show();
            }
        });
        cameraBig.setCameraViewListener(new RoundCameraView.CameraViewListener() {
            @Override
            public void onSingleTapUp() {
            }

            @Override
            public void onDoubleTap() {
                // Double-tapping the big preview flips both cameras.
                toggleFacing();
            }
        });
        cameraSmall.setCameraViewListener(new RoundCameraView.CameraViewListener() {
            @Override
            public void onSingleTapUp() {
                // Single-tapping the small preview flips both cameras.
                toggleFacing();
            }

            @Override
            public void onDoubleTap() {

            }
        });
        //大小预览图的切换
        mfl_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps which picture each view displays. The bitmaps themselves and the saved
                // files do not change, and publishing still uses the big picture path.
                if (isChangePhoto) {
                    ivSmallPic.setImageBitmap(smallBitmap);
                    ivBigPic.setImageBitmap(bigBitmap);
                } else {
                    ivSmallPic.setImageBitmap(bigBitmap);
                    ivBigPic.setImageBitmap(smallBitmap);
                }
                isChangePhoto = !isChangePhoto;
            }
        });
        ivBigPic.setGestureListener(new PhotoView.GestureListener() {
            @Override
            public void SingleTapConfirmed() {

            }

            @Override
            public void doubleTap() {

            }

            @Override
            public void LongClickListener() {
                // Holding the big picture hides the overlays for an unobstructed view; actionUp
                // shows them again.
                llLook.setVisibility(View.GONE);
                mfl_small.setVisibility(View.GONE);
                ivClose.setVisibility(View.GONE);
            }

            @Override
            public void actionUp() {
                llLook.setVisibility(View.VISIBLE);
                mfl_small.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.VISIBLE);
            }
        });
        ivShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while the controls are disabled.
                if (ivShot.getAlpha() < 1.0f) {
                    return;
                }
                toggleFacing();
            }
        });
        iv_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_flash.getAlpha() < 1.0f) {
                    return;
                }
                // Only the flag and icon change here. setFlash applies the flag just before each
                // capture, and findFace turns both flashes off after the second scan.
                isFlash = !isFlash;
                iv_flash.setImageResource(isFlash ? R.drawable.ic_flash_open : R.drawable.ic_flash_close);
            }
        });
        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the big camera's zoom to 0, which is labelled 1x.
                cameraBig.setZoom(0);
                tvFocus.setText("1x");
            }
        });
        viewTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while the controls are disabled (alpha below 1) and on rapid repeat
                // taps.
                if (viewTakePhoto.getAlpha() < 1.0f) {
                    return;
                }
                if (WCHelper.isFastClick()) {
                    return;
                }
                // isTaking keeps the screen open if the countdown ends during capture.
                isTaking = true;
                tvTipsFirst.setVisibility(View.GONE);
                view_black_mask.setVisibility(View.VISIBLE);
                groupTakeTips.setVisibility(View.VISIBLE);
                tvTipsTake.setText(TrendsHelper.getRandomTips(TrendsHelper.getTrendsConfig().getLoading_tips()));
                cl_take_action.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(TakePhotoActivity.this, R.anim.anim_take_action_out);
                cl_take_action.startAnimation(animation);
                // The shutter fires 2000 ms later, after the black mask, a random loading tip and
                // the action bar's exit animation. With both cameras available they shoot together
                // and each callback adds to the count; otherwise only the big camera shoots and
                // the sequential path takes over.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("takePicture Facing:{} isOpenDouble:{}", cameraBig.getFacing(), isOpenDouble);
                        if (isOpenDouble) {
                            setFlash();
                            cameraBig.takePicture();
                            cameraSmall.takePicture();
                        } else {
                            setFlash();
                            cameraBig.takePicture();
                        }
                    }
                }, 2000);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the countdown has ended, the close button leaves the screen instead of
                // allowing a retake.
                if (time <= 0) {
                    if (!AppUtils.existsActivity(WCMainActivity.class)) {
                        Router.Wucai.createHomeStation().start(TakePhotoActivity.this);
                    }
                    finish();
                } else {
                    // Resets the capture state for a retake; the countdown keeps running from
                    // where it is.
                    isTaking = false;
                    isTakeFinish = false;
                    isFirstFind = true;
                    doubleTakeCount = 0;
                    isFindFace = false;
                    ivClose.setVisibility(View.GONE);
                    if (isOpenDouble) {
                        // The inset border returns only when two-camera capture is available.
                        fl_small.setVisibility(View.VISIBLE);
                    }
                    mfl_small.setVisibility(View.GONE);
                    mfl_small.resetLocation();
                    fl_small_camera.setVisibility(View.VISIBLE);
                    ivBigPic.setImageBitmap(null);
                    ivSmallPic.setImageBitmap(null);
                    llLook.setVisibility(View.GONE);
                    cv_big_photo.setVisibility(View.GONE);
                    tvPublish.setVisibility(View.GONE);
                    cl_take_action.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(TakePhotoActivity.this, R.anim.anim_take_action_in);
                    cl_take_action.startAnimation(animation);
                }
            }
        });
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the countdown and zeroes today's saved moment state, so the next entry
                // starts again at 120 seconds.
                handler.removeMessages(HANDLE_COUNT_TIME);
                SPTools.getAppSP().put("sp_moment_time_stamp_" + date, 0);
                SPTools.getAppSP().put("sp_moment_seconds_" + date, 0);
                TrendsHelper.saveFailPublish(null);
                // With the main activity alive, events hide its empty view and start the upload
                // with the visibility, the big picture path and the face result. Otherwise the
                // home screen is started with the visibility and this activity as the source.
                if (AppUtils.existsActivity(WCMainActivity.class)) {
                    EventBus.postMain(HideEmptyViewEvent.class).hideEmptyView();
                    TrendsHelper.isPublishing = true;
                    EventBus.postMain(UploadPhotoReviewEvent.class).onPublish(visibleStatus, TrendsHelper.TRENDS_PICTURE_BIG_PATH, isFindFace);
                } else {
                    Router.Wucai.createHomeStation().setVisibleStatus(visibleStatus).setFrom("com.ixvirio.app.wucai.activity.TakePhotoActivity").start(TakePhotoActivity.this);
                }
                finish();
            }
        });
    }

    /**
     * isZooming throttles handleZoom, and mOldDistance holds the last two-finger spacing seen by
     * the touch listener.
     */
    private boolean isZooming;
    private float mOldDistance;

    /**
     * Applies one 0.01 zoom step 25 ms later and ignores further calls until that step has run,
     * which throttles pinch moves. Example: zoom 0.3 when zooming in becomes about 0.31, rounded
     * to two decimals before setZoom. Zooming in stops at MAX_ZOOM and zooming out stops near
     * 0.01.
     */
    private void handleZoom(boolean isZoomIn) {
        if (isZooming) {
            return;
        }
        isZooming = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                float zoom = cameraBig.getZoom();
                LogUtil.d("zoom old:{} {}", zoom, isZoomIn);
                if (isZoomIn && zoom < MAX_ZOOM) {
                    zoom += 0.01f;
                } else if (!isZoomIn && zoom > 0.01) {
                    zoom -= 0.01f;
                }
                LogUtil.d("zoom old+:{}", zoom);
                DecimalFormat df = new DecimalFormat("#.##");
                float newZoom = Float.parseFloat(df.format(zoom));
                LogUtil.d("zoom new:{} {}", newZoom, isZoomIn);
                cameraBig.setZoom(newZoom);
                // A full zoom of 1 is labelled 99x, matching onZoomChanged.
                if (zoom == 1) {
                    zoom = 0.99f;
                }
                int zoomInt = (int) (zoom * 100);
                tvFocus.setText(zoomInt + "x");
                isZooming = false;
            }
        }, 25);
    }

    /**
     * Euclidean distance between the first two pointers. An invalid pointer index is rethrown as
     * an unchecked exception.
     */
    private float getFingerSpacing(MotionEvent ev) {
        float x = 0;
        float y = 0;
        // 通过勾股定理得到两点间的距离
        try {
            x = ev.getX(0) - ev.getX(1);
            y = ev.getY(0) - ev.getY(1);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * When the facing is flipped and both cameras are in use, only the small camera gets the flash
     * setting; in every other case the big camera gets it.
     */
    private void setFlash() {
        if (isChangeFacing) {
            if (isOpenDouble) {
                cameraSmall.setFlash(isFlash ? Flash.ON : Flash.OFF);
            } else {
                LogUtil.d("setFlash isFlash:{}", isFlash);
                cameraBig.setFlash(isFlash ? Flash.ON : Flash.OFF);
            }
        } else {
            cameraBig.setFlash(isFlash ? Flash.ON : Flash.OFF);
        }
    }

    /**
     * Marks the capture as complete and replaces the progress tips with the publish and close
     * buttons.
     */
    private void updateTakeFinishView() {
        isTakeFinish = true;
        fl_small.setVisibility(View.GONE);
        groupTakeTips.setVisibility(View.GONE);
        tvPublish.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
    }

    /**
     * Closes both cameras before flipping their facing and then reopens them; the small camera
     * reopens only when two-camera capture is available. Zoom returns to 0, and both pinch-to-zoom
     * and the zoom label are enabled only while the big camera faces back.
     */
    private void toggleFacing() {
        isChangeFacing = !isChangeFacing;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_shot);
        ivShot.startAnimation(animation);
        LogUtil.d("toggleFacing isOpenDouble:{}", isOpenDouble);
        cameraBig.close();
        cameraSmall.close();
        cameraBig.toggleFacing();
        cameraSmall.toggleFacing();
        cameraBig.open();
        if (isOpenDouble) {
            cameraSmall.open();
        }
        cameraBig.setZoom(0);
        if (cameraBig.getFacing() == Facing.BACK) {
            tvFocus.setText("1x");
            cameraBig.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        } else {
            cameraBig.clearGesture(Gesture.PINCH);
        }
        tvFocus.setVisibility(cameraBig.getFacing() == Facing.BACK ? View.VISIBLE : View.GONE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拍照页面屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key, so the screen can be left only through the close button,
            // publishing, the permission dialog or the countdown.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionAllowWithCamera() {
        // Enables the controls that initView dimmed, and shows the zoom label.
        tvFocus.setVisibility(View.VISIBLE);
        iv_flash.setAlpha(1f);
        viewTakePhoto.setAlpha(1f);
        viewTakePhoto2.setAlpha(1f);
        ivShot.setAlpha(1f);
    }

    @Override
    public void onPermissionDeniedWithCamera() {
        showPermissionDeniedDialog();
    }

    @Override
    public void onPermissionDeniedAndNeverAskWithCamera() {
        showPermissionDeniedDialog();
    }

    /**
     * Kept in confirmDialog so the big camera's open callback can dismiss it. Cancel closes the
     * screen; confirm opens system settings and leaves the dialog showing.
     */
    public void showPermissionDeniedDialog() {
        confirmDialog = new ConfirmDialog(TakePhotoActivity.this);
        confirmDialog.hasCancelButton();
        confirmDialog.setCancelText("暂时不");
        confirmDialog.setCancelTextColor(Color.parseColor("#D5D5D5"));
        confirmDialog.setEnsureBold(true);
        confirmDialog.setConfirmText("前往设置");
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                PermissionJumpManagement.goToSetting(TakePhotoActivity.this);
            }
        });
        confirmDialog.setTitle("相机权限未开启");
        confirmDialog.setMessage("无法拍摄照片，前往设置中打开相机权限。");
        confirmDialog.show();
    }

    /**
     * Counts faces on an io thread and handles the count on the main thread. The bitmap is copied
     * to RGB_565, the format android.media.FaceDetector requires, and up to 5 faces are sought.
     * Each shot pair produces two scans, so isFirstFind delays the no-face tip and the flash
     * shutdown until the second result. Errors, including a null bitmap, reach the empty onError
     * and change no flags.
     */
    private void findFace(Bitmap bitmap) {
        //最多检测5张人脸
        Observable.just(bitmap).map(new Func1<Bitmap, Integer>() {
                    @Override
                    public Integer call(Bitmap bitmap) {
                        Bitmap mFaceBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                        FaceDetector faceDetector = new FaceDetector(mFaceBitmap.getWidth(), mFaceBitmap.getHeight(), 5);
                        FaceDetector.Face[] face = new FaceDetector.Face[5];
                        return faceDetector.findFaces(mFaceBitmap, face);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.d("findFaceNum:{} isFirstFind:{}", integer, isFirstFind);
                        if (integer > 0) {
                            isFindFace = true;
                        }
                        // The tip appears only after the second scan, when neither picture had a
                        // face, and hides 3 seconds later.
                        if (!isFirstFind && !isFindFace) {
                            tvTipsFace.setText(TrendsHelper.getRandomTips(TrendsHelper.getTrendsConfig().getNo_face_tips()));
                            tvTipsFace.setVisibility(View.VISIBLE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvTipsFace.setVisibility(View.GONE);
                                }
                            }, 3000);
                        }
                        if (!isFirstFind) {
                            cameraBig.setFlash(Flash.OFF);
                            cameraSmall.setFlash(Flash.OFF);
                        }
                        isFirstFind = false;
                    }
                });
    }

    /**
     * Writes the bitmap on an io thread to the given fixed path through Tools.saveBitmap. A null
     * bitmap is skipped, and the result is only logged.
     */
    private void saveBitmap(Bitmap bitmap, final String filePath) {
        if (bitmap == null) {
            return;
        }
        LogUtil.d("saveBitmap Width:{} Height:{}", bitmap.getWidth(), bitmap.getHeight());
        Observable.just(bitmap).map(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitmap) {
                        boolean isSave = Tools.saveBitmap(bitmap, filePath);
                        LogUtil.d("takePhoto isSave:{}", isSave);
                        return isSave;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Boolean integer) {
                        LogUtil.d("saveBitmap:{}", integer);
                    }
                });
    }

    /**
     * Formats a duration as minutes and seconds by treating it as a time after the epoch in GMT;
     * negative input shows 00:00. Example: 9000 ms gives 00:09 and 120000 ms gives 02:00. Minutes
     * wrap every hour, so 3600000 ms also gives 00:00.
     */
    public static String millisToString(long millis) {
        long value = millis < 0 ? 0 : millis;
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(value);
    }
}
