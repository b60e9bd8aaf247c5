/*
 * Shows a full-screen popup for one discussion topic, with a header (background picture, title and
 * time), a horizontal strip of users' real-person emojis, a paged reply list, and a bottom bar for
 * writing replies or picking an emoji from six fixed slots. The constructor stores the topic.
 * onCreate finds the views, creates the presenters and binds the listeners. renderTopicData, run
 * at once or after fetching the topic by id, sets up both lists and starts their first loads, and
 * the results return through the TrendsReplyView and TrendsModifyView callbacks. A new reply
 * appears immediately under a negative temporary id, which is swapped for the server id on
 * success. Each emoji slot is a RealEmojiUploadBody in bodyList whose tap handler switches between
 * taking, using and deleting, and EventBus callbacks (registered in initView, unregistered in
 * onDismiss) keep the dialog in step with other screens.
 */
package com.ixvirio.app.wucai.dialog;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.constant.ErrorCodeConstant;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.listener.SimpleMultiUploadListener;
import com.dorrotro.lib.utils.KeyboardUtils;
import com.dorrotro.lib.utils.VibrateUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.utils.extras.AndroidUtils;
import com.ixvirio.app.wucai.adapter.TopicEmojiListAdapter;
import com.ixvirio.app.wucai.adapter.TopicReplyListAdapter;
import com.ixvirio.app.wucai.event.RealEmojiEvent;
import com.ixvirio.app.wucai.event.ReplyRetryEvent;
import com.ixvirio.app.wucai.event.TopicEmojiLoadMoreEvent;
import com.ixvirio.app.wucai.event.TopicRemoveEvent;
import com.ixvirio.app.wucai.event.TrendsModifyStatusEvent;
import com.ixvirio.app.wucai.event.TrendsTopicNewReplyEvent;
import com.ixvirio.app.wucai.event.push.LogicDataUpdateEvent;
import com.ixvirio.app.wucai.event.push.TopicReplyDialogOpenCheckCheckEvent;
import com.ixvirio.app.wucai.presenter.TrendsModifyPresenter;
import com.ixvirio.app.wucai.presenter.TrendsReplyPresenter;
import com.ixvirio.app.wucai.repository.TrendsRepository;
import com.ixvirio.app.wucai.repository.api.TrendsApi;
import com.ixvirio.app.wucai.repository.datasource.TrendsRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;
import com.ixvirio.app.wucai.repository.entity.push.TopicNewReplyEntity;
import com.ixvirio.app.wucai.repository.entity.trends.EmojiListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.RealEmoji;
import com.ixvirio.app.wucai.repository.entity.trends.RealEmojiUploadBody;
import com.ixvirio.app.wucai.repository.entity.trends.TopicContentLinks;
import com.ixvirio.app.wucai.repository.entity.trends.TopicDeleteOptionEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TopicEmojiListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TopicReplyListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TopicReplyQueueEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.TrendsHelper;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.TrendsModifyView;
import com.ixvirio.app.wucai.view.TrendsReplyView;
import com.ixvirio.app.wucai.view.widget.SlideBackFullDialog;
import com.ixvirio.app.wucai.view.widget.TrendsLoadNoLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论回复对话框
 */
