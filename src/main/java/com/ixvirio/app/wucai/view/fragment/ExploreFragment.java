/*
 * Shows a paged, pull-to-refresh feed of topics and keeps it in step with scrolling and with
 * events posted on the app's event bus. onViewCreated registers for events, builds the views,
 * adapter and scroll listener, and then creates the presenter that refresh and load-more requests
 * go through. Results come back through showExploreTopicList or showListOnError, which fill the
 * shared dataList and move the lastId cursor that the next page request sends. Bus events and
 * adapter callbacks change that same list in place and redraw the whole adapter. The scroll
 * listener also fires tab show/hide events and, after a pause, auto-clicks an emoji icon.
 */
package com.ixvirio.app.wucai.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.appbar.AppBarLayout;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.utils.SizeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.wucai.adapter.TrendsIndexListAdapter;
import com.ixvirio.app.wucai.event.TopicRemoveEvent;
import com.ixvirio.app.wucai.event.TrendsScrollEvent;
import com.ixvirio.app.wucai.event.TrendsTopicNewReplyEvent;
import com.ixvirio.app.wucai.event.TrendsUserStatusEvent;
import com.ixvirio.app.wucai.presenter.TrendsListPresenter;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;
import com.ixvirio.app.wucai.repository.entity.push.TopicNewReplyEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsIndexListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.utils.TrendsHelper;
import com.ixvirio.app.wucai.view.TrendsListView;
import com.ixvirio.app.wucai.view.refresh.TrendsRefreshHeader;
import com.ixvirio.app.wucai.view.widget.FastScrollLinearLayoutManager;
import com.ixvirio.app.wucai.view.widget.PreviewRecyclerView;
import com.ixvirio.app.wucai.view.widget.TrendsLoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 广场
 */
