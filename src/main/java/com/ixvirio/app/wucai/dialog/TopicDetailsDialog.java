/*
 * Builds and runs a full-height bottom sheet that shows one topic's big and small pictures, its
 * reply and like counts and its visibility, and lets the user swap the pictures, share or save a
 * watermarked copy, change visibility, or delete it. The instance built from a context and topic
 * acts as a controller: showDialog inflates the layout, creates a second styled TopicDetailsDialog
 * to host it, and wires every view back to this instance's fields. Presenter callbacks
 * (showDeletedInfo, modifyStatusSuccess, modifyStatusError) and EventBus updates (updateTopicInfo)
 * arrive on this controller and redraw the shared views. showDialog must run before any
 * view-touching method, since it fills all view fields.
 */
package com.ixvirio.app.wucai.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.common.share.SystemShareUtils;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.PermissionUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.wucai.event.TrendsTopicDetailsEvent;
import com.ixvirio.app.wucai.presenter.TrendsModifyPresenter;
import com.ixvirio.app.wucai.repository.entity.trends.TopicDeleteOptionEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsImage;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.utils.FileHelper;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.TrendsHelper;
import com.ixvirio.app.wucai.utils.WCConstant;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.utils.WaterMaskTools;
import com.ixvirio.app.wucai.view.TrendsModifyView;
import com.ixvirio.app.wucai.view.widget.MoveFrameLayout;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the presenter's view callbacks and the topic-details event, so the EventBus and
 * TrendsModifyPresenter both report back to this controller instance.
 */
public class TopicDetailsDialog extends BottomSheetDialog implements TrendsModifyView, TrendsTopicDetailsEvent {

    /**
     * The topic being shown; later updates change its fields in place, and every render method
     * reads from it.
     */
    private TrendsListTopicInfo topicInfo;
    private Context mContext;
    private View mView;
    private View rlRoot;
    private RelativeLayout rlImage, rlData;
    private ImageView ivClose;
    private ShapedImageView ivBigPic, ivSmallPic;
    private MoveFrameLayout mflSmall;
    private TextView tvReplyData, tvEmojiData, tvVisibleData;
    private LinearLayout llAction;
    private TextView tvShareTopic, tvDownloadImage, tvVisibleAction, tvDeleteTopic;
    private TrendsModifyPresenter modifyPresenter;
    private TopicDeleteOptionEntity deleteOptionEntity;
    private BasePopupView loadingPopupView;
    /**
     * The sheet that is actually shown, created inside showDialog; this controller instance is
     * never shown itself.
     */
    private TopicDetailsDialog bottomSheetDialog;

    /**
     * Records whether the big and small pictures are currently swapped; the thumbnail click
     * handler flips it on each tap.
     */
    private boolean hasClickSwitch;

    /**
     * Leaves mContext and topicInfo null, so showDialog cannot be used on an instance made this
     * way.
     */
    public TopicDetailsDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Used by showDialog to create the hosting sheet with its own style.
     */
    public TopicDetailsDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    /**
     * The only constructor that stores the context and topic that showDialog and initData need.
     */
    public TopicDetailsDialog(@NonNull Context context, TrendsListTopicInfo topicInfo) {
        super(context);
        this.mContext = context;
        this.topicInfo = topicInfo;
    }

    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Creates the behavior only when none is stored, so after showDialog has set it, this reuses
     * that behavior and just adds the state callback.
     */
    public void setBottomSheetCallback(View contentView) {
        if (bottomSheetBehavior == null) {
            bottomSheetBehavior = BottomSheetBehavior.from(contentView);
        }
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
    }