public class TopicReplyDialog extends FullScreenPopupView implements TrendsReplyView, TrendsModifyView,
        TrendsModifyStatusEvent, TrendsTopicNewReplyEvent, TopicReplyDialogOpenCheckCheckEvent,
        TopicEmojiLoadMoreEvent, LogicDataUpdateEvent, ReplyRetryEvent {

    private Context mContext;
    /**
     * Topic id used when topicInfo is missing. The constructor replaces it with topicInfo's id
     * when that id is positive. updateTopicModifyStatus and logicDataUpdate compare incoming ids
     * against this field, not against topicInfo.
     */
    private long topicId;
    /**
     * Marker passed by whoever opened the dialog. checkDialogShow closes this instance when an
     * event names the same topic with a different marker.
     */
    private long openTsFlag;

    private View statusBar;
    private View view_top_empty;
    private ShapedImageView ivBigPic;
    private ShapedImageView ivSmallPic;
    private ConstraintLayout clDialogRoot;
    private ConstraintLayout clTop;
    private TextView tvTopTitle;
    private TextView tvTopTime;
    private ImageView ivClose;
    private View vTopLine;
    private TextView tvAllEmpty;
    private ConstraintLayout clRealEmoji;
    private RecyclerView rvRealEmoji;
    private TextView tvRealEmojiEmpty;
    private ConstraintLayout clReply;
    private TextView tvReplyEmpty;
    private View vEmojiBottomLine;
    private RecyclerView rvReply;
    private RelativeLayout llBottomKeyboard;
    private TextView tvBottomEditKeyboard;
    private ImageView ivBottomEditKeyboardEmoji;
    private ImageView ivBottomRealEmoji;
    private ImageView ivSecretReplyNormal;

    private View vEmojiDeleteBg;
    private TextView tvEmojiDeleteClose;
    private View vEmojiCloseTemp;

    private RelativeLayout emojiListExpandView;
    private LinearLayout llEmojiView;
    private RelativeLayout rlEmojiOne;
    private ImageView ivEmojiOneNoSetting;
    private ShapedImageView ivEmojiOnePhoto;
    private ImageView ivEmojiDeleteOne;
    private ImageView ivEmojiOneEmoji;
    private RelativeLayout rlUploadingOne;
    private RelativeLayout rlEmojiTwo;
    private ImageView ivEmojiTwoNoSetting;
    private ShapedImageView ivEmojiTwoPhoto;
    private ImageView ivEmojiDeleteTwo;
    private ImageView ivEmojiTwoEmoji;
    private RelativeLayout rlUploadingTwo;
    private RelativeLayout rlEmojiThree;
    private ImageView ivEmojiThreeNoSetting;
    private ShapedImageView ivEmojiThreePhoto;
    private ImageView ivEmojiDeleteThree;
    private ImageView ivEmojiThreeEmoji;
    private RelativeLayout rlUploadingThree;
    private RelativeLayout rlEmojiFour;
    private ImageView ivEmojiFourNoSetting;
    private ShapedImageView ivEmojiFourPhoto;
    private ImageView ivEmojiDeleteFour;
    private ImageView ivEmojiFourEmoji;
    private RelativeLayout rlUploadingFour;
    private RelativeLayout rlEmojiFive;
    private ImageView ivEmojiFiveNoSetting;
    private ShapedImageView ivEmojiFivePhoto;
    private ImageView ivEmojiDeleteFive;
    private ImageView ivEmojiFiveEmoji;
    private RelativeLayout rlUploadingFive;
    /**
     * Views of the sixth slot. It is index 5 of bodyList, and initRealEmojiData takes its photo
     * URL from topicInfo's emoji_list instead of from the shared emoji entry.
     */
    private RelativeLayout rlEmojiFree;
    private ImageView ivEmojiFreeNoSetting;
    private ShapedImageView ivEmojiFreePhoto;
    private ImageView ivEmojiDeleteFree;
    private ImageView ivEmojiFreeEmoji;
    private RelativeLayout rlUploadingFree;
    /**
     * Set in the closing branch of openByEmojiView when chooseId matches one of the first five
     * slot view ids. The delayed 200 ms cleanup then returns early and leaves the restore to the
     * 400 ms runnable.
     */
    private boolean isClickUse;
    /**
     * Bumped on every openByEmojiView call. The staggered show runnables capture the value and
     * skip their work once it has changed, so a close right after an open does not reveal slots
     * again.
     */
    private int emojiShowSeq;


    private TrendsReplyPresenter replyPresenter;
    private TrendsModifyPresenter modifyPresenter;

    private TrendsListTopicInfo topicInfo;
    private List<TopicReplyListEntity.ReplyInfo> replyList;
    private TopicReplyListAdapter replyListAdapter;
    /**
     * Reply paging cursor. 0 means the next response replaces the list; otherwise it holds the id
     * of the last loaded reply and the response is appended.
     */
    private long lastId = 0;
    private List<TopicReplyQueueEntity> replyClientList = new ArrayList<>();
    /**
     * Source of temporary reply ids. addReplyToList subtracts the current time on each call, so
     * the value only becomes more negative and stays apart from the positive ids the long-press
     * guard accepts.
     */
    private long replyTmpId = -1;
    /**
     * Set once the first reply response arrives. Together with emojiIsRefresh it keeps the empty
     * labels from being decided before both lists have answered.
     */
    private boolean replyIsRefresh = false;
    private TopicReplyInputDialog inputDialog;
    private TrendsRepository trendsRepository;
    private TopicEmojiListAdapter emojiListAdapter;
    private List<TopicEmojiListEntity.EmojiList> emojiList;
    /**
     * Built once by initRealEmojiData with six entries in slot order One to Five, then Free; later
     * calls only update the existing entries.
     */
    private List<RealEmojiUploadBody> bodyList; //表情状态列表
    /**
     * Emoji strip paging cursor. 0 makes the next response a refresh that clears the list;
     * otherwise it holds the ts of the last loaded entry.
     */
    private long lastTs = 0;
    private boolean emojiIsRefresh;
    /**
     * Guards against overlapping emoji requests. It is set before a request and cleared at the
     * start of showTopicEmojiList.
     */
    private boolean emojiLoading;
    /**
     * Set when a load-more page comes back empty. After that onEmojiLoadMore sends no more
     * requests, while onEmojiRefresh does not check it.
     */
    private boolean isNoEmojiData;
    /**
     * Replaced by the server's secret_amount on every non-empty reply page, and passed to the
     * input dialog by the secret-reply button.
     */
    private int secretAmount = 15;//秘密评论默认额度

    /**
     * Progress popup shown while a reply delete is pending; either modifyStatus callback hides it.
     */
    private BasePopupView loadingPopupView;

    /**
     * Either topicInfo or topicId must identify the topic. With a topicInfo whose id is positive,
     * that id wins: topicId 5 and topic_id 9 give 9. Otherwise initData fetches the topic by
     * topicId.
     */
    public TopicReplyDialog(@NonNull Context context, TrendsListTopicInfo topicInfo, long topicId, long openTsFlag) {
        super(context);
        this.mContext = context;
        this.topicInfo = topicInfo;
        this.topicId = topicId;
        this.openTsFlag = openTsFlag;
        if (topicInfo != null && topicInfo.getTopic_id() > 0) {
            this.topicId = topicInfo.getTopic_id();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_topic_reply;
    }

    @Override
    protected void onCreate() {
        // initView, initData and bindListen must run in this order. initData may call
        // renderTopicData, which uses the views found by initView. When topicInfo is still null
        // here, the owner flag is set later in initData's success callback instead.
        super.onCreate();
        initView();
        initData();
        bindListen();

        if (null != topicInfo) {
            if (topicInfo.getPublic_user().getUid() == AccountManager.getAccount().getUid()) {
                WCHelper.isShowMyReplyDialog = true; //使用标记是否我主页讨论的回复消息弹窗
            }
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        // Clears the shared owner flag and unregisters from EventBus, matching the register call
        // in initView, so topic events stop reaching a closed dialog.
        super.onDismiss();
        WCHelper.isShowMyReplyDialog = false; //使用标记是否我主页讨论的回复消息弹窗
        EventBus.unregister(this);
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        view_top_empty = findViewById(R.id.view_top_empty);
        // The spacer is sized to the real status bar height so the header starts below the status
        // bar.
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        lp.height = StatusBarUtil.getStatusBarHeight(getContext());
        statusBar.setLayoutParams(lp);

        ivBigPic = findViewById(R.id.iv_big_pic);
        ivSmallPic = findViewById(R.id.iv_small_pic);
        clDialogRoot = findViewById(R.id.cl_dialog_root);
        clTop = findViewById(R.id.cl_top);
        tvTopTitle = findViewById(R.id.tv_top_title);
        tvTopTime = findViewById(R.id.tv_top_time);
        ivClose = findViewById(R.id.iv_close);
        vTopLine = findViewById(R.id.v_top_line);
        tvAllEmpty = findViewById(R.id.tv_all_empty);
        clRealEmoji = findViewById(R.id.cl_real_emoji);
        rvRealEmoji = findViewById(R.id.rv_real_emoji);
        tvRealEmojiEmpty = findViewById(R.id.tv_real_emoji_empty);
        clReply = findViewById(R.id.cl_reply);
        tvReplyEmpty = findViewById(R.id.tv_reply_empty);
        vEmojiBottomLine = findViewById(R.id.v_emoji_bottom_line);
        rvReply = findViewById(R.id.rv_reply);
        llBottomKeyboard = findViewById(R.id.ll_bottom_keyboard);
        tvBottomEditKeyboard = findViewById(R.id.tv_bottom_edit_keyboard);
        ivBottomEditKeyboardEmoji = findViewById(R.id.iv_bottom_edit_keyboard_emoji);
        ivBottomRealEmoji = findViewById(R.id.iv_bottom_real_emoji);
        ivSecretReplyNormal = findViewById(R.id.iv_secret_reply_normal);
        vEmojiDeleteBg = findViewById(R.id.v_emoji_delete_bg);
        tvEmojiDeleteClose = findViewById(R.id.tv_emoji_delete_close);
        vEmojiCloseTemp = findViewById(R.id.v_emoji_close_temp);

        emojiListExpandView = findViewById(R.id.emoji_list_expand_view);
        llEmojiView = findViewById(R.id.ll_emoji_view);
        rlEmojiOne = findViewById(R.id.rl_emoji_one);
        ivEmojiOneNoSetting = findViewById(R.id.iv_emoji_one_no_setting);
        ivEmojiOnePhoto = findViewById(R.id.iv_emoji_one_photo);
        ivEmojiDeleteOne = findViewById(R.id.iv_emoji_delete_one);
        ivEmojiOneEmoji = findViewById(R.id.iv_emoji_one_emoji);
        rlUploadingOne = findViewById(R.id.rl_uploading_one);
        rlEmojiTwo = findViewById(R.id.rl_emoji_two);
        ivEmojiTwoNoSetting = findViewById(R.id.iv_emoji_two_no_setting);
        ivEmojiTwoPhoto = findViewById(R.id.iv_emoji_two_photo);
        ivEmojiDeleteTwo = findViewById(R.id.iv_emoji_delete_two);
        ivEmojiTwoEmoji = findViewById(R.id.iv_emoji_two_emoji);
        rlUploadingTwo = findViewById(R.id.rl_uploading_two);
        rlEmojiThree = findViewById(R.id.rl_emoji_three);
        ivEmojiThreeNoSetting = findViewById(R.id.iv_emoji_three_no_setting);
        ivEmojiThreePhoto = findViewById(R.id.iv_emoji_three_photo);
        ivEmojiDeleteThree = findViewById(R.id.iv_emoji_delete_three);
        ivEmojiThreeEmoji = findViewById(R.id.iv_emoji_three_emoji);
        rlUploadingThree = findViewById(R.id.rl_uploading_three);
        rlEmojiFour = findViewById(R.id.rl_emoji_four);
        ivEmojiFourNoSetting = findViewById(R.id.iv_emoji_four_no_setting);
        ivEmojiFourPhoto = findViewById(R.id.iv_emoji_four_photo);
        ivEmojiDeleteFour = findViewById(R.id.iv_emoji_delete_four);
        ivEmojiFourEmoji = findViewById(R.id.iv_emoji_four_emoji);
        rlUploadingFour = findViewById(R.id.rl_uploading_four);
        rlEmojiFive = findViewById(R.id.rl_emoji_five);
        ivEmojiFiveNoSetting = findViewById(R.id.iv_emoji_five_no_setting);
        ivEmojiFivePhoto = findViewById(R.id.iv_emoji_five_photo);
        ivEmojiDeleteFive = findViewById(R.id.iv_emoji_delete_five);
        ivEmojiFiveEmoji = findViewById(R.id.iv_emoji_five_emoji);
        rlUploadingFive = findViewById(R.id.rl_uploading_five);
        rlEmojiFree = findViewById(R.id.rl_emoji_free);
        ivEmojiFreeNoSetting = findViewById(R.id.iv_emoji_free_no_setting);
        ivEmojiFreePhoto = findViewById(R.id.iv_emoji_free_photo);
        ivEmojiDeleteFree = findViewById(R.id.iv_emoji_delete_free);
        ivEmojiFreeEmoji = findViewById(R.id.iv_emoji_free_emoji);
        rlUploadingFree = findViewById(R.id.rl_uploading_free);

        emojiListExpandView.setVisibility(GONE);

        EventBus.register(this);

        // The slide helper watches the root and the reply list. When it reports that the slide
        // reached the bottom, the dialog closes at once, or after 200 ms on devices matched by
        // isPixelDevice.
        SlideBackFullDialog slideBackFullDialog = new SlideBackFullDialog(getContext(), clDialogRoot, rvReply);
        slideBackFullDialog.bind();
        slideBackFullDialog.setScrollListener(new SlideBackFullDialog.ScrollListener() {
            @Override
            public void onScrollBottom() {
                if (!isPixelDevice()) {
                    dismiss();
                } else { //Pixel设备延迟关闭
                    AppTools.mainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }

                    }, 200);
                }
            }

            @Override
            public void onScrolling() {

            }
        });

    }

    /**
     * Returns true only when the manufacturer equals the checked name ignoring case and the model
     * starts with the checked prefix, which is case-sensitive. Both conditions must hold.
     */
    public boolean isPixelDevice() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (!"Google".equalsIgnoreCase(manufacturer)) {
            return false;
        }
        if (model.startsWith("Pixel")) {
            return true;
        }
        return false;
    }

    /**
     * Creates replyList here, so this must run before anything adds to it; renderTopicData calls
     * it before adding its placeholder entry. The adapter receives the topic owner's uid. Long
     * press is passed on only for ids above 0, so a reply still carrying its negative temporary id
     * gets no menu.
     */
    private void initReplyRecyclerView() {
        replyList = new ArrayList<>();
        replyListAdapter = new TopicReplyListAdapter(mContext, replyList, topicInfo.getPublic_user().getUid(), new TopicReplyListAdapter.TopicReplyListListener() {

            @Override
            public void gotoHomePage(long uid, String nickName) {
                WCHelper.jumpToPersonalIndex(mContext, uid);
            }

            @Override
            public void replyContentOnLongClick(TopicReplyListEntity.ReplyInfo replyInfo) {
                if (replyInfo.getId() > 0) {
                    showLongClickReplyDialog(replyInfo);
                }
            }

            @Override
            public void inputClick(long uid, long id, String name) {
                inputBtnClick(uid, id, name, false);
            }

        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvReply.setLayoutManager(layoutManager);
        rvReply.setAdapter(replyListAdapter);
        // Automatic load-more is off. Whenever a load does fire, it asks for the page after
        // lastId, and the result lands in showTopicReplyList.
        replyListAdapter.getLoadMoreModule().setLoadMoreView(new TrendsLoadNoLineView());
        replyListAdapter.getLoadMoreModule().setAutoLoadMore(false);
        replyListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                replyPresenter.trendsTopicGetReplyList(topicInfo.getTopic_id(), lastId);
            }
        });

    }

    private void initEmojiRecyclerView() {
        //横向表情列表
        emojiList = new ArrayList<>();
        // Tapping an entry opens TopicEmojiDetailsDialog with this same emojiList instance and the
        // tapped position.
        emojiListAdapter = new TopicEmojiListAdapter(mContext, emojiList);
        emojiListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                new XPopup.Builder(getContext())
                        .enableDrag(true)
                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .asCustom(new TopicEmojiDetailsDialog(getContext(), topicInfo, emojiList, position))
                        .show();

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvRealEmoji.setLayoutManager(layoutManager);

        //表情列表滚动监听
        realEmojiScrollListener();

        rvRealEmoji.setAdapter(emojiListAdapter);

    }

    private void realEmojiScrollListener() {
        // When scrolling stops and the list can no longer move right (canScrollHorizontally(1) is
        // false), the next emoji page is requested. onEmojiLoadMore drops the call while a load is
        // running or after the end was reached.
        rvRealEmoji.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 静止不滚动
                    if (!recyclerView.canScrollHorizontally(1)) {
                        onEmojiLoadMore();
                    }
                }
            }
        });
    }

    /**
     * 滚动底部后的加载更多
     */
    public void onEmojiLoadMore() {
        // Pages from lastTs. The call is dropped while a request is pending or once an empty page
        // has marked the end.
        if (emojiLoading() || isNoEmojiData()) {
            return;
        }
        startLoadEmoji(false);
        replyPresenter.trendsTopicGetEmojiList(topicInfo.getTopic_id(), lastTs);
    }

    /**
     * emoji下拉刷新
     */
    public void onEmojiRefresh() {
        if (emojiLoading()) {
            return;
        }
        // Resets the cursor to 0, which makes showTopicEmojiList replace the list instead of
        // appending. Unlike load-more, it ignores isNoEmojiData.
        startLoadEmoji(true);
        lastTs = 0;
        replyPresenter.trendsTopicGetEmojiList(topicInfo.getTopic_id(), lastTs);
    }

    private boolean emojiLoading() {
        return emojiLoading;
    }

    /**
     * emoji开始加载数据 防重设置
     *
     * @param refresh
     */
    private void startLoadEmoji(boolean refresh) {
        emojiLoading = true;
    }

    /**
     * 成功设置新数据后重置
     */
    private void emojiLoadEnd() {
        emojiLoading = false;
    }

    private void noEmojiData() {
        isNoEmojiData = true;
    }

    private boolean isNoEmojiData() {
        return isNoEmojiData;
    }

    private void initData() {
        // Both presenters report back to this dialog through its view interfaces. Without a usable
        // topicInfo, the topic is fetched by topicId and rendering happens only on success. On
        // failure the shared error handler runs and nothing is rendered, so the lists stay empty.
        trendsRepository = new TrendsRepository(new TrendsRemoteDataSource(new TrendsApi()));
        replyPresenter = new TrendsReplyPresenter();
        replyPresenter.setView(this);

        modifyPresenter = new TrendsModifyPresenter();
        modifyPresenter.setView(this);

        if (topicInfo != null && topicInfo.getTopic_id() > 0) {
            renderTopicData();
        } else {
            //通过ID获取话题详情
            trendsRepository.trendsGetInfoByTopic(new DefaultSubscriber<TrendsListTopicInfo>() {
                @Override
                public void onNext(TrendsListTopicInfo response) {
                    super.onNext(response);
                    topicInfo = response;
                    if (topicInfo.getPublic_user().getUid() == AccountManager.getAccount().getUid()) {
                        WCHelper.isShowMyReplyDialog = true; //使用标记是否我主页讨论的回复消息弹窗
                    }
                    renderTopicData();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    HttpErrUtil.commonRequestErr(getContext(), true, 0, e);
                }

            }, topicId);
        }
    }

    private void renderTopicData() {
        // Needs topicInfo, and sets things up in this order: background picture, secret-button
        // visibility, input dialog, keyboard listener, both lists, the six emoji slots, header
        // texts, then the reply and emoji loads. The reply list must exist before the permission
        // branch below adds to it.
        if (topicInfo == null) {
            return;
        }

        //渲染弹框背景图
        GlideApp.with(getContext()).load(topicInfo.getBig_pic().getUrl()).into(ivBigPic);
        // The secret-reply button shows only for a friend who is not the topic owner. The same
        // rule recurs wherever the bottom bar is restored.
        if (topicInfo.getPublic_user().getUid() != AccountManager.getAccount().getUid() && topicInfo.isIs_fri()) {
            ivSecretReplyNormal.setVisibility(VISIBLE);
        } else {
            ivSecretReplyNormal.setVisibility(GONE);
        }

        initInputBottomDialog();

        setListenerFotEditText();

        initReplyRecyclerView();

        initEmojiRecyclerView();

        initRealEmojiData(true);

        tvTopTitle.setText(topicInfo.getPublic_user().getUid() == AccountManager.getAccount().getUid() ? "我的无猜" : topicInfo.getPublic_user().getNickname() + "的无猜");
        // With an empty late_time only the publish time shows; otherwise the two are joined, so
        // publish "A" and late "B" give "A - B".
        tvTopTime.setText(topicInfo.getLate_time().isEmpty() ? topicInfo.getPublic_time() : topicInfo.getPublic_time() + " - " + topicInfo.getLate_time());
        // Owners cannot pick an emoji for their own topic. The slot tap handler also returns early
        // for the owner.
        ivBottomRealEmoji.setVisibility(topicInfo.getPublic_user().getUid() == AccountManager.getAccount().getUid() ? GONE : VISIBLE);

        // A viewer who is neither a friend nor the owner sees no reply section or input bar and
        // gets one empty ReplyInfo as a placeholder. Everyone else has the first reply page
        // requested with lastId 0.
        if (!topicInfo.isIs_fri() && topicInfo.getPublic_user().getUid() != AccountManager.getAccount().getUid()) {
            clReply.setVisibility(GONE);
            llBottomKeyboard.setVisibility(GONE);
            //显示单条无权限的讨论
            replyList.add(new TopicReplyListEntity.ReplyInfo());
        } else {
            clReply.setVisibility(VISIBLE);
            llBottomKeyboard.setVisibility(VISIBLE);
            //加载评论列表
            replyPresenter.trendsTopicGetReplyList(topicInfo == null ? topicId : topicInfo.getTopic_id(), lastId);
        }

        //加载横向Emoji列表
        onEmojiRefresh();

    }

    private void bindListen() {
        // The text field, the emoji icon and the secret button all go through inputBtnClick. The
        // emoji icon passes true, which keeps the soft keyboard hidden. The secret button passes
        // the shared remaining count and the current amount. Both delete-mode exits make the close
        // overlay tappable again, stop the shaking, and rebuild the slots with isClose true, which
        // hides the delete background and icons.
        view_top_empty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvBottomEditKeyboard.setOnClickListener(new OnClickListener() { //底部键盘输入框
            @Override
            public void onClick(View v) {
                inputBtnClick(0, 0, "输入评论", false);
            }
        });

        ivBottomEditKeyboardEmoji.setOnClickListener(new OnClickListener() { //底部键盘表情按钮
            @Override
            public void onClick(View v) {
                inputBtnClick(0, 0, "输入评论", true);
            }
        });

        ivSecretReplyNormal.setOnClickListener(new OnClickListener() { //秘密评论
            @Override
            public void onClick(View v) {
                inputBtnClick(0, 0, "秘密评论仅你和楼主可见", false, true, WCHelper.secretCount, secretAmount);
            }
        });

        ivBottomRealEmoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrateUtils.vibrate(1);
                openByEmojiView(true);
            }
        });

        vEmojiCloseTemp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openByEmojiView(false);
            }
        });

        vEmojiDeleteBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vEmojiCloseTemp.setVisibility(VISIBLE);
                stopEmojiDeleteAnim(bodyList);
                initRealEmojiData(true);
            }
        });

        tvEmojiDeleteClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vEmojiCloseTemp.setVisibility(VISIBLE);
                stopEmojiDeleteAnim(bodyList);
                initRealEmojiData(true);
            }
        });
    }

    private void inputBtnClick(long uid, long replyToId, String name, boolean showKeyboard) {
        // Non-secret form: no lock, secret count -1 and amount 15.
        inputBtnClick(uid, replyToId, name, showKeyboard, false, -1, 15);
    }

    private void inputBtnClick(long uid, long replyToId, String name, boolean showKeyboard, boolean addLock, int secretCount, int secretAmount) {
        // Reuses the single input dialog and returns if renderTopicData has not created it yet. A
        // dialog already showing is dismissed first so the new target, hint and secret settings
        // take effect on the next show.
        if (inputDialog == null) {
            return;
        }
        if (inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        inputDialog.setReplyToId(replyToId);
        inputDialog.setEditTextHint(name);
        inputDialog.setSecret(addLock);
        inputDialog.setSecretCount(secretCount);
        inputDialog.setSecretAmount(secretAmount);

        Window window = inputDialog.getWindow();
        // When showKeyboard is true, the soft input is kept hidden and the dialog is told the
        // keyboard is not showing. When false, the soft input is requested visible. ADJUST_NOTHING
        // in both cases leaves this window's layout unmoved.
        if (showKeyboard) {
            inputDialog.setKeyboardShowing(false);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } else {
            inputDialog.setKeyboardShowing(true);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        inputDialog.show();
    }

    private long addReplyToList(long uid, String content, boolean isSecret) {
        // The temporary id is returned so the send request and replyTopicSuccess can find this
        // entry again. For example, with replyTmpId at -1 and current time T it becomes -1 - T.
        // When uid is positive, the nickname comes from the first loaded reply by that user.
        replyTmpId -= System.currentTimeMillis();
        long replyId = replyTmpId;
        String nickname = "";
        if (uid > 0) {
            for (int i = 0; i < replyList.size(); i++) {
                if (replyList.get(i).getUid() == uid) {
                    nickname = replyList.get(i).getNickname();
                    break;
                }
            }
        }

        List<TopicContentLinks> linksList = new ArrayList<>();
        if (uid > 0) {
            // The link fills the [homePage] token in showContent. For uid 42, nickname "A" found
            // and content "hi", the result is "回复[homePage]：hi" plus a link "@A". If no loaded
            // reply has that uid, the link is still added with an empty name and the content stays
            // unprefixed.
            linksList.add(new TopicContentLinks("homePage", "@" + nickname, "#7D90A9", "wucai://personal.index?targetId=" + uid));
        }
        String showContent = uid > 0 && !nickname.isEmpty() ? "回复[homePage]：" + content : content;

        //本地临时回复数据
        Account account = AccountManager.getAccount();
        // The local entry records whether the writer owns the topic, the secret flag as 1 or 0,
        // and the writer's VIP state; its time label is fixed text.
        TopicReplyListEntity.ReplyInfo replyInfo = new TopicReplyListEntity.ReplyInfo(replyId, account.getUid(), account.getMeta().getNickname(), account.getMeta().getAvatar(), showContent, content, linksList, topicInfo.getPublic_user().getUid() == account.getUid(),
                "1分钟前", isSecret ? 1 : 0, ProfileHelper.getUserProfile().isVip());
        LogUtil.d("/nwtrends/v1/topic/reply ");
        // Inserted at index 0 and scrolled to, since the newest reply leads the list.
        replyList.add(0, replyInfo);
        replyListAdapter.notifyDataSetChanged();
        rvReply.scrollToPosition(0);
        updateEmptyView();
        return replyId;
    }

    //底部键盘初始化
    private void initInputBottomDialog() {
        // Created once per dialog; later renderTopicData calls keep the existing instance and its
        // listeners.
        if (inputDialog != null) {
            return;
        }

        inputDialog = new TopicReplyInputDialog(mContext, R.style.BottomSheetDialogStyleInput, new TopicReplyInputDialog.ReplyInputListener() {

            @Override
            public void reply(long uid, String content, boolean isSecret) {
                // The local entry is added first so its temporary id can travel with the request.
                // replySuc or replyTopicError later find the entry by that id.
                long replyId = addReplyToList(uid, content, isSecret);
                replyPresenter.trendsTopicReply(topicInfo.getTopic_id(), uid, content, replyId, 0, isSecret);
            }

        });
        inputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // INVISIBLE rather than GONE keeps the bottom bar's space while the input dialog
                // covers it.
                llBottomKeyboard.setVisibility(View.INVISIBLE);
                ivSecretReplyNormal.setVisibility(View.INVISIBLE);
            }
        });
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                llBottomKeyboard.setVisibility(VISIBLE);
                if (topicInfo.getPublic_user().getUid() != AccountManager.getAccount().getUid() && topicInfo.isIs_fri()) {
                    ivSecretReplyNormal.setVisibility(View.VISIBLE);
                } else {
                    ivSecretReplyNormal.setVisibility(View.GONE);
                }
            }
        });
        // The input window sits at the bottom, spans the full width with no decor padding, and
        // does not dim this popup.
        Window window = inputDialog.getWindow();
        window.setDimAmount(0.0f); //背景不变暗
        window.setGravity(Gravity.BOTTOM);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private void setListenerFotEditText() { //底部键盘编辑框监听
        // The context must be an Activity or this cast fails. A reported height above 0 counts as
        // open: 0 is forwarded as closed, and 820 as open with height 820.
        KeyboardUtils.registerSoftInputChangedListener(((Activity) getContext()), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                LogUtil.d("setListenerFotEditText 键盘高度={}", height);
                if (inputDialog != null) {
                    boolean hasOpen = height > 0;
                    inputDialog.onKeyboardChangeDialogOuter(hasOpen, height);
                }
            }
        });
    }

    public void showLoading() {
        // Skips when a loading popup is already showing, so repeated deletes do not stack popups.
        // Back and outside taps cannot close it; only hideLoading does.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }
        loadingPopupView = new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)//是否按返回键关闭弹窗
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)//是否有状态栏投影
                .enableDrag(false)//是否启用拖动手势
                .asCustom(new TipsLoadDialog(getContext(), "正在删除..."));
        loadingPopupView.show();
    }

    public void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

    private void updateEmptyView() {
        // When both lists are null or empty, only the combined label shows and the divider hides.
        // Otherwise the combined label hides and each section shows its own label only when its
        // list is empty, so two replies and no emojis show just the emoji-section label.
        if ((replyList == null || replyList.size() <= 0) && (emojiList == null || emojiList.size() <= 0)) {
            tvAllEmpty.setVisibility(View.VISIBLE);
            tvReplyEmpty.setVisibility(View.GONE);
            tvRealEmojiEmpty.setVisibility(View.GONE);
            vEmojiBottomLine.setVisibility(GONE);
            return;
        }
        vEmojiBottomLine.setVisibility(VISIBLE);

        if (replyList != null && replyList.size() > 0) {
            tvAllEmpty.setVisibility(View.GONE);
            tvReplyEmpty.setVisibility(View.GONE);
        } else {
            tvAllEmpty.setVisibility(View.GONE);
            tvReplyEmpty.setVisibility(View.VISIBLE);
        }
        if (emojiList != null && emojiList.size() > 0) {
            tvAllEmpty.setVisibility(View.GONE);
            tvRealEmojiEmpty.setVisibility(View.GONE);
        } else {
            tvAllEmpty.setVisibility(View.GONE);
            tvRealEmojiEmpty.setVisibility(View.VISIBLE);
        }

    }

    private void updateEmojiListByDelete(long uid) {
        // Runs when an emoji use on this topic is cancelled for a uid. It clears the topic's
        // in-use emoji id, drops that user's strip and like entries, and redraws the slots with
        // isClose true, which also ends delete mode.
        updateEmptyView();

        topicInfo.setEmoji_id(0);

        //刷新底部横向表情列表
        removeEmojiToIconStack(uid);

        initRealEmojiData(true); //刷新Emoji
    }


    private void showLongClickReplyDialog(TopicReplyListEntity.ReplyInfo replyInfo) {
        // Other people's replies get the reply option, every reply gets copy, and delete is added
        // for the topic owner or the reply's author. The handler dispatches on the label text, so
        // labels added here must match the switch cases.
        boolean isPublicUser = topicInfo.getPublic_user().getUid() == AccountManager.getAccount().getUid();
        boolean isOwn = replyInfo.getUid() == AccountManager.getAccount().getUid();

        List<CommonBottomDialog.TextBean> textList = new ArrayList<>();
        if (!isOwn) {
            textList.add(new CommonBottomDialog.TextBean("回复", "#D5D5D5"));
        }
        textList.add(new CommonBottomDialog.TextBean("复制", "#D5D5D5"));
        //楼主或本人可删除回复
        if (isPublicUser || isOwn) {
            textList.add(new CommonBottomDialog.TextBean("删除", "#F95151"));
        }

        CommonBottomDialog addBottomDialog = new CommonBottomDialog(textList, getContext());
        addBottomDialog.setItemClickListener(new CommonBottomDialog.ItemClickListener() {
            @Override
            public void itemClick(CommonBottomDialog dialog, List<CommonBottomDialog.TextBean> text, int position) {
                String content = text.get(position).getText();
                switch (content) {
                    case "回复":
                        dialog.dismiss();
                        inputBtnClick(replyInfo.getId(), replyInfo.getUid(), "回复" + replyInfo.getNickname() + ":", false);
                        break;
                    case "复制":
                        dialog.dismiss();
                        AndroidUtils.copyToClipBoard(mContext, replyInfo.getOrigin_content().replace("\n", " "));
                        TipsToastTools.showToast("复制成功");
                        break;
                    case "删除":
                        dialog.dismiss();
                        showLoading();
                        // Sent as a modify status request. Loading stays up until
                        // modifyStatusSuccess removes the reply or modifyStatusError shows a
                        // timeout toast.
                        modifyPresenter.trendsModifyStatus(2, replyInfo.getId(), 1, 0);
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        });
        new XPopup.Builder(getContext())
                .asCustom(addBottomDialog)
                .show();
    }

    /**
     * 真人Emoji列表展开/收起动画
     *
     * @param opened
     */
    private void openByEmojiView(boolean opened) {
        // -1 matches no slot view id, so this closes with the plain animation.
        openByEmojiView(opened, -1);
    }

    private void openByEmojiView(boolean opened, int chooseId) {
        // Every call clears running view animations and bumps emojiShowSeq first. Opening shows
        // the panel and the close overlay, hides the bottom bar and all delete icons, and reveals
        // the slots at 0, 65, 125, 185, 245 and 305 ms.
        final int showSeq = ++emojiShowSeq;
        rlEmojiOne.clearAnimation();
        rlEmojiTwo.clearAnimation();
        rlEmojiThree.clearAnimation();
        rlEmojiFour.clearAnimation();
        rlEmojiFive.clearAnimation();
        rlEmojiFree.clearAnimation();
        emojiListExpandView.clearAnimation();
        if (opened) {
            //实现一个时间差效果
            rlEmojiOne.setVisibility(View.INVISIBLE);
            rlEmojiTwo.setVisibility(View.INVISIBLE);
            rlEmojiThree.setVisibility(View.INVISIBLE);
            rlEmojiFour.setVisibility(View.INVISIBLE);
            rlEmojiFive.setVisibility(View.INVISIBLE);
            rlEmojiFree.setVisibility(View.INVISIBLE);

            LogUtil.d("Animation show 初始化");

            emojiListExpandView.setBackgroundResource(R.drawable.bg_emoji_list_expand_view);
            emojiListExpandView.setVisibility(VISIBLE);

            llBottomKeyboard.setVisibility(GONE);
            ivSecretReplyNormal.setVisibility(GONE);
            ivBottomRealEmoji.setVisibility(GONE);
            emojiListExpandView.setVisibility(VISIBLE);
            vEmojiCloseTemp.setVisibility(VISIBLE);
            ivEmojiDeleteOne.setVisibility(GONE);
            ivEmojiDeleteTwo.setVisibility(GONE);
            ivEmojiDeleteThree.setVisibility(GONE);
            ivEmojiDeleteFour.setVisibility(GONE);
            ivEmojiDeleteFive.setVisibility(GONE);
            ivEmojiDeleteFree.setVisibility(GONE);

            stopEmojiDeleteAnim(topicInfo.getBodyList()); //立即重置为单选状态 不带晃动效果

            Animation bgAnimationShow = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_bg_show);
            Animation showAnimationOne = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
            rlEmojiOne.startAnimation(showAnimationOne);
            rlEmojiOne.setVisibility(View.VISIBLE);
            LogUtil.d("Animation show rlEmojiOne");

            rlEmojiTwo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stale when another openByEmojiView call happened during the wait; the same
                    // check guards each later slot.
                    if (showSeq != emojiShowSeq) {
                        return;
                    }
                    Animation showAnimationTwo = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
                    rlEmojiTwo.startAnimation(showAnimationTwo);
                    rlEmojiTwo.setVisibility(View.VISIBLE);
                    LogUtil.d("Animation show rlEmojiTwo");
                }
            }, 65);

            rlEmojiThree.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showSeq != emojiShowSeq) {
                        return;
                    }
                    Animation showAnimationThree = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
                    rlEmojiThree.startAnimation(showAnimationThree);
                    rlEmojiThree.setVisibility(View.VISIBLE);
                    LogUtil.d("Animation show rlEmojiThree");
                }
            }, 125);

            rlEmojiFour.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showSeq != emojiShowSeq) {
                        return;
                    }
                    Animation showAnimationFour = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
                    rlEmojiFour.startAnimation(showAnimationFour);
                    rlEmojiFour.setVisibility(View.VISIBLE);
                    LogUtil.d("Animation show rlEmojiFour");
                }
            }, 185);

            rlEmojiFive.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showSeq != emojiShowSeq) {
                        return;
                    }
                    Animation showAnimationFive = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
                    rlEmojiFive.startAnimation(showAnimationFive);
                    rlEmojiFive.setVisibility(View.VISIBLE);
                    LogUtil.d("Animation show rlEmojiFive");
                }
            }, 245);

            rlEmojiFree.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (showSeq != emojiShowSeq) {
                        return;
                    }
                    Animation showAnimationFree = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_show);
                    rlEmojiFree.startAnimation(showAnimationFree);
                    rlEmojiFree.setVisibility(View.VISIBLE);
                    LogUtil.d("Animation show rlEmojiFree");
                }
            }, 305);

            // The background animation starts right after slot one; the other slots arrive through
            // the posted runnables.
            emojiListExpandView.startAnimation(bgAnimationShow);

        } else {

            isClickUse = false; //默认设置为false,用于做正常关闭

            Animation bgAnimationHide = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_bg_hide);
            Animation hideAnimation_one = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation hideAnimation_two = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation hideAnimation_three = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation hideAnimation_four = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation hideAnimation_five = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);
            Animation hideAnimation_free = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide);

            Animation hideBeforeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_hide_before);
            Animation useHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_emoji_use_hide);

            // Runs after the chosen slot's first animation. That slot plays the use animation and
            // turns invisible, and only then does the background hide start, so the background
            // waits for the chosen slot.
            hideBeforeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (chooseId == rlEmojiOne.getId()) {
                        rlEmojiOne.startAnimation(useHideAnimation);
                        rlEmojiOne.setVisibility(View.INVISIBLE);
                    }
                    if (chooseId == rlEmojiTwo.getId()) {
                        rlEmojiTwo.startAnimation(useHideAnimation);
                        rlEmojiTwo.setVisibility(View.INVISIBLE);
                    }
                    if (chooseId == rlEmojiThree.getId()) {
                        rlEmojiThree.startAnimation(useHideAnimation);
                        rlEmojiThree.setVisibility(View.INVISIBLE);
                    }
                    if (chooseId == rlEmojiFour.getId()) {
                        rlEmojiFour.startAnimation(useHideAnimation);
                        rlEmojiFour.setVisibility(View.INVISIBLE);
                    }
                    if (chooseId == rlEmojiFive.getId()) {
                        rlEmojiFive.startAnimation(useHideAnimation);
                        rlEmojiFive.setVisibility(View.INVISIBLE);
                    }

                    emojiListExpandView.startAnimation(bgAnimationHide);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // The background is removed once its hide animation ends; opening sets it again.
            bgAnimationHide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    emojiListExpandView.setBackground(null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            LogUtil.d("isClickUse rlEmojiOne.getId:{}", rlEmojiOne.getId());
            // Only the chosen slot gets hideBeforeAnimation and stays visible for now; the others
            // turn invisible and play the plain hide. Slot Free is never compared with chooseId,
            // so it always takes the plain path below.
            if (chooseId == rlEmojiOne.getId()) {
                isClickUse = true;
                rlEmojiOne.startAnimation(hideBeforeAnimation);
            } else {
                rlEmojiOne.setVisibility(View.INVISIBLE);
                rlEmojiOne.startAnimation(hideAnimation_one);
            }
            if (chooseId == rlEmojiTwo.getId()) {
                isClickUse = true;
                rlEmojiTwo.startAnimation(hideBeforeAnimation);
            } else {
                rlEmojiTwo.setVisibility(View.INVISIBLE);
                rlEmojiTwo.startAnimation(hideAnimation_two);
            }
            if (chooseId == rlEmojiThree.getId()) {
                isClickUse = true;
                rlEmojiThree.startAnimation(hideBeforeAnimation);
            } else {
                rlEmojiThree.setVisibility(View.INVISIBLE);
                rlEmojiThree.startAnimation(hideAnimation_three);
            }
            if (chooseId == rlEmojiFour.getId()) {
                isClickUse = true;
                rlEmojiFour.startAnimation(hideBeforeAnimation);
            } else {
                rlEmojiFour.setVisibility(View.INVISIBLE);
                rlEmojiFour.startAnimation(hideAnimation_four);
            }
            if (chooseId == rlEmojiFive.getId()) {
                isClickUse = true;
                rlEmojiFive.startAnimation(hideBeforeAnimation);
            } else {
                rlEmojiFive.setVisibility(View.INVISIBLE);
                rlEmojiFive.startAnimation(hideAnimation_five);
            }
            LogUtil.d("isClickUse:{} {}", isClickUse, chooseId);
            // With a chosen slot, the background hide is already chained through
            // hideBeforeAnimation, so only the 400 ms layout restore is posted. Without one, the
            // background hides now and the 200 ms runnable restores.
            if (isClickUse) {
                rlEmojiFree.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //真正隐藏表情佩戴列表
                        vEmojiCloseTemp.setVisibility(View.GONE);
                        emojiListExpandView.setVisibility(GONE);

                        // The bottom bar returns only for friends or the owner, matching who sees
                        // it in renderTopicData.
                        if (topicInfo.isIs_fri() || topicInfo.getPublic_user().getUid() == AccountManager.getAccount().getUid()) {
                            llBottomKeyboard.setVisibility(VISIBLE);
                        }
                        if (topicInfo.getPublic_user().getUid() != AccountManager.getAccount().getUid() && topicInfo.isIs_fri()) {
                            ivSecretReplyNormal.setVisibility(View.VISIBLE);
                        } else {
                            ivSecretReplyNormal.setVisibility(View.GONE);
                        }
                        ivBottomRealEmoji.setVisibility(VISIBLE);
                        LogUtil.d("Animation hide isClickUse true");
                    }
                }, 400);
            } else {
                emojiListExpandView.startAnimation(bgAnimationHide);
            }
            rlEmojiFree.setVisibility(View.INVISIBLE);
            rlEmojiFree.startAnimation(hideAnimation_free);
            rlEmojiFree.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When a slot was chosen, the 400 ms runnable does this work instead.
                    if(true == isClickUse){
                        return;
                    }
                    //真正隐藏表情佩戴列表
                    vEmojiCloseTemp.setVisibility(View.GONE);
                    emojiListExpandView.setVisibility(GONE);

                    if (topicInfo.isIs_fri() || topicInfo.getPublic_user().getUid() == AccountManager.getAccount().getUid()) {
                        llBottomKeyboard.setVisibility(VISIBLE);
                    }
                    if (topicInfo.getPublic_user().getUid() != AccountManager.getAccount().getUid() && topicInfo.isIs_fri()) {
                        ivSecretReplyNormal.setVisibility(View.VISIBLE);
                    } else {
                        ivSecretReplyNormal.setVisibility(View.GONE);
                    }
                    ivBottomRealEmoji.setVisibility(VISIBLE);
                }
            }, 200);
        }
    }

    /**
     * 初始化真人表情数据获取
     */
    private void initRealEmojiData(boolean isClose) {
        // Maps TrendsHelper's shared emoji list onto the six slots. It needs at least six entries
        // and otherwise returns quietly, leaving bodyList as it was. The first successful call
        // builds bodyList; later calls refresh each entry's in-use id and emoji. Click listeners
        // are reset every time, so delete handlers are replaced by take handlers.
        if (TrendsHelper.getEmojiListEntity() == null) {
            return;
        }

        if (null == TrendsHelper.getEmojiListEntity().getList() || TrendsHelper.getEmojiListEntity().getList().size() < 6) {
            return; //表情数据不足6个时，不初始化
        }

        if (isClose) {
            vEmojiDeleteBg.setVisibility(GONE);
            tvEmojiDeleteClose.setVisibility(GONE);
        }

        EmojiListEntity emojiList = TrendsHelper.getEmojiListEntity();
        if (emojiList == null || emojiList.getList() == null || emojiList.getList().size() <= 0) {
            return;
        }
        if (bodyList != null && bodyList.size() > 0) { //更新列表数据
            for (int i = 0; i < bodyList.size(); i++) {
                bodyList.get(i).setUseEmojiId(topicInfo.getEmoji_id());
                // Index 5 does not reuse the shared entry. A new RealEmoji copies its id and URL
                // and takes its photo from element 0 of topicInfo's emoji_list, defaulting to
                // empty, so setting that photo leaves the shared list unchanged.
                if (i != 5) {
                    bodyList.get(i).setRealEmoji(TrendsHelper.getEmojiListEntity().getList().get(i));
                } else { //绑定Free位置
                    RealEmoji realEmoji = new RealEmoji();
                    realEmoji.setEmoji_id(TrendsHelper.getEmojiListEntity().getList().get(5).getEmoji_id());
                    realEmoji.setUrl(TrendsHelper.getEmojiListEntity().getList().get(5).getUrl());

                    realEmoji.setPic_url("");
                    if (topicInfo.getEmoji_list() != null && topicInfo.getEmoji_list().size() > 0) {
                        if (topicInfo.getEmoji_list().get(0) != null && topicInfo.getEmoji_list().get(0).getPic_url() != null) {
                            realEmoji.setPic_url(topicInfo.getEmoji_list().get(0).getPic_url());
                        }
                    }

                    bodyList.get(i).setRealEmoji(realEmoji); //获取Free的默认图
                }

            }
        } else {
            // Slots One to Five then Free use shared entries 0 to 5. All six share the same delete
            // background and close-text views.
            bodyList = new ArrayList<>();
            RealEmojiUploadBody bodyOne = new RealEmojiUploadBody(vEmojiDeleteBg, tvEmojiDeleteClose, rlEmojiOne, rlUploadingOne,
                    ivEmojiDeleteOne, ivEmojiOneNoSetting, ivEmojiOnePhoto, ivEmojiOneEmoji, TrendsHelper.getEmojiListEntity().getList().get(0),
                    topicInfo.getTopic_id(), topicInfo.getEmoji_id());
            RealEmojiUploadBody bodyTwo = new RealEmojiUploadBody(vEmojiDeleteBg, tvEmojiDeleteClose, rlEmojiTwo, rlUploadingTwo,
                    ivEmojiDeleteTwo, ivEmojiTwoNoSetting, ivEmojiTwoPhoto, ivEmojiTwoEmoji, TrendsHelper.getEmojiListEntity().getList().get(1),
                    topicInfo.getTopic_id(), topicInfo.getEmoji_id());
            RealEmojiUploadBody bodyThree = new RealEmojiUploadBody(vEmojiDeleteBg, tvEmojiDeleteClose, rlEmojiThree, rlUploadingThree,
                    ivEmojiDeleteThree, ivEmojiThreeNoSetting, ivEmojiThreePhoto, ivEmojiThreeEmoji, TrendsHelper.getEmojiListEntity().getList().get(2),
                    topicInfo.getTopic_id(), topicInfo.getEmoji_id());
            RealEmojiUploadBody bodyFour = new RealEmojiUploadBody(vEmojiDeleteBg, tvEmojiDeleteClose, rlEmojiFour, rlUploadingFour,
                    ivEmojiDeleteFour, ivEmojiFourNoSetting, ivEmojiFourPhoto, ivEmojiFourEmoji, TrendsHelper.getEmojiListEntity().getList().get(3),
                    topicInfo.getTopic_id(), topicInfo.getEmoji_id());
            RealEmojiUploadBody bodyFive = new RealEmojiUploadBody(vEmojiDeleteBg, tvEmojiDeleteClose, rlEmojiFive, rlUploadingFive,
                    ivEmojiDeleteFive, ivEmojiFiveNoSetting, ivEmojiFivePhoto, ivEmojiFiveEmoji, TrendsHelper.getEmojiListEntity().getList().get(4),
                    topicInfo.getTopic_id(), topicInfo.getEmoji_id());
            RealEmojiUploadBody bodyFree = new RealEmojiUploadBody(vEmojiDeleteBg, tvEmojiDeleteClose, rlEmojiFree, rlUploadingFree,
                    ivEmojiDeleteFree, ivEmojiFreeNoSetting, ivEmojiFreePhoto, ivEmojiFreeEmoji, TrendsHelper.getEmojiListEntity().getList().get(5),
                    topicInfo.getTopic_id(), topicInfo.getEmoji_id());

            bodyList.add(bodyOne);
            bodyList.add(bodyTwo);
            bodyList.add(bodyThree);
            bodyList.add(bodyFour);
            bodyList.add(bodyFive);
            bodyList.add(bodyFree);
        }

        //设置点击事件监听
        setEmojiClickListener(bodyList);

        LogUtil.e("emojiList size:{} bodyList size:{}", TrendsHelper.getEmojiListEntity().getList().size(), bodyList.size());
        // Each slot is redrawn with the same isClose value.
        for (int i = 0; i < bodyList.size(); i++) { //循环显示Emoji
            updateEmojiView(bodyList.get(i), isClose);
        }
    }

    /**
     * Emoji 设置点击事件监听
     *
     * @param bodyList
     */
    private void setEmojiClickListener(List<RealEmojiUploadBody> bodyList) {
        // Long press on any slot enters delete mode for all six, and a plain tap goes to the
        // take-or-use flow.
        for (int i = 0; i < bodyList.size(); i++) {
            RealEmojiUploadBody body = bodyList.get(i);
            bodyList.get(i).getRlEmoji().setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    VibrateUtils.vibrate(1);
                    onLongClickByDelEmoji(bodyList);
                    return true;
                }
            });
            openEmojiTakeDialogClickListener(body);
        }
    }

    private void openEmojiTakeDialogClickListener(RealEmojiUploadBody body) {
        // The topic owner gets no action. SelectRealEmojiDialog opens on tab 1 for emoji id 6 and
        // on tab 0 for every other id.
        body.getRlEmoji().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicInfo.getPublic_user().getUid() == AccountManager.getAccount().getUid()) {
                    return;
                }
                openEmojiTakeDialog(body.getRealEmoji().getEmoji_id() == 6 ? 1 : 0, body);
            }
        });
    }

    private void setEmojiDelClickListener(List<RealEmojiUploadBody> bodyList) {
        for (int i = 0; i < bodyList.size(); i++) {
            setEmojiDelClickListenerSingle(bodyList.get(i));
        }
    }

    private void setEmojiDelClickListenerSingle(RealEmojiUploadBody body) {
        // Only slots with an uploaded photo get the delete tap. Slots without one keep their
        // current handler, so in delete mode they still open the take flow.
        if (body.getRealEmoji() != null && !TextUtils.isEmpty(body.getRealEmoji().getPic_url())) { //保证有Delete图标才有删除点击监听
            body.getRlEmoji().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteEmojiClick(body);
                }
            });
        }
    }

    /**
     * 更新指定单个Emoji的状态
     *
     * @param body
     * @param isClose
     */
    private void updateEmojiView(RealEmojiUploadBody body, boolean isClose) {
        // In delete mode (shared background visible), a slot with a photo shows the delete icon,
        // shakes and gets the delete tap. Without a photo only the default image shows. With one,
        // the photo and emoji overlay show, and the border turns orange for the emoji in use. With
        // use id 3, slot 5 fades to 0.7 and slot 3 stays at 1.0; with use id 0, all stay at 1.0.
        if (isClose) {
            body.getIvEmojiDel().setVisibility(GONE);
        }
        if (body.getViewDelBg().getVisibility() == VISIBLE && !TextUtils.isEmpty(body.getRealEmoji().getPic_url())) { //保证有Delete图标才有删除点击监听
            body.getIvEmojiDel().setVisibility(VISIBLE);
            startEmojiDeleteAnim(body);
            setEmojiDelClickListenerSingle(body);
        } else {
            body.getIvEmojiDel().setVisibility(GONE);
        }
        if (TextUtils.isEmpty(body.getRealEmoji().getPic_url())) {
            body.getIvEmojiNoSetting().setVisibility(VISIBLE);
            GlideApp.with(mContext).load(body.getRealEmoji().getUrl()).into(body.getIvEmojiNoSetting());
            body.getIvEmojiPhoto().setVisibility(GONE);
            body.getIvEmojiEmoji().setVisibility(GONE);
        } else {
            body.getIvEmojiNoSetting().setVisibility(GONE);
            body.getIvEmojiPhoto().setVisibility(VISIBLE);
            GlideApp.with(mContext).load(body.getRealEmoji().getPic_url()).into(body.getIvEmojiPhoto());
            body.getIvEmojiEmoji().setVisibility(VISIBLE);
            GlideApp.with(mContext).load(body.getRealEmoji().getUrl()).into(body.getIvEmojiEmoji());

            if (body.getUseEmojiId() == body.getRealEmoji().getEmoji_id()) { //使用中状态描边
                body.getIvEmojiPhoto().setBorderColor(Color.parseColor("#F69301"));
            } else {
                body.getIvEmojiPhoto().setBorderColor(Color.parseColor("#000000"));
            }

        }

        //更新使用中置灰状态处理
        if ((body.getUseEmojiId() > 0) && body.getRealEmoji().getEmoji_id() != body.getUseEmojiId()) {
            body.getRlEmoji().setAlpha(0.7f); //非使用中的Emoji置灰
        } else {
            body.getRlEmoji().setAlpha(1.0f); //取消置灰
        }

    }


    /**
     * 开启删除Emoji定制效果展示
     */
    private void onLongClickByDelEmoji(List<RealEmojiUploadBody> bodyList) {
        // The shared background and close text are reached through entry 0, since every entry
        // holds the same views. The close overlay hides so taps do not close the panel. All slots
        // return to full alpha, slots with photos shake and show the delete icon, then delete
        // handlers replace their take handlers.
        bodyList.get(0).getViewDelBg().setVisibility(VISIBLE);
        bodyList.get(0).getTvDelClose().setVisibility(VISIBLE);
        vEmojiCloseTemp.setVisibility(GONE);
        for (int i = 0; i < bodyList.size(); i++) {
            bodyList.get(i).getRlEmoji().setAlpha(1.0f); //长摁时点亮所有Emoji
            if (!TextUtils.isEmpty(bodyList.get(i).getRealEmoji().getPic_url())) {
                bodyList.get(i).getIvEmojiDel().setVisibility(View.VISIBLE);
                startEmojiDeleteAnim(bodyList.get(i));
            } else {
                bodyList.get(i).getIvEmojiDel().setVisibility(View.GONE);
            }
        }
        setEmojiDelClickListener(bodyList);
    }

    private void deleteEmojiClick(RealEmojiUploadBody body) {
        // Slots without a photo have nothing stored on the server to delete.
        if (TextUtils.isEmpty(body.getRealEmoji().getPic_url())) {//只有已上传的真人Emoji才能进行删除
            return;
        }
        deleteEmojiLogic(body);
    }


    private void deleteEmojiLogic(RealEmojiUploadBody body) {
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
        // When the slot's emoji is the one in use on this topic, the message warns that it also
        // leaves this post, and that flag decides the request's topic id.
        boolean isUse = false;
        if (body.getRealEmoji().getEmoji_id() == body.getUseEmojiId()) {
            isUse = true;
            confirmDialog.setMessage("这个真人Emoji将被永久删除并从此帖中被移除");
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

                deleteEmojiToServer(body, finalIsUse);
            }
        });
        confirmDialog.show();
    }

    private void deleteEmojiToServer(RealEmojiUploadBody body, boolean isUse) {
        // Sends topic id 0 unless the emoji is in use here, so only an in-use delete names this
        // topic. Banned-user errors stop silently; other errors go to dealTopicDeletedErr.
        long topicId = isUse ? topicInfo.getTopic_id() : 0;
        trendsRepository.trendsEmojiDelete(new DefaultSubscriber<Void>() {
            @Override
            public void onNext(Void response) {
                super.onNext(response);

                // An in-use emoji leaves the strip and like users, and the topic's use id resets;
                // id 6 also clears topicInfo's emoji_list.
                if (isUse) {
                    removeEmojiToIconStack(AccountManager.getAccount().getUid());
                    topicInfo.setEmoji_id(0);
                }

                //是免费的
                if (body.getRealEmoji().getEmoji_id() == 6 && topicInfo.getEmoji_list() != null) {
                    topicInfo.getEmoji_list().clear();
                }

                // Clearing the URL makes updateEmojiView show the default image and hide the
                // delete icon. The shake then ends, the shared emoji data reloads, and the tap
                // returns to the take flow.
                body.getRealEmoji().setPic_url("");
                if (body.getObjectAnimator() != null) {
                    body.getObjectAnimator().end();
                }
                updateEmojiView(body, false);

                //更新本地真人Emoji数据源
                TrendsHelper.updateUserRealEmojiData(trendsRepository);

                openEmojiTakeDialogClickListener(body);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (ProfileHelper.checkUserIsForbid(e)) {
                    return;
                }
                dealTopicDeletedErr(e);
            }

        }, topicId, body.getRealEmoji().getEmoji_id());
    }

    /**
     * 使用或取消使用Emoji
     *
     * @param body
     * @param filePath
     */
    private void useEmojiToTopic(RealEmojiUploadBody body, String filePath) {
        // Toggles this slot's emoji on the topic: one already in use is cancelled, anything else
        // is applied. Applying an emoji other than id 6 first closes the panel with the
        // chosen-slot animation. For id 6 the shaking stops, and cancelling it also leaves delete
        // mode and closes the panel plainly. filePath matters only when applying id 6.
        boolean isFree = body.getRealEmoji().getEmoji_id() == 6;
        boolean isUse = topicInfo.getEmoji_id() == body.getRealEmoji().getEmoji_id();
        if (!isFree && !isUse) {
            showEmojiUseAnimation(body.getRealEmoji().getPic_url(), body.getRealEmoji().getUrl(), body.getRlEmoji().getId());
        }

        if (isFree) {
            if (isUse) {
                body.getViewDelBg().setVisibility(GONE);
                body.getTvDelClose().setVisibility(GONE);
                openByEmojiView(false);
            }
            stopEmojiDeleteAnim(bodyList);
        }

        if (isUse) {
            // Cancel is sent as modify status type 3, status 1, for this topic and the current
            // user. On success id 6 also loses its photo, the user's entry leaves the strip, and
            // initRealEmojiData(false) redraws the slots without ending delete mode.
            trendsRepository.trendsModifyStatus(new DefaultSubscriber<Void>() {
                @Override
                public void onNext(Void response) {
                    super.onNext(response);
                    if (isFree) {
                        body.getRealEmoji().setPic_url("");
                        if (topicInfo.getEmoji_list() != null) {
                            topicInfo.getEmoji_list().clear();
                        }
                    }

                    removeEmojiToIconStack(AccountManager.getAccount().getUid());

                    topicInfo.setEmoji_id(0);
                    initRealEmojiData(false);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (ProfileHelper.checkUserIsForbid(e)) {
                        return;
                    }
                    dealTopicDeletedErr(e);
                }

            }, 3, topicInfo.getTopic_id(), 1, AccountManager.getAccount().getUid());
        } else {
            // Apply sends the slot's topic id and emoji id, plus the photo URL only for id 6. On
            // success the user's old entry is replaced by a new one at the head of the strip and
            // like users, and the topic's use id becomes this emoji.
            trendsRepository.trendsEmojiUse(new DefaultSubscriber<Void>() {
                @Override
                public void onNext(Void response) {
                    super.onNext(response);

                    if (topicInfo.getEmoji_list() != null) {
                        topicInfo.getEmoji_list().clear();
                    }
                    if (isFree) {
                        // Stores the photo for slot Free so later slot rebuilds read it from
                        // topicInfo.
                        addPicToFree(filePath);
                        body.getRlUploading().setVisibility(GONE);
                    }
                    removeEmojiToIconStack(AccountManager.getAccount().getUid());

                    topicInfo.setEmoji_id(body.getRealEmoji().getEmoji_id());
                    addEmojiToIconStack(body.getRealEmoji().getEmoji_id(), body.getRealEmoji().getPic_url());

                    initRealEmojiData(false);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (ProfileHelper.checkUserIsForbid(e)) {
                        return;
                    }
                    dealTopicDeletedErr(e);
                }

            }, body.getTopicId(), body.getRealEmoji().getEmoji_id(), body.getRealEmoji().getEmoji_id() == 6 ? body.getRealEmoji().getPic_url() : "");
        }

    }

    private void addEmojiToIconStack(int emoji_id, String pic_url) {
        // Keeps at most one strip entry for the current user by removing any existing one before
        // inserting at index 0. The user is also prepended to like users and like_cnt rises by 1,
        // e.g. 4 becomes 5. Callers remove the user's old like entry first, as useEmojiToTopic
        // does. A RealEmojiEvent announces the new use.
        if (emojiList == null) {
            emojiList = new ArrayList<>();
        }

        int removeIndex = -1;
        for (int i = 0; i < emojiList.size(); i++) {
            if (emojiList.get(i).getUid() == AccountManager.getAccount().getUid()) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex >= 0) {
            emojiList.remove(removeIndex);
        }

        emojiList.add(0, new TopicEmojiListEntity.EmojiList(AccountManager.getAccount().getUid(), AccountManager.getAccount().getMeta().getNickname(), emoji_id, pic_url, "1分钟前"));
        updateEmptyView(); //更新视图显示状态
        emojiListAdapter.notifyDataSetChanged();

        //点赞头像也要更新
        List<TrendsListTopicInfo.LikeUsers> likeUserList = topicInfo.getLike_users();
        if (likeUserList == null) {
            likeUserList = new ArrayList<>();
        }
        likeUserList.add(0, new TrendsListTopicInfo.LikeUsers(AccountManager.getAccount().getUid(), pic_url));
        topicInfo.setLike_users(likeUserList);
        topicInfo.setLike_cnt(topicInfo.getLike_cnt() + 1);

        //本地表情使用完毕后，刷新讨论列表中表情项
        EventBus.postMain(RealEmojiEvent.class).useRealEmoji(false, topicInfo.getTopic_id(), emoji_id, pic_url);
    }

    private void removeEmojiToIconStack(long uid) {
        //点赞头像那边托底
        List<TrendsListTopicInfo.LikeUsers> likeUserList = topicInfo.getLike_users();
        if (likeUserList != null) {
            int removeLikeIndex = -1;
            for (int i = 0; i < likeUserList.size(); i++) {
                if (likeUserList.get(i).getUid() == uid) {
                    removeLikeIndex = i;
                    break;
                }
            }
            if (removeLikeIndex >= 0) {
                likeUserList.remove(removeLikeIndex);
                topicInfo.setLike_users(likeUserList);
                topicInfo.setLike_cnt(topicInfo.getLike_cnt() - 1);
            }
        }

        // The empty labels and adapter refresh whenever the strip list exists, and the
        // RealEmojiEvent below is posted even when nothing matched.
        if (emojiList != null) {
            int removeIndex = -1;
            for (int i = 0; i < emojiList.size(); i++) {
                if (emojiList.get(i).getUid() == uid) {
                    removeIndex = i;
                    break;
                }
            }
            if (removeIndex >= 0) {
                emojiList.remove(removeIndex);
            }
            updateEmptyView(); //更新视图显示状态
            emojiListAdapter.notifyDataSetChanged();
        }

        //本地表情取消使用后，刷新讨论列表中表情项
        EventBus.postMain(RealEmojiEvent.class).unUseRealEmoji(false, uid, topicInfo.getTopic_id());
    }

    /**
     * 添加图片到Free位置
     *
     * @param filePath
     */
    private void addPicToFree(String filePath) {
        // Stores the photo as the only entry of topicInfo's emoji_list under id 6, creating the
        // list when it is null. initRealEmojiData later reads element 0 of this list for slot
        // Free.
        RealEmoji realEmoji = new RealEmoji();
        realEmoji.setEmoji_id(6);
        realEmoji.setPic_url(filePath);

        if (topicInfo.getEmoji_list() != null) {
            topicInfo.getEmoji_list().clear();
        } else {
            topicInfo.setEmoji_list(new ArrayList<>());
        }

        topicInfo.getEmoji_list().add(realEmoji);

    }

    private void openEmojiTakeDialog(int tab, RealEmojiUploadBody body) {
        // Taps are ignored while the slot is uploading. A slot that already has a photo goes
        // straight to useEmojiToTopic with an empty path. An empty slot opens
        // SelectRealEmojiDialog, and on success the captured bitmap shows before the upload
        // finishes.
        if (body.getRlUploading().getVisibility() == VISIBLE) {
            return;
        }
        if (body.getRealEmoji() != null && !TextUtils.isEmpty(body.getRealEmoji().getPic_url())) {
            useEmojiToTopic(body, "");
            return;
        }
        new XPopup.Builder(getContext())
                .enableDrag(true)
                .hasShadowBg(true)
                .shadowBgColor(Color.parseColor("#66000000"))
                .moveUpToKeyboard(false)
                .asCustom(new SelectRealEmojiDialog(getContext(), tab, body, new SelectRealEmojiDialog.TakeRealEmojiListener() {
                    @Override
                    public void takeSuccess(RealEmojiUploadBody body, String imagePath) {
                        body.getIvEmojiNoSetting().setVisibility(GONE);
                        body.getIvEmojiPhoto().setVisibility(VISIBLE);
                        body.getIvEmojiPhoto().setImageBitmap(body.getBitmap());
                        body.getIvEmojiEmoji().setVisibility(VISIBLE);
                        GlideApp.with(mContext).load(body.getRealEmoji().getUrl()).into(body.getIvEmojiEmoji());

                        uploadRealEmoji(body, imagePath);
                    }
                }))
                .show();
    }


    /**
     * @param filePath
     */
    private void uploadRealEmoji(RealEmojiUploadBody body, String filePath) {
        // The uploading overlay stays visible until the upload ends. A missing or empty result
        // URL, or an upload error, redraws the slot from its old data, which replaces the preview
        // bitmap.
        TrendsHelper.uploadFileRealEmoji(filePath, true, new SimpleMultiUploadListener() {

            @Override
            public void onStart() {
                super.onStart();
                body.getRlUploading().setVisibility(VISIBLE);
            }

            @Override
            public void onCompleted(List<String> filePaths, List<UploadResponse> responses) {
                super.onCompleted(filePaths, responses);
                body.getRlUploading().setVisibility(GONE);
                if (responses == null || responses.size() <= 0 || responses.get(0) == null || TextUtils.isEmpty(responses.get(0).parseImageResult().getUrl())) {
                    updateEmojiView(body, false);
                    return;
                }
                // The URL becomes the slot's photo. For ids other than 6 it is then saved to the
                // server, and when the callback reports a URL equal to the current photo, the
                // photo is cleared and the default image returns. Id 6 goes on to useEmojiToTopic,
                // which applies it to this topic.
                body.getRealEmoji().setPic_url(responses.get(0).parseImageResult().getUrl());
                updateEmojiView(body, false);
                if (body.getRealEmoji().getEmoji_id() != 6) {
                    body.getRlUploading().setVisibility(GONE);
                    TrendsHelper.uploadRealEmojiToServer(trendsRepository, body.getRealEmoji().getEmoji_id(), body.getRealEmoji().getPic_url(), picUrl -> {
                        if (body.getRealEmoji().getPic_url().equals(picUrl)) { //清空图片地址，恢复默认Emoji图
                            body.getRealEmoji().setPic_url("");
                            updateEmojiView(body, false);
                        }
                    });
                } else {
                    useEmojiToTopic(body, responses.get(0).parseImageResult().getUrl());
                }
            }

            @Override
            public void onError(String filePath, UploadException e, int index) {
                super.onError(filePath, e, index);
                body.getRlUploading().setVisibility(GONE);
                updateEmojiView(body, false);
            }


        });
    }

    /**
     * 停止所有Emoji摇摆动画
     */
    private void stopEmojiDeleteAnim(List<RealEmojiUploadBody> bodyList) {
        // Accepts null. end() jumps each shake to its final value, and both keyframe ends are 0
        // degrees, so slots come to rest upright in either repeat direction.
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
     * 开始Emoji删除摇摆动画
     *
     * @param body
     */
    private void startEmojiDeleteAnim(RealEmojiUploadBody body) {
        // Creates the shake animator once per slot and keeps it on the body for reuse.
        if (null == body.getObjectAnimator()) {
            ObjectAnimator objectAnimator = initEmojiDeleteAnim(body.getRlEmoji());
            body.setObjectAnimator(objectAnimator);
        }
        body.getObjectAnimator().start();
    }

    private ObjectAnimator initEmojiDeleteAnim(View view) {
        // Returns null for a null view. The keyframes swing between -10 and 10 degrees every tenth
        // of the 2500 ms cycle, i.e. every 250 ms, starting and ending at 0. The animator repeats
        // forever in reverse, so it runs until end() is called.
        if (view == null) {
            return null;
        }

        PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION,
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
        );
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, valuesHolder);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.setDuration(2500);
        return objectAnimator;
    }

    /**
     * 使用Emoji使用动画展示
     *
     * @param pic_url
     * @param url
     */
    private void showEmojiUseAnimation(String pic_url, String url, int id) {
        // Closing with the slot view id plays the chosen-slot animation.
        openByEmojiView(false, id);
    }


    private void dealTopicDeletedErr(Throwable e) {
        // On the topic-deleted code, the removal event is posted at once and the dialog closes
        // after 1500 ms. On the secret-count limit, a one-button confirm dialog shows. Any other
        // code is ignored.
        RequestError err = HttpErrUtil.parseRequestErr(e);
        if (err.getCode() == 780201) { //话题已被删除
            EventBus.postMain(TopicRemoveEvent.class).topicDeletedRemove(topicInfo.getTopic_id());
            tvTopTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 1500);
        } else if (err.getCode() == ErrorCodeConstant.ERROR_CODE_SECRET_COUNT_LIMIT) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
            confirmDialog.setTitle("你今日的秘密评论次数已达上限。");
            confirmDialog.setConfirmText("确定");
            confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            confirmDialog.show();
        }

    }

    /**
     * ***********************  下面是网络请求接口  ***********************************
     */

    @Override
    public void showTopicEmojiList(TopicEmojiListEntity response) {
        // A response while lastTs is 0 is a refresh and replaces the list; otherwise it is
        // appended. An empty refresh keeps the old list, and if the viewer can see replies but
        // replies have not answered yet, the empty labels are left to showTopicReplyList. An empty
        // later page marks the end.
        emojiLoadEnd();
        emojiIsRefresh = true;
        if (lastTs <= 0) { //下拉刷新清空数据
            realEmojiScrollListener(); //在刷新数据后重新恢复监听
            if (response == null || response.getList() == null || response.getList().size() <= 0) {
                if ((topicInfo.isIs_fri() || topicInfo.getPublic_user().getUid() == AccountManager.getAccount().getUid()) && !replyIsRefresh) {
                    return;
                }
                updateEmptyView(); //更新视图显示状态
                return;
            }
            emojiList.clear();
        } else {
            if (response == null || response.getList() == null || response.getList().size() <= 0) { //说明无更多
                noEmojiData();
                return;
            }
        }

        emojiList.addAll(response.getList());
        // Items with ts 900, 850 and 800 set lastTs to 800 for the next request.
        lastTs = response.getList().get(response.getList().size() - 1).getTs(); //记录当前最后一条的时间戳
        // The empty labels update here only after replies have answered once; otherwise
        // showTopicReplyList does it.
        if (replyIsRefresh) {
            updateEmptyView(); //更新视图显示状态
        }
        emojiListAdapter.notifyDataSetChanged();

        //发送Emoji加载回调事件
        EventBus.postMain(TopicEmojiLoadMoreEvent.class).updateEmojiList();
    }

    @Override
    public void topicCntUpdate(boolean fromSync, long topicId) {

    }

    @Override
    public void showDeletedInfo(TopicDeleteOptionEntity topicEntity) {

    }

    @Override
    public void showTopicReplyList(TopicReplyListEntity response) {
        // Uses the same paging scheme as the emoji strip, with lastId: 0 replaces and anything
        // else appends. An empty first page leaves the list as it is; an empty later page ends
        // load-more.
        replyIsRefresh = true;
        if (lastId <= 0) {
            if (response == null || response.getList() == null || response.getList().size() <= 0) {
                if (emojiIsRefresh) {
                    updateEmptyView(); //更新视图显示状态
                }
                return;
            }

            replyList.clear();
        } else {
            if (response == null || response.getList() == null || response.getList().size() <= 0) {
                replyListAdapter.getLoadMoreModule().loadMoreEnd();
                replyListAdapter.notifyDataSetChanged();
                return;
            }

            replyListAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Each non-empty page updates the shared remaining secret count and the secret amount.
        // lastId becomes the last reply's id, so ids 120, 118 and 117 leave 117.
        WCHelper.secretCount = response.getLeft_count();
        secretAmount = response.getSecret_amount();

        replyList.addAll(response.getList());
        lastId = response.getList().get(response.getList().size() - 1).getId();
        if (emojiIsRefresh) {
            updateEmptyView(); //更新视图显示状态
        }
        replyListAdapter.notifyDataSetChanged();
    }

    private void removeReplyToList(long replyId, boolean modRemote) {
        // Removes the first reply with this id. When modRemote is true, a count update for this
        // topic is posted. It is used with a temporary id on banned-user errors (no post) and with
        // the server id after a delete (post).
        int removeIndex = -1;
        for (int i = 0; i < replyList.size(); i++) {
            if (replyList.get(i).getId() == replyId) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex >= 0) {
            replyList.remove(removeIndex);
        }
        replyListAdapter.notifyDataSetChanged();
        updateEmptyView();

        if (modRemote) {
            EventBus.postMain(TrendsTopicNewReplyEvent.class).topicCntUpdate(false, topicId);
        }
    }

    @Override
    public void replyTopicSuccess(long replyId, long tmpId, boolean isSecret) {
        //处理回复讨论的回调
        if (replyId <= 0) {
            return;
        }
        int tmpIndex = -1;
        for (int i = 0; i < replyList.size(); i++) {
            if (replyList.get(i).getId() == tmpId) {
                tmpIndex = i;
                break;
            }
        }
        if (tmpIndex >= 0) {
            replyList.get(tmpIndex).setId(replyId);
        }
        replyListAdapter.notifyDataSetChanged();

    }

    @Override
    public void replyTopicError(Throwable e, TopicReplyQueueEntity queItem) { //回复话题异常处理
        // A banned user loses the optimistic reply without a count update. Codes below 100000 keep
        // the temporary entry as it is; higher codes go to dealTopicDeletedErr.
        RequestError err = HttpErrUtil.parseRequestErr(e);
        if (ProfileHelper.checkUserIsForbid(err)) {
            removeReplyToList(queItem.getReplyClientId(), false);
            return;
        }
        if (err.getCode() < 100000) {
            return;
        }

        dealTopicDeletedErr(e);
    }

    @Override
    public void replyRetryTopicError(Throwable e, TopicReplyQueueEntity queItem) {

    }

    @Override
    public void replySuc(TopicReplyQueueEntity item) {
        // Events for other topics are ignored. A secret reply lowers the shared remaining count by
        // one, e.g. 3 becomes 2, before the temporary id is replaced.
        if (item.getTopicId() == topicInfo.getTopic_id()) {
            if (item.isSecret()) {
                WCHelper.secretCount--;
            }
            replyTopicSuccess(item.getReplyId(), item.getReplyClientId(), item.isSecret());
        }
    }

    @Override
    public void modifyStatusSuccess(int type, long replyId, int status, int reason) { //删除回复成功
        // Only reply deletes go through modifyPresenter here, so success removes that reply and
        // posts a count update.
        hideLoading();
        TipsToastTools.showOKToastShort(getContext(), "已删除");
        removeReplyToList(replyId, true);
    }

    @Override
    public void modifyStatusError(int type, long replyId, int status, int reason, Throwable e) {
        hideLoading();
        if (ProfileHelper.checkUserIsForbid(e)) {
            return;
        }
        TipsToastTools.showToast("请求超时");
    }

    @Override
    public void updateTopicModifyStatus(int type, long topicId, int status, int opUid) { //删除使用中的Emoji
        // Only type 3 with status 1 for this dialog's topic is handled here. Any other combination is ignored.
        if (type == 3 && status == 1 && topicId == this.topicId) {
            // opUid is the user whose strip and like entries are removed.
            updateEmojiListByDelete(opUid);
        }
    }

    /**
     * 是否显示新评论
     *
     * @param showTip
     * @param entity
     */
    @Override
    public void topicHasNewReply(boolean showTip, TopicNewReplyEntity entity) {
        // Acts only when the viewer owns this topic. showTip true reloads replies from the first
        // page; false refreshes only the emoji strip.
        if (entity == null || topicInfo == null || entity.getTopicId() != topicInfo.getTopic_id() ||
                topicInfo.getPublic_user().getUid() != AccountManager.getAccount().getUid()) {
            return;
        }
        //获取新评论，刷新回复列表
        if (showTip) {
            lastId = 0;
            replyPresenter.trendsTopicGetReplyList(topicInfo == null ? topicId : topicInfo.getTopic_id(), lastId);
        } else {//刷新Emoji
            onEmojiRefresh();
        }
    }

    /**
     * Receives the event this class posts after each emoji page; this dialog takes no action on
     * it.
     */
    @Override
    public void updateEmojiList() {

    }

    /**
     * 同一话题、不同打开标记时关闭当前对话框
     *
     * @param topicId
     * @param ts
     */
    @Override
    public void checkDialogShow(long topicId, long ts) {
        if (topicInfo == null) {
            return;
        }
        // The same topic with a different marker closes this dialog after 1000 ms. A different
        // topic, or the same marker, keeps it open.
        if (topicId == topicInfo.getTopic_id()) {
            if (openTsFlag != ts) {
                tvTopTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 1000);
            }
        }
    }


    @Override
    public void loadMoreEmoji(int lastId) {
        // Goes through the strip's own lastTs cursor and guards.
        onEmojiLoadMore();
    }

    @Override
    public void logicDataUpdate(LogicDataUpdateEntity logicDataUpdateEntity) {
        if (logicDataUpdateEntity == null || topicInfo == null) {
            return;
        }
        // For logic value 9 on this topic, both lists reload from their first page: lastId resets
        // here and onEmojiRefresh resets lastTs. The id check uses the topicId field.
        if (logicDataUpdateEntity.getLogic() == 9L && logicDataUpdateEntity.getTopic_id() == topicId) { //刷新回复与Emoji列表
            lastId = 0;
            replyPresenter.trendsTopicGetReplyList(topicInfo == null ? topicId : topicInfo.getTopic_id(), lastId);
            onEmojiRefresh();
        }

    }
}
