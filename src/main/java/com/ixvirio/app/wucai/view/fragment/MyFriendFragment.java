/*
 * Shows the friends' feed screen: a list of friends' topics under a header holding a garden view,
 * balance, reply history and banner ad, and keeps both in step with server data and app-wide
 * events. Two presenters fetch data and call back into the view methods here: showFriendTopicList
 * fills the shared list, showTreeInfo fills the header, and the error callbacks schedule retries
 * after 2000 ms. Events received through the event bus insert, replace or remove topics by id in
 * dataList, always followed by an adapter notify. A scroll listener closes open row panels on
 * every scroll state change, may auto-open one emoji panel 5000 ms after the list settles, and
 * posts tab show or hide events after 150 px of scrolling. The event bus registration made in
 * onViewCreated is undone in onDestroy.
 */
package com.ixvirio.app.wucai.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.event.VipEvent;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.listener.SimpleMultiUploadListener;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.wucai.adapter.TrendsIndexListAdapter;
import com.ixvirio.app.wucai.dialog.TopicReplyDialog;
import com.ixvirio.app.wucai.dialog.UploadPhotoSuccessDialog;
import com.ixvirio.app.wucai.event.HideEmptyViewEvent;
import com.ixvirio.app.wucai.event.NewNoticeDataJumpEvent;
import com.ixvirio.app.wucai.event.ProfileUpdateEvent;
import com.ixvirio.app.wucai.event.RecallDeleteEvent;
import com.ixvirio.app.wucai.event.ScrollToTopShowPropDialogEvent;
import com.ixvirio.app.wucai.event.TopicRemoveEvent;
import com.ixvirio.app.wucai.event.TreeInfoLoadEvent;
import com.ixvirio.app.wucai.event.TrendsFriendUpdateEvent;
import com.ixvirio.app.wucai.event.TrendsModifyStatusEvent;
import com.ixvirio.app.wucai.event.TrendsScrollEvent;
import com.ixvirio.app.wucai.event.TrendsTopicNewReplyEvent;
import com.ixvirio.app.wucai.event.TrendsUserStatusEvent;
import com.ixvirio.app.wucai.event.push.LogicDataUpdateEvent;
import com.ixvirio.app.wucai.event.push.TopicReplyDialogOpenCheckCheckEvent;
import com.ixvirio.app.wucai.presenter.TrendsDetailsPresenter;
import com.ixvirio.app.wucai.presenter.TrendsListPresenter;
import com.ixvirio.app.wucai.repository.TrendsRepository;
import com.ixvirio.app.wucai.repository.api.TrendsApi;
import com.ixvirio.app.wucai.repository.datasource.TrendsRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.AdsInfoEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;
import com.ixvirio.app.wucai.repository.entity.push.TopicNewReplyEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsIndexListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsPublishBody;
import com.ixvirio.app.wucai.utils.AdManager;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.TrendsHelper;
import com.ixvirio.app.wucai.utils.WCBadgeHelper;
import com.ixvirio.app.wucai.utils.WCConstant;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.TrendsDetailsView;
import com.ixvirio.app.wucai.view.TrendsListView;
import com.ixvirio.app.wucai.view.widget.FastScrollLinearLayoutManager;
import com.ixvirio.app.wucai.view.widget.GardenView;
import com.ixvirio.app.wucai.view.widget.PreviewRecyclerView;
import com.ixvirio.app.wucai.view.widget.RecallMainView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for both presenters and as the receiver of each listed event interface, so
 * every callback here runs against the same dataList and header widgets.
 */
