/*
 * Renders a feed of topic posts in which each row shows a large photo with a draggable small
 * inset, a like-avatar stack, a reply count and an expandable panel of six real-emoji photo slots.
 * convert binds each row, but the big photo is loaded later in onViewAttachedToWindow. That step
 * reads the topic id back from a hidden text view and the URL from the PhotoView tag, both written
 * by convert. Per-row panel state lives on each TrendsListTopicInfo (its six RealEmojiUploadBody
 * slots and its switch, long-press and load flags); the adapter-wide animating and isClickUse
 * flags coordinate the panel animations. Slot taps either upload a new photo through TrendsHelper
 * or apply or remove an emoji through TrendsRepository, then patch the like stack and post a
 * RealEmojiEvent. The constructor registers with EventBus, so the owner must call unRegisterEvent
 * when the adapter is discarded.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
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
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.listener.SimpleMultiUploadListener;
import com.dorrotro.lib.utils.ScreenUtils;
import com.dorrotro.lib.utils.VibrateUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.ui.component.view.CircleImageView;
import com.ixvirio.app.wucai.dialog.SelectRealEmojiDialog;
import com.ixvirio.app.wucai.dialog.TopicReplyDialog;
import com.ixvirio.app.wucai.event.RealEmojiEvent;
import com.ixvirio.app.wucai.event.TopicRemoveEvent;
import com.ixvirio.app.wucai.repository.MixerRepository;
import com.ixvirio.app.wucai.repository.TrendsRepository;
import com.ixvirio.app.wucai.repository.api.MixerApi;
import com.ixvirio.app.wucai.repository.api.TrendsApi;
import com.ixvirio.app.wucai.repository.datasource.MixerRemoteDataSource;
import com.ixvirio.app.wucai.repository.datasource.TrendsRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.trends.EmojiListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.RealEmoji;
import com.ixvirio.app.wucai.repository.entity.trends.RealEmojiUploadBody;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsImage;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.TrendsHelper;
import com.ixvirio.app.wucai.view.widget.IconStackView;
import com.ixvirio.app.wucai.view.widget.MoveFrameLayout;
import com.ixvirio.app.wucai.view.widget.RectLoadingView;
import com.ixvirio.app.wucai.view.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Implements RealEmojiEvent, so it also receives the events it posts itself; its handlers act only
 * when needShow is false.
 */
public class PersonalTrendsAdapter extends BaseQuickAdapter<TrendsListTopicInfo, BaseViewHolder> implements LoadMoreModule, RealEmojiEvent {

    private Context mContext;
    private AdapterListener adapterListener;
    private TrendsRepository trendsRepository;
    private MixerRepository mixerRepository;
    /**
     * Set during a collapse when a slot was chosen; it tells the sixth slot's hide callback to
     * leave restoring the row overlays to the delayed runnable. It is a single field shared by
     * every row, not stored per item.
     */
    private boolean isClickUse = false;
    /**
     * True from the start of a panel expand or collapse until the step that ends it; single taps
     * refuse to collapse while it is set. Because there is one field for the whole adapter, an
     * animation in one row also blocks single-tap collapse in the others.
     */
    private boolean animating = false;
    private BasePopupView loadingPopupView;
    /**
     * Pixel height applied to every big photo in convert, computed once in the constructor from
     * the screen width.
     */
    private int bigImageHeight;

    /**
     * Callback interface for topic removal, supplied through the constructor.
     */
    public interface IndexTopicListener {
        void topicRemove(long topicId);
    }

    private IndexTopicListener listener;

    /**
     * Reverses the EventBus.register done in the constructor; until this is called the bus keeps
     * delivering RealEmojiEvent calls to this adapter.
     */
    public void unRegisterEvent() {
        EventBus.unregister(this);
    }

    /**
     * Same list reference that is handed to the base adapter. Flags set here by changeLoadStatus
     * therefore reach the items that convert reads on the next bind.
     */
    private List<TrendsListTopicInfo> dataList;

    /**
     * Builds its own trends and mixer repositories over fresh API objects and registers for events
     * immediately, so every instance needs a matching unRegisterEvent call.
     */
    public PersonalTrendsAdapter(Context context, @Nullable List<TrendsListTopicInfo> data, IndexTopicListener listener) {
        super(R.layout.item_personal_trends, data);
        dataList = data;
        mContext = context;
        this.listener = listener;
        TrendsRemoteDataSource remoteDataSource = new TrendsRemoteDataSource(new TrendsApi());
        trendsRepository = new TrendsRepository(remoteDataSource);

        MixerRemoteDataSource mixerRemoteDataSource = new MixerRemoteDataSource(new MixerApi());
        mixerRepository = new MixerRepository(mixerRemoteDataSource);
        // Screen width divided by 0.75 gives a 3:4 portrait frame; for example, a 1080 px wide
        // screen gives 1080 / 0.75 = 1440 px.
        bigImageHeight = (int) (ScreenUtils.getScreenWidth() / 0.75);
        EventBus.register(this);
    }

