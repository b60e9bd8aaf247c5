/*
 * Lists the users this account has blocked, page by page, with pull-to-refresh and load-more. Each
 * page request sends lastTS, the block_ts of the last row shown, and a refresh resets it to 0.
 * Results from both paths go through showBlackList, which edits dataList, the list the adapter was
 * built with. Person action events with source 4, the value item clicks here pass to the personal
 * page, either remove a row or put one back at the top without a new request.
 */
package com.ixvirio.app.wucai.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.adapter.MineBlackListAdapter;
import com.ixvirio.app.wucai.event.PersonActionEvent;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.profile.BlockListEntity;
import com.ixvirio.app.wucai.repository.entity.profile.PersonalProfileEntity;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.refresh.TrendsRefreshHeader;
import com.ixvirio.app.wucai.view.widget.TrendsLoadNoLineView;

import java.util.ArrayList;
import java.util.List;

public class MineBlackListActivity extends BaseCompatActivity implements PersonActionEvent {

    private View statusBar;
    private ConstraintLayout clTop;
    private ImageView ivBack;
    private SmartRefreshLayout srlBlackList;
    private RecyclerView rvBlackList;

    private MineBlackListAdapter blackAdapter;
    /**
     * Backing list shared with the adapter; every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<BlockListEntity.UserInfo> dataList;
    private ProfileRepository profileRepository;
    /**
     * Paging cursor: 0 for the first page, otherwise the block_ts of the last loaded row.
     */
    private long lastTS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_black_list);

        initView();
        initData();
        bindListen();
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        clTop = findViewById(R.id.cl_top);
        ivBack = findViewById(R.id.iv_back);
        srlBlackList = findViewById(R.id.srl_black_list);
        rvBlackList = findViewById(R.id.rv_black_list);
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        initRecyclerView();

        // Registered during view setup and unregistered in onDestroy, so personAction can run for
        // as long as the activity exists.
        EventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    private void initRecyclerView() {
        dataList = new ArrayList<>();
        blackAdapter = new MineBlackListAdapter(this, dataList);
        rvBlackList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        blackAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Passes 4 as the source, the same value personAction filters on, so events
                // carrying that source are handled by this list.
                WCHelper.jumpToPersonalIndex(MineBlackListActivity.this, dataList.get(position).getUid(),
                        4);
            }
        });
        rvBlackList.setAdapter(blackAdapter);
        blackAdapter.getLoadMoreModule().setLoadMoreView(new TrendsLoadNoLineView());
        initRefresh();
    }

    private void initRefresh() {
        TrendsRefreshHeader trendsRefreshHeader = new TrendsRefreshHeader(this);
        srlBlackList.setRefreshHeader(trendsRefreshHeader);
        // Load-more only triggers when the loaded rows fill the screen.
        blackAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // 第一次获取数据
        srlBlackList.autoRefresh();
        srlBlackList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getBlackList(true);
            }
        });
        blackAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getBlackList(false);
            }
        });
    }

    private void initData() {
        // getBlackList sends every request through this repository.
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
    }

    private void bindListen() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getBlackList(final boolean isRefresh) {

        // A refresh always starts again from the first page, while load-more keeps the cursor from
        // the previous page.
        if (isRefresh) {
            lastTS = 0;
        }
        profileRepository.blockGetList(new DefaultSubscriber<BlockListEntity>() {
            @Override
            public void onNext(BlockListEntity blockListEntity) {
                super.onNext(blockListEntity);

                showBlackList(blockListEntity, isRefresh);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showListOnError(isRefresh);
            }
        }, lastTS);

    }

    public void showBlackList(BlockListEntity blockListEntity, boolean isRefresh) {

        if (isRefresh) {
            // An empty refresh result clears the current rows and marks the list as having no more
            // data.
            if (blockListEntity == null || blockListEntity.getList() == null || blockListEntity.getList().size() <= 0) {
                dataList.clear();
                blackAdapter.notifyDataSetChanged();
                srlBlackList.finishRefreshWithNoMoreData();
                return;
            }
            // A non-empty refresh replaces the rows instead of appending to them.
            dataList.clear();
            srlBlackList.finishRefresh(true);
        } else if (blockListEntity == null || blockListEntity.getList() == null || blockListEntity.getList().size() <= 0) {
            blackAdapter.getLoadMoreModule().loadMoreEnd();
            blackAdapter.notifyDataSetChanged();
            return;
        } else {
            blackAdapter.getLoadMoreModule().loadMoreComplete();
        }

        dataList.addAll(blockListEntity.getList());
        // The next cursor is the last row's block_ts, so rows with block_ts 300 and 200 make the
        // next request send 200. The list is read after appending a non-empty page, so it is never
        // empty here.
        lastTS = dataList.get(dataList.size() - 1).getBlock_ts();
        blackAdapter.notifyDataSetChanged();
    }

    public void showListOnError(boolean isRefresh) {
        if (!isRefresh) {
            // A failed load-more is marked as failed and keeps the current rows. A failed refresh
            // stops the header with no-more-data and also keeps them.
            blackAdapter.getLoadMoreModule().loadMoreFail();
        } else {
            srlBlackList.finishRefreshWithNoMoreData();
        }
    }

    @Override
    public void personAction(int source, int action, PersonalProfileEntity profileEntity) {
        // Only events with source 4 that carry a profile are handled.
        if (source != 4 || profileEntity == null) {
            return;
        }

        if (dataList == null) {
            return;
        }

        if (action != 7) {

            // Any other action removes the first row whose uid matches; with no match the list is
            // unchanged.
            int objIndex = -1;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getUid() == profileEntity.getUid()) {
                    objIndex = i;
                    break;
                }
            }
            if (objIndex >= 0) {
                dataList.remove(objIndex);
            }

        } else {
            //操作了重新拉黑用户，直接添加到第一位
            BlockListEntity.UserInfo userInfo = new BlockListEntity.UserInfo(profileEntity.getUid(), profileEntity.getNickname(), profileEntity.getAvatar());
            // The new row takes uid, nickname and avatar from the event profile. The paging cursor
            // is changed neither by this insert nor by removals.
            dataList.add(0, userInfo);
        }

        blackAdapter.notifyDataSetChanged();
    }

}
