/*
 * Shows one family's topic feed as a paged list, where pull-to-refresh requests the first page and
 * the adapter's load-more requests later pages. Both requests go through the presenter with lastId
 * as a cursor. The presenter answers through showFamilyDynamicList or showLoadFamilyDynamicFail,
 * which use lastId to tell a first-page answer from a later one. A refresh pulled while a page is
 * still loading is held in a flag and sent once that page answers, and that answer is then
 * dropped. Event-bus callbacks remove topics or change reply counts in dataList, and the empty
 * state depends on ownerIdentity and TrendsHelper.userIsPublish().
 */
package com.ixvirio.app.wucai.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.wucai.FamilyDynamicActivityStation;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.wucai.adapter.TrendsIndexListAdapter;
import com.ixvirio.app.wucai.event.TopicRemoveEvent;
import com.ixvirio.app.wucai.event.TrendsTopicNewReplyEvent;
import com.ixvirio.app.wucai.presenter.FamilyDynamicPresenter;
import com.ixvirio.app.wucai.repository.entity.push.TopicNewReplyEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsIndexListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.utils.TrendsHelper;
import com.ixvirio.app.wucai.view.FamilyDynamicView;
import com.ixvirio.app.wucai.view.refresh.TrendsRefreshHeader;
import com.ixvirio.app.wucai.view.widget.PreviewRecyclerView;
import com.ixvirio.app.wucai.view.widget.TrendsLoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives TopicRemoveEvent and TrendsTopicNewReplyEvent callbacks while it is registered on
 * EventBus, which lasts from onViewCreated until onDestroyView.
 */
