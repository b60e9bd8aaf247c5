/*
 * Shows the user's family list in a pull-to-refresh RecyclerView. The list is seeded from a local
 * cache, then reloaded through FamilyCratePresenter, which reports back via showFamilyList or
 * showLoadFamilyListFail. Two boolean flags coordinate loading: one stops overlapping loads, and
 * the other marks a pending 30-second retry after an error, which a TCP reconnect can fire early.
 * Each finished load rebuilds the header views, sums the per-family apply counts into the family
 * badge and rewrites the cache. EventBus handlers either patch the shared list in place or request
 * a fresh load, and registration lasts from onViewCreated until onDestroy.
 */
package com.ixvirio.app.wucai.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.router.Router;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.wucai.adapter.ContactsFamilyAdapter;
import com.ixvirio.app.wucai.event.ContactsScrollTopEvent;
import com.ixvirio.app.wucai.event.FamilyCreateCheckEvent;
import com.ixvirio.app.wucai.event.InviteStatusEvent;
import com.ixvirio.app.wucai.event.PayResultEvent;
import com.ixvirio.app.wucai.event.RedBadgeEvent;
import com.ixvirio.app.wucai.event.TcpConnectionChangeEvent;
import com.ixvirio.app.wucai.event.push.ContactsPushEvent;
import com.ixvirio.app.wucai.event.push.LogicDataUpdateEvent;
import com.ixvirio.app.wucai.presenter.FamilyCratePresenter;
import com.ixvirio.app.wucai.repository.entity.family.ContactFamilyEntity;
import com.ixvirio.app.wucai.repository.entity.pay.PayModel;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicFriendApplyEntity;
import com.ixvirio.app.wucai.utils.ContactsHelper;
import com.ixvirio.app.wucai.utils.WCBadgeUtils;
import com.ixvirio.app.wucai.view.FamilyContactView;
import com.ixvirio.app.wucai.view.refresh.TrendsRefreshHeader;

import java.util.ArrayList;
import java.util.List;

public class ContactsFamilyFragment extends BaseFragment implements FamilyContactView, PayResultEvent, InviteStatusEvent, RedBadgeEvent, ContactsPushEvent, LogicDataUpdateEvent, ContactsScrollTopEvent, TcpConnectionChangeEvent {
    private SmartRefreshLayout swRefresh;
    private View headView;
    private TextView tvNumber, tvCreate, tvSearch, freeTvCreate, freeTvSearch;
    private RecyclerView rvFamily;
    private ContactsFamilyAdapter familyAdapter;
    private List<ContactFamilyEntity.Family> families = new ArrayList<>();
    private FamilyCratePresenter presenter;

    private View freeView;
    /**
     * Latest family data, from the cache or the server; stays null until one of them supplies a
     * value and is kept unchanged when the server returns null.
     */
    private ContactFamilyEntity familyEntity;
    private ProgressBar pbFirstLoading;
    /**
     * True from startLoadFamilyInfo until a result is handled, and still true while a retry is
     * waiting, so further startLoadFamilyInfo calls return early.
     */
    private boolean familyDataLogicRunning;
    private boolean familyDataLogicSyncing;
    /**
     * Set when a delayed retry is scheduled; clearing it (by the retry itself, tcpConnected or
     * onDestroy) turns the pending runnable into a no-op.
     */
    private boolean familyDataLogicErrWaiting;
    private ContactsCommonFragment fragmentContacts;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts_family, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pbFirstLoading = view.findViewById(R.id.pb_firstLoading);
        swRefresh = view.findViewById(R.id.refreshLayout);
        TrendsRefreshHeader trendsRefreshHeader = new TrendsRefreshHeader(getContext());
        swRefresh.setRefreshHeader(trendsRefreshHeader);

