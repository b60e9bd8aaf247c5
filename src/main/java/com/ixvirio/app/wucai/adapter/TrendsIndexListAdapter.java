/*
 * Binds each feed topic to one list row: it shows the topic's big picture either sharp or blurred,
 * depending on whether the current user has published, wires every tap and gesture on the row, and
 * drives a six-slot selfie-emoji panel that animates in and out. convert stores the topic id in a
 * hidden text view and the picture URL as the big picture's tag. onViewAttachedToWindow reads both
 * back to load the image lazily, then marks the item as loaded so a later rebind skips the loading
 * state. Panel state shared by all rows lives in adapter fields: the open topic id, an animating
 * flag and a click-use flag. Per-row state lives on each TrendsListTopicInfo. Emoji use, deletion
 * and upload go through TrendsRepository. Changes made on other screens arrive through the
 * RealEmojiEvent callbacks, which the constructor registers on EventBus and unRegisterEvent must
 * release.
 */
package com.ixvirio.app.wucai.adapter;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.listener.SimpleMultiUploadListener;
import com.dorrotro.lib.utils.ScreenUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.Utils;
import com.dorrotro.lib.utils.VibrateUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.ui.component.view.CircleImageView;
import com.ixvirio.app.wucai.dialog.CommonBottomDialog;
import com.ixvirio.app.wucai.dialog.SelectRealEmojiDialog;
import com.ixvirio.app.wucai.dialog.TopicReplyDialog;
import com.ixvirio.app.wucai.event.RealEmojiEvent;
import com.ixvirio.app.wucai.event.TopicRemoveEvent;
import com.ixvirio.app.wucai.event.TrendsScrollEvent;
import com.ixvirio.app.wucai.repository.MixerRepository;
import com.ixvirio.app.wucai.repository.TrendsRepository;
import com.ixvirio.app.wucai.repository.api.MixerApi;
import com.ixvirio.app.wucai.repository.api.TrendsApi;
import com.ixvirio.app.wucai.repository.datasource.MixerRemoteDataSource;
import com.ixvirio.app.wucai.repository.datasource.TrendsRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.mixer.ReportTypesInfoEntity;
import com.ixvirio.app.wucai.repository.entity.trends.EmojiListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.RealEmoji;
import com.ixvirio.app.wucai.repository.entity.trends.RealEmojiUploadBody;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsImage;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.TrendsHelper;
import com.ixvirio.app.wucai.utils.WCConstant;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.widget.IconStackView;
import com.ixvirio.app.wucai.view.widget.MoveFrameLayout;
import com.ixvirio.app.wucai.view.widget.RectLoadingView;
import com.ixvirio.app.wucai.view.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * A load-more capable BaseQuickAdapter over TrendsListTopicInfo that is also a RealEmojiEvent
 * listener, so the same instance both renders rows and reacts to emoji changes posted from
 * elsewhere by updating its own data list and refreshing.
 */
public class TrendsIndexListAdapter extends BaseQuickAdapter<TrendsListTopicInfo, BaseViewHolder> implements LoadMoreModule, RealEmojiEvent {
    private Context mContext;
    /**
     * Message shown in the lock panel to users who have not published; it is set once here and
     * written into tvLockContent on each convert in the unpublished branch.
     */
    private String lockContent;//解锁内容

    private TrendsRepository trendsRepository;
    private MixerRepository mixerRepository;

    /**
     * Feed variant: 1 shows the friends tip and a different lock title in convert, while only 0
     * lets the first row's attach and detach toggle TrendsHelper.trendsFriIsTop and post
     * hideNewTopicStatus.
     */
    private int trendsType;//来源 0：最新，1：好友
    private IndexTopicListener listener;

    /**
     * Set during a panel close when the closing call names one of the first five slots; it chooses
     * whether the 400 ms or the 200 ms delayed runnable restores the row controls. It is one field
     * for all rows, so it holds the value from the most recent close.
     */
    private boolean isClickUse = false;//点击使用
    /**
     * True from the start of every openByEmojiView until its last delayed runnable runs (305 ms
     * after a show, 200 or 400 ms after a hide); while it is true, single taps on the big picture
     * are ignored.
     */
    private boolean animating = false;//真人Emoji动画
    /**
     * Topic id whose emoji panel is open, or -1 when none is open; convert compares each item
     * against it so the open panel is rebuilt on rebind, for example after notifyDataSetChanged.
     */
    private long showEmojiViewTopicId = -1l;//展示emoji选择面板id

    /**
     * Height in pixels given to both big-picture views on every bind, computed once from the
     * screen width in the constructor.
     */
    private int bigImageHeight; //图片的高度
    /**
     * Kept so that showLoading can refuse to stack a second spinner and hideLoading can dismiss
     * the one that is showing.
     */
    private BasePopupView loadingPopupView;//Loading 菊花

    private AdapterListener adapterListener;

    /**
     * The same list reference handed to the base adapter; attach, detach, changeLoadStatus and the
     * event callbacks search it by topic id, so it must remain the list the adapter is displaying.
     */
    private List<TrendsListTopicInfo> dataList;

    /**
     * Builds the topic and mixer repositories over their remote data sources, sizes the big
     * picture, and registers on EventBus; each adapter built here needs a later unRegisterEvent
     * call to release that registration.
     */
    public TrendsIndexListAdapter(Context context, @Nullable List<TrendsListTopicInfo> data, String lockContent, int trendsType, IndexTopicListener listener) {
        super(R.layout.item_trends_index_list, data);

        this.dataList = data;
        this.mContext = context;
        this.lockContent = lockContent;
        this.trendsType = trendsType;
        this.listener = listener;

        trendsRepository = new TrendsRepository(new TrendsRemoteDataSource(new TrendsApi()));
        mixerRepository = new MixerRepository(new MixerRemoteDataSource(new MixerApi()));

        // Gives a 3:4 portrait box: on a 1080 px wide screen, 1080 / 0.75 = 1440 px tall, with the
        // cast truncating any fraction.
        bigImageHeight = (int) (ScreenUtils.getScreenWidth() / 0.75);

        // Registration is what routes the RealEmojiEvent calls (useRealEmoji, unUseRealEmoji,
        // emojiPhotoUpdate) to this adapter.
        EventBus.register(this);

    }

    /**
     * Counterpart of the registration in the constructor; the owner calls it when the list is torn
     * down so the bus stops calling this adapter.
     */
    public void unRegisterEvent() {
        EventBus.unregister(this);
    }

    /**
     * Runs each time a row comes on screen. It recovers the topic id from the hidden text view
     * that convert filled and the image URL from the big picture's tag, then loads the picture.
     * Published users get the sharp image in the PhotoView and a view count upload; others get a
     * blurred copy in the second image view. A successful load hides the loader and records the
     * item as loaded.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        LogUtil.d("onViewAttachedToWindow");
        super.onViewAttachedToWindow(holder);
        TextView tvTopicId = null;
        ShapedImageView ivSmallPic = null;
        PhotoView ivBigPic = null;
        ImageView ivBigPic2 = null;
        RectLoadingView viewLoad = null;
        // A failed lookup or cast is printed and leaves that local null; of these locals, only the
        // topic id view is checked before use below.
        try {
            tvTopicId = (TextView) holder.getViewOrNull(R.id.tv_topic_id);
            ivSmallPic = (ShapedImageView) holder.getViewOrNull(R.id.iv_small_pic);
            ivBigPic = (PhotoView) holder.getViewOrNull(R.id.iv_big_pic);
            ivBigPic2 = (ImageView) holder.getViewOrNull(R.id.iv_big_pic2);
            viewLoad = (RectLoadingView) holder.getViewOrNull(R.id.view_load);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Effectively final copies so the anonymous Glide listeners below can capture the views.
        ShapedImageView finalIvSmallPic = ivSmallPic;
        PhotoView finalIvBigPic = ivBigPic;
        ImageView finalIvBigPic2 = ivBigPic2;

        if (tvTopicId == null || tvTopicId.getText() == null) {
            return;
        }
        String topicIdText = tvTopicId.getText().toString();
        // The text was written by convert from getTopic_id, so it parses back to the same long.
        long topicId = Long.parseLong(topicIdText);

        // When the row attached is the first item of a type 0 feed, the list is at its top: this
        // posts hideNewTopicStatus on the main thread and sets trendsFriIsTop, which
        // onViewDetachedFromWindow clears when that row leaves.
        if (dataList != null && dataList.size() > 0) {
            if (dataList.get(0).getTopic_id() == topicId && trendsType == 0) {

                EventBus.postMain(TrendsScrollEvent.class).hideNewTopicStatus();
                TrendsHelper.trendsFriIsTop = true;
            }
        }


        LogUtil.d("tvTopicId:{}", topicIdText);
        LogUtil.d("Tag2:{}", finalIvBigPic.getTag());

        RectLoadingView finalViewLoad = viewLoad;
        // The loader animation starts on every attach; the published branch stops it when the
        // image is ready, while the blurred branch only hides the view.
        viewLoad.startAnimation();
        LogUtil.d("onViewAttachedToWindow userIsPublish:{}", TrendsHelper.userIsPublish());
        if (TrendsHelper.userIsPublish()) {

            // Counts one view of this topic; uploadTopicPV skips topics TrendsHelper has already
            // recorded.
            uploadTopicPV(topicId);

            // Sharp load into the PhotoView. Both listener methods return false, so Glide still
            // applies its normal handling: on success the drawable is set into the view, and a
            // failure is only logged, leaving the loader showing.
            GlideApp.with(mContext)
                    .load(finalIvBigPic.getTag().toString())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            LogUtil.d("onLoadFailed:{}", finalIvBigPic.getTag().toString());
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            finalIvBigPic.setVisibility(View.VISIBLE);
                            finalIvBigPic2.setVisibility(View.GONE);
                            finalIvSmallPic.setVisibility(View.GONE);
                            finalViewLoad.setVisibility(View.GONE);
                            finalViewLoad.stopAnimation();
                            changeLoadStatus(topicId);

                            return false;
                        }
                    })
                    .into(finalIvBigPic);

        } else {


            // Blurred load into the plain ImageView using BlurTransformation with radius 3 and
            // sampling 90; returning false again lets Glide place the drawable into the target.
            GlideApp.with(mContext)
                    .load(finalIvBigPic.getTag().toString())
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(3, 90)))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The blurred view is the one shown, and the PhotoView is hidden and
                            // has resetStart called on it before the item is marked loaded so
                            // convert keeps this state on rebind.
                            finalIvSmallPic.setVisibility(View.GONE);
                            finalIvBigPic.setVisibility(View.GONE);
                            finalIvBigPic2.setVisibility(View.VISIBLE);
                            finalIvBigPic.resetStart();
                            finalViewLoad.setVisibility(View.GONE);
                            changeLoadStatus(topicId);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(finalIvBigPic2);
        }

    }

    /**
     * When a row leaves the screen, any open emoji panel or delete mode on it is closed without
     * animation, and the shake animators of the matching item are ended. If the row is the first
     * item of a type 0 feed, trendsFriIsTop is cleared.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        TextView tvTopicId = null;
        try {
            tvTopicId = (TextView) holder.getViewOrNull(R.id.tv_topic_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tvTopicId == null) {
            return;
        }
        if (tvTopicId.getText() == null) {
            return;
        }
        RelativeLayout rlEmojiRoot = holder.getView(R.id.emoji_list_expand_view);
        View vEmojiDeleteBg = holder.getView(R.id.v_emoji_delete_bg);
        View tvEmojiDeleteClose = holder.getView(R.id.tv_emoji_delete_close);
        // Acts if either the panel or the delete-mode backdrop is visible, since delete mode can
        // be shown over the panel.
        if(rlEmojiRoot.getVisibility() == View.VISIBLE || vEmojiDeleteBg.getVisibility() == View.VISIBLE){
            rlEmojiRoot.clearAnimation();
            rlEmojiRoot.setVisibility(View.GONE);
            tvEmojiDeleteClose.setVisibility(View.GONE);
            vEmojiDeleteBg.setVisibility(View.GONE);
            if (dataList != null) {
                // Matches items by comparing the string form of each topic id with the hidden
                // text, and ends the shake animators of each match.
                for (int i = 0; i < dataList.size(); i++) {
                    if (String.valueOf(dataList.get(i).getTopic_id()).equals(tvTopicId.getText().toString())) {
                        stopEmojiDeleteAnim(dataList.get(i).getBodyList());
                    }
                }
            }
        }


        String topicIdText = tvTopicId.getText().toString();
        long topicId = Long.parseLong(topicIdText);

        // An empty or null list has no first item to compare against, so there is nothing to
        // clear.
        if(dataList == null || dataList.size() == 0) return;
        if (dataList.get(0).getTopic_id() == topicId) {
            LogUtil.d("onViewDetachedFromWindow topicId:{}", topicIdText);
            if(trendsType == 0) {
                TrendsHelper.trendsFriIsTop = false;
            }
        }
    }

    /**
     * Sets loadFinish on the first item with this topic id and stops; convert reads the flag to
     * show the final image layout instead of the invisible placeholder state. An id not in the
     * list changes nothing.
     */
    private void changeLoadStatus(long topicId) {

        for (int i = 0; i < dataList.size(); i++) {
            if(dataList.get(i).getTopic_id() == topicId) {
                dataList.get(i).setLoadFinish(true);
                return;
            }
        }
    }