public class FamilyDynamicFragment extends BaseFragment implements FamilyDynamicView,
        TopicRemoveEvent, TrendsTopicNewReplyEvent {

    public static final String TAG = FamilyDynamicFragment.class.getName();

    private SmartRefreshLayout swRefresh;
    private PreviewRecyclerView rvTopics;
    private Group emptyGroupFamily;
    private TextView tvPublish;
    private TextView tvEmpty;
    private TextView tvEmptyNothing;

    private TrendsIndexListAdapter trendsAdapter;
    /**
     * Passed to the adapter at construction and never reassigned; each change made to it here is
     * followed by notifyDataSetChanged on the adapter.
     */
    private List<TrendsListTopicInfo> dataList = new ArrayList<>();

    private FamilyDynamicPresenter presenter;
    private long gid;
    /**
     * Paging cursor: 0 means the next answer is a first page; after each non-empty page it holds
     * the topic_id of that page's last item.
     */
    private long lastId = 0L;
    /**
     * Set by onRefresh when a load-more is in flight, and cleared by startPendingRefresh when the
     * next answer or failure arrives.
     */
    private boolean refreshAfterLoadMore;
    /**
     * A value of -1 selects the simpler empty state in updateFamilyEmpty, which ignores
     * TrendsHelper.userIsPublish().
     */
    private int ownerIdentity;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_dynamic, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // gid and ownerIdentity are read from the host activity's intent before initData starts
        // the first request, which sends gid.
        FamilyDynamicActivityStation station = Router.Wucai.getFamilyDynamicActivityStation(getLifecycleActivity().getIntent());
        gid = station.getFamilyId();
        ownerIdentity = station.getOwnerIdentity();
        // initView must come before initData, because autoRefresh in initData relies on the
        // refresh header, listeners and adapter that initView sets up.
        initView(view);
        initData();
        bindListener();


        EventBus.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.unregister(this);
        // Guarded so that unRegisterEvent is only called on an adapter that initView actually
        // created.
        if(trendsAdapter != null)
            trendsAdapter.unRegisterEvent();
    }

    private void initView(View root) {
        swRefresh = root.findViewById(R.id.refreshLayout);
        rvTopics = root.findViewById(R.id.rv_topics);
        emptyGroupFamily = root.findViewById(R.id.empty_group_family);
        tvPublish = root.findViewById(R.id.tv_publish);
        tvEmpty = root.findViewById(R.id.tv_1);
        tvEmptyNothing = root.findViewById(R.id.tv_empty_nothing);

        rvTopics.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter reports a removed topic back through this listener, which drops it from
        // dataList by id.
        trendsAdapter = new TrendsIndexListAdapter(getLifecycleActivity(), dataList, "",
                2, new TrendsIndexListAdapter.IndexTopicListener() {
            @Override
            public void topicRemove(long topicId) {
                removeTopicById(topicId);
            }
        });

        rvTopics.setAdapter(trendsAdapter);


        initRefresh();
    }

    private void initData() {
        presenter = new FamilyDynamicPresenter();
        presenter.setView(this);
        // autoRefresh fires the OnRefreshListener from initRefresh, so the first page is requested
        // with lastId 0 without a separate call.
        swRefresh.autoRefresh();
    }

    private void bindListener() {
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendsHelper.publishCheck();
            }
        });
    }

    private void initRefresh() {
        swRefresh.setRefreshHeader(new TrendsRefreshHeader(getLifecycleActivity()));
        trendsAdapter.getLoadMoreModule().setLoadMoreView(new TrendsLoadView());
        // With this false, load-more does not start when the first page does not fill the screen;
        // a preload number of 3 starts it when the list is scrolled within three items of its end.
        trendsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        trendsAdapter.getLoadMoreModule().setPreLoadNumber(3);
        swRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A page still loading answers first, and the refresh is asked for after it.
                if (trendsAdapter.getLoadMoreModule().isLoading()) {
                    refreshAfterLoadMore = true;
                    return;
                }
                // Resetting the cursor is what makes showFamilyDynamicList treat the coming answer
                // as a first page and clear the old items.
                lastId = 0;
                presenter.getFamilyDynamic(gid, lastId);
                LogUtil.d("getFamilyDynamic onRefresh lastId:{}", lastId);
            }
        });
        trendsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reuses the cursor left by the last page, for example lastId 850 asks for the
                // topics after topic 850.
                presenter.getFamilyDynamic(gid, lastId);
                LogUtil.d("getFamilyDynamic onLoadMore lastId:{}", lastId);
            }
        });
    }

    /**
     * Removes only the first topic with a matching id and does nothing when none matches.
     */
    private void removeTopicById(long topicId) {
        int removeIdx = -1;
        for (int i = 0;i < dataList.size();i++) {
            if (dataList.get(i).getTopic_id() == topicId) {
                removeIdx = i;
                break;
            }
        }
        if (removeIdx >= 0) {
            dataList.remove(removeIdx);
            trendsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFamilyDynamicList(TrendsIndexListEntity entity) {
        // While a refresh is pending, this answer belongs to the older load-more and is discarded
        // in favour of a new first-page request.
        if (startPendingRefresh()) {
            return;
        }
        if (lastId <= 0L) {
            dataList.clear();
            if (entity == null || entity.getList() == null || entity.getList().size() <= 0) {
                updateFamilyEmpty();
                // An empty first page ends the refresh in its no-more-data state and leaves
                // dataList cleared.
                swRefresh.finishRefreshWithNoMoreData();
                trendsAdapter.notifyDataSetChanged();
                return;
            } else {
                swRefresh.finishRefresh(true);
                // Resets the load-more state so the next scroll to the end can load another page.
                trendsAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            if (entity == null || entity.getList() == null || entity.getList().size() <= 0) {
                // An empty later page ends paging, so load-more stops asking for pages until the
                // next refresh.
                trendsAdapter.getLoadMoreModule().loadMoreEnd();
                trendsAdapter.notifyDataSetChanged();
                return;
            } else {
                trendsAdapter.getLoadMoreModule().loadMoreComplete();
            }

        }
        dataList.addAll(entity.getList());
        // For example, a page whose items have topic ids 900, 870 and 850 leaves lastId at 850 for
        // the next load-more.
        lastId = entity.getList().get(entity.getList().size() - 1).getTopic_id();
        updateFamilyEmpty();
        trendsAdapter.notifyDataSetChanged();
    }

    /**
     * Drops the answer of the page that was loading when the user pulled to refresh, and asks for
     * the first page instead.
     */
    private boolean startPendingRefresh() {
        // With no refresh pending, it returns false and the caller handles the answer as usual.
        if (!refreshAfterLoadMore) {
            return false;
        }
        refreshAfterLoadMore = false;
        // Clears the loading state left by the dropped page, so isLoading no longer makes later
        // pulls wait.
        trendsAdapter.getLoadMoreModule().loadMoreComplete();
        lastId = 0;
        presenter.getFamilyDynamic(gid, lastId);
        return true;
    }

    private void updateFamilyEmpty() {
        // For ownerIdentity -1, either the list or tvEmptyNothing is shown, depending only on
        // whether dataList is empty.
        if (ownerIdentity == -1) {
            tvEmptyNothing.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
            rvTopics.setVisibility(dataList.size() == 0 ? View.GONE : View.VISIBLE);
            return;
        }

        // The four branches cover every pairing of userIsPublish() with an empty or non-empty
        // list, and the last one is a separate if that handles the remaining case.
        if (!TrendsHelper.userIsPublish()
            && dataList.size() <= 0) {
            emptyGroupFamily.setVisibility(View.VISIBLE);
            rvTopics.setVisibility(View.GONE);
            tvEmptyNothing.setVisibility(View.GONE);
            tvEmpty.setText("家族中还没有人发布他们的无猜\n你来当第一个吧");
            tvPublish.setText("发布一条无猜");

            // Sets the same publishCheck action that bindListener already attached to tvPublish.
            tvPublish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendsHelper.publishCheck();
                }
            });
        } else if (!TrendsHelper.userIsPublish()
                && dataList.size() > 0) {
            emptyGroupFamily.setVisibility(View.GONE);
            rvTopics.setVisibility(View.VISIBLE);
            tvEmptyNothing.setVisibility(View.GONE);
        } else if (TrendsHelper.userIsPublish()
                && dataList.size() <= 0) {
            emptyGroupFamily.setVisibility(View.GONE);
            rvTopics.setVisibility(View.GONE);
            tvEmptyNothing.setVisibility(View.VISIBLE);
        }
        if (TrendsHelper.userIsPublish()
            && dataList.size() > 0) {

            emptyGroupFamily.setVisibility(View.GONE);
            rvTopics.setVisibility(View.VISIBLE);
            tvEmptyNothing.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadFamilyDynamicFail() {
        if (startPendingRefresh()) {
            return;
        }
        // A failure on a first-page request ends the refresh as having no more data, while a
        // failure on a later page marks load-more as failed so it can be retried.
        if (lastId <= 0L) {
            swRefresh.finishRefreshWithNoMoreData();
        } else {
            trendsAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void topicHasNewReply(boolean hasNew, TopicNewReplyEntity entity) {

    }

    @Override
    public void topicDeletedRemove(long id) {
        removeTopicById(id);
    }

    @Override
    public void topicCntUpdate(boolean isAdd, long topicId) {
        // Changes only the first topic whose id matches, and returns without notifying the adapter
        // when there is no match; for example, reply_cnt 4 becomes 5 when isAdd is true and 3 when
        // it is false.
        int changeIdx = -1;
        for (int i = 0;i < dataList.size();i++) {
            if (dataList.get(i).getTopic_id() == topicId) {
                changeIdx = i;
                break;
            }
        }
        if (changeIdx < 0) {
            return;
        }

        if (isAdd)
            dataList.get(changeIdx).setReply_cnt(dataList.get(changeIdx).getReply_cnt() + 1L);
        else
            dataList.get(changeIdx).setReply_cnt(dataList.get(changeIdx).getReply_cnt() - 1L);

        trendsAdapter.notifyDataSetChanged();
    }
}
