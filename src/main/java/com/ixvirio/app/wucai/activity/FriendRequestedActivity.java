/*
 * Friend request list with pull-to-refresh and cursor paging. Both refresh and load-more ask
 * FriendRequestPresenter for a page, and showRequestList merges the answer into applyList, which
 * the adapter displays. The cursor lastTS is the ts of the last loaded entry: a refresh resets it
 * to 0 and replaces the list, while load-more appends after it. Rows are also removed when the
 * adapter reports an action on them, and the list changes when a PersonActionEvent arrives through
 * EventBus, which is registered in onCreate and unregistered in onDestroy.
 */
package com.ixvirio.app.wucai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.wucai.adapter.FriendRequestedAdapter;
import com.ixvirio.app.wucai.event.PersonActionEvent;
import com.ixvirio.app.wucai.presenter.FriendRequestPresenter;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestUserInfo;
import com.ixvirio.app.wucai.repository.entity.profile.PersonalProfileEntity;
import com.ixvirio.app.wucai.view.FriendRequestView;
import com.ixvirio.app.wucai.view.refresh.TrendsRefreshHeader;
import com.ixvirio.app.wucai.view.widget.TrendsLoadNoLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 无猜好友请求列表
 */
public class FriendRequestedActivity extends BaseActivity implements FriendRequestView, PersonActionEvent {
    private ConstraintLayout parent;
    private View statusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvApply;