    /**
     *  上传 topic PV;
     * @param topicId
     */
    private void uploadTopicPV(long topicId) {

        // Already-recorded topics are skipped; the record is written only in onNext, so a request
        // that fails leaves the topic eligible again on its next attach.
        if(TrendsHelper.topicPVIsUpload(topicId)) {
            return;
        }

        //上传当前的topic pv;
        trendsRepository.trendsUploadTopicViewPV(new DefaultSubscriber<Void>() {
            @Override
            public void onNext(Void unused) {
                super.onNext(unused);
                // Records the topic only after the server accepted the count, which is what the
                // check at the top relies on.
                TrendsHelper.uploadTopicPv(topicId);

            }
        }, topicId, 0);
    }

    /**
     * Binds one row and is called again for recycled rows, so every view that a previous item
     * could have changed is reset here. It stores the id and URL for the attach callback, picks
     * the image visibility from the publish and load state, configures reply, emoji and like
     * controls, and replaces every listener so each closure refers to this holder and item.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, TrendsListTopicInfo item) {

        ConstraintLayout cstlRoot =  holder.getView(R.id.cstl_root);
        ConstraintLayout clUser =  holder.getView(R.id.cl_user);
        ShapedImageView ivAvatar =  holder.getView(R.id.iv_avatar);
        ImageView ivVip =  holder.getView(R.id.iv_vip);
        TextView tvNickname =  holder.getView(R.id.tv_nickname);
        ImageView ivMore =  holder.getView(R.id.iv_more);
        TextView tvTime =  holder.getView(R.id.tv_time);
        ImageView ivVisible =  holder.getView(R.id.iv_visible);
        ConstraintLayout clTopic =  holder.getView(R.id.cl_topic);
        PhotoView ivBigPic =  holder.getView(R.id.iv_big_pic);
        ImageView ivBigPic2 =  holder.getView(R.id.iv_big_pic2);
        MoveFrameLayout mflSmall =  holder.getView(R.id.mfl_small);
        ShapedImageView ivSmallPic =  holder.getView(R.id.iv_small_pic);
        TextView tvReply =  holder.getView(R.id.tv_reply);
        ImageView ivTrendsEmoji =  holder.getView(R.id.iv_trends_emoji);
        TextView tvContent =  holder.getView(R.id.tv_content);
        LottieAnimationView lottieView =  holder.getView(R.id.lottie_view);
        IconStackView iconStack =  holder.getView(R.id.iconStack);
        ProgressBar progressBar = holder.getView(R.id.progress_bar);
        TextView tvTopicId =  holder.getView(R.id.tv_topic_id);

        View llPublish =  holder.getView(R.id.ll_publish);
        TextView tvPublish =  holder.getView(R.id.tv_publish);
        TextView tvFriendsTips =  holder.getView(R.id.tv_friends_tips);

        RectLoadingView viewLoad =  holder.getView(R.id.view_load);
        TextView tvLockTitle =  holder.getView(R.id.tv_lock_title);
        TextView tvLockContent =  holder.getView(R.id.tv_lock_content);

        View vEmojiDeleteBg =  holder.getView(R.id.v_emoji_delete_bg);
        View tvEmojiDeleteClose =  holder.getView(R.id.tv_emoji_delete_close);
        RelativeLayout emojiListExpandView = holder.getView(R.id.emoji_list_expand_view);

        CircleImageView ivUse = holder.getView(R.id.iv_use);
        // Hidden on each bind so a use-animation avatar left from an earlier item does not appear
        // on a recycled row.
        ivUse.setVisibility(View.GONE);

        // The friends tip shows only for feed type 1, which also replaces the lock title text.
        tvFriendsTips.setVisibility((trendsType == 1) ? View.VISIBLE : View.GONE);
        if (trendsType == 1) {
            tvLockTitle.setText("查看你朋友的朋友");
        }

        // The attach and detach callbacks only receive the holder, so this hidden text is how they
        // find the item.
        tvTopicId.setText(String.valueOf(item.getTopic_id()));

        // The URL travels to onViewAttachedToWindow as the tag; when big_pic is null the tag is
        // left as it was.
        if (item.getBig_pic() != null) {
            ivBigPic.setTag(item.getBig_pic().getUrl());
        }

        // Visible while uploadRealEmoji is sending a photo for emoji id 6, which sets the upload
        // flag and refreshes the list.
        progressBar.setVisibility(item.isUpload()? View.VISIBLE: View.GONE);

        // Four states: published and loaded shows the sharp PhotoView; published and still loading
        // hides all three images with INVISIBLE and shows the loader; unpublished and loaded shows
        // the blurred view; unpublished and loading hides the images and the loader. INVISIBLE
        // keeps each view's layout space until the image arrives.
        if (TrendsHelper.userIsPublish()) {
            if (item.isLoadFinish()) {
                ivSmallPic.setVisibility(View.GONE);
                ivBigPic.setVisibility(View.VISIBLE);
                ivBigPic2.setVisibility(View.GONE);
                viewLoad.setVisibility(View.GONE);
            } else {
                ivSmallPic.setVisibility(View.INVISIBLE);
                ivBigPic.setVisibility(View.INVISIBLE);
                ivBigPic2.setVisibility(View.INVISIBLE);
                viewLoad.setVisibility(View.VISIBLE);
            }
        } else {
            viewLoad.setVisibility(View.GONE);
            if (item.isLoadFinish()) {
                ivSmallPic.setVisibility(View.GONE);
                ivBigPic.setVisibility(View.GONE);
                ivBigPic2.setVisibility(View.VISIBLE);
            } else {
                ivSmallPic.setVisibility(View.INVISIBLE);
                ivBigPic.setVisibility(View.INVISIBLE);
                ivBigPic2.setVisibility(View.INVISIBLE);
            }
        }

        PhotoView.GestureListener gestureListener;

        LogUtil.d("convert userIsPublish:{}", TrendsHelper.userIsPublish());

        // Published users get zoom gestures on the big picture, a draggable small picture, and the
        // reply, emoji and like controls; the lock panel is hidden.
        if (TrendsHelper.userIsPublish()) {
            ivBigPic.enable();
            mflSmall.setDrag(true);
            boolean replyVisible = false;
            // The reply button is shown for friends' posts and for the user's own posts.
            if(item.isIs_fri() || item.getPublic_user().getUid() == AccountManager.getAccount().getUid()) {
                replyVisible = true;
            }
            tvReply.setVisibility(replyVisible ? View.VISIBLE: View.GONE);
            // Shows the reply count when positive, otherwise the placeholder text; the ternary
            // mixes an int and a String, so it is boxed and passed through String.valueOf.
            tvReply.setText(String.valueOf(item.getReply_cnt() > 0 ? item.getReply_cnt(): "抢首评"));
            ivTrendsEmoji.setVisibility(View.VISIBLE);
            iconStack.setVisibility(View.VISIBLE);
            llPublish.setVisibility(View.GONE);

            LogUtil.d("showEmojiViewTopicId:{}  getTopic_id:{}", showEmojiViewTopicId, item.getTopic_id());
            // This topic's panel was open before the rebind, so its slots are rebuilt with delete
            // icons hidden and the panel is shown directly, without the entry animation, while
            // reply, emoji button and like stack are hidden.
            if (showEmojiViewTopicId == item.getTopic_id()) {
                initRealEmojiData(holder, item, true);
                emojiListExpandView.setVisibility(View.VISIBLE);
                tvReply.setVisibility(View.GONE);
                ivTrendsEmoji.setVisibility(View.GONE);
                holder.setVisible(R.id.iconStack, false);

                item.setEmojiHasShow(true);

            } else {
                emojiListExpandView.setVisibility(View.GONE);
                tvReply.setVisibility(replyVisible ? View.VISIBLE: View.GONE);
                // On the user's own post the emoji button stays hidden, matching the early returns
                // in doubleTap and in the slot click listener.
                if (item.getPublic_user().getUid() == AccountManager.getAccount().getUid()) {
                    ivTrendsEmoji.setVisibility(View.GONE);
                }else {
                    ivTrendsEmoji.setVisibility(View.VISIBLE);
                }
                holder.setVisible(R.id.iconStack, true);
                item.setEmojiHasShow(false);
            }

        } else {
            // Users who have not published cannot interact: gestures and drag are off, the
            // controls are hidden, and the lock panel shows lockContent.
            ivBigPic.disEnable();
            mflSmall.setDrag(false);
            tvReply.setVisibility(View.GONE);
            ivTrendsEmoji.setVisibility(View.GONE);
            iconStack.setVisibility(View.GONE);
            tvLockContent.setText(lockContent);
            llPublish.setVisibility(View.VISIBLE);

        }

        // Both big-picture views are given full width and bigImageHeight on every bind, so
        // recycled rows keep the same 3:4 box.
        ViewGroup.LayoutParams layoutParams = ivBigPic.getLayoutParams();
        layoutParams.height = bigImageHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ivBigPic.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = ivBigPic2.getLayoutParams();
        layoutParams2.height = bigImageHeight;
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ivBigPic2.setLayoutParams(layoutParams2);


        // An empty avatar URL goes straight to the default drawable; a non-empty one falls back to
        // it only if the Glide load fails.
        if (!TextUtils.isEmpty(item.getPublic_user().getAvatar())) {
            GlideApp.with(mContext)
                    .load(item.getPublic_user().getAvatar())
                    .error(R.drawable.ic_avatar_default)
                    .into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        }

        ivVip.setVisibility(item.getPublic_user().isVip() ? View.VISIBLE : View.GONE);
        tvNickname.setText(item.getPublic_user().getNickname());
        // late_time is preferred and public_time used when it is empty; a long press temporarily
        // shows public_time instead.
        tvTime.setText(TextUtils.isEmpty(item.getLate_time()) ? item.getPublic_time() : item.getLate_time());
        // The visibility icon is shown only when the topic's visibility equals TRENDS_VISIBLE_ALL.
        ivVisible.setVisibility(item.getVisible() == WCConstant.TRENDS_VISIBLE_ALL ? View.VISIBLE : View.GONE);

        // Newlines become spaces, and text that is blank after that is hidden; for example "\n\n"
        // becomes two spaces, trims to empty, and the text view is hidden.
        if(TextUtils.isEmpty(item.getContent().replace("\n", " ").trim())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getContent().replace("\n", " "));
        }

        // The stack receives the avatar URL of each liking user in list order, while its number
        // comes from like_cnt, not from the list size.
        List<TrendsListTopicInfo.LikeUsers> like_users = item.getLike_users();
        List<String> list = new ArrayList<>();
        if (like_users != null && like_users.size() > 0) {
            for (int i = 0; i < like_users.size(); i++) {
                list.add(like_users.get(i).getAvatar());
            }
        }
        iconStack.setTvNum(item.getLike_cnt());
        iconStack.setUrls(list);


        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WCHelper.jumpToPersonalIndex(mContext, item.getPublic_user().getUid());
            }
        });
        tvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WCHelper.jumpToPersonalIndex(mContext, item.getPublic_user().getUid());
            }
        });
        // The menu is ignored for users who have not published.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TrendsHelper.userIsPublish()) return;
                showMoreMenu(ivMore, item.getTopic_id(), item.isIs_fri(), listener);

            }
        });

        // Ignored while the panel is visible. A click flagged by TrendsHelper.isPerformClick
        // consumes the flag without vibrating; a real tap vibrates briefly. Either way the panel
        // opens with animation.
        ivTrendsEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(emojiListExpandView.getVisibility() == View.VISIBLE)
                    return;

                if(TrendsHelper.isPerformClick) {
                    //重置flag;
                    TrendsHelper.isPerformClick = false;
                }else {
                    VibrateUtils.vibrate(1);
                }

                item.setEmojiHasShow(true);

                openByEmojiView(true, holder, item);

            }
        });
        // Each click flips hasClickSwitch and loads the big_pic URL alternately into the big or
        // the small picture view.
        mflSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TrendsHelper.userIsPublish()) return;
                TrendsImage big_pic = item.getBig_pic();

                if (item.isHasClickSwitch()) {
                    item.setHasClickSwitch(false);
                    GlideApp.with(mContext)
                            .load(big_pic.getUrl())
                            .into(ivBigPic);
                } else {
                    item.setHasClickSwitch(true);
                    GlideApp.with(mContext)
                            .load(big_pic.getUrl())
                            .into(ivSmallPic);
                }
            }
        });

        // Gesture rules for the big picture: double tap opens the panel unless it is the user's
        // own post or the panel is already shown; single tap closes an open panel unless an
        // animation is running; long press hides the overlays and shows the publish time; actionUp
        // undoes the long press.
        ivBigPic.setGestureListener(gestureListener = new PhotoView.GestureListener() {
            @Override
            public void doubleTap() {
                if (!TrendsHelper.userIsPublish()) return;
                if (item.getPublic_user().getUid() == AccountManager.getAccount().getUid()) {
                    return;
                }
                if (item.isEmojiHasShow()) {
                    return;
                }


                item.setEmojiHasShow(true);
                openByEmojiView(true, holder, item);

            }

            @Override
            public void SingleTapConfirmed() {

                if (!TrendsHelper.userIsPublish()) return;
                if (animating) return;
                LogUtil.d("初始化 SingleTapConfirmed :{}", item.isEmojiHasShow());
                if (item.isEmojiHasShow()) {
                    item.setEmojiHasShow(false);
                    LogUtil.d("openByEmojiView 1");
                    openByEmojiView(false, holder, item);
                }
                LogUtil.d("初始化 SingleTapConfirmed 2 :{}", item.isEmojiHasShow());
            }

            @Override
            public void LongClickListener() {

                if (!TrendsHelper.userIsPublish()) return;
                item.setLongPress(true);
                ivSmallPic.setVisibility(View.GONE);
                ivTrendsEmoji.setVisibility(View.GONE);
                tvReply.setVisibility(View.GONE);
                lottieView.setVisibility(View.GONE);
                iconStack.setVisibility(View.GONE);
                tvTime.setText(item.getPublic_time());
                // An open panel is set INVISIBLE rather than GONE, which is the marker actionUp
                // uses to know it should come back.
                if(emojiListExpandView.getVisibility() == View.VISIBLE) emojiListExpandView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void actionUp() {
                LogUtil.d("actionUp {}", emojiListExpandView.getVisibility());
                // Acts only after a long press. If the panel was not marked INVISIBLE, reply
                // (friend or own post), emoji button (not own post), Lottie view and like stack
                // come back; otherwise only the panel is shown again.
                if (item.isLongPress()) {
                    item.setLongPress(false);
                    ivSmallPic.setVisibility(View.GONE);
                    tvTime.setText(TextUtils.isEmpty(item.getLate_time()) ? item.getPublic_time() : item.getLate_time());
                    if (emojiListExpandView.getVisibility() != View.INVISIBLE) {
                        tvReply.setVisibility((item.isIs_fri() || item.getPublic_user().getUid() == AccountManager.getAccount().getUid()) ? View.VISIBLE : View.GONE);
                        if (item.getPublic_user().getUid() != AccountManager.getAccount().getUid()) {
                            ivTrendsEmoji.setVisibility(View.VISIBLE);
                        }
                        lottieView.setVisibility(View.VISIBLE);
                        iconStack.setVisibility(View.VISIBLE);
                    }else {
                        emojiListExpandView.setVisibility(View.VISIBLE);
                    }

                }

            }
        });

        // Drag state of the small picture is forwarded to the adapter listener when one was set,
        // so the owner can react to the move.
        mflSmall.setMoveListener(new MoveFrameLayout.MoveListener() {
            @Override
            public void move(boolean move) {

                if(adapterListener != null) {
                    adapterListener.ViewMoveListener(move);
                }
            }
        });

        // The publish button just starts TrendsHelper's publish check.
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendsHelper.publishCheck();
            }
        });

        // Both the reply button and the like stack open the same reply dialog.
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReplyDialog(holder, item);
            }
        });

        iconStack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReplyDialog(holder, item);
            }
        });

        // Tapping the delete-mode backdrop leaves delete mode: shaking stops, slots are rebuilt
        // with delete icons hidden, and the panel closes.
        vEmojiDeleteBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopEmojiDeleteAnim(item.getBodyList());
                initRealEmojiData(holder, item, true);
                LogUtil.d("openByEmojiView 2");
                openByEmojiView(false, holder, item);
            }
        });

        // Same exit from delete mode as the backdrop tap, through the close control.
        tvEmojiDeleteClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopEmojiDeleteAnim(item.getBodyList());
                initRealEmojiData(holder, item, true);
                LogUtil.d("openByEmojiView 3");
                openByEmojiView(false, holder, item);
            }
        });

        // A tap elsewhere in the topic area closes the panel if this item has it open.
        clTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.isEmojiHasShow()) {
                    item.setEmojiHasShow(false);
                    LogUtil.d("openByEmojiView 4");
                    openByEmojiView(false, holder, item);
                }

            }
        });

    }

    /**
     * Shows TopicReplyDialog for this item as a draggable XPopup with no shadow and no animation,
     * which does not move up with the keyboard.
     */
    private void openReplyDialog(BaseViewHolder holder, TrendsListTopicInfo item) {

        PhotoView ivBigPic = holder.getView(R.id.iv_big_pic);
        ConstraintLayout clUser = holder.getView(R.id.cl_user);
        MoveFrameLayout mflSmall = holder.getView(R.id.mfl_small);
        TextView tvReply = holder.getView(R.id.tv_reply);
        ImageView ivTrendsEmoji = holder.getView(R.id.iv_trends_emoji);
        IconStackView iconStack = holder.getView(R.id.iconStack);

        XPopup.Builder builder = new XPopup.Builder(getContext());
        builder.enableDrag(true)
                .hasShadowBg(false)
                .moveUpToKeyboard(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(new TopicReplyDialog(getContext(), item, 0, 0))
                .show();


    }

    /**
     * Inflates a small menu as a PopupWindow that does not take focus and is dismissed by outside
     * touches. Dislike hands the topic to listener.topicRemove; report either shows the
     * already-reported notice or the report type picker. For friends' posts the dislike row and
     * its divider are hidden and the action area shrinks from 103 dp to 51 dp.
     */
    private void showMoreMenu(ImageView ivMore, long topicId, boolean isFri, IndexTopicListener listener) {
        View moreMenu = LayoutInflater.from(Utils.getApp()).inflate(R.layout.dialog_topic_list_more_menu, null);

        PopupWindow morePopWindow = new PopupWindow(moreMenu,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopWindow.setFocusable(false);
        morePopWindow.setOutsideTouchable(true);

        RelativeLayout rlDislike = moreMenu.findViewById(R.id.rl_dislike);
        rlDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopWindow.dismiss();

                listener.topicRemove(topicId);

            }
        });

