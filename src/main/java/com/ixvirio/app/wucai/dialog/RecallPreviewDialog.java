/*
 * Shows a list of recall pictures as a swipeable, nearly full-screen bottom sheet, one page per
 * entry, with share, save, visibility and delete actions for the selected page. showDialog
 * inflates the layout and sizes the sheet, then calls initView, initData and bindListen in that
 * order, and only then shows the sheet. Many view fields are shared pointers to the views of
 * whichever page was bound last, and they are re-bound on each page change. The page's mid,
 * topic_id, zero_ts and isLast are copied into fields when a page is selected, and the action
 * buttons read those fields. The two presenters call back through the RecallView and
 * TrendsModifyView methods, which dismiss loading popups, update the visibility label or close the
 * sheet after a delete.
 */
package com.ixvirio.app.wucai.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.common.share.SystemShareUtils;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.PermissionUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.wucai.adapter.ViewPagerAdapter;
import com.ixvirio.app.wucai.event.RecallDeleteEvent;
import com.ixvirio.app.wucai.presenter.RecallPresenter;
import com.ixvirio.app.wucai.presenter.TrendsModifyPresenter;
import com.ixvirio.app.wucai.repository.entity.family.FamilyActivityEntity;
import com.ixvirio.app.wucai.repository.entity.recall.RecallEntity;
import com.ixvirio.app.wucai.repository.entity.recall.RecallListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TopicDeleteOptionEntity;
import com.ixvirio.app.wucai.utils.FileHelper;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCConstant;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.utils.WaterMaskTools;
import com.ixvirio.app.wucai.view.RecallView;
import com.ixvirio.app.wucai.view.TrendsModifyView;
import com.ixvirio.app.wucai.view.widget.MoveFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecallPreviewDialog extends BottomSheetDialog implements RecallView, TrendsModifyView {

    private Context mContext;
    private RecallPresenter recallPresenter;
    /**
     * Entries shown by the pager, kept by reference from the caller, so page index i in mPagerList
     * and itemViewList maps to recallList.get(i).
     */
    private List<RecallEntity> recallList;
    private int defPosition;
    private BottomSheetBehavior bottomSheetBehavior;
    private RelativeLayout rlRoot;
    private MoveFrameLayout mflSmall;
    /**
     * The instance that is actually shown; showDialog builds it with the style constructor, while
     * this outer instance keeps the data, presenters and listeners.
     */
    private RecallPreviewDialog bottomSheetDialog;
    private LayoutInflater inflater;
    private ViewPager viewPager;
    /**
     * Index of the selected page; it stays 0 until initView sets it from defPosition or
     * onPageSelected reports a new page.
     */
    private int currentPosition;
    /**
     * Root view of the page that the per-page fields below currently point at; initViewPager reads
     * ids from it.
     */
    private View itemView;
    private RelativeLayout rlImage;
    private ShapedImageView ivBigPic;
    private TextView tvPublishTime;
    private TextView tvVisible;
    private ShapedImageView ivSmallPic;
    private RelativeLayout rlData;
    private TextView tvReplyData;
    private TextView tvEmojiData;
    private TextView tvVisibleData;
    private ImageView ivClose;
    private LinearLayout llAction;
    private TextView tvShareTopic;
    private TextView tvDownloadImage;
    private TextView tvVisibleAction;
    private TextView tvDeleteTopic;
    private TopicDeleteOptionEntity deleteOptionEntity;
    private TrendsModifyPresenter modifyPresenter;
    private BasePopupView loadingPopupView;
    private String imgBigUrl;
    private boolean hasClickSwitch;
    private ViewPagerAdapter<View> pagerAdapter;
    /**
     * Both lists receive the same inflated page views in the same order; mPagerList backs the
     * adapter, and showDeleteRecallSuc removes the deleted entry from it.
     */
    private List<View> mPagerList = new ArrayList<>();
    private List<View> itemViewList = new ArrayList<>();
    private View mView;
    private boolean isLast;
    /**
     * mid, topic_id, zero_ts and isLast copy the selected entry so the click listeners can use
     * them; zero_ts is the key removed from WCHelper.dataMap after a delete.
     */
    private long mid;
    private long topic_id;
    private long zero_ts;
    private boolean isOnTime;

    /**
     * The list is kept, not copied. Toggling the small picture writes hasClickSwitch back into
     * these entries. A defPosItem of -1 leaves the pager on page 0.
     */
    public RecallPreviewDialog(@NonNull Context mContext, List<RecallEntity> recallList, int defPosItem) {
        // BottomSheetDialog needs the context before any field is set; inflater is created from it
        // because initView inflates one page per entry.
        super(mContext);
        this.mContext = mContext;
        this.recallList = recallList;
        this.defPosition = defPosItem;

        inflater = LayoutInflater.from(this.mContext);
    }

    /**
     * showDialog uses this to create the sheet it shows; it sets no fields, so the list, context
     * and views stay on the instance that called it.
     */
    public RecallPreviewDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public RecallPreviewDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View view, int state) {
            // Acts only once the sheet has settled collapsed or expanded, restoring the overlay
            // that a long press may have made INVISIBLE; the views touched are those of the page
            // bound last.
            if (state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_EXPANDED) {
                ivClose.setVisibility(View.VISIBLE);
                mflSmall.setVisibility(View.VISIBLE);
                // The last entry shows reply, emoji and visibility data in place of the time and
                // visible labels; other entries show the reverse.
                if (recallList.get(currentPosition).isLast()) {
                    rlData.setVisibility(View.VISIBLE);
                    tvVisible.setVisibility(View.GONE);
                    tvPublishTime.setVisibility(View.GONE);
                } else {
                    rlData.setVisibility(View.GONE);
                    tvVisible.setVisibility(View.VISIBLE);
                    tvPublishTime.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onSlide(@NonNull View view, float v) {
            //拖动时

        }
    };

    public void setBottomSheetCallback(View parent) {
        // The behavior is created only when missing; showDialog has already set it, so this call
        // reuses it and only adds the callback.
        if (bottomSheetBehavior == null) {
            bottomSheetBehavior = BottomSheetBehavior.from(parent);
        }
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
    }

    public void showDialog() {
        // Uses mContext and recallList from the first constructor, so showDialog must be called on
        // an instance built with that constructor.
        mView = View.inflate(mContext, R.layout.dialog_recall_preview, null);
        bottomSheetDialog = new RecallPreviewDialog(mContext, R.style.BottomSheetDialogStyle);

        bottomSheetDialog.setContentView(mView);
        // The sheet's parent container exists only after setContentView, which is why the behavior
        // is taken from mView.getParent() after that call.
        bottomSheetBehavior = BottomSheetBehavior.from((View) mView.getParent());

        // Peek height is the screen height minus 68dp; for example, on a 2400px screen at density
        // 3, 68dp is 204px, so the peek is 2196px.
        int peekHeight = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(68);
        bottomSheetBehavior.setPeekHeight(peekHeight);
        // 设置Dialog的DialogCallback方法
        setBottomSheetCallback((View) mView.getParent());

        // initView must run before bindListen, because bindListen attaches listeners to viewPager
        // and the buttons that initView finds.
        initView();
        initData();
        bindListen(bottomSheetDialog);

        // rlRoot gets the same height as the peek, so the collapsed sheet shows the whole root
        // layout at once.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlRoot.getLayoutParams();
        layoutParams.height = peekHeight;
        rlRoot.setLayoutParams(layoutParams);

        bottomSheetDialog.show();
    }

    @Override
    public void loadRecallList(RecallListEntity populateRecallsList, int type) {

    }

    @Override
    public void showRecentRecall(RecallListEntity populateRecentRecallsList) {

    }

    @Override
    public void showDeleteRecallSuc() {
        // After a successful deleteRecall: drops the cached day data for zero_ts, removes the
        // current page view, posts RecallDeleteEvent on the main thread so lists refresh, then
        // closes the sheet.
        hideLoading();
        //清除缓存
        WCHelper.dataMap.remove(zero_ts);
        mPagerList.remove(currentPosition);
        //通知列表刷新
        EventBus.postMain(RecallDeleteEvent.class).recallDelete();
        TipsToastTools.showOKToastShort(getContext(), "已删除");
        bottomSheetDialog.dismiss();
    }

    @Override
    public void showFamilyActivity(FamilyActivityEntity familyActivityList) {

    }

    @Override
    public void showDeletedInfo(TopicDeleteOptionEntity optionEntity) {
        // Stored for the delete dialog of the last entry; it stays null until this callback
        // arrives after trendsGetDeletedInfo in initData.
        this.deleteOptionEntity = optionEntity;
    }

    @Override
    public void modifyStatusSuccess(int pageSource, long topicId, int commentId, int visible) {
        LoadingDialogUtils.dismiss();
        // A commentId of 0 is the topic itself, matching the 0 sent by the visibility popup; only
        // then are the shared topic info and the label updated.
        if (0 == commentId) {
            //动态
            TipsToastTools.showOKToast(getContext(), "已修改", 0);
            WCHelper.topicInfo.setVisible(visible);
            updateVisibleView();
        }
    }

    @Override
    public void modifyStatusError(int pageSource, long topicId, int commentId, int visible, Throwable e) {
        LoadingDialogUtils.dismiss();
        // When the error marks the user as forbidden, the method returns after dismissing the
        // loading dialog and shows no common error handling.
        if (ProfileHelper.checkUserIsForbid(e)) {
            return;
        }
        WCHelper.commonRequestErr(getContext(), true, 0, e);
    }

    /**
     * A long press hides the overlay so the image can be viewed alone. INVISIBLE keeps the layout
     * in place. It is restored on ACTION_UP, ACTION_CANCEL or when the sheet settles.
     */
    class bigImageTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            //长按
            ivClose.setVisibility(View.INVISIBLE);
            mflSmall.setVisibility(View.INVISIBLE);
            tvPublishTime.setVisibility(View.INVISIBLE);
            tvVisible.setVisibility(View.INVISIBLE);
            rlData.setVisibility(View.INVISIBLE);
            super.onLongPress(e);
        }
    }

    private void initView() {
        rlRoot = mView.findViewById(R.id.rl_root);
        viewPager = mView.findViewById(R.id.viewPager);
        //分享预览
        ivClose = mView.findViewById(R.id.iv_close);
        llAction = mView.findViewById(R.id.ll_action);
        tvShareTopic = mView.findViewById(R.id.tv_share_topic);
        tvDownloadImage = mView.findViewById(R.id.tv_download_image);
        tvVisibleAction = mView.findViewById(R.id.tv_visible_action);
        tvDeleteTopic = mView.findViewById(R.id.tv_delete_topic);

        // Each pass inflates one page, points the shared view fields at it with initViewPager, and
        // fills that page, so each page gets its own data and image.
        for (int i = 0; i < recallList.size(); i++) {
            itemView = inflater.inflate(R.layout.item_recall_preview, viewPager, false);
            itemViewList.add(itemView);
            initViewPager();
            bindViewPagerClick();

            if (recallList.get(i).isLast()) {
                rlData.setVisibility(View.VISIBLE);
                tvVisible.setVisibility(View.GONE);
                tvPublishTime.setVisibility(View.GONE);
                // The reply, emoji and visibility views are filled only when shared topic info
                // exists; otherwise the last page keeps the layout's default text.
                if (WCHelper.topicInfo != null) {
                    renderReplyView();
                    renderEmojiView();
                    updateVisibleView();
                }
            } else {
                rlData.setVisibility(View.GONE);
                tvVisible.setVisibility(View.VISIBLE);
                tvPublishTime.setVisibility(View.VISIBLE);
                tvPublishTime.setText(recallList.get(i).getPublic_time());
            }

            // Each page starts with its big picture; the small picture appears only after the
            // small frame is tapped.
            GlideApp.with(mContext).load(recallList.get(i).getBig_pic().getUrl()).into(ivBigPic);

            mPagerList.add(itemView);
        }
        pagerAdapter = new ViewPagerAdapter<View>(mPagerList);
        viewPager.setAdapter(pagerAdapter);

        // With -1, page 0 is bound here and its ids are loaded.
        if (defPosition == -1 && !recallList.isEmpty()) {
            defPosition = 0;
        }
        if (defPosition != -1) {
            currentPosition = defPosition;

            // Rebinds the shared fields to the default page, since the loop left them on the last
            // inflated page.
            itemView = itemViewList.get(currentPosition);
            initViewPager();
            bindViewPagerClick();

            mid = recallList.get(defPosition).getMid();
            topic_id = recallList.get(defPosition).getTopic_id();
            zero_ts = recallList.get(defPosition).getZero_ts();
            isLast = recallList.get(defPosition).isLast();
            imgBigUrl = recallList.get(defPosition).getBig_pic().getUrl();

            // The ids are copied before setCurrentItem; if the page changes, onPageSelected
            // overwrites them with the same values.
            viewPager.setCurrentItem(defPosition);
            initViewPager();
            bindViewPagerClick();

            // Only the last entry offers the visibility action, and its delete label differs from
            // older recalls.
            tvVisibleAction.setVisibility(recallList.get(currentPosition).isLast() ? View.VISIBLE : View.GONE);
            tvDeleteTopic.setText(recallList.get(currentPosition).isLast() ? "删除" : "删除回忆");
        }

        LogUtil.d("defPosition:{}  currentPosition:{}", defPosition, currentPosition);
    }

    private void initData() {
        // The presenters get this instance as their view, so their callbacks land on the outer
        // instance that holds the state.
        recallPresenter = new RecallPresenter();
        recallPresenter.setView(this);

        modifyPresenter = new TrendsModifyPresenter();
        modifyPresenter.setView(this);
        // Fetches the delete options early so they are ready when the delete dialog of the last
        // entry opens.
        modifyPresenter.trendsGetDeletedInfo();
    }

    private void bindListen(BottomSheetDialog dialog) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebinds every shared view field and listener to the new page before copying its
                // ids, so later taps and sheet callbacks act on the visible page.
                currentPosition = position;
                itemView = mPagerList.get(position);
                initViewPager();
                bindViewPagerClick();

                RecallEntity bean = recallList.get(position);
                mid = bean.getMid();
                topic_id = bean.getTopic_id();
                LogUtil.d("onPageSelected mid:{}", mid);

                isOnTime = bean.isOnTime();
                zero_ts = bean.getZero_ts();
                isLast = bean.isLast();
                imgBigUrl = bean.getBig_pic().getUrl();
                String publicTime = bean.getPublic_time();
                tvVisibleAction.setVisibility(bean.isLast() ? View.VISIBLE : View.GONE);
                tvDeleteTopic.setText(bean.isLast() ? "删除" : "删除回忆");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener dismisses the shown sheet passed in, not this outer instance.
                dialog.dismiss();
            }
        });

        tvShareTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                if (hasStoragePermission()) {
                    showLoading(false, "加载中");
                    downImg(imgBigUrl, true);
                }
            }
        });

        tvDownloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //下载图片
                if (hasStoragePermission()) {
                    downImg(imgBigUrl, false);
                }
            }
        });

        tvVisibleAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改可见范围
                new XPopup.Builder(mContext)
                        .hasStatusBarShadow(true)
                        .enableDrag(true)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                        .asCustom(
                                new TopicModifyStatusDialog(mContext, false, WCHelper.topicInfo
                                        , new TopicModifyStatusDialog.ModifyDialogListener() {
                                    @Override
                                    public void selectClick(int visible) {
                                        LoadingDialogUtils.showDialog("加载中");
                                        modifyPresenter.trendsModifyStatus(1, WCHelper.topicInfo.getTopic_id(),
                                                0, visible);

                                    }
                                }))
                        .show();
            }
        });

        tvDeleteTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last entry is deleted as a topic through TopicDeleteDialog; older recalls go
                // through showDeleteDialog and the recall presenter.
                if (isLast) {
                    //删除动态
                    new XPopup.Builder(mContext)
                            .hasStatusBarShadow(true)
                            .enableDrag(true)
                            .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                            .asCustom(
                                    new TopicDeleteDialog(mContext, WCHelper.topicInfo
                                            , deleteOptionEntity, new TopicDeleteDialog.DeleteDialogListener() {
                                        @Override
                                        public void deleteSuccess() {
                                            //清除缓存
                                            WCHelper.dataMap.remove(zero_ts);
                                            //通知列表刷新
                                            EventBus.postMain(RecallDeleteEvent.class).recallDelete();
                                            dialog.dismiss();
                                        }
                                    }))
                            .show();
                } else {
                    showDeleteDialog();
                }
            }
        });
    }

    private void initViewPager() {
        // Looks up the per-page views inside itemView; callers must set itemView to the target
        // page first.
        rlImage = itemView.findViewById(R.id.rl_image);
        ivBigPic = itemView.findViewById(R.id.iv_big_pic);

        tvPublishTime = itemView.findViewById(R.id.tv_publish_time);
        tvVisible = itemView.findViewById(R.id.tv_visible);
        mflSmall = itemView.findViewById(R.id.mfl_small);
        ivSmallPic = itemView.findViewById(R.id.iv_small_pic);
        rlData = itemView.findViewById(R.id.rl_data);
        tvReplyData = itemView.findViewById(R.id.tv_reply_data);
        tvEmojiData = itemView.findViewById(R.id.tv_emoji_data);
        tvVisibleData = itemView.findViewById(R.id.tv_visible_data);
    }

    private void bindViewPagerClick() {
        // Each call sets new listeners on the current page's views, so the listeners of a
        // revisited page read currentPosition and the fields as they are at tap time.
        mflSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imgBigUrl is reset to the big picture on every tap, so share and save always use
                // the big picture whichever one is displayed.
                imgBigUrl = recallList.get(currentPosition).getBig_pic().getUrl();
                // hasClickSwitch is stored on the entry, so the choice survives page changes; true
                // means the small picture is showing and a tap goes back to the big one.
                if (recallList.get(currentPosition).isHasClickSwitch()) {
                    recallList.get(currentPosition).setHasClickSwitch(false);
                    GlideApp.with(mContext).load(recallList.get(currentPosition).getBig_pic().getUrl()).into(ivBigPic);
                } else {
                    recallList.get(currentPosition).setHasClickSwitch(true);
                    GlideApp.with(mContext).load(recallList.get(currentPosition).getSmall_pic().getUrl()).into(ivBigPic);
                }
            }
        });

        GestureDetector bigImgDetector = new GestureDetector(mContext, new bigImageTapListener());//手势检测器
        // Returning true takes the whole gesture, starting with ACTION_DOWN, which the detector
        // needs before it can report a long press.
        ivBigPic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Restores the close button, the small-picture frame and the data or time rows
                // on release or cancel.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    //手指离开屏幕
                    ivClose.setVisibility(View.VISIBLE);
                    mflSmall.setVisibility(View.VISIBLE);
                    if (recallList.get(currentPosition).isLast()) {
                        rlData.setVisibility(View.VISIBLE);
                        tvVisible.setVisibility(View.GONE);
                        tvPublishTime.setVisibility(View.GONE);
                    } else {
                        rlData.setVisibility(View.GONE);
                        tvVisible.setVisibility(View.VISIBLE);
                        tvPublishTime.setVisibility(View.VISIBLE);
                    }
                }
                // Every event, including the release handled above, is passed to the detector so
                // it can track timing for a long press.
                bigImgDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    private boolean hasStoragePermission() {
        /**
         * 动态申请存储权限
         */
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return true;
        } else {
            //检查是否有了权限
            if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //申请WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(AppUtils.currentActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        5);
                return false;
            } else {
                //已经有权限了，直接保存
                return true;
            }
        }
    }

    /**
     * 显示Dialog loading
     *
     * @param showShadowBg 是否显示阴影背景
     * @param tip          提示
     */
    public void showLoading(boolean showShadowBg, String tip) {
        // When a loading popup is already showing, no second one is created, so one hideLoading
        // call clears it.
        if (loadingPopupView != null && loadingPopupView.isShow()) return;
        loadingPopupView = new XPopup.Builder(mContext)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(showShadowBg)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(mContext, tip));
        loadingPopupView.show();
    }

    public void hideLoading() {
        // Safe to call before any popup exists; a popup already dismissed is dismissed again
        // without a check.
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

    private void downImg(String url, boolean isShare) {
        // Runs on an io thread: cached file to bitmap, watermark, then file save; a failure at any
        // step becomes an empty string, which onNext treats as failure.
        Observable.just(url)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String url) {
                        // Reads the image Glide already cached on disk, so it relies on the
                        // picture having been loaded; a missing file decodes to null.
                        String filePath = GlideAppTools.getDiskCacheFilePath(url);
                        return BitmapFactory.decodeFile(filePath);
                    }
                })
                .map(new Func1<Bitmap, Bitmap>() {

                    @Override
                    public Bitmap call(Bitmap bitmap) {
                        if (bitmap == null) {
                            return null;
                        }

                        return WaterMaskTools.createWaterMaskTextBottomCenter(bitmap);
                    }
                })
                .map(new Func1<Bitmap, String>() {

                    @Override
                    public String call(Bitmap bitmap) {
                        if (bitmap == null) {
                            return "";
                        }
                        String filePath = "";
                        // The name is whole seconds since the epoch, so 12345678 ms gives
                        // "12345.jpg" and two saves in the same second use the same name.
                        String fileName = System.currentTimeMillis() / 1000 + ".jpg";

                        if (isShare) {
                            // Shared images go to a shareData folder under the app's external
                            // files directory, which needs no storage permission.
                            filePath = mContext.getExternalFilesDir(null)
                                    + "/shareData/" + fileName;
                            if (!FileHelper.saveImage(bitmap, filePath)) {
                                filePath = "";
                            }
                        } else {
                            /**
                             * Android 10.0  保存图片适配
                             */
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                // Up to Android 10 the file is written under the DCIM path and
                                // then added to the gallery so it shows up there.
                                filePath = AppTools.getDCIMPath() + File.separator
                                        + fileName;
                                if (FileHelper.saveImage(bitmap, filePath)) {
                                    ImageTools.addImageToGallery(new File(AppTools.getDCIMPath(), fileName));
                                } else {
                                    filePath = "";
                                }
                            } else {
                                if (!ImageTools.saveBitmapToAlbumAfterQ(getContext(), bitmap)) {
                                    filePath = "";
                                } else {
                                    //这里拼接filePath给后面是保存成功
                                    filePath = "success";
                                }
                            }
                        }
                        return filePath;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only hides the loading popup and shows no toast, so a failed
                        // save before onNext passes silently.
                        hideLoading();
                    }

                    @Override
                    public void onNext(String filePath) {
                        if (isShare) {
                            if (!filePath.isEmpty()) {
                                // The share sheet opens 100ms after the result, and the loading
                                // popup is hidden just before it.
                                tvShareTopic.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        SystemShareUtils.SharePhoto(filePath);
                                    }
                                }, 100);
                            } else {
                                hideLoading();
                                TipsToastTools.showErrorToast(mContext, "分享失败", 0);
                            }
                        } else {
                            if (!filePath.isEmpty()) {
                                TipsToastTools.showOKToast(mContext, "已保存到系统相册", 0);
                            } else {
                                TipsToastTools.showErrorToast(mContext, "保存失败", 0);
                            }
                        }
                    }
                });
    }

    /**
     * 删除非最新回忆的dialog 提示
     */
    private void showDeleteDialog() {
        // Confirmation for deleting an older recall; confirming shows loading and calls
        // deleteRecall with the current mid, whose success ends in showDeleteRecallSuc.
        ConfirmDialog cDialog = new ConfirmDialog(mContext);
        cDialog.hasCancelButton();
        cDialog.setCancelText("取消");
        cDialog.setConfirmText("删除");
        // The confirm button is drawn in red to mark the delete as destructive.
        cDialog.setConfirmTextColor(Color.parseColor("#F95151"));
        cDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                showLoading(true, "请稍候...");
                recallPresenter.deleteRecall(mid);
            }
        });
        cDialog.setTitle("你确定要删除这张照片吗？");
        // The longer message is chosen when isLast is set; on the path from the delete button only
        // older recalls reach this dialog.
        cDialog.setMessage(isLast ? "删除后将不可恢复。本次操作不会影响你当前的种植。" : "删除后将不可恢复");
        cDialog.setMessageBold(true);
        cDialog.show();
    }

    private void renderReplyView() {
        tvReplyData.setText("评论 " + WCHelper.topicInfo.getReply_cnt());
        // The label is always filled but hidden when the count is zero or below; emoji counts
        // follow the same rule.
        tvReplyData.setVisibility(WCHelper.topicInfo.getReply_cnt() > 0 ? View.VISIBLE : View.GONE);
    }

    private void renderEmojiView() {
        tvEmojiData.setText("真人Emoji " + WCHelper.topicInfo.getLike_cnt());
        tvEmojiData.setVisibility(WCHelper.topicInfo.getLike_cnt() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新 动态可见范围
     */
    private void updateVisibleView() {
        // Maps the shared topic's visible value to one of four labels; any other value leaves the
        // previous text in place.
        if (WCHelper.topicInfo.getVisible() == WCConstant.TRENDS_VISIBLE_ALL) {
            //全球可见
            tvVisibleData.setText("可见范围：全球");
        } else if (WCHelper.topicInfo.getVisible() == WCConstant.TRENDS_VISIBLE_FRIEND) {
            //仅我的朋友
            tvVisibleData.setText("可见范围：仅我的朋友");
        } else if (WCHelper.topicInfo.getVisible() == WCConstant.TRENDS_VISIBLE_FAMILY_FRIEND) {
            //家族和朋友
            tvVisibleData.setText("可见范围：家族和朋友");
        } else if (WCHelper.topicInfo.getVisible() == WCConstant.TRENDS_VISIBLE_FRIEND_RELATION_FRIEND) {
            //我的朋友和他们的朋友
            tvVisibleData.setText("可见范围：我的朋友和他们的朋友");
        }
    }
}