        // 通讯录
        fragmentContacts = (ContactsCommonFragment) getChildFragmentManager().findFragmentById(R.id.fragment_contacts);
        rvFamily = view.findViewById(R.id.rv_family);
        rvFamily.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is given the same families list object, so the display changes by mutating
        // that list and then notifying the adapter.
        familyAdapter = new ContactsFamilyAdapter(families);
        rvFamily.setAdapter(familyAdapter);
        // 初始化头布局, family count
        initHeadView();
        // Must run after initHeadView, because showFamilyInfoList writes to tvNumber and attaches
        // headView and freeView.
        initData();
        EventBus.register(this);
    }

    /**
     * Inflates the footer once and keeps the header and free-family views as fields, so
     * showFamilyInfoList can attach and detach them on every reload; both views' create and search
     * buttons open the same two screens.
     */
    private void initHeadView() {
        View footView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.item_wc_contacts_foot_view, rvFamily, false);
        familyAdapter.addFooterView(footView);
        headView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.view_contacts_family_head, rvFamily, false);
        tvNumber = headView.findViewById(R.id.tv_number);
        tvCreate = headView.findViewById(R.id.tv_create);
        tvSearch = headView.findViewById(R.id.tv_search);
        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.Wucai.createFamilySelectLabelActivityStation().start(getLifecycleActivity());
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.Wucai.createFamilySearchActivityStation().start(getLifecycleActivity());
            }
        });

        freeView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.view_contacts_family_free, rvFamily, false);
        freeTvCreate = freeView.findViewById(R.id.free_tv_create);
        freeTvSearch = freeView.findViewById(R.id.free_tv_search);
        freeTvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.Wucai.createFamilySelectLabelActivityStation().start(getLifecycleActivity());
            }
        });
        freeTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.Wucai.createFamilySearchActivityStation().start(getLifecycleActivity());
            }
        });

        // Pull-to-refresh calls the presenter directly instead of startLoadFamilyInfo, so it
        // neither checks nor sets the running flag; its result still arrives through
        // showFamilyList.
        swRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.getFamilyInfo();
            }
        });
    }

    private void initData() {
        presenter = new FamilyCratePresenter();
        presenter.setFamilyContactView(this);
        // 读本地缓存的家族列表加速启动页面, 数据后续更新
        familyEntity = ContactsHelper.getFamilyListByCache();
        // The spinner replaces the list only when the cache has no families, for example when the
        // cache is null or its list is empty.
        updateLoadingView(!(familyEntity!=null && familyEntity.getList() != null && familyEntity.getList().size() > 0));
        showFamilyInfoList();

        // A server load starts even when cached data was shown.
        startLoadFamilyInfo();
    }

    /**
     * True shows only the first-load spinner; false shows only the refresh layout.
     */
    private void updateLoadingView(boolean getFirstFamily) {
        if (getFirstFamily) {
            swRefresh.setVisibility(View.GONE);
            pbFirstLoading.setVisibility(View.VISIBLE);
        } else {
            swRefresh.setVisibility(View.VISIBLE);
            pbFirstLoading.setVisibility(View.GONE);
        }
    }

    private void stopFamilyDataLogicLoading(Throwable t) {
        // 家族信息获取失败, 30秒后重试
        if (t != null && HttpErrUtil.parseRequestErr(t).getCode() < 100000) {
            familyDataLogicErrWaiting = true;
            // Posting through the progress bar runs the retry on the main thread after 30000 ms,
            // and the flag check inside lets a reconnect or destroy cancel it.
            pbFirstLoading.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (familyDataLogicErrWaiting) {
                        familyDataLogicRunning = false;
                        familyDataLogicErrWaiting = false;
                        startLoadFamilyInfo();
                    }
                }
            }, 30000);
            return;
        }
        familyDataLogicRunning = false;
        // 第一次获取家族数据成功之后, 刷新显示loading
        updateLoadingView(familyEntity == null || familyEntity.getList() == null);
        showFamilyInfoList();
        // 刷新缓存
        ContactsHelper.saveFamilyListByCache(familyEntity);
    }

    private void startLoadFamilyInfo() {
        if (familyDataLogicRunning) {
            return;
        }
        familyDataLogicRunning = true;
        presenter.getFamilyInfo();
    }

    /**
     * Returns right after clearing when familyEntity is null, so the adapter is not notified and
     * the badge keeps its last value.
     */
    private void showFamilyInfoList() {
        families.clear();
        if (familyEntity == null) {
            return;
        }

        if (familyEntity.getList() != null && familyEntity.getList().size() > 0) {
            families.addAll(familyEntity.getList());
        }
        familyAdapter.removeAllHeaderView();
        // The main header appears when there are families or the free flag is off; in the free
        // state with zero families only the free view is shown.
        if (families.size() > 0 || !familyEntity.isFree()) {
            familyAdapter.addHeaderView(headView);
        }
        // 显示文字加上数量
        tvNumber.setText("我的家族 (" + families.size() + ")");
        // 是否显示免费家族
        if (familyEntity.isFree()) {
            // Index 0 places the free view above the main header.
            familyAdapter.addHeaderView(freeView, 0);
        } else {
            if (freeView != null) {
                familyAdapter.removeHeaderView(freeView);
            }
        }
        familyAdapter.notifyDataSetChanged();
        // The badge is the total of every family's apply count, for example counts 2, 0 and 3 give
        // 5.
        int unreadCount = 0;
        if (families != null && families.size() > 0) {
            for (int i = 0; i < families.size(); i++) {
                unreadCount += families.get(i).getApply_cnt();
            }
        }
        WCBadgeUtils.setFamilyBadgeCnt(unreadCount);

    }

    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisibleToUser);
        if (isVisibleToUser) {
            StatusBarHelper.setStatusBarDarkMode(getLifecycleActivity());
            startLoadFamilyInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        // Cancels any pending retry, because the delayed runnable checks this flag before
        // reloading.
        familyDataLogicErrWaiting = false;
    }

    @Override
    public void showFamilyList(ContactFamilyEntity entity) {
        // A null result ends the refresh with no more data and zeroes the badge, but keeps the
        // previous familyEntity for display and caching.
        if (entity == null) {
            swRefresh.finishRefreshWithNoMoreData();
            WCBadgeUtils.setFamilyBadgeCnt(0);
            stopFamilyDataLogicLoading(null);
            return;
        }
        swRefresh.finishRefresh(true);
        familyEntity = entity;
        stopFamilyDataLogicLoading(null);
    }

    @Override
    public void showLoadFamilyListFail(Throwable t) {
        // The failure path always ends the refresh with the no-more-data state, then lets
        // stopFamilyDataLogicLoading decide whether to retry.
        swRefresh.finishRefreshWithNoMoreData();
        stopFamilyDataLogicLoading(t);
    }

    @Override
    public void paySuccess(PayModel payModel) {
        // Only the family pay logic leads to a main-thread FamilyCreateCheckEvent; other payments
        // are ignored.
        if (payModel.getLogic().equals("pay_logic_for_family")) {
            EventBus.postMain(FamilyCreateCheckEvent.class).familyCreateCheck();
        }
    }

    @Override
    public void updateInviteStatus(long familyId, int status) {
        if (families == null || families.size() <= 0) {
            return;
        }
        int index = -1;
        for (int i = 0; i < families.size(); i++) {
            if (families.get(i).getGid().intValue() == familyId) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        families.get(index).setInvite_status(status);
    }

    @Override
    public void updateContactsTabBadge(String logic, long id, int cnt) {
        if (families == null || families.size() <= 0) {
            return;
        }
        int index = -1;
        for (int i = 0; i < families.size(); i++) {
            if (families.get(i).getGid().intValue() == id) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        if (cnt < 0) {
            families.get(index).setApply_cnt(families.get(index).getApply_cnt() + cnt);
        } else {
            families.get(index).setApply_cnt(cnt);
        }

        familyAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateCommonBadgeCount() {
    }

    @Override
    public void familyApply() {
        // Calls the presenter directly, bypassing the running-flag guard.
        presenter.getFamilyInfo();
    }

    @Override
    public void familyJoin() {
        // Same direct reload as familyApply.
        presenter.getFamilyInfo();
    }

    @Override
    public void friendApply(LogicFriendApplyEntity entity) {

    }

    @Override
    public void payFail(PayModel payModel) {

    }

    @Override
    public void logicDataUpdate(LogicDataUpdateEntity entity) {
        if (entity != null) {
            // Only logic values 2 and 6 cause a reload; a null entity or any other value is
            // ignored.
            if (entity.getLogic() == 2 || entity.getLogic() == 6) {
                presenter.getFamilyInfo();
            }
        }
    }

    @Override
    public void scrollToTop(int contactsTab) {
        // Scrolls only when contactsTab is 3; the null check covers events that arrive before the
        // view is created.
        if (contactsTab == 3) {
            if (rvFamily != null) {
                rvFamily.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void tcpConnected() {
        // A reconnect during a pending retry reloads immediately, and clearing the wait flag makes
        // the scheduled runnable do nothing.
        if (familyDataLogicRunning && familyDataLogicErrWaiting) {
            familyDataLogicRunning = false;
            familyDataLogicErrWaiting = false;
            startLoadFamilyInfo();
        }
    }

}