        RelativeLayout rlReport = moreMenu.findViewById(R.id.rl_report);
        rlReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopWindow.dismiss();

                // The flag key joins a fixed prefix with the topic id; for topic 42 it is
                // "sp_report_topic_record42", and reportTopicToServer writes it after a successful
                // report.
                boolean hasShowErrorTips = SPTools.getUserSP().getBoolean("sp_report_topic_record" + topicId);

                if (hasShowErrorTips) {
                    showAgainReportDialog();
                }else {
                    showLongClickReplyDialog(topicId);
                }

            }
        });


        RelativeLayout rlAction = moreMenu.findViewById(R.id.rl_action);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlAction.getLayoutParams();
        layoutParams.height = isFri ? SizeUtils.dp2px(51):SizeUtils.dp2px(103);
        rlDislike.setVisibility(isFri ? View.GONE: View.VISIBLE);
        moreMenu.findViewById(R.id.v_line).setVisibility(isFri ? View.GONE: View.VISIBLE);
        rlAction.setLayoutParams(layoutParams);
        if(morePopWindow.isShowing()) {
            morePopWindow.dismiss();
            return;
        }
        // Anchored under the more button, shifted 8 dp left and 3 dp up.
        morePopWindow.showAsDropDown(ivMore, -SizeUtils.dp2px(8), -SizeUtils.dp2px(3));
    }

    /**
     * Builds the report picker: the first entry is the title and hint, followed by one entry per
     * report type in the order TrendsHelper holds them. If report types have not been loaded,
     * nothing is shown.
     */
    private void showLongClickReplyDialog(long topicId) {
        if (TrendsHelper.getReportTypesInfo()== null || TrendsHelper.getReportTypesInfo().getReport_types() == null) {
            return;
        }

        List<CommonBottomDialog.TextBean> list = new ArrayList<>();
        list.add(new CommonBottomDialog.TextBean(
                "投诉这个无猜", "#808080", 13, true,
                "帮助我们了解问题，这个无猜怎么了？", "#808080", 12)
        );

        for (int i = 0; i < TrendsHelper.getReportTypesInfo().getReport_types().size(); i++) {
            ReportTypesInfoEntity.ReportTypes reportTypes = TrendsHelper.getReportTypesInfo().getReport_types().get(i);

            list.add(new CommonBottomDialog.TextBean(reportTypes.getName(), "#F95151"));
        }


        CommonBottomDialog reportDialog = new CommonBottomDialog(list, getContext());
        reportDialog.setHasTitle(true);
        reportDialog.setItemClickListener(new CommonBottomDialog.ItemClickListener() {
            @Override
            public void itemClick(CommonBottomDialog dialog, List<CommonBottomDialog.TextBean> data, int which) {
                reportDialog.dismiss();

                // The clicked index is used directly to pick the report type, and that type's
                // types value is sent with the topic id.
                ReportTypesInfoEntity.ReportTypes reportTypes = TrendsHelper.getReportTypesInfo().getReport_types().get(which);

                reportTopicToServer(topicId, reportTypes.getTypes());
            }
        });
        new XPopup.Builder(getContext()).asCustom(reportDialog).show();
    }

    /**
     * Shows the loading spinner and submits the report. On success it hides the spinner, stores
     * the per-topic flag that makes a second report show showAgainReportDialog, and shows a
     * thank-you toast. On failure it hides the spinner, and unless the user is forbidden, passes
     * the error to WCHelper.commonRequestErr.
     */
    private void reportTopicToServer(long topicId, int typeId) {

        showLoading();
        mixerRepository.submitReportDo(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);

                hideLoading();
                SPTools.getUserSP().put("sp_report_topic_record" + topicId, true);
                TipsToastTools.showOKToastShort(mContext, "感谢你的反馈");

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

                hideLoading();
                if (ProfileHelper.checkUserIsForbid(t)) {
                    return;
                }
                WCHelper.commonRequestErr(mContext, true, 0, t);


            }
        },1, typeId, "", null, topicId);
    }

    /**
     * Builds a non-cancellable spinner popup with a shadow; returns early while a previous one is
     * still showing, so repeated calls do not stack spinners.
     */
    public void showLoading() {

        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }

        loadingPopupView = new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(getContext(), "提交中..."));
        loadingPopupView.show();
    }

    /**
     * Dismisses the last spinner built by showLoading and does nothing if none was ever built.
     */
    public void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

    /**
     * Informational dialog: both cancel and confirm only dismiss it.
     */
    private void showAgainReportDialog() {
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setConfirmTextColor(Color.parseColor("#7D90A9"));
        dialog.setConfirmText("确定");
        dialog.setTitle("你已经举报过这个无猜了");
        dialog.setEnsureBold(false);
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    /**
     * Passes slot id 0, which names none of the slots, so a close started here plays the plain
     * hide on each slot and starts the background hide immediately.
     */
    private void openByEmojiView(boolean show, BaseViewHolder holder, TrendsListTopicInfo item) {

        openByEmojiView(show, holder, item, 0);
    }

    /**
     * Shows or hides the six-slot panel for one row. Showing rebuilds the slot data, hides the
     * other controls and brings the slots in one after another. Hiding plays each slot's exit; a
     * slot whose view id equals rlEmojiRootId instead plays the used-emoji exit. Afterwards the
     * reply button, emoji button and like stack return after a delay, and both paths update the
     * shared open-topic and animating fields.
     */
    private void openByEmojiView(boolean show, BaseViewHolder holder, TrendsListTopicInfo item, int rlEmojiRootId) {
        animating = true;

        RelativeLayout rlEmojiRoot = holder.getView(R.id.emoji_list_expand_view);

        RelativeLayout rlEmojiOne = holder.getView(R.id.rl_emoji_one);
        RelativeLayout rlEmojiTwo = holder.getView(R.id.rl_emoji_two);
        RelativeLayout rlEmojiThree = holder.getView(R.id.rl_emoji_three);
        RelativeLayout rlEmojiFour = holder.getView(R.id.rl_emoji_four);
        RelativeLayout rlEmojiFive = holder.getView(R.id.rl_emoji_five);
        RelativeLayout rlEmojiFree = holder.getView(R.id.rl_emoji_free);

        // Pending animations are cleared first so one started by an earlier show or hide cannot
        // finish on top of the new state.
        rlEmojiOne.clearAnimation();
        rlEmojiTwo.clearAnimation();
        rlEmojiThree.clearAnimation();
        rlEmojiFour.clearAnimation();
        rlEmojiFive.clearAnimation();
        rlEmojiFree.clearAnimation();
        rlEmojiRoot.clearAnimation();

        if (show) {

            // Slots start INVISIBLE so each appears only when its own delayed animation begins.
            rlEmojiOne.setVisibility(View.INVISIBLE);
            rlEmojiTwo.setVisibility(View.INVISIBLE);
            rlEmojiThree.setVisibility(View.INVISIBLE);
            rlEmojiFour.setVisibility(View.INVISIBLE);
            rlEmojiFive.setVisibility(View.INVISIBLE);
            rlEmojiFree.setVisibility(View.INVISIBLE);

            LogUtil.d("Animation show 初始化");
            // Rebuilding here picks up the latest emoji photos and the topic's current choice
            // before the slots appear, and hides any delete icons.
            initRealEmojiData(holder, item, true);
            holder.setVisible(R.id.iv_use, false);
            holder.setVisible(R.id.tv_reply, false);
            holder.setVisible(R.id.iv_trends_emoji, false);
            holder.setVisible(R.id.iconStack, false);

            rlEmojiRoot.setBackgroundResource(R.drawable.bg_emoji_list_expand_view);
            rlEmojiRoot.setVisibility(View.VISIBLE);

            holder.setVisible(R.id.iv_emoji_delete_one, false);
            holder.setVisible(R.id.iv_emoji_delete_two, false);
            holder.setVisible(R.id.iv_emoji_delete_three, false);
            holder.setVisible(R.id.iv_emoji_delete_four, false);
            holder.setVisible(R.id.iv_emoji_delete_five, false);
            holder.setVisible(R.id.iv_emoji_delete_free, false);

            // The panel always opens outside delete mode, so leftover shaking from an earlier
            // delete mode is ended.
            stopEmojiDeleteAnim(item.getBodyList());

            // Entry timeline: slot one starts at once, then two, three, four, five and the sixth
            // slot at 65, 125, 185, 245 and 305 ms, each with anim_emoji_show. The background
            // animation starts after the delays are scheduled.
            Animation animShowEmojiBg = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_bg_show);
            Animation animShowEmojiOne = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
            rlEmojiOne.startAnimation(animShowEmojiOne);
            rlEmojiOne.setVisibility(View.VISIBLE);
            LogUtil.d("Animation show rlEmojiOne");

            rlEmojiTwo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animShowEmojiTwo = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);

                    rlEmojiTwo.startAnimation(animShowEmojiTwo);
                    rlEmojiTwo.setVisibility(View.VISIBLE);
                    LogUtil.d("Animation show rlEmojiTwo");
                }
            }, 65);

            rlEmojiThree.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animShowEmojiThree = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
                    rlEmojiThree.startAnimation(animShowEmojiThree);
                    rlEmojiThree.setVisibility(View.VISIBLE);
                    LogUtil.d("Animation show rlEmojiThree");
                }
            }, 125);
            rlEmojiFour.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animShowEmojiFour = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);

                    rlEmojiFour.startAnimation(animShowEmojiFour);
                    rlEmojiFour.setVisibility(View.VISIBLE);
                    LogUtil.d("Animation show rlEmojiFour");
                }
            }, 185);

            rlEmojiFive.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animShowEmojiFive = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
                    rlEmojiFive.startAnimation(animShowEmojiFive);
                    rlEmojiFive.setVisibility(View.VISIBLE);
                    LogUtil.d("Animation show rlEmojiFive");
                }
            }, 245);

            rlEmojiFree.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animShowEmojiFree = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
                    rlEmojiFree.startAnimation(animShowEmojiFree);
                    rlEmojiFree.setVisibility(View.VISIBLE);
                    LogUtil.d("Animation show rlEmojiFree");
                    // The sixth slot is the last to enter, so its runnable clears animating; until
                    // then single taps on the picture are ignored.
                    animating = false;
                }
            }, 305);

            rlEmojiRoot.startAnimation(animShowEmojiBg);

            // Recorded so convert can rebuild this panel if the row is rebound while it is open.
            showEmojiViewTopicId = item.getTopic_id();

            LogUtil.d("showEmojiViewTopicId:{}", showEmojiViewTopicId);
        } else {
            // The close path resets isClickUse and the item's shown flag, then sets isClickUse
            // again only if rlEmojiRootId matches one of the first five slots.
            isClickUse = false;
            item.setEmojiHasShow(false);

            Animation animHideEmojiBg = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_bg_hide);
            Animation animHideEmojiOne = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation animHideEmojiTwo = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation animHideEmojiThree = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation animHideEmojiFour = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation animHideEmojiFive = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation animHideEmojiFree = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation animHide = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide_before);
            Animation animHideEmojiUse = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_use_hide);

            // Chain for a chosen slot: anim_emoji_hide_before plays on it, then
            // anim_emoji_use_hide runs and the slot turns INVISIBLE, and only then does the
            // background hide start.
            animHide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if(rlEmojiRootId == rlEmojiOne.getId()) {
                        rlEmojiOne.startAnimation(animHideEmojiUse);
                        rlEmojiOne.setVisibility(View.INVISIBLE);
                    }

                    if(rlEmojiRootId == rlEmojiTwo.getId()) {
                        rlEmojiTwo.startAnimation(animHideEmojiUse);
                        rlEmojiTwo.setVisibility(View.INVISIBLE);
                    }

                    if(rlEmojiRootId == rlEmojiThree.getId()) {
                        rlEmojiThree.startAnimation(animHideEmojiUse);
                        rlEmojiThree.setVisibility(View.INVISIBLE);
                    }

                    if(rlEmojiRootId == rlEmojiFour.getId()) {
                        rlEmojiFour.startAnimation(animHideEmojiUse);
                        rlEmojiFour.setVisibility(View.INVISIBLE);
                    }

                    if(rlEmojiRootId == rlEmojiFive.getId()) {
                        rlEmojiFive.startAnimation(animHideEmojiUse);
                        rlEmojiFive.setVisibility(View.INVISIBLE);
                    }

                    rlEmojiRoot.startAnimation(animHideEmojiBg);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // When the background hide ends, the panel background is removed; the show path sets
            // it again.
            animHideEmojiBg.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rlEmojiRoot.setBackground(null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            LogUtil.d("isClickUse rlEmojiOne.getId:{}", rlEmojiOne.getId());

            //如果讯点击使用;
            if(rlEmojiRootId == rlEmojiOne.getId()) {
                isClickUse = true;

                rlEmojiOne.startAnimation(animHide);
            }else {
                rlEmojiOne.setVisibility(View.INVISIBLE);
                rlEmojiOne.startAnimation(animHideEmojiOne);
            }

            if(rlEmojiRootId == rlEmojiTwo.getId()) {
                isClickUse = true;

                rlEmojiTwo.startAnimation(animHide);
            }else {

                rlEmojiTwo.setVisibility(View.INVISIBLE);
                rlEmojiTwo.startAnimation(animHideEmojiTwo);
            }

            if(rlEmojiRootId == rlEmojiThree.getId()) {
                isClickUse = true;

                rlEmojiThree.startAnimation(animHide);
            }else {
                rlEmojiThree.setVisibility(View.INVISIBLE);
                rlEmojiThree.startAnimation(animHideEmojiThree);
            }

            if(rlEmojiRootId == rlEmojiFour.getId()) {
                isClickUse = true;
                rlEmojiFour.startAnimation(animHide);
            }else {

                rlEmojiFour.setVisibility(View.INVISIBLE);
                rlEmojiFour.startAnimation(animHideEmojiFour);
            }

            if(rlEmojiRootId == rlEmojiFive.getId()) {
                isClickUse = true;
                rlEmojiFive.startAnimation(animHide);
            }else {
                rlEmojiFive.setVisibility(View.INVISIBLE);
                rlEmojiFive.startAnimation(animHideEmojiFive);
            }

            LogUtil.d("isClickUse:{} {}", isClickUse, rlEmojiRootId);

            // With a chosen slot the background hide waits for the chain above, and the controls
            // come back after 400 ms; otherwise the background hide starts now.
            if(isClickUse) {
                rlEmojiFree.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a close the reply button returns only for friends' posts, and the
                        // emoji button and like stack return in both cases.
                        if (item.isIs_fri()) {

                            holder.setVisible(R.id.tv_reply, true);
                        }
                        holder.setVisible(R.id.iv_trends_emoji, true);
                        holder.setVisible(R.id.iconStack, true);
                        rlEmojiRoot.setVisibility(View.GONE);
                        animating = false;

                        LogUtil.d("Animation hide isClickUse true");
                    }
                }, 400);
            }else {
                rlEmojiRoot.startAnimation(animHideEmojiBg);
            }

            rlEmojiFree.setVisibility(View.INVISIBLE);
            rlEmojiFree.startAnimation(animHideEmojiFree);

            // The 200 ms runnable restores the controls for a plain close; it returns early when
            // isClickUse is set at the time it runs, leaving the work to the 400 ms runnable.
            rlEmojiFree.postDelayed(new Runnable() {
                @Override
                public void run() {


                    if(isClickUse) return;


                    if (item.isIs_fri()) {

                        holder.setVisible(R.id.tv_reply, true);
                    }
                    holder.setVisible(R.id.iv_trends_emoji, true);
                    holder.setVisible(R.id.iconStack, true);
                    rlEmojiRoot.setVisibility(View.GONE);
                    animating = false;

                    LogUtil.d("Animation hide isClickUse true");

                }
            }, 200);


            // No panel is open after this, so a rebind will not reopen it.
            showEmojiViewTopicId = -1;


            LogUtil.d("close showEmojiViewTopicId:{}", showEmojiViewTopicId);
        }

    }

    /**
     * Needs at least six entries in TrendsHelper's emoji list. With fewer, it asks TrendsHelper to
     * refresh that data and returns without touching the slots. Otherwise it builds one
     * RealEmojiUploadBody per slot, binding that slot's views, the list entry at the same index,
     * the topic id and the emoji id currently used on this topic. It stores them on the item,
     * attaches the click listeners and renders every slot.
     */
    private void initRealEmojiData(BaseViewHolder holder, TrendsListTopicInfo item, boolean hideDel) {

        if(TrendsHelper.getEmojiListEntity() == null ||
                TrendsHelper.getEmojiListEntity().getList() == null ||
                TrendsHelper.getEmojiListEntity().getList().size() < 6)  {

            TrendsHelper.updateUserRealEmojiData(trendsRepository);
            return;
        }

        View vEmojiDeleteBg =  holder.getView(R.id.v_emoji_delete_bg);
        TextView tvEmojiDeleteClose =  holder.getView(R.id.tv_emoji_delete_close);

        // hideDel true also leaves delete mode by hiding the shared backdrop and close control.
        if(hideDel) {
            vEmojiDeleteBg.setVisibility(View.GONE);
            tvEmojiDeleteClose.setVisibility(View.GONE);
        }

        EmojiListEntity emojiListEntity = TrendsHelper.getEmojiListEntity();
        if (emojiListEntity == null || emojiListEntity.getList() == null || emojiListEntity.getList().size() <= 0) {
            return;
        }

        // The previous bodies are dropped from the item's list before the new list replaces it.
        if(item.getBodyList() != null) {
            item.getBodyList().clear();
        }

        RelativeLayout rlEmojiOne = holder.getView(R.id.rl_emoji_one);
        RelativeLayout rlUploadingOne = holder.getView(R.id.rl_uploading_one);
        ImageView ivEmojiOneNoSetting = holder.getView(R.id.iv_emoji_one_no_setting);
        ShapedImageView ivEmojiOnePhoto = holder.getView(R.id.iv_emoji_one_photo);
        ImageView ivEmojiOneEmoji = holder.getView(R.id.iv_emoji_one_emoji);
        ImageView ivEmojiDeleteOne = holder.getView(R.id.iv_emoji_delete_one);

        // Each body also receives the shared delete backdrop and close control, which is how later
        // code can toggle delete mode through any one body.
        RealEmojiUploadBody one = new RealEmojiUploadBody(
                vEmojiDeleteBg, tvEmojiDeleteClose,
                rlEmojiOne, rlUploadingOne, ivEmojiDeleteOne, ivEmojiOneNoSetting, ivEmojiOnePhoto, ivEmojiOneEmoji,
                TrendsHelper.getEmojiListEntity().getList().get(0),
                item.getTopic_id(), item.getEmoji_id()
        );

        RelativeLayout rlEmojiTwo = holder.getView(R.id.rl_emoji_two);
        RelativeLayout rlUploadingTwo = holder.getView(R.id.rl_uploading_two);
        ImageView ivEmojiTwoNoSetting = holder.getView(R.id.iv_emoji_two_no_setting);
        ShapedImageView ivEmojiTwoPhoto = holder.getView(R.id.iv_emoji_two_photo);
        ImageView ivEmojiTwoEmoji = holder.getView(R.id.iv_emoji_two_emoji);
        ImageView ivEmojiDeleteTwo = holder.getView(R.id.iv_emoji_delete_two);

        RealEmojiUploadBody two = new RealEmojiUploadBody(
                vEmojiDeleteBg, tvEmojiDeleteClose,
                rlEmojiTwo, rlUploadingTwo, ivEmojiDeleteTwo, ivEmojiTwoNoSetting, ivEmojiTwoPhoto, ivEmojiTwoEmoji,
                TrendsHelper.getEmojiListEntity().getList().get(1),
                item.getTopic_id(), item.getEmoji_id()
        );

        RelativeLayout rlEmojiThree = holder.getView(R.id.rl_emoji_three);
        RelativeLayout rlUploadingThree = holder.getView(R.id.rl_uploading_three);
        ImageView ivEmojiThreeNoSetting = holder.getView(R.id.iv_emoji_three_no_setting);
        ShapedImageView ivEmojiThreePhoto = holder.getView(R.id.iv_emoji_three_photo);
        ImageView ivEmojiThreeEmoji = holder.getView(R.id.iv_emoji_three_emoji);
        ImageView ivEmojiDeleteThree = holder.getView(R.id.iv_emoji_delete_three);

        RealEmojiUploadBody three = new RealEmojiUploadBody(
                vEmojiDeleteBg, tvEmojiDeleteClose,
                rlEmojiThree, rlUploadingThree, ivEmojiDeleteThree, ivEmojiThreeNoSetting, ivEmojiThreePhoto, ivEmojiThreeEmoji,
                TrendsHelper.getEmojiListEntity().getList().get(2),
                item.getTopic_id(), item.getEmoji_id()
        );

        RelativeLayout rlEmojiFour = holder.getView(R.id.rl_emoji_four);
        RelativeLayout rlUploadingFour = holder.getView(R.id.rl_uploading_four);
        ImageView ivEmojiFourNoSetting = holder.getView(R.id.iv_emoji_four_no_setting);
        ShapedImageView ivEmojiFourPhoto = holder.getView(R.id.iv_emoji_four_photo);
        ImageView ivEmojiFourEmoji = holder.getView(R.id.iv_emoji_four_emoji);
        ImageView ivEmojiDeleteFour = holder.getView(R.id.iv_emoji_delete_four);

        RealEmojiUploadBody four = new RealEmojiUploadBody(
                vEmojiDeleteBg, tvEmojiDeleteClose,
                rlEmojiFour, rlUploadingFour, ivEmojiDeleteFour, ivEmojiFourNoSetting, ivEmojiFourPhoto, ivEmojiFourEmoji,
                TrendsHelper.getEmojiListEntity().getList().get(3),
                item.getTopic_id(), item.getEmoji_id()
        );

        RelativeLayout rlEmojiFive = holder.getView(R.id.rl_emoji_five);
        RelativeLayout rlUploadingFive = holder.getView(R.id.rl_uploading_five);
        ImageView ivEmojiFiveNoSetting = holder.getView(R.id.iv_emoji_five_no_setting);
        ShapedImageView ivEmojiFivePhoto = holder.getView(R.id.iv_emoji_five_photo);
        ImageView ivEmojiFiveEmoji = holder.getView(R.id.iv_emoji_five_emoji);
        ImageView ivEmojiDeleteFive = holder.getView(R.id.iv_emoji_delete_five);

        RealEmojiUploadBody five = new RealEmojiUploadBody(
                vEmojiDeleteBg, tvEmojiDeleteClose,
                rlEmojiFive, rlUploadingFive, ivEmojiDeleteFive, ivEmojiFiveNoSetting, ivEmojiFivePhoto, ivEmojiFiveEmoji,
                TrendsHelper.getEmojiListEntity().getList().get(4),
                item.getTopic_id(), item.getEmoji_id()
        );

        RelativeLayout rlEmojiFree = holder.getView(R.id.rl_emoji_free);
        RelativeLayout rlUploadingFree = holder.getView(R.id.rl_uploading_free);
        ImageView ivEmojiFreeNoSetting = holder.getView(R.id.iv_emoji_free_no_setting);
        ShapedImageView ivEmojiFreePhoto = holder.getView(R.id.iv_emoji_free_photo);
        ImageView ivEmojiFreeEmoji = holder.getView(R.id.iv_emoji_free_emoji);
        ImageView ivEmojiDeleteFree = holder.getView(R.id.iv_emoji_delete_free);

        RealEmojiUploadBody free = new RealEmojiUploadBody(
                vEmojiDeleteBg, tvEmojiDeleteClose,
                rlEmojiFree, rlUploadingFree, ivEmojiDeleteFree, ivEmojiFreeNoSetting, ivEmojiFreePhoto, ivEmojiFreeEmoji,
                TrendsHelper.getEmojiListEntity().getList().get(5),
                item.getTopic_id(), item.getEmoji_id()
        );

        // List order follows slot order, so index i here corresponds to entry i of the emoji list
        // and to the i-th slot view.
        List<RealEmojiUploadBody> bodyList = new ArrayList<>();
        bodyList.add(one);
        bodyList.add(two);
        bodyList.add(three);
        bodyList.add(four);
        bodyList.add(five);
        bodyList.add(free);

        item.setBodyList(bodyList);

        // Listeners are attached before rendering so updateEmojiView can replace a slot's click
        // listener with the delete one when delete mode is already visible.
        setEmojiClickListener(holder, item.getBodyList(), item);

        List<RealEmoji> emojiList = TrendsHelper.getEmojiListEntity().getList();
        for (int i = 0; i < item.getBodyList().size(); i++) {
            RealEmojiUploadBody body = item.getBodyList().get(i);
            updateEmojiView(holder, item, body, hideDel);
        }

    }

    /**
     * For each slot, a long press vibrates and puts the whole panel into delete mode, and a click
     * opens the take or use flow; delete mode replaces the click listener of slots that have a
     * photo.
     */
    private void setEmojiClickListener(BaseViewHolder holder, List<RealEmojiUploadBody> list, TrendsListTopicInfo item) {

        for (int i = 0; i < list.size(); i++) {
            RealEmojiUploadBody body = list.get(i);
            list.get(i).getRlEmoji().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    VibrateUtils.vibrate(1);
                    onLongClickByDelEmoji(holder, list, item);
                    return true;
                }
            });

            openEmojiTakeDialogClickListener(holder, body, item);
        }

    }

    /**
     * The default slot click: it vibrates, does nothing on the user's own post, and otherwise
     * opens the take flow with view type 1 for emoji id 6 and 0 for the others.
     */
    private void openEmojiTakeDialogClickListener(BaseViewHolder holder, RealEmojiUploadBody body, TrendsListTopicInfo item) {
        body.getRlEmoji().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrateUtils.vibrate(1);
                if(item.getPublic_user().getUid() == AccountManager.getAccount().getUid()) {
                    return;
                }
                openEmojiTakeDialog(holder, body.getRealEmoji().getEmoji_id() == 6 ? 1 : 0, body, item);
            }
        });
    }

    /**
     * Applies the delete click to every slot; slots without a photo are skipped by the single-slot
     * method and keep their previous click listener.
     */
    private void setEmojiDelClickListener(BaseViewHolder holder, List<RealEmojiUploadBody> list, TrendsListTopicInfo item) {

        for (int i = 0; i < list.size(); i++) {
            setEmojiDelClickListenerSingle(holder, list.get(i), item);
        }
    }

    /**
     * A slot with no photo gets no delete click, since there is nothing to delete.
     */
    private void setEmojiDelClickListenerSingle(BaseViewHolder holder, RealEmojiUploadBody body, TrendsListTopicInfo item) {

        if(body.getRealEmoji() == null || TextUtils.isEmpty(body.getRealEmoji().getPic_url())) {
            return;
        }
        body.getRlEmoji().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteEmojiClick(holder, body,item);
            }
        });
    }

    /**
     * Renders one slot. If delete mode is showing and the slot has a photo, the delete icon
     * appears, every slot's shake restarts and the click becomes delete. An empty slot shows its
     * template image; a filled slot shows the photo with the emoji image on top. The border is
     * orange for the emoji used on this topic and black otherwise, and unused slots fade to 0.7
     * alpha while some emoji is in use.
     */
    private void updateEmojiView(BaseViewHolder holder, TrendsListTopicInfo item, RealEmojiUploadBody body, boolean hideDel) {
        if(hideDel) body.getIvEmojiDel().setVisibility(View.GONE);

        if (body.getViewDelBg().getVisibility() == View.VISIBLE &&
                !TextUtils.isEmpty(body.getRealEmoji().getPic_url())
               ) {
            body.getIvEmojiDel().setVisibility(View.VISIBLE);

            // All animators are ended first, then each one is started again; startEmojiDeleteAnim
            // skips slots without a photo.
            stopEmojiDeleteAnim(item.getBodyList());
            for (int i = 0; i < item.getBodyList().size(); i++) {
                RealEmojiUploadBody uploadBodyItem = item.getBodyList().get(i);
                startEmojiDeleteAnim(uploadBodyItem);
            }

            setEmojiDelClickListenerSingle(holder, body, item);
        }else {
            body.getIvEmojiDel().setVisibility(View.GONE);
        }

        LogUtil.d("getRealEmoji().getPic_url:{}", body.getRealEmoji().getPic_url());
        if(TextUtils.isEmpty(body.getRealEmoji().getPic_url())) {
            body.getIvEmojiNoSetting().setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load(body.getRealEmoji().getUrl()).into(body.getIvEmojiNoSetting());
            body.getIvEmojiPhoto().setVisibility(View.GONE);
            body.getIvEmojiEmoji().setVisibility(View.GONE);

        }else {
            body.getIvEmojiPhoto().setVisibility(View.VISIBLE);
            body.getIvEmojiNoSetting().setVisibility(View.GONE);

           // The photo drawable is set on the view by hand when Glide delivers it.
           GlideApp.with(mContext).load(body.getRealEmoji().getPic_url()).into(new SimpleTarget<Drawable>() {
               @Override
               public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                   body.getIvEmojiPhoto().setImageDrawable(resource);
               }
           });

            body.getIvEmojiEmoji().setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load(body.getRealEmoji().getUrl()).into(body.getIvEmojiEmoji());

            // Example: with emoji 3 used on the topic, slot 3's photo gets the orange border and
            // slot 1's gets black.
            if(body.getUseEmojiId() == body.getRealEmoji().getEmoji_id()) {
                body.getIvEmojiPhoto().setBorderColor(Color.parseColor("#F69301"));
            }else {
                body.getIvEmojiPhoto().setBorderColor(Color.parseColor("#000000"));

            }
        }

        // Example: with emoji 3 in use, slot 1 drops to 0.7 alpha and slot 3 stays at 1; with
        // nothing in use (0), every slot stays at 1.
        if(body.getUseEmojiId()  > 0 && body.getRealEmoji().getEmoji_id() != body.getUseEmojiId()) {
            body.getRlEmoji().setAlpha(0.7f);
        }else {
            body.getRlEmoji().setAlpha(1f);
        }
    }

    /**
     * Enters delete mode for the whole panel: the shared backdrop and close control are reached
     * through the first body, every slot returns to full alpha, slots with a photo show a delete
     * icon and shake, and then their click listeners switch to delete.
     */
    private void onLongClickByDelEmoji(BaseViewHolder holder, List<RealEmojiUploadBody> list, TrendsListTopicInfo item) {
        list.get(0).getViewDelBg().setVisibility(View.VISIBLE);
        list.get(0).getTvDelClose().setVisibility(View.VISIBLE);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).getRlEmoji().setAlpha(1f);
            if(!TextUtils.isEmpty(list.get(i).getRealEmoji().getPic_url())) {
                list.get(i).getIvEmojiDel().setVisibility(View.VISIBLE);
                startEmojiDeleteAnim(list.get(i));
            }else {
                list.get(i).getIvEmojiDel().setVisibility(View.GONE);
            }
        }
        setEmojiDelClickListener(holder, list, item);
    }

    /**
     * Empty slots have nothing to delete, so the click does nothing for them.
     */
    private void deleteEmojiClick(BaseViewHolder holder, RealEmojiUploadBody body, TrendsListTopicInfo item) {

        if (TextUtils.isEmpty(body.getRealEmoji().getPic_url())) {
            return;
        }
        deleteEmojiLogic(holder, body, item);

    }

    /**
     * Asks for confirmation before deleting; when the slot's emoji is the one used on this topic,
     * the message changes and that fact is passed on so the deletion also clears it from the
     * topic.
     */
    private void deleteEmojiLogic(BaseViewHolder holder, RealEmojiUploadBody body, TrendsListTopicInfo item) {

        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.hasCancelButton();
        dialog.setCancelText("取消");
        dialog.setCancelTextColor(Color.parseColor("#7D90A9"));
        dialog.setEnsureBold(true);
        dialog.setConfirmTextColor(Color.parseColor("#F95151"));
        dialog.setConfirmText("删除");

        dialog.setTitle("删除真人Emoji");
        dialog.setMessage("这个真人Emoji将被永久删除");

        dialog.setTitleRightDraw(body.getRealEmoji().getUrl(), 22, 22);

        boolean isUse = false;

        if(body.getRealEmoji().getEmoji_id() == body.getUseEmojiId()) {
            dialog.setMessage("这个真人Emoji将被永久删除并从此帖中被移除");
            isUse = true;
        }

        boolean finalIsUse = isUse;
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();

                deleteEmojiToServer(holder,body,finalIsUse, item);
            }
        });
        dialog.show();
    }


    /**
     * Sends the topic id only when the emoji is in use on it, 0 otherwise. On success it undoes
     * the use in the like stack, clears the photo, ends the shake, re-renders the slot, refreshes
     * the cached emoji data and restores the slot's take click. Forbidden users get no further
     * handling; other errors go to dealTopicDeletedErr.
     */
    private void deleteEmojiToServer(BaseViewHolder holder, RealEmojiUploadBody body, boolean isUserd, TrendsListTopicInfo item) {

        long useTopicId = isUserd ? item.getTopic_id(): 0;

        trendsRepository.trendsEmojiDelete(new DefaultSubscriber<Void>() {
            @Override
            public void onNext(Void unused) {
                super.onNext(unused);

                if (isUserd) {
                    removeEmojiToIconStack(holder, item, AccountManager.getAccount().getUid());
                    item.setEmoji_id(0);
                }

                // For emoji id 6 the item's emoji list is cleared as well.
                if(body.getRealEmoji().getEmoji_id() == 6) {
                    if(item.getEmoji_list() != null) {
                        item.getEmoji_list().clear();
                    }
                }

                body.getRealEmoji().setPic_url("");
                if (body.getObjectAnimator() != null) {
                    body.getObjectAnimator().end();
                }
                // hideDel is false, so delete mode stays if its backdrop is still visible; the
                // slot is now empty, so its own delete icon is hidden.
                updateEmojiView(holder, item, body, false);
                TrendsHelper.updateUserRealEmojiData(trendsRepository);
                openEmojiTakeDialogClickListener(holder, body, item);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

                if (ProfileHelper.checkUserIsForbid(t)) {
                    return;
                }
                dealTopicDeletedErr(t, item.getTopic_id());
            }
        }, useTopicId, body.getRealEmoji().getEmoji_id());
    }


    /**
     * Three cases: a slot not in use plays the use animation and calls trendsEmojiUse; emoji id 6
     * not in use also leaves delete mode first and animates with the given url; a slot already in
     * use calls trendsModifyStatus to take it off the topic. Example: with emoji 2 on the topic,
     * tapping slot 2 removes it, and tapping slot 4 animates and applies 4.
     */
    private void useEmojiToTopic(BaseViewHolder holder, RealEmojiUploadBody body, TrendsListTopicInfo item, String url) {

        final boolean emojiIdIsFree = (body.getRealEmoji().getEmoji_id() == 6);
        final boolean emojiIsUse = (item.getEmoji_id() == body.getRealEmoji().getEmoji_id());

        if (!emojiIdIsFree && !emojiIsUse) {

            //进行收起所有头像  播放真人list情况动画
            showEmojiUseAnimation(holder, item, body, body.getRealEmoji().getPic_url(), body.getRealEmoji().getUrl());
        }

        if (emojiIdIsFree) {
            if (!emojiIsUse) {

                //进行收起所有头像  播放真人list情况动画
                body.getViewDelBg().setVisibility(View.GONE);
                body.getTvDelClose().setVisibility(View.GONE);

                showEmojiUseAnimation(holder, item, body, url, "");
            }

            // Emoji id 6 always ends the shaking, whether it is being applied or removed.
            stopEmojiDeleteAnim(item.getBodyList());
        }

        if (emojiIsUse) {

            trendsRepository.trendsModifyStatus(new DefaultSubscriber<Void>() {
                @Override
                public void onNext(Void unused) {
                    super.onNext(unused);

                    // Removing emoji id 6 also clears its photo and the item's emoji list; in
                    // every case the user's like entry is removed, the topic's emoji is reset to 0
                    // and the slots are rebuilt.
                    if(emojiIdIsFree) {
                        body.getRealEmoji().setPic_url("");
                        if(item.getEmoji_list() != null) {
                            item.getEmoji_list().clear();
                        }
                    }

                    removeEmojiToIconStack(holder, item, AccountManager.getAccount().getUid());
                    item.setEmoji_id(0);

                    initRealEmojiData(holder, item, false);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    if (ProfileHelper.checkUserIsForbid(t)) {
                        return;
                    }
                    dealTopicDeletedErr(t, item.getTopic_id());
                }
            }, 3, item.getTopic_id(), 1, AccountManager.getAccount().getUid());


        } else {
            // On success: the emoji list is cleared, and for id 6 it is refilled with the new
            // photo and the uploading overlay is hidden. The user's earlier like entry is removed
            // before the new photo is put at the front, so switching emojis keeps one entry per
            // user.
            trendsRepository.trendsEmojiUse(new DefaultSubscriber<Void>() {
                                                @Override
                                                public void onNext(Void unused) {
                                                    super.onNext(unused);
                                                    if(item.getEmoji_list() != null) {
                                                        item.getEmoji_list().clear();
                                                    }
                                                    if (emojiIdIsFree) {

                                                        addPicToFree(item, url);
                                                        body.getRlUploading().setVisibility(View.GONE);
                                                    }

                                                    removeEmojiToIconStack(holder, item, AccountManager.getAccount().getUid());
                                                    item.setEmoji_id(body.getRealEmoji().getEmoji_id());

                                                    addEmojiToIconStack(holder, body.getRealEmoji().getPic_url(), item);
                                                }

                                                @Override
                                                public void onError(Throwable t) {
                                                    super.onError(t);
                                                    if (ProfileHelper.checkUserIsForbid(t)) {
                                                        return;
                                                    }
                                                    dealTopicDeletedErr(t, item.getTopic_id());
                                                }
                                            },
                    body.getTopicId(), body.getRealEmoji().getEmoji_id(),
                    body.getRealEmoji().getEmoji_id() == 6 ? body.getRealEmoji().getPic_url(): ""
                    );
        }

    }

    /**
     * Puts the user's entry at the front of the like list and adds one to like_cnt, then refreshes
     * the stack; for example likes [a, b] with count 2 become [me, a, b] with count 3. A null list
     * is replaced with a new one stored on the item.
     */
    private void addEmojiToIconStack(BaseViewHolder holder, String url, TrendsListTopicInfo item) {

        List<TrendsListTopicInfo.LikeUsers> like_users = item.getLike_users();
        if (like_users == null) {
            like_users = new ArrayList<>();
        }

        like_users.add(0, new TrendsListTopicInfo.LikeUsers(AccountManager.getAccount().getUid(), url));

        item.setLike_users(like_users);
        item.setLike_cnt(item.getLike_cnt() + 1);

        List<String> list = new ArrayList<>();
        if (like_users != null && like_users.size() > 0) {
            for (int i = 0; i < like_users.size(); i++) {
                list.add(like_users.get(i).getAvatar());
            }
        }

        IconStackView iconstack = holder.getView(R.id.iconStack);

        if (list.size() > 0) {
            LogUtil.d("addEmojiToIconStack Emoji_id:{}", item.getEmoji_id());
            iconstack.setTvNum(item.getLike_cnt());
            iconstack.setUrls(list);
        }
    }

    /**
     * Removes the first like entry whose uid matches and lowers like_cnt by one only when one was
     * found, so an absent user changes nothing. With a null holder, for example from the event
     * callbacks that refresh the whole list afterwards, only the data is updated.
     */
    private void removeEmojiToIconStack(BaseViewHolder holder, TrendsListTopicInfo item, long uid) {

        List<TrendsListTopicInfo.LikeUsers> like_users = item.getLike_users();

        if(like_users != null) {
            int position = -1;

            for (int i = 0; i< like_users.size(); i++) {
                if(like_users.get(i).getUid() == uid) {
                    position = i;
                    break;
                }
            }

            if (position >= 0) {
                like_users.remove(position);
                item.setLike_users(like_users);
                item.setLike_cnt(item.getLike_cnt() - 1);
            }
        }


        List<String> list = new ArrayList<>();
        if (like_users != null && like_users.size() > 0) {
            for (int i = 0; i < like_users.size(); i++) {
                list.add(like_users.get(i).getAvatar());
            }
        }

        if(holder != null) {
            IconStackView iconstack = holder.getView(R.id.iconStack);

            iconstack.setTvNum(item.getLike_cnt());
            iconstack.setUrls(list);
        }
    }

    /**
     * Replaces the item's emoji list with a single RealEmoji, id 7, carrying the given photo URL,
     * creating the list when it is null.
     */
    private void addPicToFree(TrendsListTopicInfo item, String url) {

        RealEmoji realEmoji = new RealEmoji();
        realEmoji.setEmoji_id(7);
        realEmoji.setPic_url(url);

        if(item.getEmoji_list() != null) {
            item.getEmoji_list().clear();
        } else {
            item.setEmoji_list(new ArrayList<>());
        }
        item.getEmoji_list().add(realEmoji);
    }

    /**
     * 开启真人选择弹窗;
     *
     * @param holder
     * @param itemViewType
     * @param uploadBody
     * @param item
     */
    private void openEmojiTakeDialog(BaseViewHolder holder, int itemViewType, RealEmojiUploadBody uploadBody, TrendsListTopicInfo item) {

        // Clicks are ignored while this slot's upload overlay is showing. A slot that already has
        // a photo is applied to or removed from the topic directly; only an empty slot opens
        // SelectRealEmojiDialog.
        if (uploadBody.getRlUploading().getVisibility() == View.VISIBLE) {
            return;
        }

        if (uploadBody.getRealEmoji() != null && !TextUtils.isEmpty(uploadBody.getRealEmoji().getPic_url())) {

            useEmojiToTopic(holder, uploadBody, item, uploadBody.getRealEmoji().getPic_url());
            return;
        }

        new XPopup.Builder(getContext())
                .enableDrag(true)
                .hasShadowBg(true)
                .shadowBgColor(Color.parseColor("#66000000"))
                .moveUpToKeyboard(false)
                .asCustom(new SelectRealEmojiDialog(getContext(), itemViewType, uploadBody, new SelectRealEmojiDialog.TakeRealEmojiListener() {
                    // After a capture the slot shows the captured bitmap and its emoji image at
                    // once, before the upload finishes.
                    @Override
                    public void takeSuccess(RealEmojiUploadBody uploadBody, String file) {
                        uploadBody.getIvEmojiNoSetting().setVisibility(View.GONE);
                        uploadBody.getIvEmojiPhoto().setVisibility(View.VISIBLE);
                        uploadBody.getIvEmojiPhoto().setImageBitmap(uploadBody.getBitmap());
                        uploadBody.getIvEmojiEmoji().setVisibility(View.VISIBLE);
                        GlideApp.with(mContext).load(uploadBody.getRealEmoji().getUrl()).into(uploadBody.getIvEmojiEmoji());

                        uploadRealEmoji(holder, uploadBody, item, file);
                    }
                }))
                .show();

    }


    /**
     * Uploads a captured photo through TrendsHelper. Emoji id 6 shows progress through the item's
     * upload flag and a full refresh; other slots use their own overlay. After upload the URL is
     * stored on the slot and rendered. Id 6 is then applied to the topic straight away, and other
     * ids are registered with the server as the user's emoji photo.
     */
    private void uploadRealEmoji(BaseViewHolder holder, RealEmojiUploadBody body, TrendsListTopicInfo item, String file) {


        TrendsHelper.uploadFileRealEmoji(file, true, new SimpleMultiUploadListener() {
            @Override
            public void onStart() {
                super.onStart();

                if(body.getRealEmoji().getEmoji_id() == 6) {
                    item.setUpload(true);
                    notifyDataSetChanged();
                }else {
                    body.getRlUploading().setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onCompleted(List<String> pathList, List<UploadResponse> source) {
                super.onCompleted(pathList, source);

                body.getRlUploading().setVisibility(View.GONE);
                if(body.getRealEmoji().getEmoji_id() == 6) {
                    item.setUpload(false);
                    notifyDataSetChanged();
                }

                // No usable URL in the first response means nothing is stored, and the slot is
                // re-rendered from its previous data.
                if(source == null || source.size() <= 0 || source.get(0) == null || TextUtils.isEmpty(source.get(0).parseImageResult().getUrl())) {
                    updateEmojiView(holder, item, body, false);
                    return;
                }


                body.getRealEmoji().setPic_url(source.get(0).parseImageResult().getUrl());
                updateEmojiView(holder, item, body, false);

                if (body.getRealEmoji().getEmoji_id() != 6) {
                    body.getRlUploading().setVisibility(View.GONE);
                    // The error callback clears the photo only when the reported value equals the
                    // slot's current URL, so a photo set after this one is kept.
                    TrendsHelper.uploadRealEmojiToServer(trendsRepository, body.getRealEmoji().getEmoji_id(), body.getRealEmoji().getPic_url(), err -> {

                        if(body.getRealEmoji().getPic_url().equals(err)) {
                            body.getRealEmoji().setPic_url("");
                            updateEmojiView(holder, item, body, false);
                        }
                    });
                } else {
                    useEmojiToTopic(holder, body, item, source.get(0).parseImageResult().getUrl());
                }

            }

            // A failed upload hides both kinds of progress and re-renders the slot from its
            // unchanged data.
            @Override
            public void onError(String rid, UploadException e, int index) {
                super.onError(rid, e, index);
                body.getRlUploading().setVisibility(View.GONE);
                updateEmojiView(holder, item, body, false);
                if(body.getRealEmoji().getEmoji_id() == 6) {
                    item.setUpload(false);
                    notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Ends each animator created so far; bodies without one are skipped and a null list does
     * nothing.
     */
    private void stopEmojiDeleteAnim(List<RealEmojiUploadBody> bodyList) {
        if(bodyList == null) {
            return;
        }

        for (int i = 0; i < bodyList.size(); i++) {
            if (bodyList.get(i).getObjectAnimator() != null) {
                // 停止删除抖动动画
                bodyList.get(i).getObjectAnimator().end();
            }
        }
    }

    /**
     * Slots without a photo never shake; the animator is created on first use and kept on the
     * body, so later calls restart the same one.
     */
    private void startEmojiDeleteAnim(RealEmojiUploadBody body) {

        if(body == null || body.getRealEmoji() == null || TextUtils.isEmpty(body.getRealEmoji().getPic_url())) {
            return;
        }

        if (body.getObjectAnimator() == null) {
            ObjectAnimator objectAnimator = initEmojiDeleteAnim(body.getRlEmoji());
            body.setObjectAnimator(objectAnimator);
        }
        body.getObjectAnimator().start();

    }

    /**
     * Shake: rotation goes from 0 to -10 and 10 degrees alternately at each tenth of the cycle and
     * back to 0 at the end. One 2500 ms cycle gives about 250 ms per swing, and it repeats
     * indefinitely in reverse until ended. A null view yields null.
     */
    private ObjectAnimator initEmojiDeleteAnim(View view) {
        if(view == null) {
            return null;
        }
        Keyframe keyframe1 = Keyframe.ofFloat(0, 0);
        Keyframe keyframe2 = Keyframe.ofFloat(0.1f, -10);
        Keyframe keyframe3 = Keyframe.ofFloat(0.2f, 10);
        Keyframe keyframe4 = Keyframe.ofFloat(0.3f, -10);
        Keyframe keyframe5 = Keyframe.ofFloat(0.4f, 10);
        Keyframe keyframe6 = Keyframe.ofFloat(0.5f, -10);
        Keyframe keyframe7 = Keyframe.ofFloat(0.6f, 10);
        Keyframe keyframe8 = Keyframe.ofFloat(0.7f, -10);
        Keyframe keyframe9 = Keyframe.ofFloat(0.8f, 10);
        Keyframe keyframe10 = Keyframe.ofFloat(0.9f, -10);
        Keyframe keyframe11 = Keyframe.ofFloat(1, 0);
        PropertyValuesHolder pas2 = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                keyframe1,
                keyframe2,
                keyframe3,
                keyframe4,
                keyframe5,
                keyframe6,
                keyframe7,
                keyframe8,
                keyframe9,
                keyframe10,
                keyframe11
        );
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pas2
        );
        // -1 is ValueAnimator.INFINITE.
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setDuration(2500);
        return objectAnimator;

    }

    /**
     * Closes the panel naming the chosen slot so it plays the used-emoji exit, then shows the
     * Lottie view and the small use avatar with the photo. After 400 ms the avatar plays its
     * linear show animation. When that ends, the avatar starts hiding and the Lottie animation
     * plays, and the avatar is set GONE once hidden. A null body passes -1, which names no slot.
     */
    private void showEmojiUseAnimation(BaseViewHolder holder, TrendsListTopicInfo item, RealEmojiUploadBody body, String picUrl, String url) {

        openByEmojiView(false, holder, item, body != null ? body.getRlEmoji().getId() : -1);

        LogUtil.d("showEmojiUseAnimation start:{}", picUrl);
        CircleImageView ivUse = holder.getView(R.id.iv_use);
        ivUse.setVisibility(View.VISIBLE);

        LottieAnimationView lottieView = holder.getView(R.id.lottie_view);
        lottieView.setVisibility(View.VISIBLE);
        lottieView.cancelAnimation();

        GlideApp.with(getContext()).load(picUrl).into(ivUse);

        Animation animShow = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_small_show);
        animShow.setInterpolator(new LinearInterpolator());
        Animation animHide = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_small_hide);

        LogUtil.d("showEmojiUseAnimation animShow");
        animShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.d("showEmojiUseAnimation onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.d("showEmojiUseAnimation onAnimationEnd playAnimation");
                ivUse.startAnimation(animHide);
                lottieView.playAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivUse.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ivUse.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("showEmojiUseAnimation animShow start");
                ivUse.startAnimation(animShow);
            }
        }, 400);


    }

    /**
     * Shows a generic network toast when the error cannot be parsed, otherwise the server's
     * message. Server code 780201 also posts topicDeletedRemove with this topic id on the main
     * thread.
     */
    private void dealTopicDeletedErr(Throwable t, long topic_id) {
        RequestError requestError = HttpErrUtil.parseRequestErr(t);
        if (requestError == null) {
            TipsToastTools.showErrorToastShort(getContext(), "网络不给力，请稍后再试");
            return;
        }
        TipsToastTools.showErrorToastShort(getContext(), requestError.getContent());

        if (requestError.getCode() == 780201) {
            EventBus.postMain(TopicRemoveEvent.class).topicDeletedRemove(topic_id);
        }
    }

    /**
     * This event needs no handling in this adapter.
     */
    @Override
    public void emojiPhotoUpdate() {

    }

    /**
     * Applies an emoji choice made elsewhere: for the topic with this id, when the emoji differs,
     * the user's old like entry is removed, the new emoji id is stored and the given URL is put
     * first with like_cnt raised by one. The animator flag is not read here, and the list is
     * refreshed even when no topic matches.
     */
    @Override
    public void useRealEmoji(boolean animator, long topicId, int emojId, String url) {

            int position = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getTopic_id() == topicId) {
                    position = i;
                    break;
                }
            }

            if(position >= 0) {
                if(dataList.get(position).getEmoji_id() != emojId) {

                    removeEmojiToIconStack(null, dataList.get(position), AccountManager.getAccount().getUid());
                    List<TrendsListTopicInfo.LikeUsers> like_users = dataList.get(position).getLike_users();
                    if (like_users == null) {
                        like_users = new ArrayList<>();
                    }

                    dataList.get(position).setEmoji_id(emojId);
                    like_users.add(0, new TrendsListTopicInfo.LikeUsers(AccountManager.getAccount().getUid(), url));

                    dataList.get(position).setLike_users(like_users);
                    dataList.get(position).setLike_cnt(dataList.get(position).getLike_cnt() + 1);
                }

            }

            notifyDataSetChanged();
        }

    /**
     * With animator false the list is only refreshed; otherwise the given user's like entry is
     * removed from the matching topic first. The topic's emoji id is not changed here.
     */
    @Override
    public void unUseRealEmoji(boolean animator, long uid, long topicId) {

        if (!animator) {
            notifyDataSetChanged();
            return;
        }

        int position = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getTopic_id() == topicId) {
                position = i;
                break;
            }
        }

        if(position >= 0) {

            removeEmojiToIconStack(null, dataList.get(position), uid);
        }

        notifyDataSetChanged();
    }

    /**
     * Receives the topic id chosen with the dislike entry in the more menu.
     */
    public interface IndexTopicListener {
        void topicRemove(long topicId);
    }
    
    /**
     * Optional; while unset, drag events from the small picture are dropped.
     */
    public void setAdapterListener(AdapterListener adapterLiseter) {
        this.adapterListener = adapterLiseter;
    }

    /**
     * Told whether the small picture is being dragged.
     */
    public interface AdapterListener {
        void ViewMoveListener(boolean move);
    }
}
