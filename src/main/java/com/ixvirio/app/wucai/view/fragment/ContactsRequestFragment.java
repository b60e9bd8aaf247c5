/*
 * Shows the incoming friend requests as a list under a count header, with an empty-state header,
 * pull-to-refresh and paging when the list is scrolled to its end. The cached page is drawn first,
 * then a two-step load runs. The presenter fetches the request total, which showRequestUserInfo
 * hands to stopRequestDataLogicLoading to update count, badge and cache. If the total is positive
 * it then fetches a page, which showRequestList stages in applyListTmp before
 * stopRequestListLogicLoading merges it into applyList and caches it. requestDataLogicRunning
 * stays true across both steps, so only one chain runs at a time; bus events trigger reloads or
 * local removals.
 */
package com.ixvirio.app.wucai.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.wucai.adapter.FriendRequestAdapter;
import com.ixvirio.app.wucai.dialog.EmptyDialogUtils;
import com.ixvirio.app.wucai.event.ContactsScrollTopEvent;
import com.ixvirio.app.wucai.event.PersonActionEvent;
import com.ixvirio.app.wucai.event.ProfileUpdateEvent;
import com.ixvirio.app.wucai.event.TcpConnectionChangeEvent;
import com.ixvirio.app.wucai.event.push.ContactsPushEvent;
import com.ixvirio.app.wucai.event.push.LogicDataUpdateEvent;
import com.ixvirio.app.wucai.presenter.FriendRequestPresenter;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestPageEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestUserInfo;
import com.ixvirio.app.wucai.repository.entity.profile.PersonalProfileEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicFriendApplyEntity;
import com.ixvirio.app.wucai.utils.ContactsHelper;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCBadgeUtils;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.FriendRequestView;
import com.ixvirio.app.wucai.view.refresh.TrendsRefreshHeader;
import com.ixvirio.app.wucai.view.widget.ShareView;
import com.ixvirio.app.wucai.view.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :好友请求列表
 */
public class ContactsRequestFragment extends BaseFragment implements FriendRequestView, ContactsPushEvent, ProfileUpdateEvent, LogicDataUpdateEvent, PersonActionEvent, ContactsScrollTopEvent, TcpConnectionChangeEvent {
    private SmartRefreshLayout refreshLayout;
    private TextView tvRequestCount;
    private TextView tvRequestTips;
    private LinearLayout llRequested;
    private RecyclerView rvRequest;
    private FriendRequestAdapter requestAdapter;
    private ProgressBar pbFirstLoading;
    private AppBarLayout appBarLayout;
    private ShareView shareView;
    /**
     * Timestamp of the last loaded request, sent as the paging cursor; 0 asks for the first page
     * and is set on every refresh.
     */
    private long lastTS;
    private WrapContentLinearLayoutManager layoutManager;


    private FriendRequestPageEntity requestPageEntity;
    private FriendRequestUserInfo requestUserInfo;
    /**
     * Staging list for the page just received; it is appended to applyList in showRequestListView
     * and cleared before each new request.
     */
    private List<FriendRequestListEntity.ApplyInfo> applyListTmp = new ArrayList<>();
    /**
     * Same list instance the adapter renders, so every change to it must be followed by a notify
     * call on requestAdapter.
     */
    private List<FriendRequestListEntity.ApplyInfo> applyList = new ArrayList<>();

    private View headView;
    /**
     * Set when a paging request returns no items and cleared by a non-empty refresh; while set,
     * scrolling to the end loads nothing.
     */
    private boolean isNoMoreData;
    private View footerView;
    private LinearLayout loadMoreLoadingView;
    //presenter
    private FriendRequestPresenter requestPresenter;
    /**
     * 请求用户数据逻辑刷新
     */
    private boolean requestDataLogicRunning;
    /**
     * 请求用户数据逻辑错误等待中
     */
    private boolean requestDataLogicErrWaiting;
    /**
     * 无好友请求view
     */
    private View freeView;
    /**
     * 关联的联系人列表fragment
     */
    private ContactsCommonFragment fragmentContacts;