    /**
     * Restores the close button, thumbnail and data row once the sheet settles collapsed or
     * expanded, undoing the hiding a long press on the big picture does.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_EXPANDED) {
                ivClose.setVisibility(View.VISIBLE);
                mflSmall.setVisibility(View.VISIBLE);
                rlData.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * The steps run in a fixed order: the content must be set before mView has a parent to take
     * the behavior from, and initView must fill the view fields before initData, bindListen and
     * the resizing below use them.
     */
    public void showDialog() {
        mView = View.inflate(mContext, R.layout.dialog_topic_details, null);
        bottomSheetDialog = new TopicDetailsDialog(mContext, R.style.BottomSheetDialogStyle);
        bottomSheetDialog.setContentView(mView);
        bottomSheetBehavior = BottomSheetBehavior.from((View) mView.getParent());
        // Example: a 2400 px screen at density 3 gives 68 dp = 204 px, so the sheet peeks at 2196
        // px and the picture area below gets 2196 − 270 = 1926 px.
        int peekHeight  = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(68);
        bottomSheetBehavior.setPeekHeight(peekHeight);
        setBottomSheetCallback((View) mView.getParent());
        initView();
        initData();
        bindListen(bottomSheetDialog);
        // The root is sized to the peek height, so the collapsed sheet already shows the whole
        // content.
        FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) rlRoot.getLayoutParams();
        rootParams.height = peekHeight;
        rlRoot.setLayoutParams(rootParams);

        ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) rlImage.getLayoutParams();
        imageParams.height = peekHeight - SizeUtils.dp2px(90);
        rlImage.setLayoutParams(imageParams);
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                EventBus.unregister(TopicDetailsDialog.this);
            }
        });
        bottomSheetDialog.show();
        // Registration happens only here, so events arrive only after showDialog(). The matching
        // unregister runs when the shown sheet is dismissed.
        EventBus.register(this);
    }

    /**
     * Also unregisters this instance, covering a direct dismiss of the controller as well as the
     * dismiss listener set on the hosting sheet.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.unregister(this);
    }

    @Override
    public void updateTopicInfo(TrendsListTopicInfo topicInfo) {
        if (topicInfo == null) {
            bottomSheetDialog.dismiss();
            return;
        }
        this.topicInfo.setLike_cnt(topicInfo.getLike_cnt());
        renderEmojiView();
        this.topicInfo.setReply_cnt(topicInfo.getReply_cnt());
        renderReplyView();
    }

    /**
     * Fills every view field from the inflated layout; all other methods rely on these being set.
     */
    private void initView() {
        rlRoot = mView.findViewById(R.id.rl_root);
        ivClose = (ImageView) mView.findViewById(R.id.iv_close);

        rlImage = (RelativeLayout) mView.findViewById(R.id.rl_image);
        ivBigPic = (ShapedImageView) mView.findViewById(R.id.iv_big_pic);
        mflSmall = (MoveFrameLayout) mView.findViewById(R.id.mfl_small);
        ivSmallPic = (ShapedImageView) mView.findViewById(R.id.iv_small_pic);

        rlData = (RelativeLayout) mView.findViewById(R.id.rl_data);
        tvReplyData = (TextView) mView.findViewById(R.id.tv_reply_data);
        tvEmojiData = (TextView) mView.findViewById(R.id.tv_emoji_data);
        tvVisibleData = (TextView) mView.findViewById(R.id.tv_visible_data);

        llAction = (LinearLayout) mView.findViewById(R.id.ll_action);
        tvShareTopic = (TextView) mView.findViewById(R.id.tv_share_topic);
        tvDownloadImage = (TextView) mView.findViewById(R.id.tv_download_image);
        tvVisibleAction = (TextView) mView.findViewById(R.id.tv_visible_action);
        tvDeleteTopic = (TextView) mView.findViewById(R.id.tv_delete_topic);
    }

    /**
     * The big picture is loaded without a null check, while the small one loads only when present.
     * The delete options are requested here and come back later through showDeletedInfo.
     */
    private void initData() {
        if (topicInfo == null) {
            return;
        }

        GlideApp.with(mContext).load(topicInfo.getBig_pic().getUrl()).into(ivBigPic);
        if (topicInfo.getSmall_pic() != null) {
            GlideApp.with(mContext).load(topicInfo.getSmall_pic().getUrl()).into(ivSmallPic);
        }

        renderReplyView();
        renderEmojiView();
        updateVisibleView();
        modifyPresenter = new TrendsModifyPresenter();
        modifyPresenter.setView(this);
        modifyPresenter.trendsGetDeletedInfo();
    }

    /**
     * Shows a fixed label followed by the reply count, and hides the label when the count is 0 or
     * less.
     */
    private void renderReplyView() {
        tvReplyData.setText("评论 " + topicInfo.getReply_cnt());
        tvReplyData.setVisibility(topicInfo.getReply_cnt() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Same pattern as the reply label, using the like count.
     */
    private void renderEmojiView() {
        tvEmojiData.setText("真人Emoji " + topicInfo.getLike_cnt());
        tvEmojiData.setVisibility(topicInfo.getLike_cnt() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the three known visibility values to their labels; any other value leaves the text as
     * it was.
     */
    private void updateVisibleView() {
        if (topicInfo.getVisible() == WCConstant.TRENDS_VISIBLE_ALL) {
            tvVisibleData.setText("可见范围：全球");
        } else if (topicInfo.getVisible() == WCConstant.TRENDS_VISIBLE_FRIEND) {
            tvVisibleData.setText("可见范围：仅我的朋友");
        } else if (topicInfo.getVisible() == WCConstant.TRENDS_VISIBLE_FAMILY_FRIEND) {
            tvVisibleData.setText("可见范围：家族和朋友");
        }
    }

    /**
     * Takes the hosting sheet so the close button and a successful delete can dismiss the dialog
     * that is actually on screen.
     */
    private void bindListen(BottomSheetDialog dialog){
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mflSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swap is skipped entirely unless TrendsHelper.userIsPublish() returns true.
                if (!TrendsHelper.userIsPublish()) {
                    return;
                }

                TrendsImage smallPic = topicInfo.getSmall_pic();
                TrendsImage bigPic = topicInfo.getBig_pic();

                // When hasClickSwitch is true, the small picture is shown in the big view. Each
                // tap swaps the two, and the thumbnail view shows the other picture.
                if (hasClickSwitch) {
                    hasClickSwitch = false;
                    GlideApp.with(mContext).load(bigPic.getUrl()).into(ivBigPic);
                    GlideApp.with(mContext).load(smallPic.getUrl()).into(ivSmallPic);
                } else {
                    hasClickSwitch = true;
                    GlideApp.with(mContext).load(smallPic.getUrl()).into(ivBigPic);
                    GlideApp.with(mContext).load(bigPic.getUrl()).into(ivSmallPic);
                }
            }
        });

        // Long presses are detected by a GestureDetector fed from the touch listener below.
        GestureDetector bigImgDetector = new GestureDetector(mContext, new bigImageTapListener());
        ivBigPic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger, after a long press or not, brings the hidden controls back.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivClose.setVisibility(View.VISIBLE);
                    mflSmall.setVisibility(View.VISIBLE);
                    rlData.setVisibility(View.VISIBLE);
                }

                bigImgDetector.onTouchEvent(event);
                // Consuming every event keeps the whole gesture, starting with ACTION_DOWN,
                // flowing to this listener, which the detector needs to recognise a long press.
                return true;
            }
        });

        tvShareTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is missing, hasStoragePermission requests it and returns false,
                // so the user has to tap again after granting.
                if (hasStoragePermission()) {
                    LogUtil.d("SharePhoto {}", System.currentTimeMillis());
                    // The loader is shown only for sharing; downImg hides it in the share branch
                    // and on error.
                    showLoading(false);
                    downImg(topicInfo.getBig_pic().getUrl(), topicInfo.getSmall_pic().getUrl(), true);
                }
            }
        });

        tvDownloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasStoragePermission()) {
                    // Saving shows no loader, so its result is reported only by a toast.
                    downImg(topicInfo.getBig_pic().getUrl(), topicInfo.getSmall_pic().getUrl(), false);
                }
            }
        });

        tvVisibleAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(mContext)
                        .hasStatusBarShadow(true)
                        .enableDrag(true)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                        .asCustom(new TopicModifyStatusDialog(mContext, false, topicInfo, new TopicModifyStatusDialog.ModifyDialogListener() {
                            @Override
                            public void selectClick(int selectStatus) {
                                // The third argument passed is 0, and modifyStatusSuccess updates
                                // the view only when its topicId is 0; the loader is hidden by
                                // either the success or the error callback.
                                showLoading(true);
                                modifyPresenter.trendsModifyStatus(1, topicInfo.getTopic_id(), 0, selectStatus);
                            }
                        }))
                        .show();
            }
        });

        tvDeleteTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(mContext)
                        .hasStatusBarShadow(true)
                        .enableDrag(true)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                        .asCustom(new TopicDeleteDialog(mContext, topicInfo, deleteOptionEntity, new TopicDeleteDialog.DeleteDialogListener() {
                            @Override
                            public void deleteSuccess() {
                                // A successful delete closes the whole details sheet, not just the
                                // delete popup.
                                dialog.dismiss();

                            }
                        }))
                        .show();
            }
        });
    }

    // Storage permission is only requested up to Android 10
    private boolean hasStoragePermission() {
        // On newer versions this returns true without any check. Otherwise, if write access is
        // missing, both read and write are requested with request code 5 from the current activity
        // and false is returned.
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)) {
            if (!PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                ActivityCompat.requestPermissions(AppUtils.currentActivity(), new String[]{
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"
                }, 5);
                return false;
            }
        }
        return true;
    }

    /**
     * A loader that is already showing is kept, so repeated calls do not stack popups; otherwise a
     * new non-cancellable popup is built each time and replaces the stored one.
     */
    public void showLoading(boolean hasShadowBg) {
        if (loadingPopupView != null && loadingPopupView.isShow()) return;
        loadingPopupView = new XPopup.Builder(mContext)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(hasShadowBg)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(mContext, "加载中"));
        loadingPopupView.show();
    }

    /**
     * Dismisses only the most recently created loader; it does nothing when none was ever shown.
     */
    public void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

    /**
     * Hides the overlay controls on a long press using INVISIBLE, which keeps their layout space
     * so the picture does not move.
     */
    class bigImageTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            ivClose.setVisibility(View.INVISIBLE);
            mflSmall.setVisibility(View.INVISIBLE);
            rlData.setVisibility(View.INVISIBLE);
            super.onLongPress(e);
        }
    }

    /**
     * Runs on an IO thread: the big picture's Glide disk-cache file is decoded, watermarked and
     * written out, then the result is handled on the main thread. An empty string means failure at
     * any stage, including a picture not found in the cache.
     */
    private void downImg(final String bigUrl, String smallUrl, boolean isShare){
        Observable.just(bigUrl)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String s) {
                        String imgPath = GlideAppTools.getDiskCacheFilePath(s);
                        return BitmapFactory.decodeFile(imgPath);
                    }
                }).map(new Func1<Bitmap, Bitmap>() {
            @Override
            public Bitmap call(Bitmap bitmap) {
                // Decoding returns null when the cached file is missing or unreadable; that null
                // is passed on untouched, so the next step turns it into an empty result.
                if (bitmap == null) {
                    return null;
                }
                return WaterMaskTools.createWaterMaskTextBottomCenter(bitmap);
            }
        }).map(new Func1<Bitmap, String>() {

            @Override
            public String call(Bitmap bitmap) {
                if (bitmap == null) {
                    return "";
                }
                String filePath = "";
                // The name is the current time in whole seconds, for example 12345678 ms gives
                // "12345.jpg", so two saves in the same second get the same name.
                String fileName = (System.currentTimeMillis() / 1000) + ".jpg";
                if(isShare){
                    // Shared copies go under the app's own external files folder, which needs no
                    // storage permission.
                    filePath = mContext.getExternalFilesDir(null) +"/shareData/" + fileName;
                    if(FileHelper.saveImage(bitmap, filePath)){
                        return filePath;
                    }else{
                        return "";
                    }
                }else{
                    //兼容Android10及以下版本
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        // On older versions the file is written into DCIM and then registered with
                        // the gallery so it appears in the album.
                        filePath = AppTools.getDCIMPath() + File.separator + fileName;
                        if (FileHelper.saveImage(bitmap, filePath)) {
                            ImageTools.addImageToGallery(new File(AppTools.getDCIMPath(), fileName));
                            return filePath;
                        }
                    }else{
                        // This path returns no file path, so a non-empty marker is returned; the
                        // subscriber only checks for emptiness when saving.
                        if (ImageTools.saveBitmapToAlbumAfterQ(getContext(), bitmap)) {
                            return "success";
                        }
                    }
                }
                return "";
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only close the loader; no toast is shown for an error raised
                        // inside the pipeline.
                        hideLoading();
                    }

                    @Override
                    public void onNext(String filePath) {
                        if(isShare){
                            if(!filePath.isEmpty()){
                                // The loader is closed and the system share is started 100 ms
                                // later, after the file has been written.
                                tvShareTopic.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        SystemShareUtils.SharePhoto(filePath);
                                    }
                                }, 100);
                            }else{
                                hideLoading();
                                TipsToastTools.showErrorToast(mContext, "分享失败", 0);
                            }
                        }else {
                            if(!filePath.isEmpty()){
                                TipsToastTools.showOKToast(mContext, "已保存到系统相册", 0);
                            }else{
                                TipsToastTools.showErrorToast(mContext, "保存失败", 0);
                            }
                        }
                    }
                });

    }

    @Override
    public void showDeletedInfo(TopicDeleteOptionEntity entity) {
        // Stored for the delete popup; it replaces any earlier value.
        deleteOptionEntity = entity;
    }

    @Override
    public void modifyStatusSuccess(int type, long dynamicId, int topicId, int visible) {
        hideLoading();
        if (topicId == 0) {
            TipsToastTools.showOKToast(getContext(), "已修改", 0);
            topicInfo.setVisible(visible);
            updateVisibleView();
        }
    }

    @Override
    public void modifyStatusError(int type, long dynamicId, int topicId, int visible, Throwable e) {
        hideLoading();
        if(ProfileHelper.checkUserIsForbid(e)) {
            return;
        }
        WCHelper.commonRequestErr(getContext(),true, 0,e);
    }

}