    private FriendRequestPresenter presenter;
    private FriendRequestedAdapter applyAdapter;
    /**
     * Shared with the adapter and changed only in place, so every edit needs a
     * notifyDataSetChanged.
     */
    private List<FriendRequestListEntity.ApplyInfo> applyList = new ArrayList<>();
    /**
     * Paging cursor. 0 means start from the newest page. Otherwise it holds the ts of the last
     * entry in applyList.
     */
    private long lastTS;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进入动画
        overridePendingTransition(R.anim.activity_push_up_in, R.anim.activity_push_up_out);
        setContentView(R.layout.activity_friend_requested_deal);
        initView();
        initData();
        bindListener();
        // Registration comes after the views and adapter are created, because personAction reads
        // applyList and calls applyAdapter.
        EventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_push_up_in, R.anim.activity_push_up_out);
    }

    private void initView() {
        parent = findViewById(R.id.parent);
        //设置状态栏高度和字体颜色
        statusBar = findViewById(R.id.status_bar);
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        StatusBarHelper.setStatusBarDarkMode(this);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.refreshLayout);
        rvApply = findViewById(R.id.rv_apply);
        initRecycleView();
    }

    private void initRecycleView() {
        rvApply.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter reports the uid of a row that was acted on. The row is removed locally with
        // no new request.
        applyAdapter = new FriendRequestedAdapter(applyList, new FriendRequestedAdapter.RequestedActionListener() {
            @Override
            public void cancel(long uid) {
                //操作过则移除
                removeItemByUid(uid);
            }
        });
        applyAdapter.getLoadMoreModule().setLoadMoreView(new TrendsLoadNoLineView());
        rvApply.setAdapter(applyAdapter);
        TrendsRefreshHeader header = new TrendsRefreshHeader(this);
        refreshLayout.setRefreshHeader(header);
        // Starts the first load automatically, so the list fills without the user pulling.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the cursor so the request starts from the top. showRequestList then
                // clears the old entries before adding the new page.
                lastTS = 0;
                presenter.getFriendRequestList(true, 1, lastTS);
            }
        });
        applyAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Sends the ts of the last shown entry. For example, if the last row has ts 1000,
                // the call is (false, 1, 1000).
                presenter.getFriendRequestList(false, 1, lastTS);
            }
        });
    }

    private void initData() {
        presenter = new FriendRequestPresenter();
        presenter.setView(this);
    }

    private void bindListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Scans for the first entry with this uid and removes only that one. An empty list or an
     * unknown uid leaves the list and adapter untouched.
     */
    private void removeItemByUid(long uid) {
        if (applyList == null || applyList.size() <= 0) {
            return;
        }
        int index = -1;
        for (int i = 0; i < applyList.size(); i++) {
            if (applyList.get(i).getUid() == uid) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        applyList.remove(index);
        applyAdapter.notifyDataSetChanged();
    }


    /**
     * @param isRefresh   是否是刷新操作
     * @param dataEntity  接口返回实体对象
     * @param rxThrowable 接口调用错误对象
     */
    @Override
    public void showRequestList(boolean isRefresh, FriendRequestListEntity dataEntity, Throwable rxThrowable) {
        // On error, neither applyList nor lastTS changes. Load-more is marked failed, and a
        // refresh is finished in its no-more-data state.
        if (rxThrowable != null) {
            if (!isRefresh) {
                applyAdapter.getLoadMoreModule().loadMoreFail();
            } else {
                refreshLayout.finishRefreshWithNoMoreData();
            }
            return;
        }
        //刷新
        if (isRefresh) {
            // An empty refresh clears the previously shown entries before returning.
            if (dataEntity == null || dataEntity.getList() == null || dataEntity.getList().size() <= 0) {
                applyList.clear();
                applyAdapter.notifyDataSetChanged();
                refreshLayout.finishRefreshWithNoMoreData();
                return;
            }
            // A non-empty refresh replaces the old entries. The append and cursor update below are
            // shared with the load-more branch.
            applyList.clear();
            refreshLayout.finishRefresh(true);
        } else {//加载更多
            if (dataEntity == null || dataEntity.getList() == null || dataEntity.getList().size() <= 0) {
                // An empty page marks paging as finished in the load-more module.
                applyAdapter.getLoadMoreModule().loadMoreEnd();
                applyAdapter.notifyDataSetChanged();
                return;
            }
            applyAdapter.getLoadMoreModule().loadMoreComplete();
        }
        applyList.addAll(dataEntity.getList());
        // Both branches return early on an empty page, so the list is non-empty here. Appending
        // entries with ts 900 and 800 sets lastTS to 800.
        lastTS = applyList.get(applyList.size() - 1).getTs();
        applyAdapter.notifyDataSetChanged();
    }

    /**
     * This screen acts only on list results, so this callback and the next two do nothing.
     */
    @Override
    public void showRequestUserInfo(FriendRequestUserInfo info, Throwable throwable) {

    }

    @Override
    public void friendRequestCallBack(long fuid, int requestType, Throwable throwable) {

    }

    @Override
    public void friendResponseCallback(long fuid, int responseType, Throwable throwable) {

    }

    /**
     * @param eventType       事件类型，仅处理 2
     * @param type            1:添加好友回调 2：删除好友回调
     * @param personalProfile 当前实体
     */
    @Override
    public void personAction(int eventType, int type, PersonalProfileEntity personalProfile) {
        // Only eventType 2 with a profile is handled. Removal uses the same first-match scan as
        // removeItemByUid.
        if (eventType == 2 && personalProfile != null) {
            if (type == 2) {//删除好友
                int index = -1;
                for (int i = 0; i < applyList.size(); i++) {
                    if (applyList.get(i).getUid() == personalProfile.getUid()) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    applyList.remove(index);
                }
            } else if (type == 1) {//添加好友
                // The new entry copies only uid, nickname, avatar and friend count from the
                // profile, and is placed at the top of the list.
                FriendRequestListEntity.ApplyInfo info = new FriendRequestListEntity.ApplyInfo();
                info.setUid(personalProfile.getUid());
                info.setNickname(personalProfile.getNickname());
                info.setAvatar(personalProfile.getAvatar());
                info.setFriend_cnt(personalProfile.getFriends().getTotal());
                applyList.add(0, info);
            }
            // Runs for both types, and for any other type under eventType 2, even when no row was
            // removed.
            applyAdapter.notifyDataSetChanged();
        }
    }
}