public class ExploreFragment extends BaseFragment implements
        TrendsListView,
        TrendsUserStatusEvent,
        TopicRemoveEvent,
        TrendsTopicNewReplyEvent {
    public static final String TAG = ExploreFragment.class.getName();


    private SmartRefreshLayout swRefresh;
    private PreviewRecyclerView rvTopics;
    private TextView tvTips;
    private View view_head, cdAction;
    private AppBarLayout appBarLayout;
    private TrendsIndexListAdapter trendsAdapter;
    /**
     * The adapter is given this same list instance, so every change below edits dataList in place
     * and then calls notifyDataSetChanged.
     */
    private List<TrendsListTopicInfo> dataList;
    /**
     * Wall-clock time in ms of the last auto-click on an emoji icon; it starts at 0, so the first
     * idle pass is never blocked by the 4000 ms window.
     */
    private long autoOpenEmojiTs;
    private int screenHeight;
    private FastScrollLinearLayoutManager layoutManager;
    private TrendsListPresenter trendsListPresenter;
    private boolean isScroll = false;
    /**
     * Counts scroll state changes, so a delayed idle task can tell whether any change came after
     * it was posted.
     */
    private int scrollStateSeq = 0;
    /**
     * Paging cursor: 0 asks for the first page, otherwise the id of the last loaded item.
     */
    private long lastId = 0;
    /**
     * scrollDownY only builds up upward movement (negative dy) and scrollUpY only downward
     * movement; each is reset once it passes 150 px.
     */
    private int scrollDownY = 0;
    private int scrollUpY = 0;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_explore, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration lets the event interfaces this class implements receive calls; onDestroy
        // undoes it.
        EventBus.register(this);

        initView(view);
        initData();
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);

        super.onDestroy();

        if (trendsAdapter != null) {
            // The adapter holds its own event registration, which is released here with the
            // fragment.
            trendsAdapter.unRegisterEvent();
        }
    }

    private void initView(View view) {
        // Kept for the auto-open pass, which skips icons in the top quarter of this height.
        screenHeight = DisplayHelper.getScreenHeight(getLifecycleActivity());

        view_head = view.findViewById(R.id.view_head);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        swRefresh = view.findViewById(R.id.refreshLayout);
        rvTopics = view.findViewById(R.id.rv_topics);
        tvTips = view.findViewById(R.id.tv_tips);
        cdAction = view.findViewById(R.id.cd_action);

        ViewGroup.LayoutParams layoutParams = view_head.getLayoutParams();
        // The header is the status bar height plus 80 dp tall; initRefresh sets the same height
        // again.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getLifecycleActivity()) + SizeUtils.dp2px(80);
        view_head.setLayoutParams(layoutParams);
        cdAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createContactsMainActivityStation().start(getLifecycleActivity());
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        dataList = new ArrayList<>();
        // Passing dataList itself lets the adapter draw whatever the fragment adds or removes; its
        // topicRemove callback goes through the same removal path as bus events.
        trendsAdapter = new TrendsIndexListAdapter(getLifecycleActivity(), dataList, "如要查看公开的笑容照片，请先发布你的笑容。", 1, new TrendsIndexListAdapter.IndexTopicListener() {

            @Override
            public void topicRemove(long topicId) {
                removeTopicById(topicId);
            }
        });
        layoutManager = new FastScrollLinearLayoutManager(getLifecycleActivity());
        rvTopics.setLayoutManager(layoutManager);
        rvTopics.setAdapter(trendsAdapter);
        trendsAdapter.getLoadMoreModule().setLoadMoreView(new TrendsLoadView());
        rvTopics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state change, including IDLE, marks scrolling first and bumps the change
                // count. A delayed auto-open posted at an earlier idle sees the changed count and
                // does nothing.
                isScroll = true;
                scrollStateSeq++;
                RecyclerView.LayoutManager layoutManager = rvTopics.getLayoutManager();

                // With any other layout manager the pass stops here, so neither the child clicks
                // nor the idle auto-open happen.
                if (!(layoutManager instanceof LinearLayoutManager)) return;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                //获取第一个可见view的位置
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                //获取最后一个可见view的位置
                int itemCount = linearLayoutManager.findLastVisibleItemPosition() - firstItemPosition;
                for (int i = 0; i <= itemCount; i++) {
                    if (rvTopics.getChildAt(i) != null) {
                        View childAt = rvTopics.getChildAt(i);
                        View cl_topic = childAt.findViewById(R.id.cl_topic);
                        View ll_publish = childAt.findViewById(R.id.ll_publish);
                        View v_emoji_delete_bg = childAt.findViewById(R.id.v_emoji_delete_bg);
                        // Children whose ll_publish is hidden get simulated clicks: on
                        // v_emoji_delete_bg only when it is visible, then on cl_topic; the click
                        // handlers set in the adapter decide what changes.
                        if (v_emoji_delete_bg != null && ll_publish != null && ll_publish.getVisibility() == View.GONE) {
                            if (v_emoji_delete_bg.getVisibility() == View.VISIBLE) {
                                v_emoji_delete_bg.performClick();
                            }
                        }
                        if (cl_topic != null && ll_publish != null && ll_publish.getVisibility() == View.GONE) {
                            cl_topic.performClick();
                        }
                    }
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滚动停止
                    isScroll = false;
                    // The count at idle time is captured so the task below can tell whether a
                    // later state change happened before it ran.
                    final int postedSeq = scrollStateSeq;
                    LogUtil.d("SCROLL_STATE_IDLE itemCount:{}", itemCount);
                    // After staying idle for a while, auto-open the emoji panel of a visible item
                    rvTopics.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Any state change within the 5000 ms delay makes this pass do
                            // nothing, so only a list left idle for the whole delay is acted on.
                            if (isScroll || postedSeq != scrollStateSeq) {
                                return;
                            }
                            long nowTs = System.currentTimeMillis();
                            // Auto-open runs at most once per 4000 ms window, and at most one
                            // child is clicked in a pass.
                            if (nowTs - autoOpenEmojiTs < 1000 * 4) {
                                return;
                            }
                            for (int i = 0; i <= itemCount; i++) {
                                if (rvTopics.getChildAt(i) != null) {
                                    // When three children are visible (itemCount 2), only the
                                    // middle one, i = 1, is tried; otherwise children are tried
                                    // top to bottom.
                                    if (itemCount != 2 || i == 1) {
                                        View childAt = rvTopics.getChildAt(i);
                                        View iv_trends_emoji = childAt.findViewById(R.id.iv_trends_emoji);
                                        if (iv_trends_emoji != null) {
                                            int[] location = new int[2];
                                            iv_trends_emoji.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标

                                            int Y = location[1];
                                            LogUtil.d("SCROLL_STATE_IDLE screenHeight:{}", screenHeight);
                                            LogUtil.d("SCROLL_STATE_IDLE position:{} --- Y:{}", i, Y);
                                            // Icons in the top quarter are skipped: with a
                                            // screenHeight of 2000, a Y of 499 is skipped and a Y
                                            // of 500 is tried.
                                            if (Y < screenHeight * 0.25) {
                                                continue;
                                            }

                                            if (iv_trends_emoji.getVisibility() == View.VISIBLE) {
                                                // The timestamp is taken before the click, which
                                                // starts the next 4000 ms window.
                                                autoOpenEmojiTs = System.currentTimeMillis();
                                                // The static flag is set just before the click, so
                                                // code that reads it while handling the click sees
                                                // it set.
                                                TrendsHelper.isPerformClick = true;
                                                iv_trends_emoji.performClick();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }, 5000);
                } else {
                    isScroll = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both sums add dy, then scrollDownY is capped at 0 and scrollUpY floored at 0;
                // for example dy of -60, -60 and -40 bring scrollDownY to -160, which posts
                // showTrendsTab and resets it.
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
                // Downward movement of 150 px or more in total, with no upward step between that
                // clears the sum, posts hideTrendsTab.
                if (scrollUpY >= 150) {
                    scrollUpY = 0;
                    EventBus.postMain(TrendsScrollEvent.class).hideTrendsTab();
                }
            }
        });
        initRefresh();
    }


    /**
     * Removes only the first item whose topic id matches; an unknown id leaves the list and
     * adapter untouched.
     */
    private void removeTopicById(long topicId) {
        int index = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getTopic_id() == topicId) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            dataList.remove(index);
            trendsAdapter.notifyDataSetChanged();
        }
    }

    private void initRefresh() {
        ViewGroup.LayoutParams layoutParams = view_head.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getLifecycleActivity()) + SizeUtils.dp2px(80);
        view_head.setLayoutParams(layoutParams);

        swRefresh.setRefreshHeader(new TrendsRefreshHeader(getContext()));
        // Load-more fires by itself as the list nears its end, three items before the last, and
        // never while the items do not fill the page.
        trendsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        trendsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        trendsAdapter.getLoadMoreModule().setPreLoadNumber(3);
        // Starts a refresh when the list is first set up; the listener added below issues the
        // first-page request.
        swRefresh.autoRefresh();
        swRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Load-more is switched off while a refresh is running and switched back on by
                // showExploreTopicList or showListOnError.
                trendsAdapter.getLoadMoreModule().setEnableLoadMore(false);
                lastId = 0;
                // TrendsHelper.clearUploadPvUpload is called each time the feed restarts from the
                // first page.
                TrendsHelper.clearUploadPvUpload();
                trendsListPresenter.trendsGetFriendOfFriendList(true, lastId);
            }
        });
        trendsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Next pages are asked for with the cursor left by the last successful result.
                trendsListPresenter.trendsGetFriendOfFriendList(false, lastId);
            }
        });
    }

    private void initData() {
        // The presenter is created after initView has set up the listeners that call it, so those
        // listeners need it to be set by the time they fire.
        trendsListPresenter = new TrendsListPresenter();
        trendsListPresenter.setView(this);
    }

    public void scrollTop(boolean isInstantaneous) {
        // The app bar is expanded and any fling stopped first, so the jump or smooth scroll to
        // position 0 is not cut short.
        appBarLayout.setExpanded(true);
        rvTopics.stopScroll();
        if (isInstantaneous) {
            rvTopics.scrollToPosition(0);
        } else {
            rvTopics.smoothScrollToPosition(0);
        }
    }

    @Override
    public void showTreeInfo(GardenTreeEntity gardenTreeEntity, boolean isRefresh) {

    }

    @Override
    public void showFriendTopicList(TrendsIndexListEntity data) {

    }

    @Override
    public void showFamilyTopicList(TrendsIndexListEntity data) {

    }

    @Override
    public void showExploreTopicList(TrendsIndexListEntity data, boolean isRefresh) {
        trendsAdapter.getLoadMoreModule().setEnableLoadMore(true);
        if (isRefresh) {
            // An empty refresh returns before dataList.clear, so items already shown stay on
            // screen while the tips and the action button appear.
            if (data == null || data.getList() == null || data.getList().size() <= 0) {
                swRefresh.finishRefreshWithNoMoreData();
                tvTips.setVisibility(View.VISIBLE);
                cdAction.setVisibility(View.VISIBLE);
                return;
            }
            dataList.clear();
            // Existing items are cleared only once a refresh returns data, and the tips and the
            // action button are hidden.
            swRefresh.finishRefresh(true);
            tvTips.setVisibility(View.GONE);
            cdAction.setVisibility(View.GONE);
        } else {
            if (data == null || data.getList() == null || data.getList().size() <= 0) {
                // An empty page ends paging; load-more stays stopped until a later refresh.
                trendsAdapter.getLoadMoreModule().loadMoreEnd();
                trendsAdapter.notifyDataSetChanged();
                return;
            }
            trendsAdapter.getLoadMoreModule().loadMoreComplete();
        }
        dataList.addAll(data.getList());
        // The cursor is the id (not the topic id) of the newest page's last item; with ids 31, 30,
        // 29 the next request sends 29.
        lastId = data.getList().get(data.getList().size() - 1).getId();
        trendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTreeError(Throwable e, boolean isRefresh, String message) {

    }

    @Override
    public void showListOnError(boolean isRefresh) {
        if (!isRefresh) {
            // A failed page marks load-more as failed and leaves the cursor unchanged, so a retry
            // asks for the same page.
            trendsAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            // A failed refresh keeps the list, so paging goes on from its last item.
            if (dataList != null && dataList.size() > 0) {
                lastId = dataList.get(dataList.size() - 1).getId();
            }
            trendsAdapter.getLoadMoreModule().setEnableLoadMore(true);
            swRefresh.finishRefresh(false);
        }
    }

    @Override
    public void checkUserStatusFinish() {

    }

    @Override
    public void updateTrendsUserStatus() {
        // User status is drawn by the adapter from its own data, so a full redraw is all this
        // event needs.
        trendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void topicDeletedRemove(long topicId) {
        removeTopicById(topicId);
    }

    @Override
    public void topicCntUpdate(boolean isPlus, long topicId) {
        // Finds the first topic with a matching topic id; if none is found the event is ignored,
        // otherwise its reply count goes up or down by one and the list is redrawn.
        int index = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getTopic_id() == topicId) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        if (isPlus) {
            dataList.get(index).setReply_cnt(dataList.get(index).getReply_cnt() + 1);
        } else {
            dataList.get(index).setReply_cnt(dataList.get(index).getReply_cnt() - 1);
        }
        trendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void topicHasNewReply(boolean hasNewReply, TopicNewReplyEntity data) {

    }
}