public class MyFriendFragment extends BaseFragment implements
        TrendsListView, TrendsDetailsView,
        TrendsFriendUpdateEvent,
        TrendsModifyStatusEvent,
        TrendsUserStatusEvent,
        TrendsTopicNewReplyEvent,
        LogicDataUpdateEvent,
        NewNoticeDataJumpEvent,
        TopicRemoveEvent,
        HideEmptyViewEvent, RecallDeleteEvent, VipEvent, ProfileUpdateEvent {

    public static final String TAG = MyFriendFragment.class.getCanonicalName();

    private TrendsListPresenter trendsListPresenter;
    private TrendsDetailsPresenter trendsDetailsPresenter;
    private TrendsRepository trendsRepository;
    private PreviewRecyclerView rvTopics;
    private View groupEmpty;
    private TextView tvTips;
    private CardView cdAction;
    private TextView tvAction;
    private ProgressBar progressGarden;
    private GardenView gardenView;
    private TextView tvTrendsCount;
    private TextView tvFriendTitle;
    private TextView tvTakeMoney;
    private TextView tvBalance;

    /**
     * The user's own topic, taken from the garden data in showTreeInfo; null until that arrives,
     * and updateEmptyView picks its text from whether it is set.
     */
    private TrendsListTopicInfo myTopicInfo;
    /**
     * Same list instance the adapter was built with, so every change here must be followed by a
     * notify call for the rows to redraw.
     */
    private List<TrendsListTopicInfo> dataList;
    private TrendsIndexListAdapter trendsAdapter;
    private int screenWidth;
    private View view_head;
    private int screenHeight;
    private int visibleStatus;
    /**
     * True while the list is dragging or settling; the delayed emoji check reads it to drop itself
     * if scrolling has resumed.
     */
    private boolean isScroll = false;
    /**
     * Raised on every scroll state change; each delayed emoji check keeps the value it was posted
     * with and runs only if no later change has happened.
     */
    private int scrollStateSeq = 0;
    private long publishTime;
    private long autoOpenEmojiTs;//自动触发打开表情弹框 timestamp

    private int scrollDownY = 0;//累计到-150时显示tab
    private int scrollUpY = 0;//累计到150时隐藏tab
    /**
     * Copy of dataList taken when the fragment is hidden, kept as the baseline that dataDiff
     * compares against.
     */
    private List<TrendsListTopicInfo> oldData = new ArrayList<>();
    private RecallMainView recallMainView;

    /**
     * True until the fragment first becomes visible, so the first-visible branch in
     * onVisibleToUserChanged runs only once.
     */
    private boolean isLaunch = true;
    private FrameLayout flBannerAd;

    /**
     * Set when a tree click has to scroll the list to the top first; the scroll listener clears it
     * and posts the prop dialog event once the list is idle at the top.
     */
    private boolean isClickTree;

    @Override
    protected View createView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_my_friend, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the data load starts, so pushed events that arrive during the first
        // requests are not missed.
        EventBus.register(this);
        initView(view);
        initData();
        bindListen();

        // Must follow initView, because the banner container is found inside the list header
        // created there.
        AdManager.getInstance().showBannerAd(flBannerAd);
    }

    private void initView(View view) {
        // Both dimensions come from the real screen size; the width scales the garden background
        // and the height sets the top-quarter cutoff for the emoji auto-open.
        screenWidth = DisplayHelper.getRealScreenSize(getLifecycleActivity())[0];
        screenHeight = DisplayHelper.getRealScreenSize(getLifecycleActivity())[1];
        rvTopics = view.findViewById(R.id.rv_topics);
        initRecyclerView();
    }

    private void initRecyclerView() {
        dataList = new ArrayList<>();
        // The adapter gets the same list object as dataList, along with an empty-state message;
        // its remove callback is routed to removeTopicById so row deletions go through the same
        // lookup as event-driven ones.
        trendsAdapter = new TrendsIndexListAdapter(getLifecycleActivity(), dataList, "如要查看朋友的笑容照片，请先发布你的笑容。", 0, new TrendsIndexListAdapter.IndexTopicListener() {
            @Override
            public void topicRemove(long topicId) {
                MyFriendFragment.this.removeTopicById(topicId);
            }
        });

        FastScrollLinearLayoutManager linearLayoutManager = new FastScrollLinearLayoutManager(getLifecycleActivity());
        rvTopics.setLayoutManager(linearLayoutManager);
        rvTopics.setAdapter(trendsAdapter);

        // Inflated with the list as parent only so layout params resolve; it is attached as an
        // adapter header below, not as a direct child.
        View header = getLifecycleActivity().getLayoutInflater().inflate(R.layout.view_garden_top, rvTopics, false);

        tvFriendTitle = header.findViewById(R.id.tv_friend_title);
        groupEmpty = header.findViewById(R.id.group_empty);
        tvTips = header.findViewById(R.id.tv_tips);
        cdAction = header.findViewById(R.id.cd_action);
        tvAction = header.findViewById(R.id.tv_action);

        progressGarden = header.findViewById(R.id.progress_garden);
        gardenView = header.findViewById(R.id.gardenView);
        tvTrendsCount = header.findViewById(R.id.tv_trends_count);
        tvTakeMoney = header.findViewById(R.id.tv_take_money);
        tvBalance = header.findViewById(R.id.tv_balance);
        recallMainView = header.findViewById(R.id.recallMainView);
        flBannerAd = header.findViewById(R.id.fl_banner_ad);

        View viewStatus = header.findViewById(R.id.view_status);
        ViewGroup.LayoutParams layoutParams = viewStatus.getLayoutParams();
        // Sizes the spacer to the status bar height so header content starts below the status bar.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getLifecycleActivity());
        viewStatus.setLayoutParams(layoutParams);

        ImageView gardenBg = header.findViewById(R.id.iv_garden_bg);
        int intrinsicWidth = gardenBg.getDrawable().getIntrinsicWidth();
        int intrinsicHeight = gardenBg.getDrawable().getIntrinsicHeight();
        ViewGroup.LayoutParams layoutParams1 = gardenBg.getLayoutParams();
        // Keeps the drawable's aspect ratio at full screen width; for example a 750 by 500 image
        // on a 1080 px wide screen gets a height of 1080 * 500 / 750 = 720.
        int i = screenWidth * intrinsicHeight / intrinsicWidth;
        layoutParams1.height = i;
        gardenBg.setLayoutParams(layoutParams1);

        trendsAdapter.addHeaderView(header, 0);

        tvTakeMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is read from app preferences on each click, so a changed value takes
                // effect without rebuilding the view.
                WCHelper.jumpTo(SPTools.getAppSP().getString("red_packed_jump_url"));
            }
        });

        rvTopics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The closing pass below runs on every state change, including the change to idle.
                RecyclerView.LayoutManager manager = rvTopics.getLayoutManager();
                if (!(manager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager linearManager = (LinearLayoutManager) manager;


                int startRecyclerViewIndex;
                int endRecyclerViewIndex;
                startRecyclerViewIndex = linearManager.findFirstVisibleItemPosition();
                endRecyclerViewIndex = linearManager.findLastVisibleItemPosition();
                // Number of visible rows minus one, so the loops cover child indexes 0 through
                // that value; getChildAt indexes attached children, which the null checks guard.
                int loadingItemNumber = endRecyclerViewIndex - startRecyclerViewIndex;
                for (int i = 0; i <= loadingItemNumber; i++) {
                    if (rvTopics.getChildAt(i) == null) {
                        continue;
                    }
                    View view = rvTopics.getChildAt(i);
                    View clTopicView = view.findViewById(R.id.cl_topic);
                    View llPublishView = view.findViewById(R.id.ll_publish);
                    View ivEmojiDeleteBg = view.findViewById(R.id.v_emoji_delete_bg);

                    // A row whose emoji delete background shows while its publish area is hidden
                    // gets that background clicked, which the row handles as closing that panel.
                    if (ivEmojiDeleteBg != null && llPublishView != null) {
                        if (llPublishView.getVisibility() == View.GONE && ivEmojiDeleteBg.getVisibility() == View.VISIBLE) {
                            ivEmojiDeleteBg.performClick();
                        }
                    }

                    // Any row with its publish area hidden gets its topic area clicked, so
                    // expanded row states are reset as soon as scrolling starts or stops.
                    if (clTopicView != null && llPublishView != null) {
                        if (llPublishView.getVisibility() == View.GONE) {
                            clTopicView.performClick();
                        }
                    }
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false;
                } else {
                    isScroll = true;
                }
                // Captured in the runnable so a later state change, which raises the counter
                // again, cancels this pending check.
                final int postedSeq = ++scrollStateSeq;
                if (!isScroll) {
                    // This check runs 5000 ms after the list settles. It is dropped if the scroll
                    // state has changed since, or if an emoji panel was auto-opened less than
                    // 4000 ms ago.
                    rvTopics.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isScroll || postedSeq != scrollStateSeq) {
                                return;
                            }

                            if (System.currentTimeMillis() - autoOpenEmojiTs < 4000) {
                                return;
                            }
                            for (int i = 0; i <= loadingItemNumber; i++) {
                                if (rvTopics.getChildAt(i) == null) {
                                    continue;
                                }
                                if (rvTopics.getChildAt(i).findViewById(R.id.emoji_list_expand_view) == null) {
                                    continue;
                                }
                                // When exactly three rows are visible, only the middle one, index
                                // 1, may auto-open.
                                if (loadingItemNumber == 2 && i != 1) {
                                    continue;
                                }

                                View view = rvTopics.getChildAt(i).findViewById(R.id.iv_trends_emoji);

                                if (view == null) {
                                    continue;
                                }

                                int[] location = new int[2];
                                view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标

                                // Skips emoji buttons in the top quarter of the screen; on a 2400
                                // px tall screen any button above y = 600 is ignored.
                                if (location[1] < screenHeight * 0.25) {
                                    continue;
                                }

                                // The timestamp is stored before clicking so the next 4000 ms of
                                // checks are skipped, and the shared helper flag is set so the
                                // click is marked as made by code; the break limits this to one
                                // panel per settle.
                                if (view.getVisibility() == View.VISIBLE) {
                                    autoOpenEmojiTs = System.currentTimeMillis();
                                    TrendsHelper.isPerformClick = true;
                                    view.performClick();
                                    break;
                                }
                            }
                        }
                    }, 5000);

                    // Reached when the list settles at the top after a tree click triggered the
                    // scroll; the flag is cleared first so the dialog is posted once.
                    if (!ViewCompat.canScrollVertically(recyclerView, -1) && isClickTree) {
                        isClickTree = false;
                        EventBus.postMain(ScrollToTopShowPropDialogEvent.class).onShowPropDialog();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both counters take every delta but each is clamped to one direction: scrollDownY
                // only goes negative and scrollUpY only positive. For example, three scrolls of dy
                // = 60 make scrollUpY 180, which posts hideTrendsTab and resets it to 0, while
                // scrollDownY stays at 0.
                scrollDownY += dy;
                scrollUpY += dy;
                if (scrollDownY > 0) {
                    scrollDownY = 0;
                }
                if (scrollUpY < 0) {
                    scrollUpY = 0;
                }

                if (scrollDownY <= -150) {
                    scrollDownY = 0;
                    EventBus.postMain(TrendsScrollEvent.class).showTrendsTab();
                }

                if (scrollUpY >= 150) {
                    scrollUpY = 0;
                    EventBus.postMain(TrendsScrollEvent.class).hideTrendsTab();
                }
            }
        });
    }

    /**
     * Removes only the first row with this id; if no row matches, nothing changes and no notify is
     * sent.
     */
    private void removeTopicById(long topicId) {
        int removePosition = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getTopic_id() == topicId) {
                removePosition = i;
                break;
            }
        }
        if (removePosition >= 0) {
            dataList.remove(removePosition);
            trendsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The friend list request starts here, but the garden request waits until the fragment is
     * first visible.
     */
    private void initData() {
        trendsListPresenter = new TrendsListPresenter();
        trendsListPresenter.setView(this);
        trendsListPresenter.trendsGetFriendTopicList();

        trendsDetailsPresenter = new TrendsDetailsPresenter();
        trendsDetailsPresenter.setView(this);

        // Handed to the helper that checks user status when the friend list is non-empty.
        trendsRepository = new TrendsRepository(new TrendsRemoteDataSource(new TrendsApi()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * On first visibility the spinner shows and garden clicks stay disabled until showTreeInfo
     * hides it and enables them. Later visibilities refresh the garden only once a previous load
     * has finished, and reload the list only if it is still empty. On hiding, the current rows are
     * snapshotted into oldData.
     */
    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisibleToUser);
        if (isVisibleToUser) {
            TrendsHelper.clearUploadPvUpload();
            if (isLaunch){
                isLaunch = false;
                progressGarden.setVisibility(View.VISIBLE);
                gardenView.setClick(false);
                EventBus.postMain(TreeInfoLoadEvent.class).loadTreeInfo(false);
                trendsListPresenter.getGardenTreeInfo();
            }else {

                if (progressGarden.getVisibility() == View.GONE){
                    trendsListPresenter.getGardenTreeInfo();
                }

                if (dataList.size() == 0) {
                    trendsListPresenter.trendsGetFriendTopicList();
                }
            }
        } else {
            oldData.clear();
            oldData.addAll(dataList);
        }
    }

    /**
     * Unregisters from the bus and lets the adapter drop its own event subscriptions, so no
     * callbacks reach the destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        if (trendsAdapter != null) {
            trendsAdapter.unRegisterEvent();
        }
    }

    /**
     * With true the list jumps to the top at once and posts an event to show the tab; with false
     * it scrolls smoothly and posts nothing.
     */
    public void scrollTop(boolean isSmooth) {
        if (isSmooth) {
            rvTopics.scrollToPosition(0);
            EventBus.postMain(TrendsScrollEvent.class).showTrendsTab();
        } else {
            rvTopics.smoothScrollToPosition(0);
        }
    }

    /**
     * Wires the header controls; it must run after initRecyclerView because both widgets live in
     * the list header.
     */
    private void bindListen() {
        cdAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("cdAction OnClick userIsHaveFriend:{}", TrendsHelper.userIsHaveFriend());

                // Branches on the button text set by updateEmptyView: the label with the publish
                // word runs the publish check, every other label opens the contacts screen.
                if (tvAction.getText().toString().contains("发布")) {
                    TrendsHelper.publishCheck();
                } else {
                    Router.Wucai.createContactsMainActivityStation().start(getLifecycleActivity());
                }
            }
        });


        // The garden view calls back here to refresh its data, to show new tree data, and to
        // request the scroll to the top on a tree click.
        gardenView.setGardenListener(new GardenView.GardenListener() {
            @Override
            public void updateGardenData() {
                trendsListPresenter.getGardenTreeInfo();
            }

            @Override
            public void onGardenPostListen() {
            }

            @Override
            public void updateGardenData(GardenTreeEntity data) {
                showTreeInfo(data, false);
            }

            @Override
            public void onClickTreeToScrollTop() {
                // If the list can't scroll further up, it is already at the top, so the dialog
                // event is posted now; otherwise the flag is set and the scroll listener posts it
                // when scrolling stops at the top.
                if (!ViewCompat.canScrollVertically(rvTopics, -1)) {
                    EventBus.postMain(ScrollToTopShowPropDialogEvent.class).onShowPropDialog();
                } else {
                    isClickTree = true;
                    rvTopics.smoothScrollToPosition(0);
                }
            }
        });
    }

    /**
     * Every call replaces the whole list: it clears dataList, then either refills it and shows the
     * section title, or shows the empty group with text chosen by updateEmptyView.
     */
    @Override
    public void showFriendTopicList(TrendsIndexListEntity data) {
        LogUtil.d("topGroupEmpty entity:{}", AppTools.getGson().toJson(data));
        dataList.clear();

        if (data != null && data.getList() != null && data.getList().size() > 0) {
            // Runs only when friends have topics, passing the repository created in initData.
            TrendsHelper.checkUserStatusEntityNilOnHasDailyByFriend(trendsRepository);
            tvFriendTitle.setVisibility(View.VISIBLE);

            groupEmpty.setVisibility(View.GONE);
            dataList.addAll(data.getList());

            // The adapter is redrawn on every load, because the rows on screen may differ from the
            // snapshot.
            trendsAdapter.notifyDataSetChanged();
        } else {

            groupEmpty.setVisibility(View.VISIBLE);
            tvFriendTitle.setVisibility(View.GONE);
            updateEmptyView();
            trendsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks one of three empty states: the user has friends but no own topic, so publish is
     * offered; the user has friends and a topic, so adding friends is offered with an icon; or the
     * user has no friends, so adding friends is offered with an icon.
     */
    private void updateEmptyView() {
        if (TrendsHelper.userIsHaveFriend()) {
            if (myTopicInfo == null) {
                tvTips.setText("你的朋友还没有发布他们的无猜\n你来当第一个吧");
                tvAction.setText("发布我的笑容");
                // Clears the icon that the add-friend states set, since the same button switches
                // between labels.
                tvAction.setCompoundDrawables(null, null, null, null);
            } else {
                tvTips.setText("你的朋友还没有发布他们的无猜\n去添加更多的朋友");
                tvAction.setText("添加朋友");
                Drawable drawableLeft = Utils.getApp().getResources().getDrawable(R.drawable.ic_add_friend);
                tvAction.setCompoundDrawablePadding(SizeUtils.dp2px(4));
                // Bounds must be set because setCompoundDrawables draws the drawable at its
                // bounds, here 10 by 10 dp with 4 dp padding.
                drawableLeft.setBounds(0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10));
                tvAction.setCompoundDrawables(drawableLeft, null, null, null);
            }
        } else {
            tvTips.setText("你在无猜还没有朋友\n去添加更多的朋友");
            tvAction.setText("添加朋友");
            Drawable drawableLeft = Utils.getApp().getResources().getDrawable(R.drawable.ic_add_friend);
            tvAction.setCompoundDrawablePadding(SizeUtils.dp2px(4));
            drawableLeft.setBounds(0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10));
            tvAction.setCompoundDrawables(drawableLeft, null, null, null);
        }
    }

    /**
     * Returns true when dataList differs from the oldData snapshot. Lists of different length
     * differ at once; otherwise rows are compared by position on topic id, liker avatars in order,
     * content, reply count, and the publisher's avatar and nickname. Two null liker lists count as
     * equal, one null and one set as different.
     */
    private boolean dataDiff() {
        if (oldData.size() != dataList.size()) {
            return true;
        } else {
            boolean isEquals = true;
            for (int i = 0; i < oldData.size(); i++) {
                TrendsListTopicInfo item = oldData.get(i);
                TrendsListTopicInfo currentItem = dataList.get(i);

                if (item.getTopic_id() != currentItem.getTopic_id()) {
                    isEquals = false;
                    break;
                }

                //判断点赞列表
                List<TrendsListTopicInfo.LikeUsers> like_users = item.getLike_users();
                List<TrendsListTopicInfo.LikeUsers> like_users_current = currentItem.getLike_users();

                if (like_users != null || like_users_current != null) {
                    if (like_users != null && like_users_current != null) {
                        if (like_users.size() == like_users_current.size()) {
                            for (int j = 0; j < like_users.size(); j++) {
                                TrendsListTopicInfo.LikeUsers likeUser = like_users.get(j);
                                TrendsListTopicInfo.LikeUsers likeUserCurrent = like_users_current.get(j);
                                if (!likeUser.getAvatar().equals(likeUserCurrent.getAvatar())) {
                                    return true;
                                }
                            }
                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }
                }

                //判断内容和回复数量
                isEquals = item.getContent().equals(currentItem.getContent())
                        && item.getReply_cnt() == currentItem.getReply_cnt()
                        && item.getPublic_user().getAvatar().equals(currentItem.getPublic_user().getAvatar())
                        && item.getPublic_user().getNickname().equals(currentItem.getPublic_user().getNickname());
                if (!isEquals) {
                    break;
                }
            }
            // isEquals is only false after a mismatch broke the loop, so a full pass returns
            // false.
            return !isEquals;
        }
    }

    /**
     * Retries the list load after 2000 ms only while the list is empty; since each failure lands
     * here again, retries repeat until one succeeds or rows exist.
     */
    @Override
    public void showListOnError(boolean isRefresh) {
        if (dataList.size() == 0) {
            rvTopics.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trendsListPresenter.trendsGetFriendTopicList();
                }
            }, 2000);
        }
    }

    /**
     * Reloads the friend list once the status check finishes, so the list reflects the updated
     * status.
     */
    @Override
    public void checkUserStatusFinish() {
        TrendsHelper.clearUploadPvUpload();
        LogUtil.d("topGroupEmpty checkUserStatusFinish");
        trendsListPresenter.trendsGetFriendTopicList();
    }

    /**
     * With isPublishNew the upload's loading dialog is closed and a success message shown. The
     * loaded event, hidden spinner and enabled clicks come before the null check, so the garden
     * never stays locked even when data is null.
     */
    @Override
    public void showTreeInfo(GardenTreeEntity data, boolean isPublishNew) {
        if (isPublishNew) {
            LoadingDialogUtils.dismiss();
            showUploadSuccessDialog();
        }

        EventBus.postMain(TreeInfoLoadEvent.class).loadTreeInfo(true);
        progressGarden.setVisibility(View.GONE);
        gardenView.setClick(true);
        if (data == null) {
            return;
        }

        GardenTreeEntity.AssetsDTO assets = data.getAssets();
        // Assets and topic are also stored in shared static fields, so other screens read the
        // latest values without their own request.
        WCConstant.gardenAssets = assets;

        data.getTree();
        TrendsListTopicInfo topic = data.getTopic();
        GardenTreeEntity.MemoryDTO memory = data.getMemory();

        WCHelper.topicInfo = topic;
        // Must be set before updateEmptyView, which chooses the publish or add-friend state from
        // it.
        myTopicInfo = topic;

        updateEmptyView();

        gardenView.setGardenData(data);
        tvBalance.setText(assets.getPacket());
        // Builds the count text from the memory record, for example a count of 12 gives the
        // recorded-days label with 12 in it.
        tvTrendsCount.setText("已记录" + memory.getCount() + "天笑容");
        gardenView.setFruitNumber(assets.getGeneralFruit(), assets.getGoldFruit());

        if (memory.getList() != null) {
            recallMainView.setData(memory.getList());
        }

        // Retries the banner on each garden load until one has loaded.
        if (!AdManager.getInstance().isBannerLoadSuc()) {
            AdManager.getInstance().showBannerAd(flBannerAd);
        }

    }

    /**
     * A failed publish closes the loading dialog and reopens the photo review screen flagged as an
     * upload error. For a plain garden load, an error code above 10000 ends handling, and any
     * other error retries after 2000 ms.
     */
    @Override
    public void showTreeError(Throwable e, boolean isPublishNew, String photoPath) {
        if (isPublishNew) {
            LoadingDialogUtils.dismiss();
            Router.Wucai.createUploadPhotoReviewStation().setImagePath(photoPath).setIsUploadErr(true).start(AppUtils.currentActivity());
        } else {
            RequestError error = WCHelper.parseRequestErr(e);
            if (error.getCode() > 10000) {
                return;
            }
            rvTopics.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trendsListPresenter.getGardenTreeInfo();
                }
            }, 2000);
        }
    }

    /**
     * Callers pass either a known topic with id 0 or a null topic with the id, so the dialog has
     * one source of topic data; the timestamp is in seconds.
     */
    private void openReplyDialog(TrendsListTopicInfo topicInfo, long topicId, long timestamp) {
        new XPopup.Builder(AppUtils.currentActivity())
                .enableDrag(true)
                .hasShadowBg(false)
                .moveUpToKeyboard(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(new TopicReplyDialog(AppUtils.currentActivity(), topicInfo, topicId, timestamp))
                .show();
    }

    /**
     * Uploads one photo; onStart shows the loading dialog, onError closes it and reopens the
     * review screen, and on success a publish body is built from the first upload response and
     * sent to the details presenter.
     */
    public void uploadTopicPhoto(int visibleStatus, String photoPath, boolean isFace) {
        List<String> imgFileList = new ArrayList<>();
        imgFileList.add(photoPath);
        TrendsHelper.uploadTrendsPhoto(imgFileList, true, new SimpleMultiUploadListener() {
            @Override
            public void onStart() {
                super.onStart();
                LoadingDialogUtils.showDialog("上传中...");
            }

            @Override
            public void onCompleted(List<String> fileList, List<UploadResponse> responses) {
                super.onCompleted(fileList, responses);
                TrendsPublishBody body = new TrendsPublishBody();
                TrendsPublishBody.BigPicDTO bigPicDTO = new TrendsPublishBody.BigPicDTO();
                // Only the first response is read, matching the single file put in the list above.
                bigPicDTO.setUrl(responses.get(0).parseImageResult().getUrl());
                bigPicDTO.setWidth(responses.get(0).parseImageResult().getWidth());
                bigPicDTO.setHeight(responses.get(0).parseImageResult().getHeight());
                body.setBig_pic(bigPicDTO);
                body.setVisible(visibleStatus);
                // Submit time is in seconds; for example 1700000000123 ms becomes 1700000000.
                body.setSubmit_ts(System.currentTimeMillis() / 1000);
                body.setFace(isFace);
                body.setPhotoPath(photoPath);
                trendsDetailsPresenter.trendsPublishNew(body);
            }


            @Override
            public void onError(String filePath, UploadException exception, int itemSuccessSize) {
                super.onError(filePath, exception, itemSuccessSize);
                LogUtil.d("UploadException:{}", exception.getMessage());
                LoadingDialogUtils.dismiss();
                Router.Wucai.createUploadPhotoReviewStation().setImagePath(photoPath).setIsUploadErr(true).start(AppUtils.currentActivity());
            }
        });
    }

    /**
     * The row is found by topic id. With isPublishToFriend any old copy is removed and the topic
     * inserted at the top, which also hides the empty group. Otherwise an existing row is
     * replaced, and a topic with no row is ignored.
     */
    @Override
    public void showTopicInfoByTopicId(TrendsListTopicInfo topicInfo, boolean isPublishToFriend) {
        LogUtil.d("showTopicInfoByTopicId topicInfo:{}", topicInfo);

        int currentIndex = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getTopic_id() == topicInfo.getTopic_id()) {
                currentIndex = i;
                break;
            }
        }
        if (isPublishToFriend) {

            if (currentIndex >= 0) {
                // The full notify after removal is needed because the insert notify below covers
                // only position 0.
                dataList.remove(currentIndex);
                trendsAdapter.notifyDataSetChanged();
            }
            dataList.add(0, topicInfo);
            trendsAdapter.notifyItemInserted(0);

            // Posts the publisher's avatar so the tab can show that a new topic arrived.
            String avatar = topicInfo.getPublic_user().getAvatar();
            EventBus.postMain(TrendsScrollEvent.class).showNewTopicStatus(avatar);

            if (dataList.size() > 0) {
                groupEmpty.setVisibility(View.GONE);
            }

        } else {
            if (currentIndex >= 0) {
                //距上次使用表情不足1100000毫秒时延时更新
                long emojiUsingTs = System.currentTimeMillis() - dataList.get(currentIndex).getEmojiUsingTs();
                // The delayed write looks the topic up again by id, since the list may change meanwhile.
                if (emojiUsingTs < 1100000L) {
                    // The update waits until 1100000 ms have passed since the last emoji use; for
                    // example if the emoji was used 100000 ms ago, the write runs 1000000 ms
                    // later.
                    rvTopics.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getTopic_id() == topicInfo.getTopic_id()) {
                                    dataList.set(i, topicInfo);
                                    trendsAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }, 1100000L - emojiUsingTs);
                } else {
                    dataList.set(currentIndex, topicInfo);
                    trendsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A null body is ignored; otherwise the helper stores the failed publish.
     */
    @Override
    public void publishError(TrendsPublishBody body) {
        if (body == null) return;
        TrendsHelper.saveFailPublish(body);
    }


    /**
     * After the first upload a full dialog is shown that can't be closed by touching outside or
     * pressing back; every later upload only gets a short toast.
     */
    private void showUploadSuccessDialog() {
        if (!TrendsHelper.checkUserStatusEntity.isFirst()) {
            TipsToastTools.showOKToastShort(AppUtils.currentActivity(), "上传成功");
            return;
        }

        new XPopup.Builder(AppUtils.currentActivity())
                .hasStatusBarShadow(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new UploadPhotoSuccessDialog(AppUtils.currentActivity()))
                .show();
    }


    /**
     * Redraws all rows so they pick up the new user status.
     */
    @Override
    public void updateTrendsUserStatus() {
        trendsAdapter.notifyDataSetChanged();
    }

    /**
     * Types 1 and 3 refetch the topic; passing type == 1 as isPublishToFriend makes type 1 insert
     * it at the top and type 3 replace it in place. Type 2 removes the first matching row. Other
     * types are ignored.
     */
    @Override
    public void updateTrendsFri(int type, long topicId) {
        switch (type) {
            case 1:
            case 3:
                trendsDetailsPresenter.trendsGetInfoByTopic(topicId, type == 1);
                break;
            case 2:
                int removePosition = -1;
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getTopic_id() == topicId) {
                        removePosition = i;
                        break;
                    }
                }
                if (removePosition >= 0) {
                    dataList.remove(removePosition);
                    trendsAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Only type 1 with status 1 triggers a user status recheck, which then reloads the list
     * through checkUserStatusFinish; every other combination just redraws the rows.
     */
    @Override
    public void updateTopicModifyStatus(int type, long topicId, int status, int position) {
        if (type == 1 && status == 1) {
            trendsListPresenter.trendsCheckUserStatus();
        } else {
            trendsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A reply to the user's own current topic raises the unread badge only while the own reply
     * dialog isn't showing, then bumps the reply count and pushes it to the garden view. Replies
     * the user doesn't own refresh the garden data.
     */
    @Override
    public void topicHasNewReply(boolean isUserSelf, TopicNewReplyEntity entity) {
        if (entity == null) return;
        if (isUserSelf) {
            if (myTopicInfo != null && myTopicInfo.getTopic_id() == entity.getTopicId()) {
                if (!WCHelper.isShowMyReplyDialog) {
                    WCBadgeHelper.increaseMyTopicNewReplyCount();
                }
                myTopicInfo.setReply_cnt(myTopicInfo.getReply_cnt() + 1);
                LogUtil.d("topicHasNewReply: {}", myTopicInfo.getReply_cnt() + 1);
                if (gardenView != null) {
                    gardenView.setTopicData(myTopicInfo);
                }
            }
        } else {
            trendsListPresenter.getGardenTreeInfo();
        }
    }

    /**
     * The own topic's count moves up or down by one; for a topic in the list only decrements are
     * applied and then redrawn, and ids with no row are ignored.
     */
    @Override
    public void topicCntUpdate(boolean isAdd, long topicId) {
        if (myTopicInfo != null && topicId == myTopicInfo.getTopic_id()) {
            myTopicInfo.setReply_cnt(isAdd ? myTopicInfo.getReply_cnt() + 1 : myTopicInfo.getReply_cnt() - 1);
        } else {
            int currentPosition = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getTopic_id() == topicId) {
                    currentPosition = i;
                    break;
                }
            }
            if (currentPosition >= 0) {
                if (!isAdd) {
                    dataList.get(currentPosition).setReply_cnt(dataList.get(currentPosition).getReply_cnt() - 1);
                    trendsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Logic codes 3, 4 and 8 trigger a status recheck through the presenter; code 1 refreshes the
     * garden and runs the helper's status check; any other code, or a null entity, is ignored.
     */
    @Override
    public void logicDataUpdate(LogicDataUpdateEntity entity) {
        if (entity == null) return;
        if (entity.getLogic() == 3L
                || entity.getLogic() == 4L
                || entity.getLogic() == 8L) {
            trendsListPresenter.trendsCheckUserStatus();
        } else if (entity.getLogic() == 1L) {
            trendsListPresenter.getGardenTreeInfo();
            TrendsHelper.trendsCheckUserStatus(null);
        }
    }

    /**
     * The same seconds timestamp goes to the dialog and to the check event, so the two can be
     * matched. The own topic also clears its unread badge; a topic not in the list is opened by id
     * alone.
     */
    @Override
    public void newReplyDataJump(long topicId) {
        long timestamp = System.currentTimeMillis() / 1000;
        if (myTopicInfo != null && myTopicInfo.getTopic_id() == topicId) {
            WCBadgeHelper.clearMyTopicNewReplyCount();
            openReplyDialog(myTopicInfo, 0, timestamp);
            EventBus.postMain(TopicReplyDialogOpenCheckCheckEvent.class).checkDialogShow(topicId, timestamp);
        } else {
            int currentPosition = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getTopic_id() == topicId) {
                    currentPosition = i;
                    break;
                }
            }
            if (currentPosition < 0) {
                openReplyDialog(null, topicId, timestamp);
                EventBus.postMain(TopicReplyDialogOpenCheckCheckEvent.class).checkDialogShow(topicId, timestamp);
            } else {
                openReplyDialog(dataList.get(currentPosition), 0, timestamp);
                EventBus.postMain(TopicReplyDialogOpenCheckCheckEvent.class).checkDialogShow(topicId, timestamp);
            }
        }
    }

    /**
     * Routes pushed deletions through the same first-match removal used by the adapter.
     */
    @Override
    public void topicDeletedRemove(long topicId) {
        removeTopicById(topicId);
    }

    @Override
    public void hideEmptyView() {
        // Hides only the empty group; the section title keeps its visibility.
        groupEmpty.setVisibility(View.GONE);
    }

    @Override
    public void recallDelete() {
        // Reloads the garden so the reply history view drops the deleted item.
        trendsListPresenter.getGardenTreeInfo();
    }

    /**
     * The view callbacks from here to contactsDataJump are left empty: this fragment takes no
     * action on them.
     */
    @Override
    public void showIllegalInfo(int filterMode, String filterNotice, long topicId) {

    }

    @Override
    public void showExploreTopicList(TrendsIndexListEntity entity, boolean isEmpty) {

    }

    @Override
    public void showUserDailyTopic(TrendsListTopicInfo myDailyInfo, boolean isFocus) {

    }

    @Override
    public void showFamilyTopicList(TrendsIndexListEntity entity) {

    }

    @Override
    public void updateUserStatus() {

    }

    @Override
    public void contactsDataJump(String openUrl) {

    }

    /**
     * Hides the banner when the user becomes VIP; the null check covers events that arrive before
     * the header exists.
     */
    @Override
    public void onUserVipOpened() {
        if (flBannerAd != null) {
            flBannerAd.setVisibility(View.GONE);
        }
    }

    /**
     * VIP profiles hide the banner; other profiles refetch ad info and show the banner on success,
     * while a failure leaves the current banner state as it is.
     */
    @Override
    public void userProfileUpdate() {
        if (ProfileHelper.getUserProfile().isVip()) {
            flBannerAd.setVisibility(View.GONE);
        } else {
            AdManager.getInstance().getAdsInfo(new AdManager.GetAdsInfoLister() {
                @Override
                public void getAdsSuc(AdsInfoEntity adsInfoEntity) {
                    AdManager.getInstance().showBannerAd(flBannerAd);
                }

                @Override
                public void getAdsFail(RequestError error) {

                }
            });
        }
    }
}