    @Nullable
    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initView and initData must run before EventBus.register, because event handlers call
        // into requestPresenter and the views, which only exist after these steps.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        bindListen();
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        // Cancels any pending 30 s retry from stopRequestDataLogicLoading, whose runnable only
        // acts while this flag is true.
        requestDataLogicErrWaiting = false;
    }

    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisibleToUser);
        // Only on becoming visible: sets a dark status bar and redraws the share view.
        if (isVisibleToUser) {
            StatusBarHelper.setStatusBarDarkMode(getLifecycleActivity());
            if (shareView != null) {
                shareView.setData();
            }
        }
    }

    private void initView(View view) {
        pbFirstLoading = view.findViewById(R.id.pb_firstLoading);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rvRequest = view.findViewById(R.id.rv_request);
        tvRequestCount = view.findViewById(R.id.tv_request_count);
        tvRequestTips = view.findViewById(R.id.tv_request_tips);
        llRequested = view.findViewById(R.id.ll_requested);
        fragmentContacts = (ContactsCommonFragment) getChildFragmentManager().findFragmentById(R.id.fragment_contacts);
        initRecycleView();

        shareView = view.findViewById(R.id.shareView);
        shareView.setTopMargin();
        tvRequestCount = view.findViewById(R.id.tv_request_count);
        tvRequestTips = view.findViewById(R.id.tv_request_tips);
        llRequested = view.findViewById(R.id.ll_requested);
        // Needs requestAdapter, so it must come after initRecycleView.
        initHeadView();
    }


    private void initRecycleView() {
        layoutManager = new WrapContentLinearLayoutManager(getLifecycleActivity(), RecyclerView.VERTICAL, false);
        rvRequest.setLayoutManager(layoutManager);
        requestAdapter = new FriendRequestAdapter(applyList, new FriendRequestAdapter.RequestActionListener() {
            @Override
            public void accept(long uid, Throwable throwable) {
                if (throwable != null) {
                    if (applyList != null && applyList.size() > 0) {
                        String nickName = null;
                        for (int i = 0; i < applyList.size(); i++) {
                            if (applyList.get(i) != null && applyList.get(i).getUid() == uid) {
                                EmptyDialogUtils.dismiss();
                                applyList.get(i).setLoad(false);
                                requestAdapter.notifyItemChanged(i);
                                nickName = applyList.get(i).getNickname();
                            }
                        }
                        if (ProfileHelper.checkUserIsForbid(throwable)) return;
                        if (!TextUtils.isEmpty(nickName)) {
                            WCHelper.friendResponseDialogLogic(nickName, throwable);
                        }
                    }
                } else {
                    acceptFriendRequest(uid);
                }
            }

            @Override
            public void refuse(long uid) {
                refuseFriendRequest(uid);
            }
        });
        rvRequest.setAdapter(requestAdapter);

        refreshLayout.setRefreshHeader(new TrendsRefreshHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                startLoadRequestData(true);
            }
        });

        rvRequest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging fires only once scrolling has settled and the list cannot move further
                // down, i.e. the footer is reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        onLoadMoreData();
                    }
                }
            }
        });
    }

    /**
     * 初次加载列表前添加头部view
     */
    private void initHeadView() {
        // Inflated against rvRequest only for its layout params (attachToRoot false); freeView is
        // added as a header later, only when the list is empty.
        headView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.view_contacts_request_head, rvRequest, false);
        freeView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.view_contacts_request_free, rvRequest, false);

        View footView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.item_wc_contacts_foot_view, rvRequest, false);
        // The footer holds two children that updateLoadMoreView toggles: v_foot when idle and the
        // spinner while a page loads.
        footerView = footView.findViewById(R.id.v_foot);
        loadMoreLoadingView = footView.findViewById(R.id.load_more_loading_view);
        requestAdapter.addFooterView(footView, 0);
    }

    private void initData() {
        requestPresenter = new FriendRequestPresenter();
        requestPresenter.setView(this);

        // Cached page and total are shown at once so the screen is not blank while the network
        // load runs.
        requestPageEntity = ContactsHelper.getRequestDataByCache();
        if (requestPageEntity.getList() != null) {
            applyListTmp.addAll(requestPageEntity.getList());
        }
        requestUserInfo = new FriendRequestUserInfo();
        requestUserInfo.setTotal(requestPageEntity.getTotal());
        // The full-screen spinner replaces the list only when the cache has no total or no items;
        // otherwise the cached list stays visible during the refresh.
        updateLoadingView(requestPageEntity == null || requestPageEntity.getTotal() <= 0 || requestPageEntity.getList() == null || requestPageEntity.getList().size() <= 0);
        showRequestDataView();
        showRequestListView();
        // Starts the two-step chain: total first, then the first page with lastTS reset to 0.
        startLoadRequestData(true);
    }

    private void bindListen() {
        llRequested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createFriendRequestedActivityStation().start(getLifecycleActivity());
            }
        });
    }

    /**
     * 初次加载显示（加载也）
     */
    private void updateLoadingView(boolean needShow) {
        if (needShow) {
            refreshLayout.setVisibility(View.GONE);
            pbFirstLoading.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            pbFirstLoading.setVisibility(View.GONE);
        }
    }

    private void onLoadMoreData() {
        // Skipped while any load chain is running, so a page request never overlaps a refresh.
        if (requestDataLogicRunning || isNoMoreData()) return;
        updateLoadMoreView(true);
        startLoadRequestList(false);
    }

    private void updateLoadMoreView(boolean isShow) {
        if (!isShow) {
            footerView.setVisibility(View.VISIBLE);
            loadMoreLoadingView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.GONE);
            loadMoreLoadingView.setVisibility(View.VISIBLE);
            // Scrolls to the last adapter position, which is the footer, so the spinner comes into
            // view.
            rvRequest.smoothScrollToPosition(requestAdapter.getItemCount() - 1);
        }
    }

    /**
     * 加载更多数据完成
     */
    private void loadMoreDataComplete() {
        updateLoadMoreView(false);
    }

    /**
     * 加载更多数据失败
     */
    private void loadMoreDataFail() {
        updateLoadMoreView(false);
    }

    private void loadMoreDataEnd() {
        updateLoadMoreView(false);
        // Makes later scrolls to the end load nothing until loadMoreDataReset runs on a non-empty
        // refresh.
        isNoMoreData = true;
    }

    private void loadMoreDataReset() {
        isNoMoreData = false;
    }

    private boolean isNoMoreData() {
        return isNoMoreData;
    }

    /**
     * 请求用户数据逻辑加载完成
     */
    private void stopRequestDataLogicLoading(Throwable throwable) {
        // Errors with a parsed code below 100000 keep requestDataLogicRunning true and schedule
        // one retry after 30000 ms; tcpConnected can run it sooner. Any other error falls through
        // and is treated like a finished load with the previous total.
        if (throwable != null && HttpErrUtil.parseRequestErr(throwable).getCode() < 100000) {
            requestDataLogicErrWaiting = true;
            pbFirstLoading.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (requestDataLogicErrWaiting) {
                        requestDataLogicErrWaiting = false;
                        requestDataLogicRunning = false;
                        startLoadRequestData(true);
                    }
                }
            }, 30000);
            // Returning here leaves the running flag set, so no other load starts while the retry
            // is pending.
            return;
        }

        showRequestDataView();
        updateRequestDataToCache();
        if (requestUserInfo != null && requestUserInfo.getTotal() > 0) {
            applyListTmp.clear();
            // Calls the presenter directly instead of startLoadRequestList, which would return at
            // once because requestDataLogicRunning is still true from the first step.
            requestPresenter.getFriendRequestList(true, 0, lastTS);
        } else {
            applyListTmp.clear();
            // With no pending requests the list step is skipped and the list is finished as an
            // empty refresh.
            stopRequestListLogicLoading(true, null);
        }
    }

    private void updateRequestDataToCache() {
        // A missing total is stored as 0; the same cache entity also carries the list written by
        // updateRequestListDataToCache.
        requestPageEntity.setTotal((requestUserInfo == null) ? 0 : requestUserInfo.getTotal());
        ContactsHelper.saveRequestDataByCache(requestPageEntity);
    }


    private void showRequestDataView() {
        // Badge and header follow the server total, not the number of rows loaded; a total of 0 or
        // less shows the empty-state header and zeroes the badge.
        if (requestUserInfo == null || requestUserInfo.getTotal() <= 0) {
            updateFreeView(true);
            WCBadgeUtils.setFriendRequestBadgeCnt(0);
        } else {
            updateFreeView(false);
            updateFriendHeadCnt();
            if (requestUserInfo != null) {
                WCBadgeUtils.setFriendRequestBadgeCnt(requestUserInfo.getTotal());
            }

        }
    }

    /**
     * 用户列表请求逻辑完成
     */
    private void stopRequestListLogicLoading(final boolean isRefresh, Throwable throwable) {
        // Same 30000 ms retry rule as the total step, but the retry reloads the list from the
        // start and skips itself if the fragment is no longer added. errWaiting is not set, so
        // tcpConnected does not shorten this wait.
        if (throwable != null && HttpErrUtil.parseRequestErr(throwable).getCode() < 100000) {
            pbFirstLoading.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    requestDataLogicRunning = false;
                    startLoadRequestList(true);
                }
            }, 30000);
            return;
        }
        // Only here does the chain end, allowing the next refresh or page request.
        requestDataLogicRunning = false;

        refreshLayout.finishRefresh(true);
        updateLoadingView(false);
        if (isRefresh) {
            // On refresh the old rows are dropped before showRequestListView appends the staged
            // page; on paging the page is appended to the existing rows.
            applyList.clear();
        }
        showRequestListView();
        if (shareView != null) {
            shareView.setData();
        }
        updateRequestListDataToCache();
    }

    /**
     * 请求列表缓存
     */
    private void updateRequestListDataToCache() {
        requestPageEntity.setList(applyList);
        ContactsHelper.saveRequestDataByCache(requestPageEntity);
    }


    private void startLoadRequestData(boolean isRefresh) {
        // Returns at once if a chain is running, so repeated triggers such as several bus events
        // collapse into the current load.
        if (requestDataLogicRunning) return;
        if (isRefresh) lastTS = 0;
        requestDataLogicRunning = true;
        requestPresenter.getFriendRequestInfo();
    }

    private void startLoadRequestList(boolean isRefresh) {
        if (requestDataLogicRunning) return;
        if (isRefresh) lastTS = 0;
        requestDataLogicRunning = true;
        // Cleared so showRequestListView appends only this request's page.
        applyListTmp.clear();
        requestPresenter.getFriendRequestList(isRefresh, 0, lastTS);
    }

    private void showRequestListView() {
        // Appends without clearing applyListTmp; callers clear it before each new request so a
        // page is not added twice.
        applyList.addAll(applyListTmp);
        if (applyList.size() <= 0) {
            updateFreeViewOnRefresh();
        } else {
            updateFreeView(false);
        }
        requestAdapter.notifyDataSetChanged();
    }

    private void updateFreeView(boolean isShow) {
        if (isShow) {
            tvRequestTips.setVisibility(View.GONE);
            tvRequestCount.setText("好友请求 (0)");
            // Adds freeView only when the adapter has no header at all, so it is never added
            // twice.
            if (requestAdapter.getHeaderLayoutCount() <= 0) {
                requestAdapter.addHeaderView(freeView);
            }
        } else {
            requestAdapter.removeHeaderView(freeView);
            tvRequestTips.setVisibility(View.VISIBLE);
        }
    }

    private void updateFreeViewOnRefresh() {
        tvRequestTips.setVisibility(View.GONE);
        tvRequestCount.setText("好友请求 (0)");
        // Removes every header first, so freeView ends up as the single header whatever was there
        // before.
        requestAdapter.removeAllHeaderView();
        requestAdapter.addHeaderView(freeView);
    }

    private void updateFriendHeadCnt() {
        if (requestUserInfo == null) return;
        // Negative totals are shown as 0; for example a total of 5 shows "好友请求 (5)".
        int headCount = requestUserInfo.getTotal() >= 0 ? requestUserInfo.getTotal() : 0;
        tvRequestCount.setText("好友请求 (" + headCount + ")");
    }

    private void updateRequestInfo() {
        if (requestUserInfo != null) {
            // Decrements the total for one handled request, never going below 0: 3 becomes 2, and
            // 0 stays 0. The badge gets -1 here, while showRequestDataView passes absolute totals.
            requestUserInfo.setTotal(requestUserInfo.getTotal() > 0 ? (requestUserInfo.getTotal() - 1) : 0);
            updateRequestDataToCache();
        }
        WCBadgeUtils.setFriendRequestBadgeCnt(-1);
        updateFriendHeadCnt();
    }

    private void acceptFriendRequest(long uid) {
        removeItemByUid(uid);
        // Posts logic value 3, which this fragment also handles in logicDataUpdate, so accepting a
        // request triggers a full reload of total and list.
        EventBus.postMain(LogicDataUpdateEvent.class).logicDataUpdate(new LogicDataUpdateEntity(3L, ""));
    }

    private void refuseFriendRequest(long uid) {
        removeItemByUid(uid);
    }

    private void removeItemByUid(long uid) {
        if (applyList != null && applyList.size() > 0) {
            int position = -1;
            for (int i = 0; i < applyList.size(); i++) {
                // Only the first row with this uid is removed; if none matches, nothing changes,
                // including the count and cache.
                if (applyList.get(i).getUid() == uid) {
                    EmptyDialogUtils.dismiss();
                    applyList.get(i).setLoad(false);
                    position = i;
                    requestAdapter.notifyItemChanged(position);
                    break;
                }
            }
            if (position < 0) return;
            applyList.remove(position);
            requestAdapter.notifyDataSetChanged();
            if (applyList.size() <= 0) {
                // Shows the empty-state header once the last row is gone, even if the total has
                // not reached 0.
                updateFreeView(true);
            }
            updateRequestInfo();
            updateRequestListDataToCache();
        }
    }

    ////////////////////////事件//////////////////////////////////////////

    @Override
    public void friendApply(LogicFriendApplyEntity event) {
        // Any incoming friend application reloads the total and first page from scratch.
        startLoadRequestData(true);
    }

    @Override
    public void userProfileUpdate() {
        if (shareView != null) {
            shareView.setData();
        }
    }

    @Override
    public void logicDataUpdate(LogicDataUpdateEntity syncResultEvent) {
        // Only logic values 7 and 3 reload; other values and null are ignored.
        if (syncResultEvent != null && (syncResultEvent.getLogic() == 7 || syncResultEvent.getLogic() == 3)) {
            startLoadRequestData(true);
        }
    }

    @Override
    public void personAction(int action, int status, PersonalProfileEntity personEntity) {
        // Handles only action 3 with status 0: the matching row, if any, is removed from
        // applyList.
        if (action == 3) {
            if (personEntity == null) return;
            if (applyList == null) return;
            if (status != 0) return;
            int position = -1;
            for (int i = 0; i < applyList.size(); i++) {
                if (applyList.get(i).getUid() == personEntity.getUid()) {
                    position = i;
                    break;
                }
            }
            if (position >= 0) {
                applyList.remove(position);
            }
            // The header count here comes from the number of loaded rows, not from
            // requestUserInfo, whose total is left unchanged.
            tvRequestCount.setText("好友请求 (" + applyList.size() + ")");
            requestAdapter.notifyDataSetChanged();
            updateRequestListDataToCache();
        }
    }

    @Override
    public void familyApply() {

    }

    @Override
    public void familyJoin() {

    }

    @Override
    public void friendResponseCallback(long uid, int resultCode, Throwable throwable) {

    }

    @Override
    public void scrollToTop(int index) {
        // Reacts only to index 4; other indices belong to other screens.
        if (index == 4 && rvRequest != null) {
            rvRequest.smoothScrollToPosition(0);
        }
    }

    @Override
    public void tcpConnected() {
        // Acts only while the total step is waiting on a retry: it cancels that wait and reloads
        // now, because the pending runnable then sees errWaiting false and does nothing.
        if (requestDataLogicRunning && requestDataLogicErrWaiting) {
            requestDataLogicErrWaiting = false;
            requestDataLogicRunning = false;
            startLoadRequestData(true);
        }
    }

    /////////////////////////////presenter callback//////////////////////////////////////////////

    @Override
    public void showRequestList(boolean isRefresh, FriendRequestListEntity requestListEntity, Throwable throwable) {

        // On error the paging spinner or the pull-to-refresh is ended first, then
        // stopRequestListLogicLoading decides whether to retry.
        if (throwable != null) {
            if (!isRefresh) {
                loadMoreDataFail();
            } else {
                refreshLayout.finishRefreshWithNoMoreData();
            }
            stopRequestListLogicLoading(isRefresh, throwable);
            return;
        }

        if (isRefresh) {
            // An empty first page ends the refresh and goes through the normal completion, so
            // applyList is cleared and the empty-state header appears.
            if (requestListEntity == null || requestListEntity.getList() == null || requestListEntity.getList().size() <= 0) {
                refreshLayout.finishRefreshWithNoMoreData();
                applyListTmp.clear();
                stopRequestListLogicLoading(true, null);
                return;
            }
            applyListTmp.clear();
            refreshLayout.finishRefresh(true);
            // A non-empty refresh re-enables paging that an earlier empty page had turned off.
            loadMoreDataReset();
        } else {
            if (requestListEntity == null || requestListEntity.getList() == null || requestListEntity.getList().size() <= 0) {
                // An empty paging response ends paging; existing rows are kept.
                loadMoreDataEnd();
                stopRequestListLogicLoading(isRefresh, null);
                return;
            } else {
                loadMoreDataComplete();
            }
        }
        applyListTmp.addAll(requestListEntity.getList());
        // The cursor becomes the ts of the last staged row: if a page ends with ts 1700, the next
        // scroll to the end requests the page after 1700.
        lastTS = applyListTmp.get(applyListTmp.size() - 1).getTs();
        stopRequestListLogicLoading(isRefresh, null);
    }


    @Override
    public void showRequestUserInfo(FriendRequestUserInfo requestUserInfo, Throwable throwable) {
        if (throwable != null) {
            stopRequestDataLogicLoading(throwable);
            return;
        }
        // The stored info is replaced only on success; on error the previous total stays in use.
        this.requestUserInfo = requestUserInfo;
        stopRequestDataLogicLoading(null);
    }

    @Override
    public void friendRequestCallBack(long uid, int resultCode, Throwable throwable) {

    }

}
