/*
 * Shows a paged feed of topic rows in a RecyclerView with pull-to-refresh and load-more, and acts
 * as the TrendsListView handed to a TrendsListPresenter in initData. A refresh resets the lastId
 * cursor to 0 and requests a first page. Load-more requests with the id of the last row held.
 * showFamilyTopicList then either replaces or appends to dataList, the same list the adapter was
 * built over, and moves the cursor forward. Scroll listeners post show or hide events for the tab
 * bar after 150 px of travel, and five seconds after scrolling stops they may click the emoji view
 * of one visible row. EventBus callbacks for user status, logic updates and reply counts either
 * edit dataList in place or start a new first-page load.
 */
package com.ixvirio.app.wucai.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.appbar.AppBarLayout;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.eventbus.EventBus;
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
import com.ixvirio.app.wucai.event.push.LogicDataUpdateEvent;
import com.ixvirio.app.wucai.presenter.TrendsListPresenter;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;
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
 * @FileName: FamilyFragment
 * @Description: 家人圈
 */
public class FamilyFragment extends BaseFragment implements TrendsUserStatusEvent, TrendsListView, LogicDataUpdateEvent, TopicRemoveEvent, TrendsTopicNewReplyEvent {
    public static final String TAG = FamilyFragment.class.getName();
    private AppBarLayout appBarLayout;
    private SmartRefreshLayout swRefresh;
    private PreviewRecyclerView rvTopics;
    private TrendsIndexListAdapter trendsAdapter;
    private List<TrendsListTopicInfo> dataList;
    /**
     * Paging cursor. 0 means the next result is a first page that replaces dataList; otherwise it
     * holds getId() of the last row and is sent to fetch the page after it.
     */
    private long lastId = 0;

    /**
     * True while the list is dragging or settling; the delayed auto-open runnable checks it so it
     * never acts mid-scroll.
     */
    private boolean isScroll = false;
    /**
     * Counts every scroll state change. A delayed runnable captures the count when it is posted
     * and exits if the count has moved on by the time it runs.
     */
    private int scrollStateSeq = 0;
    /**
     * Running sums of dy, each clamped to one sign: scrollDownY keeps only travel toward the top
     * (never above 0), scrollUpY only travel toward the end (never below 0).
     */
    private int scrollDownY = 0;
    private int scrollUpY = 0;