    /**
     * Loads the big photo only when the row reaches the screen. Publishers get the full image and
     * a one-time view report; everyone else gets a blurred copy. Both paths mark the item as
     * loaded once the image arrives.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        LogUtil.d("onViewAttachedToWindow");
        super.onViewAttachedToWindow(holder);
        TextView tv_temp = null;
        ShapedImageView ivSmallPic = null;
        PhotoView ivBigPic = null;
        RectLoadingView viewLoad = null;

        // views looked up before a failure keep their values
        try {
            tv_temp = holder.getView(R.id.tv_topic_id);
            ivSmallPic = holder.getView(R.id.iv_small_pic);
            ivBigPic = holder.getView(R.id.iv_big_pic);
            viewLoad = holder.getView(R.id.view_load);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Effectively final copies so the Glide callbacks below can capture these views.
        ShapedImageView finalIvSmallPic = ivSmallPic;
        PhotoView finalIvBigPic = ivBigPic;

        if (tv_temp != null) {
            if (tv_temp.getText() != null) {
                // The id makes a round trip through text: convert writes item.getTopic_id() as a
                // string, and it is parsed back here to identify the item in changeLoadStatus.
                long topicIdL = Long.parseLong(tv_temp.getText().toString());
                viewLoad.startAnimation();
                if (TrendsHelper.userIsPublish()) {
                    // The view report is deduplicated per topic by TrendsHelper inside
                    // uploadTopicPV, so reattaching the same row does not send it again.
                    uploadTopicPV(topicIdL);
                    RectLoadingView finalViewLoad = viewLoad;
                    GlideApp.with(mContext).load(finalIvBigPic.getTag().toString()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            LogUtil.d("onLoadFailed:{}", finalIvBigPic.getTag().toString());
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            finalIvBigPic.setVisibility(View.VISIBLE);
                            finalViewLoad.setVisibility(View.GONE);
                            finalViewLoad.stopAnimation();
                            changeLoadStatus(topicIdL);
                            return false;
                        }
                    }).into(finalIvBigPic);
                } else {
                    RectLoadingView finalViewLoad = viewLoad;
                    // Non-publishers see the same tagged URL through a BlurTransformation with
                    // radius 3 and sampling 90. Once it arrives, the small inset is hidden as
                    // well.
                    GlideApp.with(mContext).load(finalIvBigPic.getTag().toString()).apply(RequestOptions.bitmapTransform(new BlurTransformation(3, 90))).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            finalIvSmallPic.setVisibility(View.GONE);
                            finalIvBigPic.setVisibility(View.VISIBLE);
                            finalIvBigPic.resetStart();
                            finalViewLoad.setVisibility(View.GONE);
                            changeLoadStatus(topicIdL);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    }).into(finalIvBigPic);
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        TextView tv_temp;
        try {
            tv_temp = holder.getView(R.id.tv_topic_id);
        } catch (Exception e) {
            tv_temp = null;
            e.printStackTrace();
        }

        if (tv_temp != null) {
            if (tv_temp.getText() != null) {
                long topicIdL = Long.parseLong(tv_temp.getText().toString());
                if (dataList != null) {
                    if (dataList.size() == 0) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Linear scan by topic id. Only the first match is flagged, and an id that is not in the list
     * changes nothing.
     */
    private void changeLoadStatus(long topicId) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getTopic_id() == topicId) {
                dataList.get(i).setLoadFinish(true);
                break;
            }
        }
    }

    /**
     * The local "already reported" record is written only in onNext. A report that fails is
     * therefore tried again the next time the row attaches.
     */
    private void uploadTopicPV(long topicId) {
        if (TrendsHelper.topicPVIsUpload(topicId)) {
            return;
        }
        trendsRepository.trendsUploadTopicViewPV(new DefaultSubscriber<Void>() {
            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                TrendsHelper.uploadTopicPv(topicId);
            }
        }, topicId, 0);
    }

    /**
     * Rebinds a possibly recycled row from the item. It resets the emoji panel, writes the hidden
     * id and the tag used by the attach step, and chooses visibility for publishers versus others.
     * It then installs fresh click and gesture handlers, each capturing this holder and this item.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, TrendsListTopicInfo item) {
        ConstraintLayout cstlRoot = holder.getView(R.id.cstl_root);
        ConstraintLayout cl_topic = holder.getView(R.id.cl_topic);

        PhotoView ivBigPic = holder.getView(R.id.iv_big_pic);
        MoveFrameLayout mfl_small = holder.getView(R.id.mfl_small);
        ShapedImageView ivSmallPic = holder.getView(R.id.iv_small_pic);
        TextView tvTopDesc = holder.getView(R.id.tv_top_desc);
        TextView tvLatelyTime = holder.getView(R.id.tv_lately_time);
        TextView tvReply = holder.getView(R.id.tv_reply);
        ImageView ivTrendsEmoji = holder.getView(R.id.iv_trends_emoji);
        TextView tvContent = holder.getView(R.id.tv_content);
        IconStackView iconStack = holder.getView(R.id.iconStack);
        LottieAnimationView lottieView = holder.getView(R.id.lottie_view);
        TextView tv_topic_id = holder.getView(R.id.tv_topic_id);
        View llPublish = holder.getView(R.id.ll_publish);
        TextView tvPublish = holder.getView(R.id.tv_publish);
        RectLoadingView viewLoad = holder.getView(R.id.view_load);

        View vEmojiDeleteBg = holder.getView(R.id.v_emoji_delete_bg);
        View tvEmojiDeleteClose = holder.getView(R.id.tv_emoji_delete_close);
        RelativeLayout rlEmojiRoot = holder.getView(R.id.emoji_list_expand_view);
        // A recycled holder may still show a panel that was opened for another item, so every bind
        // starts with the panel gone.
        rlEmojiRoot.setVisibility(View.GONE);

        LogUtil.d("convert");
        //判断用户是否是最近发布了帖子
        // 近期没有发布的用户使用毛玻璃图片
        //近期发布了的用户使用原图

        tv_topic_id.setText(String.valueOf(item.getTopic_id()));

        // hasClickSwitch means the user swapped the two pictures, so the small picture's URL feeds
        // the big view. The attach step loads whatever URL this tag holds.
        ivBigPic.setTag(item.isHasClickSwitch() ? item.getSmall_pic().getUrl() : item.getBig_pic().getUrl());

        // Publishers see the loading view until the item is marked loaded. Others never see the
        // loading view; their photo just stays invisible until loaded, keeping its layout space.
        if (TrendsHelper.userIsPublish()) {
            if (item.isLoadFinish()) {
                ivBigPic.setVisibility(View.VISIBLE);
                viewLoad.setVisibility(View.GONE);
            } else {
                ivBigPic.setVisibility(View.INVISIBLE);
                viewLoad.setVisibility(View.VISIBLE);
            }
        } else {
            viewLoad.setVisibility(View.GONE);
            if (item.isLoadFinish()) {
                ivBigPic.setVisibility(View.VISIBLE);
            } else {
                ivBigPic.setVisibility(View.INVISIBLE);
            }
        }


        if (TrendsHelper.userIsPublish()) {
            ivBigPic.enable();
            // The inset always gets the opposite picture to the one placed in the tag, so the two
            // views never show the same image.
            GlideApp.with(mContext).load(item.isHasClickSwitch() ? item.getBig_pic().getUrl() : item.getSmall_pic().getUrl()).into(ivSmallPic);
            mfl_small.setDrag(true);
            tvReply.setVisibility(item.isIs_fri() ? View.VISIBLE : View.GONE);
            // Shows the reply count when it is positive, otherwise the fixed placeholder text;
            // String.valueOf covers both the int branch and the String branch.
            tvReply.setText(String.valueOf(item.getReply_cnt() > 0 ? item.getReply_cnt() : "抢首评"));
            ivTrendsEmoji.setVisibility(View.VISIBLE);
            iconStack.setVisibility(View.VISIBLE);

            llPublish.setVisibility(View.GONE);

        } else {
            ivBigPic.disEnable();
            mfl_small.setDrag(false);
            tvReply.setVisibility(View.GONE);
            ivTrendsEmoji.setVisibility(View.GONE);
            iconStack.setVisibility(View.GONE);

            llPublish.setVisibility(View.VISIBLE);


        }

        // Forces the 3:4 height computed in the constructor and full width, whatever the layout
        // file declares.
        ViewGroup.LayoutParams layoutParams = ivBigPic.getLayoutParams();
        layoutParams.height = bigImageHeight;
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        ivBigPic.setLayoutParams(layoutParams);

        // Newlines are flattened to spaces before display. Content made only of whitespace and
        // newlines hides the view; for example, two newlines become two spaces, which trim to
        // empty.
        if (TextUtils.isEmpty(item.getContent().replace("\n", " ").trim())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getContent().replace("\n", " "));
        }

        // Avatar URLs are taken in list order; a null or empty list leaves the stack with no
        // avatars, but the like count is still shown.
        List<TrendsListTopicInfo.LikeUsers> likeUsers = item.getLike_users();
        List<String> urls = new ArrayList<>();
        if (likeUsers != null && likeUsers.size() > 0) {
            for (int j = 0; j < likeUsers.size(); j++) {
                urls.add(likeUsers.get(j).getAvatar());
            }
        }
        iconStack.setTvNum(item.getLike_cnt());
        iconStack.setUrls(urls);

        //展开真人E
        ivTrendsEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlEmojiRoot.getVisibility() == View.VISIBLE) {
                    return;
                }
                // TrendsHelper.isPerformClick marks a click triggered from code. It is consumed
                // here, so that one click skips the vibration while real taps still vibrate.
                if (TrendsHelper.isPerformClick) {
                    TrendsHelper.isPerformClick = false;
                } else {
                    VibrateUtils.vibrate(1);
                }
                // The item is marked as showing the panel before it opens, which is what lets a
                // later single tap collapse it.
                item.setEmojiHasShow(true);
                openByEmojiView(true, holder, item);
            }
        });
        mfl_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps which picture is big and which is the inset, flipping hasClickSwitch and
                // the tag together so that a later convert or attach rebuilds the same
                // arrangement.
                if (!TrendsHelper.userIsPublish()) {
                    return;
                }
                TrendsImage smallPic = item.getSmall_pic();
                TrendsImage bigPic = item.getBig_pic();
                if (item.isHasClickSwitch()) {
                    item.setHasClickSwitch(false);
                    ivBigPic.setTag(bigPic.getUrl());
                    GlideApp.with(mContext).load(smallPic.getUrl()).into(ivSmallPic);
                    GlideApp.with(mContext).load(bigPic.getUrl()).into(ivBigPic);
                } else {
                    item.setHasClickSwitch(true);
                    ivBigPic.setTag(smallPic.getUrl());
                    GlideApp.with(mContext).load(bigPic.getUrl()).into(ivSmallPic);
                    GlideApp.with(mContext).load(smallPic.getUrl()).into(ivBigPic);
                }
            }
        });

        PhotoView.GestureListener gestureListener = new PhotoView.GestureListener() {
            @Override
            public void doubleTap() {
                // Double tap opens the panel only for publishers; unlike the emoji button, it does
                // not vibrate.
                if (!TrendsHelper.userIsPublish()) {
                    return;
                }
                openByEmojiView(true, holder, item);
                item.setEmojiHasShow(true);
            }

            @Override
            public void SingleTapConfirmed() {
                if (!TrendsHelper.userIsPublish()) {
                    return;
                }

                // Collapse is refused while any expand or collapse is running, and happens only
                // when this item recorded the panel as shown.
                if (animating) {
                    return;
                }
                if (item.isEmojiHasShow()) {
                    item.setEmojiHasShow(false);
                    openByEmojiView(false, holder, item);
                }
            }

            @Override
            public void LongClickListener() {
                if (!TrendsHelper.userIsPublish()) {
                    return;
                }
                // Long press clears every overlay so the photo can be viewed unobstructed. The
                // longPress flag on the item tells actionUp that there is something to restore.
                item.setLongPress(true);
                ivTrendsEmoji.setVisibility(View.GONE);
                tvReply.setVisibility(View.GONE);
                lottieView.setVisibility(View.GONE);
                iconStack.setVisibility(View.GONE);

                tvTopDesc.setVisibility(View.GONE);
                tvLatelyTime.setVisibility(View.GONE);
                if (rlEmojiRoot.getVisibility() == View.VISIBLE) {
                    rlEmojiRoot.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void actionUp() {
                LogUtil.d("actionUp");
                // Only undoes a long press. The top texts always return, but the reply, emoji,
                // Lottie and avatar overlays return only when the panel is not visible, since an
                // open panel keeps those hidden.
                if (item.isLongPress()) {
                    item.setLongPress(false);
                    tvTopDesc.setVisibility(View.VISIBLE);
                    tvLatelyTime.setVisibility(View.VISIBLE);
                    if (rlEmojiRoot.getVisibility() == View.VISIBLE) {

                    } else {
                        tvReply.setVisibility(item.isIs_fri() ? View.VISIBLE : View.GONE);
                        ivTrendsEmoji.setVisibility(View.VISIBLE);
                        lottieView.setVisibility(View.VISIBLE);
                        iconStack.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        ivBigPic.setGestureListener(gestureListener);

        mfl_small.setMoveListener(new MoveFrameLayout.MoveListener() {
            @Override
            public void move(boolean isMoving) {
                // Forwards the inset's drag state to the host, if one was set through
                // setAdapterListener.
                if (adapterListener != null) {
                    adapterListener.ViewMoveListener(isMoving);
                }
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendsHelper.publishCheck();
            }
        });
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

        // Leaving delete mode starts by ending the wobble on the current slot bodies.
        // initRealEmojiData then replaces those bodies with new ones that hold no animator, so the
        // old animators could not be reached afterwards. The panel is rebuilt with delete mode
        // hidden and then collapsed.
        vEmojiDeleteBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopEmojiDeleteAnim(item.getBodyList());
                initRealEmojiData(holder, item, true);
                openByEmojiView(false, holder, item);
            }
        });

        tvEmojiDeleteClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopEmojiDeleteAnim(item.getBodyList());
                initRealEmojiData(holder, item, true);
                openByEmojiView(false, holder, item);
            }
        });
    }


    /**
     * Shows the reply sheet for this topic with drag enabled, no shadow, no animation and no
     * move-up for the keyboard.
     */
    private void openReplyDialog(BaseViewHolder holder, TrendsListTopicInfo topicInfo) {
        new XPopup.Builder(getContext())
                // 是否开启拖拽，仅对拖拽PopupView生效
                .enableDrag(true)
                // 是否有阴影背景，默认true
                .hasShadowBg(false)
                // 弹窗动画
                .popupAnimation(PopupAnimation.NoAnimation)
                // 软键盘键入
                .moveUpToKeyboard(false)
                .asCustom(new TopicReplyDialog(getContext(), topicInfo, 0, 0))
                .show();
    }

    /**
     * Returns early while an earlier loading popup is still showing, so repeated calls do not
     * stack popups. The popup cannot be closed by an outside touch or by back, only by
     * hideLoading.
     */
    public void showLoading() {
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }
        loadingPopupView = new XPopup.Builder(getContext())
                // 点击外部是否关闭弹窗
                .dismissOnTouchOutside(false)
                // 点击返回键是否关闭弹窗
                .dismissOnBackPressed(false)
                // 是否有阴影背景，默认true
                .hasShadowBg(true)
                // 是否启用状态栏阴影
                .hasStatusBarShadow(false)
                // 是否开启拖拽，仅对拖拽PopupView生效
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(getContext(), "提交中..."));
        loadingPopupView.show();
    }

    /**
     * Dismisses the most recent loading popup; it does nothing if showLoading was never called.
     */
    public void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

    /**
     * 展开/收起E
     *
     * @param isShow
     * @param holder
     * @param info
     */
    private void openByEmojiView(boolean isShow, BaseViewHolder holder, TrendsListTopicInfo info) {
        // Delegates with clickViewId 0, which matches no slot id. A collapse started this way
        // therefore takes the plain path, where every slot fades out together.
        openByEmojiView(isShow, holder, info, 0);
    }

    /**
     * 展开/收起E
     *
     * @param isShow
     * @param holder
     * @param info
     * @param clickViewId
     */
    private void openByEmojiView(boolean isShow, BaseViewHolder holder, TrendsListTopicInfo info, int clickViewId) {

        // Expands the six-slot panel when isShow is true, or collapses it otherwise. The shared
        // animating flag is raised for the whole sequence and cleared by whichever step finishes
        // that path last.
        animating = true;

        View rlEmojiRoot = holder.getView(R.id.emoji_list_expand_view);
        RelativeLayout rlEmojiOne = holder.getView(R.id.rl_emoji_one);
        RelativeLayout rlEmojiTwo = holder.getView(R.id.rl_emoji_two);
        RelativeLayout rlEmojiThree = holder.getView(R.id.rl_emoji_three);
        RelativeLayout rlEmojiFour = holder.getView(R.id.rl_emoji_four);
        RelativeLayout rlEmojiFive = holder.getView(R.id.rl_emoji_five);
        RelativeLayout rlEmojiFree = holder.getView(R.id.rl_emoji_free);

        // Cancels leftover view animations so a new sequence does not blend with one still running
        // on the same slots.
        rlEmojiOne.clearAnimation();
        rlEmojiTwo.clearAnimation();
        rlEmojiThree.clearAnimation();
        rlEmojiFour.clearAnimation();
        rlEmojiFive.clearAnimation();
        rlEmojiFree.clearAnimation();
        rlEmojiRoot.clearAnimation();

        if (isShow) {

            // Slots start invisible, and each becomes visible only as its own show animation
            // begins.
            rlEmojiOne.setVisibility(View.INVISIBLE);
            rlEmojiTwo.setVisibility(View.INVISIBLE);
            rlEmojiThree.setVisibility(View.INVISIBLE);
            rlEmojiFour.setVisibility(View.INVISIBLE);
            rlEmojiFive.setVisibility(View.INVISIBLE);
            rlEmojiFree.setVisibility(View.INVISIBLE);

            LogUtil.d("Animation show 初始化");
            // Slot data and listeners are rebuilt before the panel appears, so the slots match the
            // current cached emoji list and this item's in-use emoji.
            initRealEmojiData(holder, info, true);

            // Hides the use badge, reply count, emoji button and avatar stack while the panel is
            // open; the collapse path restores all of these except the badge.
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

            // Ends any wobble left over from an earlier delete mode so the slots open upright.
            stopEmojiDeleteAnim(info.getBodyList());

            Animation emojiBgShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_bg_show);
            Animation emojiShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
            // Slot entrances are staggered by 0, 65, 125, 185, 245 and 305 ms. animating is
            // cleared only in the 305 ms runnable, so single-tap collapse stays blocked for at
            // least that long after opening.
            rlEmojiOne.startAnimation(emojiShowAnim);
            rlEmojiOne.setVisibility(View.VISIBLE);
            LogUtil.d("Animation show rlEmojiOne");
            rlEmojiTwo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation emojiShowAnim2 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
                    rlEmojiTwo.startAnimation(emojiShowAnim2);
                    rlEmojiTwo.setVisibility(View.VISIBLE);
                    LogUtil.d("Animation show rlEmojiTwo");
                }
            }, 65);
            rlEmojiThree.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation emojiShowAnim3 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
                    rlEmojiThree.startAnimation(emojiShowAnim3);
                    rlEmojiThree.setVisibility(View.VISIBLE);
                    LogUtil.d("Animation show rlEmojiThree");
                }
            }, 125);
            rlEmojiFour.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation emojiShowAnim4 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
                    rlEmojiFour.startAnimation(emojiShowAnim4);
                    rlEmojiFour.setVisibility(View.VISIBLE);
                    LogUtil.d("Animation show rlEmojiFour");
                }
            }, 185);
            rlEmojiFive.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation emojiShowAnim5 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
                    rlEmojiFive.startAnimation(emojiShowAnim5);
                    rlEmojiFive.setVisibility(View.VISIBLE);
                    LogUtil.d("Animation show rlEmojiFive");
                }
            }, 245);
            rlEmojiFree.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation emojiShowAnim6 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
                    rlEmojiFree.startAnimation(emojiShowAnim6);
                    rlEmojiFree.setVisibility(View.VISIBLE);
                    LogUtil.d("Animation show rlEmojiFree");
                    animating = false;
                }
            }, 305);

            rlEmojiRoot.startAnimation(emojiBgShowAnim);

        } else {
            // isClickUse is reset here and set again only if clickViewId equals one of the first
            // five slot ids. The sixth slot is never compared, so it always takes the plain hide.
            isClickUse = false;
            info.setEmojiHasShow(false);
            Animation emojiBgHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_bg_hide);
            Animation emojiHideAnim1 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation emojiHideAnim2 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation emojiHideAnim3 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation emojiHideAnim4 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation emojiHideAnim5 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation emojiHideAnim6 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation emojiHideBeforeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide_before);
            // The hide-before and use-hide animations are used only for a chosen slot; the six
            // plain hide animations are separate instances so each slot can run its own.
            Animation emojiUseHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_use_hide);


            // The sixth slot's hide animation ends the plain collapse: it restores the overlays,
            // hides the panel and slots, and clears animating. When a slot was chosen it does
            // nothing, because the delayed runnable further down does that work.
            emojiHideAnim6.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!isClickUse) {
                        if (info.isIs_fri()) {
                            holder.setVisible(R.id.tv_reply, true);
                        }
                        holder.setVisible(R.id.iv_trends_emoji, true);
                        holder.setVisible(R.id.iconStack, true);

                        rlEmojiRoot.setVisibility(View.GONE);
                        rlEmojiOne.setVisibility(View.INVISIBLE);
                        rlEmojiTwo.setVisibility(View.INVISIBLE);
                        rlEmojiThree.setVisibility(View.INVISIBLE);
                        rlEmojiFour.setVisibility(View.INVISIBLE);
                        rlEmojiFive.setVisibility(View.INVISIBLE);
                        rlEmojiFree.setVisibility(View.INVISIBLE);
                        animating = false;
                        LogUtil.d("Animation hide isClickUse false");
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Chosen-slot path: when the slot's first animation ends, it plays the use-hide
            // animation, and only then does the panel background start hiding.
            emojiHideBeforeAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (clickViewId == rlEmojiOne.getId()) {
                        rlEmojiOne.startAnimation(emojiUseHideAnim);
                        rlEmojiOne.setVisibility(View.INVISIBLE);
                    }
                    if (clickViewId == rlEmojiTwo.getId()) {
                        rlEmojiTwo.startAnimation(emojiUseHideAnim);
                        rlEmojiTwo.setVisibility(View.INVISIBLE);
                    }
                    if (clickViewId == rlEmojiThree.getId()) {
                        rlEmojiThree.startAnimation(emojiUseHideAnim);
                        rlEmojiThree.setVisibility(View.INVISIBLE);
                    }
                    if (clickViewId == rlEmojiFour.getId()) {
                        rlEmojiFour.startAnimation(emojiUseHideAnim);
                        rlEmojiFour.setVisibility(View.INVISIBLE);
                    }
                    if (clickViewId == rlEmojiFive.getId()) {
                        rlEmojiFive.startAnimation(emojiUseHideAnim);
                        rlEmojiFive.setVisibility(View.INVISIBLE);
                    }
                    rlEmojiRoot.startAnimation(emojiBgHideAnim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // When the background hide ends, the panel's background drawable is removed; the
            // expand path sets it again.
            emojiBgHideAnim.setAnimationListener(new Animation.AnimationListener() {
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
            // Each of the first five slots compares its id with clickViewId. A match plays the
            // pre-hide animation and stays visible for it; every other slot goes invisible and
            // fades out.
            if (clickViewId == rlEmojiOne.getId()) {
                isClickUse = true;
                rlEmojiOne.startAnimation(emojiHideBeforeAnim);
            } else {
                rlEmojiOne.setVisibility(View.INVISIBLE);
                rlEmojiOne.startAnimation(emojiHideAnim1);
            }
            if (clickViewId == rlEmojiTwo.getId()) {
                isClickUse = true;
                rlEmojiTwo.startAnimation(emojiHideBeforeAnim);
            } else {
                rlEmojiTwo.setVisibility(View.INVISIBLE);
                rlEmojiTwo.startAnimation(emojiHideAnim2);
            }
            if (clickViewId == rlEmojiThree.getId()) {
                isClickUse = true;
                rlEmojiThree.startAnimation(emojiHideBeforeAnim);
            } else {
                rlEmojiThree.setVisibility(View.INVISIBLE);
                rlEmojiThree.startAnimation(emojiHideAnim3);
            }
            if (clickViewId == rlEmojiFour.getId()) {
                isClickUse = true;
                rlEmojiFour.startAnimation(emojiHideBeforeAnim);
            } else {
                rlEmojiFour.setVisibility(View.INVISIBLE);
                rlEmojiFour.startAnimation(emojiHideAnim4);
            }
            if (clickViewId == rlEmojiFive.getId()) {
                isClickUse = true;
                rlEmojiFive.startAnimation(emojiHideBeforeAnim);
            } else {
                rlEmojiFive.setVisibility(View.INVISIBLE);
                rlEmojiFive.startAnimation(emojiHideAnim5);
            }

            LogUtil.d("isClickUse:{} {}", isClickUse, clickViewId);
            // With a chosen slot, the overlays are restored and the panel hidden after a fixed 400
            // ms, the same delay showEmojiUseAnimation uses before starting its badge animation.
            // Otherwise the background hide starts at once, alongside the slot fades.
            if (isClickUse) {
                rlEmojiFree.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (info.isIs_fri()) {
                            holder.setVisible(R.id.tv_reply, true);
                        }
                        holder.setVisible(R.id.iv_trends_emoji, true);
                        holder.setVisible(R.id.iconStack, true);
                        rlEmojiRoot.setVisibility(View.GONE);
                        animating = false;
                        LogUtil.d("Animation hide isClickUse true");
                    }
                }, 400);
            } else {
                rlEmojiRoot.startAnimation(emojiBgHideAnim);
            }
            // The sixth slot always hides, and its animation listener decides whether the plain
            // collapse is finished.
            rlEmojiFree.setVisibility(View.INVISIBLE);
            rlEmojiFree.startAnimation(emojiHideAnim6);

        }
    }

    /**
     * Requires the emoji list cached in TrendsHelper to hold at least six entries. Otherwise it
     * asks TrendsHelper to refresh the list and returns, leaving the slots as last bound; for
     * example, a cached list of five entries only triggers the refresh.
     */
    private void initRealEmojiData(BaseViewHolder holder, TrendsListTopicInfo topicInfo, boolean initFlag) {
        if (TrendsHelper.getEmojiListEntity() == null
                || TrendsHelper.getEmojiListEntity().getList() == null
                || TrendsHelper.getEmojiListEntity().getList().size() < 6) {
            TrendsHelper.updateUserRealEmojiData(trendsRepository);
            return;
        }
        View viewBg = holder.getView(R.id.v_emoji_delete_bg);
        TextView tvClose = holder.getView(R.id.tv_emoji_delete_close);
        // initFlag true means "leave delete mode": the shared dim background and close button are
        // hidden before the slots are redrawn.
        if (initFlag) {
            viewBg.setVisibility(View.GONE);
            tvClose.setVisibility(View.GONE);
        }
        EmojiListEntity emojiListEntity = TrendsHelper.getEmojiListEntity();
        if (emojiListEntity == null || emojiListEntity.getList() == null || emojiListEntity.getList().size() <= 0) {
            return;
        }


        //1
        RelativeLayout rlEmojiOne = holder.getView(R.id.rl_emoji_one);
        final RelativeLayout rlProgressOne = holder.getView(R.id.rl_uploading_one);
        ImageView ivEmojiNoSettingOne = holder.getView(R.id.iv_emoji_one_no_setting);
        ShapedImageView ivEmojiPhotoOne = holder.getView(R.id.iv_emoji_one_photo);
        ImageView ivEmojiEmojiOne = holder.getView(R.id.iv_emoji_one_emoji);
        ImageView iv_emoji_delete_one = holder.getView(R.id.iv_emoji_delete_one);

        // Each body ties one slot's views to cached entry i, together with the topic id and the
        // topic's current emoji id, which later code reads as the in-use id. All six bodies share
        // the same dim background and close button.
        final RealEmojiUploadBody bodyOne = new RealEmojiUploadBody(viewBg, tvClose, rlEmojiOne, rlProgressOne
                , iv_emoji_delete_one, ivEmojiNoSettingOne
                , ivEmojiPhotoOne, ivEmojiEmojiOne
                , TrendsHelper.getEmojiListEntity().getList().get(0), topicInfo.getTopic_id(), topicInfo.getEmoji_id());

        //2
        RelativeLayout rlEmojiTwo = holder.getView(R.id.rl_emoji_two);
        final RelativeLayout rlProgressTwo = holder.getView(R.id.rl_uploading_two);
        ImageView ivEmojiNoSettingTwo = holder.getView(R.id.iv_emoji_two_no_setting);
        ShapedImageView ivEmojiPhotoTwo = holder.getView(R.id.iv_emoji_two_photo);
        ImageView ivEmojiEmojiTwo = holder.getView(R.id.iv_emoji_two_emoji);
        ImageView iv_emoji_delete_two = holder.getView(R.id.iv_emoji_delete_two);

        final RealEmojiUploadBody bodyTwo = new RealEmojiUploadBody(viewBg, tvClose, rlEmojiTwo, rlProgressTwo
                , iv_emoji_delete_two, ivEmojiNoSettingTwo
                , ivEmojiPhotoTwo, ivEmojiEmojiTwo
                , TrendsHelper.getEmojiListEntity().getList().get(1), topicInfo.getTopic_id(), topicInfo.getEmoji_id());

        //3
        RelativeLayout rlEmojiThree = holder.getView(R.id.rl_emoji_three);
        final RelativeLayout rlProgressThree = holder.getView(R.id.rl_uploading_three);
        ImageView ivEmojiNoSettingThree = holder.getView(R.id.iv_emoji_three_no_setting);
        ShapedImageView ivEmojiPhotoThree = holder.getView(R.id.iv_emoji_three_photo);
        ImageView ivEmojiEmojiThree = holder.getView(R.id.iv_emoji_three_emoji);
        ImageView iv_emoji_delete_three = holder.getView(R.id.iv_emoji_delete_three);

        final RealEmojiUploadBody bodyThree = new RealEmojiUploadBody(viewBg, tvClose, rlEmojiThree, rlProgressThree
                , iv_emoji_delete_three, ivEmojiNoSettingThree
                , ivEmojiPhotoThree, ivEmojiEmojiThree
                , TrendsHelper.getEmojiListEntity().getList().get(2), topicInfo.getTopic_id(), topicInfo.getEmoji_id());

        //4
        RelativeLayout rlEmojiFour = holder.getView(R.id.rl_emoji_four);
        final RelativeLayout rlProgressFour = holder.getView(R.id.rl_uploading_four);
        ImageView ivEmojiNoSettingFour = holder.getView(R.id.iv_emoji_four_no_setting);
        ShapedImageView ivEmojiPhotoFour = holder.getView(R.id.iv_emoji_four_photo);
        ImageView ivEmojiEmojiFour = holder.getView(R.id.iv_emoji_four_emoji);
        ImageView iv_emoji_delete_four = holder.getView(R.id.iv_emoji_delete_four);

        final RealEmojiUploadBody bodyFour = new RealEmojiUploadBody(viewBg, tvClose, rlEmojiFour, rlProgressFour
                , iv_emoji_delete_four, ivEmojiNoSettingFour
                , ivEmojiPhotoFour, ivEmojiEmojiFour
                , TrendsHelper.getEmojiListEntity().getList().get(3), topicInfo.getTopic_id(), topicInfo.getEmoji_id());

        //5
        RelativeLayout rlEmojiFive = holder.getView(R.id.rl_emoji_five);
        final RelativeLayout rlProgressFive = holder.getView(R.id.rl_uploading_five);
        ImageView ivEmojiNoSettingFive = holder.getView(R.id.iv_emoji_five_no_setting);
        ShapedImageView ivEmojiPhotoFive = holder.getView(R.id.iv_emoji_five_photo);
        ImageView ivEmojiEmojiFive = holder.getView(R.id.iv_emoji_five_emoji);
        ImageView iv_emoji_delete_five = holder.getView(R.id.iv_emoji_delete_five);

        final RealEmojiUploadBody bodyFive = new RealEmojiUploadBody(viewBg, tvClose, rlEmojiFive, rlProgressFive
                , iv_emoji_delete_five, ivEmojiNoSettingFive
                , ivEmojiPhotoFive, ivEmojiEmojiFive
                , TrendsHelper.getEmojiListEntity().getList().get(4), topicInfo.getTopic_id(), topicInfo.getEmoji_id());

        //6
        RelativeLayout rlEmojiFree = holder.getView(R.id.rl_emoji_free);
        final RelativeLayout rlProgressFree = holder.getView(R.id.rl_uploading_free);
        ImageView ivEmojiNoSettingFree = holder.getView(R.id.iv_emoji_free_no_setting);
        ShapedImageView ivEmojiPhotoFree = holder.getView(R.id.iv_emoji_free_photo);
        ImageView ivEmojiEmojiFree = holder.getView(R.id.iv_emoji_free_emoji);
        ImageView iv_emoji_delete_free = holder.getView(R.id.iv_emoji_delete_free);

        final RealEmojiUploadBody bodyFree = new RealEmojiUploadBody(viewBg, tvClose, rlEmojiFree, rlProgressFree
                , iv_emoji_delete_free, ivEmojiNoSettingFree
                , ivEmojiPhotoFree, ivEmojiEmojiFree
                , TrendsHelper.getEmojiListEntity().getList().get(5), topicInfo.getTopic_id(), topicInfo.getEmoji_id());

        // Stored on the item so the collapse and delete handlers can reach the current bodies.
        // Each call builds a fresh list of fresh bodies, so animators held by the previous bodies
        // are no longer referenced from the item.
        List<RealEmojiUploadBody> bodyList = new ArrayList<>();
        bodyList.add(bodyOne);
        bodyList.add(bodyTwo);
        bodyList.add(bodyThree);
        bodyList.add(bodyFour);
        bodyList.add(bodyFive);
        bodyList.add(bodyFree);
        topicInfo.setBodyList(bodyList);
        // Listeners are installed before the views are drawn; updateEmojiView may then replace a
        // filled slot's click listener with the delete one while delete mode is showing.
        setEmojiClickListener(holder, topicInfo.getBodyList(), topicInfo);

        List<RealEmoji> emojiList = TrendsHelper.getEmojiListEntity().getList();
        for (int i = 0; i < emojiList.size(); i++) {
            updateEmojiView(holder, topicInfo, topicInfo.getBodyList().get(i), initFlag);
        }
    }

    /**
     * A long press on any slot puts all slots into delete mode, and a short click starts the
     * take-or-use flow. Delete mode later swaps the click listener on filled slots only.
     */
    private void setEmojiClickListener(BaseViewHolder holder, List<RealEmojiUploadBody> bodyList, TrendsListTopicInfo topicInfo) {
        for (int i = 0; i < bodyList.size(); i++) {
            RealEmojiUploadBody body = bodyList.get(i);
            bodyList.get(i).getRlEmoji().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    VibrateUtils.vibrate(1);
                    onLongClickByDelEmoji(holder, bodyList, topicInfo);
                    return true;
                }
            });

            openEmojiTakeDialogClickListener(holder, body, topicInfo);
        }
    }

    private void openEmojiTakeDialogClickListener(BaseViewHolder holder, RealEmojiUploadBody uploadBody, TrendsListTopicInfo topicInfo) {
        uploadBody.getRlEmoji().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the post was published by the signed-in account.
                if (topicInfo.getPublic_user().getUid() == AccountManager.getAccount().getUid()) {
                    return;
                }
                // The slot whose emoji id is 6 opens the dialog with type 1; all others use type
                // 0.
                int type = uploadBody.getRealEmoji().getEmoji_id() == 6 ? 1 : 0;
                openEmojiTakeDialog(holder, type, uploadBody, topicInfo);
            }
        });
    }

    /**
     * Applies the delete click to each body; empty slots are skipped by the single-body version.
     */
    private void setEmojiDelClickListener(BaseViewHolder holder, List<RealEmojiUploadBody> bodyList, TrendsListTopicInfo topicInfo) {
        for (int i = 0; i < bodyList.size(); i++) {
            RealEmojiUploadBody body = bodyList.get(i);
            setEmojiDelClickListenerSingle(holder, body, topicInfo);
        }
    }

    /**
     * Only a slot with a stored photo gets the delete click; an empty slot keeps its take
     * listener.
     */
    private void setEmojiDelClickListenerSingle(BaseViewHolder holder, RealEmojiUploadBody body, TrendsListTopicInfo topicInfo) {
        if (body.getRealEmoji() == null || TextUtils.isEmpty(body.getRealEmoji().getPic_url())) {
            return;
        }
        body.getRlEmoji().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteEmojiClick(holder, body, topicInfo);
            }
        });
    }

    /**
     * Redraws one slot from its body: the delete badge and wobble when delete mode is on,
     * placeholder or photo-plus-emoji images, border colour, and dimming.
     */
    private void updateEmojiView(BaseViewHolder holder, TrendsListTopicInfo topicInfo, RealEmojiUploadBody body, boolean initFlag) {

        if (initFlag) {
            body.getIvEmojiDel().setVisibility(View.GONE);
        }

        // Delete mode is read from the visibility of the shared dim background. When it is on and
        // this slot has a photo, all wobble animators are ended and restarted together so the
        // filled slots swing in step, and the click becomes delete.
        if (body.getViewDelBg().getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(body.getRealEmoji().getPic_url())) {
                body.getIvEmojiDel().setVisibility(View.GONE);
            } else {

                body.getIvEmojiDel().setVisibility(View.VISIBLE);
                stopEmojiDeleteAnim(topicInfo.getBodyList());
                for (int j = 0; j < topicInfo.getBodyList().size(); j++) {
                    startEmojiDeleteAnim(topicInfo.getBodyList().get(j));
                }
                setEmojiDelClickListenerSingle(holder, body, topicInfo);
            }
        } else {
            body.getIvEmojiDel().setVisibility(View.GONE);
        }

        // An empty pic_url means the slot has no photo yet, so only the emoji artwork is shown, as
        // a placeholder.
        if (TextUtils.isEmpty(body.getRealEmoji().getPic_url())) {
            body.getIvEmojiNoSetting().setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load(body.getRealEmoji().getUrl()).into(body.getIvEmojiNoSetting());
            body.getIvEmojiPhoto().setVisibility(View.GONE);
            body.getIvEmojiEmoji().setVisibility(View.GONE);
        } else {
            body.getIvEmojiNoSetting().setVisibility(View.GONE);
            body.getIvEmojiPhoto().setVisibility(View.VISIBLE);
            // The photo is loaded into a SimpleTarget and set by hand, instead of being loaded
            // into the view directly.
            GlideApp.with(mContext).load(body.getRealEmoji().getPic_url()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    body.getIvEmojiPhoto().setImageDrawable(resource);
                }
            });
            body.getIvEmojiEmoji().setVisibility(View.VISIBLE);
            GlideApp.with(mContext).load(body.getRealEmoji().getUrl()).into(body.getIvEmojiEmoji());

            // An orange border marks the emoji this topic currently uses, compared by the in-use
            // id captured when the body was built; all other slots get a black border.
            if (body.getUseEmojiId() == body.getRealEmoji().getEmoji_id()) {
                body.getIvEmojiPhoto().setBorderColor(Color.parseColor("#F69301"));
            } else {
                body.getIvEmojiPhoto().setBorderColor(Color.parseColor("#000000"));
            }

        }
        // When the body's in-use id is positive and differs from this slot's emoji id, the slot is
        // drawn at 0.7 alpha; every other case falls through to full alpha. Example: an in-use id
        // of 3 dims the slot with emoji id 2 and leaves slot 3 at 1.0, and an in-use id of 0
        // leaves all slots at 1.0.
        if (body.getUseEmojiId() <= 0) {

        } else {
            if (body.getRealEmoji().getEmoji_id() == body.getUseEmojiId()) {

            } else {
                body.getRlEmoji().setAlpha(0.7f);
                return;
            }
        }
        body.getRlEmoji().setAlpha(1);
    }

    /**
     * Enters delete mode for the whole panel. The first body's background and close button are the
     * shared ones, so showing them once covers every slot. Dimming is cleared, filled slots wobble
     * and show their badge, and their click becomes delete.
     */
    private void onLongClickByDelEmoji(BaseViewHolder holder, List<RealEmojiUploadBody> bodyList, TrendsListTopicInfo topicInfo) {
        bodyList.get(0).getViewDelBg().setVisibility(View.VISIBLE);
        bodyList.get(0).getTvDelClose().setVisibility(View.VISIBLE);
        for (int i = 0; i < bodyList.size(); i++) {

            bodyList.get(i).getRlEmoji().setAlpha(1f);
            if (TextUtils.isEmpty(bodyList.get(i).getRealEmoji().getPic_url())) {
                bodyList.get(i).getIvEmojiDel().setVisibility(View.GONE);
            } else {
                startEmojiDeleteAnim(bodyList.get(i));
                bodyList.get(i).getIvEmojiDel().setVisibility(View.VISIBLE);
            }
        }
        setEmojiDelClickListener(holder, bodyList, topicInfo);
    }

    /**
     * Empty slots have nothing to delete, so a click on one does nothing here.
     */
    private void deleteEmojiClick(BaseViewHolder holder, RealEmojiUploadBody body, TrendsListTopicInfo topicInfo) {
        if (TextUtils.isEmpty(body.getRealEmoji().getPic_url())) {

        } else {
            deleteEmojiLogic(holder, body, topicInfo);
        }
    }

    /**
     * Asks for confirmation before deleting. When the slot holds the emoji in use on this topic,
     * the message changes and isUse makes the request also carry the topic id.
     */
    private void deleteEmojiLogic(BaseViewHolder holder, RealEmojiUploadBody body, TrendsListTopicInfo topicInfo) {
        boolean isUse = false;
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        confirmDialog.hasCancelButton();
        confirmDialog.setCancelText("取消");
        confirmDialog.setCancelTextColor(Color.parseColor("#7D90A9"));
        confirmDialog.setEnsureBold(true);
        confirmDialog.setConfirmTextColor(Color.parseColor("#F95151"));
        confirmDialog.setConfirmText("删除");
        confirmDialog.setTitle("删除真人Emoji");
        confirmDialog.setMessage("这个真人Emoji将被永久删除");
        confirmDialog.setTitleRightDraw(body.getRealEmoji().getUrl(), 22, 22);

        if (body.getRealEmoji().getEmoji_id() == body.getUseEmojiId()) {
            confirmDialog.setMessage("这个真人Emoji将被永久删除并从此帖中被移除");
            isUse = true;
        }
        final boolean finalIsUse = isUse;
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                deleteEmojiToServer(holder, body, finalIsUse, topicInfo);
            }
        });
        confirmDialog.show();
    }


    private void deleteEmojiToServer(BaseViewHolder holder, RealEmojiUploadBody body, boolean isUse, TrendsListTopicInfo topicInfo) {
        // A topic id of 0 is sent when the emoji is not in use on this topic.
        long topic_id = isUse ? topicInfo.getTopic_id() : 0;

        trendsRepository.trendsEmojiDelete(new DefaultSubscriber<Void>() {
            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                if (isUse) {
                    removeEmojiToIconStack(holder, topicInfo, AccountManager.getAccount().getUid());
                    topicInfo.setEmoji_id(0);
                }
                if (body.getRealEmoji().getEmoji_id() == 6) {
                    if (topicInfo.getEmoji_list() != null) {
                        topicInfo.getEmoji_list().clear();
                    }
                }
                body.getRealEmoji().setPic_url("");
                if (body.getObjectAnimator() != null) {
                    body.getObjectAnimator().end();
                }
                updateEmojiView(holder, topicInfo, body, false);
                TrendsHelper.updateUserRealEmojiData(trendsRepository);
                openEmojiTakeDialogClickListener(holder, body, topicInfo);
            }

            @Override
            public void onError(Throwable e) {
                // Errors that ProfileHelper recognises as a forbidden user stop here; all others
                // go to dealTopicDeletedErr.
                super.onError(e);
                if (ProfileHelper.checkUserIsForbid(e)) {
                    return;
                }
                dealTopicDeletedErr(e, topicInfo.getTopic_id());
            }
        }, topic_id, body.getRealEmoji().getEmoji_id());
    }

    /**
     * Applies a slot's emoji to the topic, or removes it if it is already the topic's emoji. For
     * emoji id 6 the use animation shows picUrl; for the others it shows the slot's stored photo.
     * Example: when the topic's emoji is 2, tapping slot 2 is isCurrent and sends the removal,
     * while tapping slot 4 plays the animation and calls trendsEmojiUse.
     */
    private void useEmojiToTopic(BaseViewHolder holder, RealEmojiUploadBody body, TrendsListTopicInfo topicInfo, String picUrl) {
        boolean isFree = body.getRealEmoji().getEmoji_id() == 6;
        boolean isCurrent = topicInfo.getEmoji_id() == body.getRealEmoji().getEmoji_id();
        //使用动画
        if (!isFree && !isCurrent) {
            showEmojiUseAnimation(holder, topicInfo, body, body.getRealEmoji().getPic_url(), body.getRealEmoji().getUrl());
        }
        if (isFree) {
            if (!isCurrent) {
                body.getViewDelBg().setVisibility(View.GONE);
                body.getTvDelClose().setVisibility(View.GONE);
                showEmojiUseAnimation(holder, topicInfo, body, picUrl, "");
            }
            stopEmojiDeleteAnim(topicInfo.getBodyList());
        }

        if (isCurrent) {
            // Removal goes through trendsModifyStatus with the fixed arguments 3 and 1, together
            // with the topic id and the account uid.
            trendsRepository.trendsModifyStatus(new DefaultSubscriber<Void>() {
                @Override
                public void onNext(Void aVoid) {
                    super.onNext(aVoid);
                    // After removal, slot 6 also loses its photo and the topic's emoji list. The
                    // panel is rebuilt with initFlag false so delete mode is left as it was.
                    if (isFree) {
                        body.getRealEmoji().setPic_url("");
                        if (topicInfo.getEmoji_list() != null) {
                            topicInfo.getEmoji_list().clear();
                        }
                    }
                    removeEmojiToIconStack(holder, topicInfo, AccountManager.getAccount().getUid());
                    topicInfo.setEmoji_id(0);
                    initRealEmojiData(holder, topicInfo, false);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (ProfileHelper.checkUserIsForbid(e)) {
                        return;
                    }
                    dealTopicDeletedErr(e, topicInfo.getTopic_id());
                }
            }, 3, topicInfo.getTopic_id(), 1, AccountManager.getAccount().getUid());
        } else {
            trendsRepository.trendsEmojiUse(new DefaultSubscriber<Void>() {
                @Override
                public void onNext(Void aVoid) {
                    super.onNext(aVoid);
                    // On a successful use, the topic's emoji list is cleared and, for slot 6,
                    // refilled with the uploaded picture. The account's previous like entry is
                    // removed before the new one is added at the front, and the topic's emoji id
                    // is updated in between.
                    if (topicInfo.getEmoji_list() != null) {
                        topicInfo.getEmoji_list().clear();
                    }
                    if (isFree) {
                        addPicToFree(topicInfo, picUrl);
                        body.getRlUploading().setVisibility(View.GONE);
                    }
                    removeEmojiToIconStack(holder, topicInfo, AccountManager.getAccount().getUid());
                    topicInfo.setEmoji_id(body.getRealEmoji().getEmoji_id());
                    addEmojiToIconStack(holder, body.getRealEmoji().getPic_url(), topicInfo);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (ProfileHelper.checkUserIsForbid(e)) {
                        return;
                    }
                    dealTopicDeletedErr(e, topicInfo.getTopic_id());
                }
            }, body.getTopicId(), body.getRealEmoji().getEmoji_id(), body.getRealEmoji().getEmoji_id() == 6 ? body.getRealEmoji().getPic_url() : "");
        }
    }


    /**
     * Puts the account's entry at the front of the like list, raises like_cnt by one and redraws
     * the stack; for example, a count of 4 with three avatars becomes a count of 5 with the new
     * picture first. It posts useRealEmoji with needShow true, which this adapter's own handler
     * ignores.
     */
    private void addEmojiToIconStack(BaseViewHolder holder, String picUrl, TrendsListTopicInfo topicInfo) {
        List<TrendsListTopicInfo.LikeUsers> likeUsers = topicInfo.getLike_users();
        if (likeUsers == null) {
            likeUsers = new ArrayList<>();
        }
        TrendsListTopicInfo.LikeUsers likeUsersInfo = new TrendsListTopicInfo.LikeUsers(AccountManager.getAccount().getUid(), picUrl);
        likeUsers.add(0, likeUsersInfo);
        topicInfo.setLike_users(likeUsers);
        topicInfo.setLike_cnt(topicInfo.getLike_cnt() + 1);
        List<String> urls = new ArrayList<>();
        if (likeUsers != null && likeUsers.size() > 0) {
            for (int i = 0; i < likeUsers.size(); i++) {
                urls.add(likeUsers.get(i).getAvatar());
            }
        }
        IconStackView iconStackView = holder.getView(R.id.iconStack);
        iconStackView.setTvNum(topicInfo.getLike_cnt());
        iconStackView.setUrls(urls);
        EventBus.postMain(RealEmojiEvent.class).useRealEmoji(true, topicInfo.getTopic_id(), topicInfo.getEmoji_id(), picUrl);
    }

    /**
     * Removes the first entry whose uid equals the signed-in account's uid, and lowers like_cnt by
     * one only when such an entry was found. The uid argument is used only in the posted event.
     * The stack view is redrawn only when a holder is given.
     */
    private void removeEmojiToIconStack(BaseViewHolder holder, TrendsListTopicInfo topicInfo, long uid) {
        List<TrendsListTopicInfo.LikeUsers> likeUsers = topicInfo.getLike_users();
        if (likeUsers != null) {
            int isRemove = -1;
            for (int i = 0; i < likeUsers.size(); i++) {
                if (likeUsers.get(i).getUid() == AccountManager.getAccount().getUid()) {
                    isRemove = i;
                    break;
                }
            }
            if (isRemove >= 0) {
                likeUsers.remove(isRemove);
                topicInfo.setLike_users(likeUsers);
                topicInfo.setLike_cnt(topicInfo.getLike_cnt() - 1);
            }
        }
        List<String> urls = new ArrayList<>();
        if (likeUsers != null && likeUsers.size() > 0) {
            for (int i = 0; i < likeUsers.size(); i++) {
                urls.add(likeUsers.get(i).getAvatar());
            }
        }
        if (holder != null) {
            IconStackView iconStackView = holder.getView(R.id.iconStack);
            iconStackView.setTvNum(topicInfo.getLike_cnt());
            iconStackView.setUrls(urls);
        }
        EventBus.postMain(RealEmojiEvent.class).unUseRealEmoji(true, uid, topicInfo.getTopic_id());
    }

    /**
     * Leaves the topic's emoji list holding exactly one RealEmoji, with id 7 and the uploaded URL,
     * creating the list if it was absent.
     */
    private void addPicToFree(TrendsListTopicInfo topicInfo, String picUrl) {
        RealEmoji realEmoji = new RealEmoji();
        realEmoji.setEmoji_id((short) 7);
        realEmoji.setPic_url(picUrl);
        if (topicInfo.getEmoji_list() != null) {
            topicInfo.getEmoji_list().clear();
        } else {
            topicInfo.setEmoji_list(new ArrayList<>());
        }
        topicInfo.getEmoji_list().add(realEmoji);
    }

    /**
     * Ignores taps while the slot is uploading. A slot that already has a photo is applied
     * directly, while an empty slot opens SelectRealEmojiDialog. On success, the captured bitmap
     * is previewed at once, before the upload finishes.
     */
    private void openEmojiTakeDialog(BaseViewHolder holder, int type, RealEmojiUploadBody body, TrendsListTopicInfo topicInfo) {

        if (body.getRlUploading().getVisibility() == View.VISIBLE) {
            return;
        } else {
            if (body.getRealEmoji() == null || TextUtils.isEmpty(body.getRealEmoji().getPic_url())) {
            } else {
                useEmojiToTopic(holder, body, topicInfo, "");
                return;
            }
        }

        new XPopup.Builder(getContext())
                .enableDrag(true)
                .hasShadowBg(true)
                .shadowBgColor(Color.parseColor("#66000000"))
                .moveUpToKeyboard(false)
                .asCustom(new SelectRealEmojiDialog(getContext(), type, body, new SelectRealEmojiDialog.TakeRealEmojiListener() {
                    @Override
                    public void takeSuccess(RealEmojiUploadBody body, String filePath) {
                        body.getIvEmojiNoSetting().setVisibility(View.GONE);
                        body.getIvEmojiPhoto().setVisibility(View.VISIBLE);
                        body.getIvEmojiPhoto().setImageBitmap(body.getBitmap());
                        body.getIvEmojiEmoji().setVisibility(View.VISIBLE);
                        GlideApp.with(mContext).load(body.getRealEmoji().getUrl()).into(body.getIvEmojiEmoji());
                        uploadRealEmoji(holder, body, topicInfo, filePath);
                    }
                }))
                .show();
    }

    /**
     * Slot 6 reports progress through the item's upload flag and a full notifyDataSetChanged,
     * which rebinds every row. Every other slot toggles only its own uploading view.
     */
    private void uploadRealEmoji(BaseViewHolder holder, RealEmojiUploadBody body, TrendsListTopicInfo topicInfo, String filePath) {
        TrendsHelper.uploadFileRealEmoji(filePath, true, new SimpleMultiUploadListener() {
            @Override
            public void onStart() {
                super.onStart();
                if (body.getRealEmoji().getEmoji_id() == 6) {
                    topicInfo.setUpload(true);
                    notifyDataSetChanged();
                } else {
                    body.getRlUploading().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCompleted(List<String> filePaths, List<UploadResponse> responses) {
                super.onCompleted(filePaths, responses);
                if (body.getRealEmoji().getEmoji_id() == 6) {
                    topicInfo.setUpload(false);
                    notifyDataSetChanged();
                }
                body.getRlUploading().setVisibility(View.GONE);

                // The first response's image URL becomes the slot's photo. With no usable URL, the
                // slot is redrawn from its previous state and the flow stops.
                if (responses != null && responses.size() > 0 && responses.get(0) != null && !TextUtils.isEmpty(responses.get(0).parseImageResult().getUrl())) {
                    body.getRealEmoji().setPic_url(responses.get(0).parseImageResult().getUrl());
                    updateEmojiView(holder, topicInfo, body, false);
                } else {
                    updateEmojiView(holder, topicInfo, body, false);
                    return;
                }

                // Slots other than 6 pass the photo to TrendsHelper.uploadRealEmojiToServer. Its
                // callback empties pic_url and redraws only while the URL it reports still equals
                // the slot's URL. Slot 6 instead applies the uploaded picture to the topic
                // straight away.
                if (body.getRealEmoji().getEmoji_id() != 6) {
                    body.getRlUploading().setVisibility(View.GONE);
                    TrendsHelper.uploadRealEmojiToServer(trendsRepository, body.getRealEmoji().getEmoji_id(), body.getRealEmoji().getPic_url(), publicUrl -> {
                        if (body.getRealEmoji().getPic_url().equals(publicUrl)) {
                            body.getRealEmoji().setPic_url("");
                            updateEmojiView(holder, topicInfo, body, false);
                        }
                    });
                } else {
                    useEmojiToTopic(holder, body, topicInfo, responses.get(0).parseImageResult().getUrl());
                }
            }

            @Override
            public void onError(String filePath, UploadException e, int index) {
                // On failure, slot 6 clears the item's upload flag and refreshes all rows. Every
                // slot then hides its uploading view and redraws from its body.
                super.onError(filePath, e, index);
                if (body.getRealEmoji().getEmoji_id() == 6) {
                    topicInfo.setUpload(false);
                    notifyDataSetChanged();
                }
                body.getRlUploading().setVisibility(View.GONE);
                updateEmojiView(holder, topicInfo, body, false);
            }

        });
    }

    /**
     * Ends, rather than cancels, each body's wobble. Both end keyframes of the rotation are 0, so
     * the slot comes to rest upright. A null list is ignored.
     */
    private void stopEmojiDeleteAnim(List<RealEmojiUploadBody> bodyList) {
        if (bodyList == null) {
            return;
        }
        for (int i = 0; i < bodyList.size(); i++) {
            if (bodyList.get(i).getObjectAnimator() != null) {
                bodyList.get(i).getObjectAnimator().end();
            }
        }
    }

    /**
     * Creates the animator lazily, once per body, and only for slots that have a photo; calling
     * start again on a running animator restarts it.
     */
    private void startEmojiDeleteAnim(RealEmojiUploadBody body) {
        if (body == null || body.getRealEmoji() == null || TextUtils.isEmpty(body.getRealEmoji().getPic_url())) {
            return;
        }
        if (body.getObjectAnimator() == null) {
            body.setObjectAnimator(initEmojiDeleteAnim(body.getRlEmoji()));
        }
        body.getObjectAnimator().start();
    }


    /**
     * Rotation swings between -10 and +10 degrees at each tenth of the cycle, starting and ending
     * at 0. With a 2500 ms duration each swing lasts 250 ms; the animation repeats without end,
     * reversing each time, until end is called.
     */
    private ObjectAnimator initEmojiDeleteAnim(View rlEmoji) {
        if (rlEmoji == null) {
            return null;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                rlEmoji,
                PropertyValuesHolder.ofKeyframe(
                        View.ROTATION,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(.1f, -10f),
                        Keyframe.ofFloat(.2f, 10f),
                        Keyframe.ofFloat(.3f, -10f),
                        Keyframe.ofFloat(.4f, 10f),
                        Keyframe.ofFloat(.5f, -10f),
                        Keyframe.ofFloat(.6f, 10f),
                        Keyframe.ofFloat(.7f, -10f),
                        Keyframe.ofFloat(.8f, 10f),
                        Keyframe.ofFloat(.9f, -10f),
                        Keyframe.ofFloat(1f, 0f)
                ));
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setDuration(2500);
        return objectAnimator;
    }

    /**
     * Collapses the panel toward the chosen slot (id -1 when there is no body). After 400 ms it
     * grows the use badge showing picUrl with a linear interpolator. When that ends, the badge
     * shrinks away while the Lottie animation plays, and the badge is hidden once the shrink
     * finishes.
     */
    private void showEmojiUseAnimation(BaseViewHolder holder, TrendsListTopicInfo info, RealEmojiUploadBody body, String picUrl, String errPicUrl) {
        openByEmojiView(false, holder, info, body != null ? body.getRlEmoji().getId() : -1);
        LogUtil.d("showEmojiUseAnimation start:{}", picUrl);
        CircleImageView iv_use = holder.getView(R.id.iv_use);
        iv_use.setVisibility(View.VISIBLE);
        LottieAnimationView lottieView = holder.getView(R.id.lottie_view);
        // Any Lottie run left from an earlier use is cancelled before the new sequence queues its
        // own play.
        lottieView.cancelAnimation();

        GlideApp.with(getContext()).load(picUrl).into(iv_use);
        Animation animation_small_show = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_small_show);
        animation_small_show.setInterpolator(new LinearInterpolator());
        Animation animation_small_hide = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_small_hide);
        LogUtil.d("showEmojiUseAnimation animShow");
        animation_small_show.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.d("showEmojiUseAnimation onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.d("showEmojiUseAnimation onAnimationEnd playAnimation");
                iv_use.startAnimation(animation_small_hide);
                lottieView.playAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation_small_hide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_use.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_use.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("showEmojiUseAnimation animShow start");
                iv_use.startAnimation(animation_small_show);
            }
        }, 400);
    }

    //处理错误提示话题删除的功能
    private void dealTopicDeletedErr(Throwable e, long topic_id) {
        // Errors that cannot be parsed are dropped without a message. Otherwise the server's
        // content is shown as a short toast, and code 780201 also posts topicDeletedRemove with
        // the topic id on the main thread.
        RequestError error = HttpErrUtil.parseRequestErr(e);
        if (error == null) {
            return;
        }
        TipsToastTools.showErrorToastShort(getContext(), error.getContent());
        if (error.getCode() == 780201) {
            EventBus.postMain(TopicRemoveEvent.class).topicDeletedRemove(topic_id);
        }
    }

    @Override
    public void useRealEmoji(boolean needShow, long topicId, int emojiId, String photoUrl) {
        // Posts from this adapter pass needShow true and so do nothing here; a false value
        // refreshes every row.
        if (needShow) {
        } else {
            notifyDataSetChanged();//做刷新布局
        }
    }

    @Override
    public void unUseRealEmoji(boolean needShow, long uid, long topicId) {
        // As with useRealEmoji, only needShow false triggers a full refresh.
        if (needShow) {

        } else {
            notifyDataSetChanged();//做刷新布局
        }
    }

    /**
     * Host callback that receives the small inset's drag state from MoveFrameLayout.
     */
    public interface AdapterListener {
        void ViewMoveListener(boolean isMoving);
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }



    @Override
    public void emojiPhotoUpdate() {

    }
}