    /**
     * Time in ms of the last automatic emoji click; another one is skipped within 4000 ms of it.
     */
    private long autoOpenEmojiTs;
    private TrendsListPresenter trendsListPresenter;
    private RelativeLayout rlEmpty;
    private View view_head;
    /**
     * Full real screen height in px, read in initView; the auto-open pass ignores emoji views in
     * the top quarter of it.
     */
    int screenHeight;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the EventBus subscription taken in initView and releases the adapter's own event
        // registration.
        EventBus.unregister(this);
        if (trendsAdapter != null) {
            trendsAdapter.unRegisterEvent();
        }
    }

    private void initView(View view) {
        screenHeight = DisplayHelper.getRealScreenSize(getLifecycleActivity())[1];
        view_head = view.findViewById(R.id.view_head);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        swRefresh = view.findViewById(R.id.refreshLayout);
        rvTopics = view.findViewById(R.id.rv_topics);
        rlEmpty = view.findViewById(R.id.rl_empty);
        // Places the empty view's content 150 dp plus the status bar height below its top edge.
        rlEmpty.setPadding(0, SizeUtils.dp2px(150) + StatusBarUtil.getStatusBarHeight(getLifecycleActivity()), 0, 0);
        initRecyclerView();
        EventBus.register(this);
    }


    private void initRecyclerView() {
        dataList = new ArrayList<>();
        // The adapter is built over dataList itself, so later edits to dataList appear once the
        // adapter is notified. The listener lets a row ask the fragment to drop its topic by id.
        trendsAdapter = new TrendsIndexListAdapter(getLifecycleActivity(), dataList, "如要查看公开的笑容照片，请先发布你的笑容。", 2, new TrendsIndexListAdapter.IndexTopicListener() {
            @Override
            public void topicRemove(long topicId) {
                removeTopicById(topicId);
            }
        });
        FastScrollLinearLayoutManager linearLayoutManager = new FastScrollLinearLayoutManager(getLifecycleActivity());
        rvTopics.setLayoutManager(linearLayoutManager);
        rvTopics.setAdapter(trendsAdapter);
        trendsAdapter.getLoadMoreModule().setLoadMoreView(new TrendsLoadView());
        rvTopics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = rvTopics.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager linearLayoutManager1 = (LinearLayoutManager) layoutManager;
                int first = linearLayoutManager1.findFirstVisibleItemPosition();
                int last = linearLayoutManager1.findLastVisibleItemPosition();
                // size is one less than the number of visible rows. For example, first 4 and last
                // 6 give size 2, so children 0 to 2 are walked.
                int size = last - first;
                for (int i = 0; i <= size; i++) {
                    if (rvTopics.getChildAt(i) == null) {
                        continue;
                    }
                    View view = rvTopics.getChildAt(i);
                    View clTop = view.findViewById(R.id.cl_topic);
                    View llPublish = view.findViewById(R.id.ll_publish);
                    View v_emoji_delete_bg = view.findViewById(R.id.v_emoji_delete_bg);
                    if (v_emoji_delete_bg != null && llPublish != null) {
                        if (llPublish.getVisibility() == View.GONE) {
                            if (v_emoji_delete_bg.getVisibility() == View.VISIBLE) {
                                v_emoji_delete_bg.performClick();
                            }
                        }
                    }
                    if (clTop == null || llPublish == null) {
                        continue;
                    }
                    if (llPublish.getVisibility() == View.GONE) {
                        clTop.performClick();
                    }
                }
                scrollStateSeq++;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false;
                    final int postedSeq = scrollStateSeq;
                    // The runnable fires 5 s after the list goes idle. Any later state change
                    // bumps the change count, so a scroll started inside those 5 s cancels the
                    // auto-open. The runnable keeps the size value from the moment the list went
                    // idle.
                    rvTopics.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isScroll || postedSeq != scrollStateSeq) {
                                return;
                            }
                            // Rate limit check. For example, if the last auto-open was at t=10000
                            // and this runs at t=13500, 3500 < 4000, so nothing opens.
                            if (System.currentTimeMillis() - autoOpenEmojiTs < 4000) {
                                return;
                            }
                            // 自动弹出表情
                            for (int i = 0; i <= size; i++) {
                                if (rvTopics.getChildAt(i) == null) {
                                    continue;
                                }
                                // Rows are checked by child index, and at most one row is
                                // auto-opened in one pass.
                                if (size == 2) {
                                    // 三个item可见情况，取中间一个item
                                    if (i != 1) {
                                        continue;
                                    }
                                }
                                View view = rvTopics.getChildAt(i);
                                View ivTrendsEmoji = view.findViewById(R.id.iv_trends_emoji);
                                if (ivTrendsEmoji == null) {
                                    continue;
                                }
                                int[] location = new int[2];
                                ivTrendsEmoji.getLocationInWindow(location);
                                // 位于屏幕高度1/4以上的不处理
                                if (location[1] < (screenHeight * 0.25)) {
                                    continue;
                                }
                                if (ivTrendsEmoji.getVisibility() == View.VISIBLE) {
                                    // The timestamp and the shared TrendsHelper.isPerformClick
                                    // flag are both set before the click, so the flag is already
                                    // true while the click runs.
                                    autoOpenEmojiTs = System.currentTimeMillis();
                                    TrendsHelper.isPerformClick = true;
                                    ivTrendsEmoji.performClick();
                                    break;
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
                // Example: dy values of -60, -60 and -40 take scrollDownY to -160. That passes
                // -150, so showTrendsTab is posted on the main thread and the sum resets. Any
                // positive dy in between snaps it back to 0 and restarts the count.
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
                // Same rule in the other direction: 150 px of travel toward the end of the list
                // posts hideTrendsTab and resets the sum.
                if (scrollUpY >= 150) {
                    scrollUpY = 0;
                    EventBus.postMain(TrendsScrollEvent.class).hideTrendsTab();
                }
            }
        });
        initRefresh();
    }

    /**
     * Removes only the first row whose topic_id matches; getId, which the paging cursor uses, is a
     * different field. An unknown id changes nothing.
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
        // Sizes the view_head spacer to 80 dp plus the status bar height.
        layoutParams.height = SizeUtils.dp2px(80) + StatusBarUtil.getStatusBarHeight(getLifecycleActivity());
        view_head.setLayoutParams(layoutParams);
        swRefresh.setRefreshHeader(new TrendsRefreshHeader(getContext()));
        // Load-more does not fire while the rows fail to fill the screen. Once they do, it fires
        // automatically when the user is within 3 rows of the end.
        trendsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        trendsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        trendsAdapter.getLoadMoreModule().setPreLoadNumber(3);
        swRefresh.autoRefresh();
        swRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging stays off while a refresh is in flight, so a load-more cannot send the
                // old lastId. showFamilyTopicList or showListOnError turns it back on.
                trendsAdapter.getLoadMoreModule().setEnableLoadMore(false);
                lastId = 0;
                TrendsHelper.clearUploadPvUpload();
                trendsListPresenter.trendsGetFamilyTopicList(lastId);
            }
        });
        trendsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more sends the current cursor, which is the getId() of the last row held,
                // or 0 after an empty first page.
                trendsListPresenter.trendsGetFamilyTopicList(lastId);
            }
        });
    }


    private void initData() {
        trendsListPresenter = new TrendsListPresenter();
        trendsListPresenter.setView(this);
    }


    public void scrollTop(boolean isImmediate) {
        // Expands the app bar and stops any running fling first, so the fling does not carry on
        // against the move back to row 0.
        appBarLayout.setExpanded(true);
        rvTopics.stopScroll();
        if (isImmediate) {
            rvTopics.scrollToPosition(0);
        } else {
            rvTopics.smoothScrollToPosition(0);
        }
    }

    /**
     * Switches between the empty view and the list based on dataList size. Only the non-empty
     * branch notifies the adapter.
     */
    private void updateFamilyEmpty() {
        if (dataList != null && dataList.size() > 0) {
            rlEmpty.setVisibility(View.GONE);
            rvTopics.setVisibility(View.VISIBLE);
            trendsAdapter.notifyDataSetChanged();
        } else {
            rlEmpty.setVisibility(View.VISIBLE);
            rvTopics.setVisibility(View.GONE);
        }
    }


    @Override
    public void updateTrendsUserStatus() {
        // An empty list triggers a first-page reload. The empty state is updated straight away
        // from the current data either way.
        if (dataList == null || dataList.size() <= 0) {
            lastId = 0;
            trendsListPresenter.trendsGetFamilyTopicList(lastId);
        }
        updateFamilyEmpty();
    }

    @Override
    public void showFamilyTopicList(TrendsIndexListEntity trendsTopicListEntity) {
        // Paging is re-enabled at the start of every result, undoing the disable done when a
        // refresh starts.
        trendsAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // First page (cursor 0): rows are cleared. A null or empty result shows the empty view,
        // marks no more data on the header and leaves lastId at 0.
        if (lastId <= 0) {
            dataList.clear();
            if (trendsTopicListEntity != null && trendsTopicListEntity.getList() != null && trendsTopicListEntity.getList().size() > 0) {
                swRefresh.finishRefresh(true);
            } else {
                updateFamilyEmpty();
                swRefresh.finishRefreshWithNoMoreData();
                return;
            }
        } else {
            // Later page: an empty result ends load-more and redraws; otherwise the pending
            // load-more is marked complete before the rows are appended.
            if (trendsTopicListEntity == null || trendsTopicListEntity.getList() == null || trendsTopicListEntity.getList().size() <= 0) {
                trendsAdapter.getLoadMoreModule().loadMoreEnd();
                trendsAdapter.notifyDataSetChanged();
                return;
            }
            trendsAdapter.getLoadMoreModule().loadMoreComplete();
        }
        dataList.addAll(trendsTopicListEntity.getList());
        if (lastId <= 0) {
            // This TrendsHelper check runs only after a first page that had rows.
            TrendsHelper.checkUserStatusEntityNilOnHasDailyByFamily(null);
        }
        // Advances the cursor. For example, a page of 10 rows whose last getId() is 345 sets
        // lastId to 345, and the next onLoadMore requests with 345.
        lastId = trendsTopicListEntity.getList().get(trendsTopicListEntity.getList().size() - 1).getId();
        updateFamilyEmpty();
        trendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showListOnError(boolean isRefresh) {
        // A failed load-more is marked failed in the adapter. A failed refresh keeps the old rows
        // and points lastId at the last of them, so load-more continues after what is shown
        // instead of from 0. It then re-enables paging and closes the header as failed.
        if (!isRefresh) {
            trendsAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            if (dataList != null && dataList.size() > 0) {
                lastId = dataList.get(dataList.size() - 1).getId();
            }
            trendsAdapter.getLoadMoreModule().setEnableLoadMore(true);
            swRefresh.finishRefresh(false);
        }
    }

    /**
     * The friend, explore, tree and new-reply callbacks of the implemented interfaces have empty
     * bodies in this fragment.
     */
    @Override
    public void showFriendTopicList(TrendsIndexListEntity trendsTopicListEntity) {

    }

    @Override
    public void showExploreTopicList(TrendsIndexListEntity trendsTopicListEntity, boolean isRefresh) {

    }

    @Override
    public void checkUserStatusFinish() {
        // Runs the same reset-and-fetch as a pull-to-refresh, but without disabling load-more or
        // driving the refresh header.
        lastId = 0;
        TrendsHelper.clearUploadPvUpload();
        trendsListPresenter.trendsGetFamilyTopicList(lastId);
    }

    @Override
    public void showTreeInfo(GardenTreeEntity treeEntity, boolean isRefresh) {

    }

    @Override
    public void showTreeError(Throwable throwable, boolean isRefresh, String errorTostHint) {

    }

    @Override
    public void logicDataUpdate(LogicDataUpdateEntity logicDataUpdateEntity) {
        if (logicDataUpdateEntity == null) {
            return;
        }
        // Only logic code 6 with onRefresh set starts a user status check; a null entity or any
        // other code is ignored.
        if (logicDataUpdateEntity.getLogic() != 6) {
            return;
        }
        if (!logicDataUpdateEntity.isOnRefresh()) {
            return;
        }
        trendsListPresenter.trendsCheckUserStatus();
    }

    @Override
    public void topicHasNewReply(boolean isAddReply, TopicNewReplyEntity topicNewReplyEntity) {
    }

    @Override
    public void topicCntUpdate(boolean isAdd, long topicId) {
        // Changes the reply count of the first row with a matching topic_id by exactly one, then
        // redraws all rows. An id that is not in the list is ignored.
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
        if (isAdd) {
            dataList.get(index).setReply_cnt(dataList.get(index).getReply_cnt() + 1);
        } else {
            dataList.get(index).setReply_cnt(dataList.get(index).getReply_cnt() - 1);
        }
        trendsAdapter.notifyDataSetChanged();
    }

    @Override
    public void topicDeletedRemove(long topicId) {
    }
}
