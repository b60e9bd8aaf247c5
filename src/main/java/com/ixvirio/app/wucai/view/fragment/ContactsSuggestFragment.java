/*
 * Shows a pull-to-refresh list of friend suggestions in two sections, each led by a header row:
 * people matched from the phone's contacts, and a paged list of people you may know that
 * SuggestPresenter fetches. Both sections start from cached copies held in static lists and are
 * then reloaded in a fixed order: contact matching runs first, or is skipped while its cache is
 * fresh, and its finish event starts the first page of maybe data. The suggestDataLogicRunning
 * flag allows one load at a time, and presenter callbacks clear it, rebuild suggestList, save the
 * caches and hide the loading view. A failure whose parsed error code is below 100000 keeps the
 * flag set and is retried after 30 seconds or on a TCP reconnect. Hide and add-friend actions go
 * through the presenter or the caches and drop the row on success.
 */
package com.ixvirio.app.wucai.view.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.utils.AppUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.utils.extras.PermissionJumpManagement;
import com.ixvirio.app.wucai.adapter.SuggestAdapter;
import com.ixvirio.app.wucai.dialog.EmptyDialogUtils;
import com.ixvirio.app.wucai.event.ContactsScrollTopEvent;
import com.ixvirio.app.wucai.event.ProfileUpdateEvent;
import com.ixvirio.app.wucai.event.SuggestContactsLogicEvent;
import com.ixvirio.app.wucai.event.TcpConnectionChangeEvent;
import com.ixvirio.app.wucai.event.push.LogicDataUpdateEvent;
import com.ixvirio.app.wucai.presenter.SuggestPresenter;
import com.ixvirio.app.wucai.repository.entity.contacts.PhoneRegisterEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SuggestEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SuggestListEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;
import com.ixvirio.app.wucai.utils.ContactsHelper;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.SuggestView;
import com.ixvirio.app.wucai.view.refresh.TrendsRefreshHeader;
import com.ixvirio.app.wucai.view.widget.ShareView;
import com.ixvirio.app.wucai.view.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ContactsSuggestFragment extends BaseFragment implements SuggestView, LogicDataUpdateEvent, ProfileUpdateEvent, ContactsScrollTopEvent, SuggestContactsLogicEvent, TcpConnectionChangeEvent {
    /**
     * Static lists, so every instance of this fragment and the static remove helpers share them;
     * whenever they change they are written back through ContactsHelper.
     */
    public static List<SuggestEntity> suggestMaybeList = new ArrayList<>();
    /**
     * Staging buffer for the page the presenter just returned. stopSuggestMaybeData merges it into
     * suggestMaybeList and then empties it.
     */
    public static List<SuggestEntity> suggestMaybeListTmp = new ArrayList<>();
    public static List<SuggestEntity> suggestContactList = new ArrayList<>();
    /**
     * The rows the adapter renders: header rows, then the contact rows, then the maybe rows. It is
     * cleared and rebuilt by showSuggestData(true) and appended to directly on load-more.
     */
    private List<SuggestEntity> suggestList = new ArrayList<>();
    private SuggestAdapter adapter;
    /**
     * Paging cursor for maybe data: 0 on refresh, otherwise the ts of the last item of the
     * previous page.
     */
    private long last_ts = 0;
    private View footerView;
    private LinearLayout loadMoreLoadingView;
    private boolean isNoMoreData;
    private View noFriendAndPermissionView;
    private View noPermissionParent;
    private TextView tvSettingPermission;

    private ProgressBar pbFirstLoading;
    private final Handler retryHandler = new Handler(Looper.getMainLooper());
    private ShareView shareView;
    private SuggestPresenter suggestPresenter;
    /**
     * True while contact matching or a maybe-data request is in flight. It also stays true while
     * an error retry is pending, which blocks refresh and load-more until the retry runs.
     */
    private boolean suggestDataLogicRunning;
    /**
     * Set only when a retry is scheduled. Whichever of the delayed runnable or tcpConnected clears
     * it first performs the reload, and the other then does nothing.
     */
    private boolean suggestDataLogicErrWaiting;
    /**
     * These two flags are independent, so the contact branch and the no-permission branch of
     * checkPermission can each run once.
     */
    private boolean isFirstLoadContact = true;
    private boolean isFirstLoadMaybe = true;
    private boolean isFirstShowPage = true;
    private RecyclerView rvSuggest;
    private SmartRefreshLayout refreshLayout;
    private ContactsCommonFragment fragmentContacts;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_suggest, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        bindListen();
    }

    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisibleToUser);
        if (isVisibleToUser) {
            StatusBarHelper.setStatusBarDarkMode(getLifecycleActivity());
            // The first time the page is shown is skipped because initData has just run
            // checkPermission. Later showings re-check, so a permission granted in settings takes
            // effect.
            if (!isFirstShowPage) {
                checkPermission();
            }
            isFirstShowPage = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        // Drops any pending 30-second retry so it cannot start a load after the fragment is
        // destroyed.
        retryHandler.removeCallbacksAndMessages(null);
    }

    private void initView(View view) {
        pbFirstLoading = view.findViewById(R.id.pb_firstLoading);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        shareView = view.findViewById(R.id.shareView);
        shareView.setTopMargin();
        rvSuggest = view.findViewById(R.id.rv_suggest);
        fragmentContacts = (ContactsCommonFragment) getChildFragmentManager().findFragmentById(R.id.fragment_contacts);
        rvSuggest.setLayoutManager(new WrapContentLinearLayoutManager(getLifecycleActivity(), RecyclerView.VERTICAL, false));
        adapter = new SuggestAdapter(suggestList);
        rvSuggest.setAdapter(adapter);
        initHeadView();
        initRefresh();
        EventBus.register(this);
    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new TrendsRefreshHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // When a load is already running, the spinner is closed at once instead of
                // starting a second request.
                if (suggestDataLogicRunning) {
                    refreshLayout.finishRefresh(true);
                    return;
                }
                startLoadSuggestMaybeData(true);
            }
        });
        rvSuggest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Direction 1 means downward, so load-more fires only once scrolling stops at the
                // very bottom of the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    onLoadMoreData();
                }
            }
        });
    }

    private void initHeadView() {
        // The header holds the no-permission prompt. checkPermission shows or hides
        // noPermissionParent inside it; the header itself always stays in the adapter.
        noFriendAndPermissionView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.view_contacts_frient_contacts_no_permission_head, rvSuggest, false);
        noPermissionParent = noFriendAndPermissionView.findViewById(R.id.noPermissionParent);
        adapter.addHeaderView(noFriendAndPermissionView);
        tvSettingPermission = noFriendAndPermissionView.findViewById(R.id.tv_setting_permission);
        tvSettingPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionJumpManagement.goToSetting(getLifecycleActivity());
            }
        });
        View ftView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.item_wc_contacts_foot_view, rvSuggest, false);
        footerView = ftView.findViewById(R.id.v_foot);
        loadMoreLoadingView = ftView.findViewById(R.id.load_more_loading_view);
        // The footer switches between a loading indicator and an end marker, see
        // updateLoadMoreView.
        adapter.addFooterView(ftView, 0);
    }

    private void initData() {
        suggestPresenter = new SuggestPresenter();
        suggestPresenter.setView(this);
        checkPermission();
    }

    private void checkPermission() {
        if (checkPermissionReadContacts()) {
            if (isFirstLoadContact) {
                isFirstLoadContact = false;
                // Cached lists are shown immediately. The loading spinner replaces the list only
                // when either cache is empty, and fresh data is then requested starting with
                // contact matching.
                suggestContactList = ContactsHelper.getSuggestContactByCache();
                suggestMaybeList = ContactsHelper.getSuggestMaybeByCache();
                updateLoadingView(suggestContactList.size() <= 0 || suggestMaybeList.size() <= 0);
                showSuggestData(true);
                startLoadSuggestContactData();
            }
            noPermissionParent.setVisibility(View.GONE);
        } else {
            noPermissionParent.setVisibility(View.VISIBLE);
            if (isFirstLoadMaybe) {
                isFirstLoadMaybe = false;
                // Without contacts permission the contact section is emptied and only maybe data
                // is shown and loaded.
                suggestContactList.clear();
                suggestMaybeList = ContactsHelper.getSuggestMaybeByCache();
                updateLoadingView(suggestMaybeList.size() <= 0);
                showSuggestData(true);
                startLoadSuggestMaybeData(true);
            }
        }
    }

    private void bindListen() {
        adapter.addChildClickViewIds(R.id.iv_delete, R.id.iv_delete_maybe, R.id.tv_add);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int type = ContactsSuggestFragment.this.adapter.getDefItemViewType(position);
                LogUtil.d("点击了：{} itemType:{}", position, type);
                // Type 0 rows are the section headers built in showSuggestData, which have no
                // actions.
                if (type == 0) return;
                if (view.getId() == R.id.iv_delete || view.getId() == R.id.iv_delete_maybe) {
                    SuggestEntity entity = suggestList.get(position);
                    ConfirmDialog dialog = new ConfirmDialog(AppUtils.currentActivity());
                    dialog.setEnsureBold(true);
                    dialog.hasCancelButton();
                    dialog.setConfirmTextColor(Color.parseColor("#F95151"));
                    dialog.setConfirmText("确定");
                    dialog.setTitle("隐藏这条建议？");
                    dialog.setMessage(suggestList.get(position).getNickname() + "将从建议中被隐藏");
                    dialog.setMessageColor(Color.parseColor("#D5D5D5"));
                    dialog.setMessageBold(true);
                    dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            // setLoad(true) marks the row as pending so the adapter can show it
                            // busy. A failure callback sets it back to false.
                            entity.setLoad(true);
                            adapter.notifyDataSetChanged();
                            if (view.getId() == R.id.iv_delete) {
                                // Contact suggestions are hidden locally: the uid is stored in the
                                // list that showSuggestData filters out on every rebuild, and the
                                // row is removed from the static list, the cache and the screen.
                                WCHelper.savePhoneUid(entity.getUid());
                                removeSuggestContactData(entity.getUid());
                                suggestList.remove(entity);
                                checkHasData();
                            } else if (view.getId() == R.id.iv_delete_maybe) {
                                entity.setLoad(true);
                                adapter.notifyDataSetChanged();
                                // Maybe suggestions are hidden through the server. The row is
                                // removed in showRemoveSuc or restored in showRemoveFail.
                                suggestPresenter.removeRecUser(entity.getUid(), entity);
                            }
                        }
                    });
                    dialog.show();
                } else if (view.getId() == R.id.tv_add) {
                    suggestList.get(position).setLoad(true);
                    adapter.notifyDataSetChanged();
                    // The outcome arrives in friendResponseSuc or friendResponseFail.
                    suggestPresenter.friendRequestDo(suggestList.get(position).getUid(), suggestList.get(position));
                }
            }
        });
    }

    private void onLoadMoreData() {
        // A request in flight or a reached end stops load-more. After loadMoreDataEnd, only a
        // refresh that returns data clears the end flag.
        if (suggestDataLogicRunning || isNoMoreData()) {
            return;
        }
        updateLoadMoreView(true);

        startLoadSuggestMaybeData(false);
    }

    private void updateLoadMoreView(boolean isLoading) {
        if (!isLoading) {
            footerView.setVisibility(View.VISIBLE);
            loadMoreLoadingView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.GONE);
            loadMoreLoadingView.setVisibility(View.VISIBLE);
            //强制滑至最底部
            rvSuggest.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void loadMoreDataComplete() {
        updateLoadMoreView(false);
    }

    private void loadMoreDataFail() {
        updateLoadMoreView(false);
    }

    private void loadMoreDataEnd() {
        updateLoadMoreView(false);
        //加载更多 显示到底了
        isNoMoreData = true;
    }

    private void loadMoreDataReset() {
        //下拉刷新 数据重置 ..
        isNoMoreData = false;
    }

    private boolean isNoMoreData() {
        return isNoMoreData;
    }

    /**
     * Removes only the first row with a matching uid, and writes the cache only when a row was
     * actually removed.
     */
    public static void removeSuggestContactData(long uid) {
        int haveId = -1;
        for (int i = 0; i < suggestContactList.size(); i++) {
            if (suggestContactList.get(i).getUid() == uid) {
                haveId = i;
                break;
            }
        }
        if (haveId >= 0) {
            suggestContactList.remove(haveId);
            ContactsHelper.saveSuggestContactByCache(suggestContactList);
        }
    }

    public static void removeSuggestMaybeData(long uid) {
        int haveId = -1;
        for (int i = 0; i < suggestMaybeList.size(); i++) {
            if (suggestMaybeList.get(i).getUid() == uid) {
                haveId = i;
                break;
            }
        }
        if (haveId >= 0) {
            suggestMaybeList.remove(haveId);
            ContactsHelper.saveSuggestMaybeByCache(suggestMaybeList);
        }
    }

    private void updateLoadingView(boolean isFirstLoading) {
        if (isFirstLoading) {
            refreshLayout.setVisibility(View.GONE);
            pbFirstLoading.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            pbFirstLoading.setVisibility(View.GONE);
        }
    }

    /**
     * The contact list is reused when it is non-empty and was matched less than 2 * 60 * 1000 =
     * 120000 ms, or two minutes, ago. Maybe data is then loaded directly, so the flag is cleared
     * first to let startLoadSuggestMaybeData pass its own guard.
     */
    private void startLoadSuggestContactData() {
        if (suggestDataLogicRunning) return;
        suggestDataLogicRunning = true;
        if (suggestContactList.size() > 0 && System.currentTimeMillis() - ContactsHelper.suggestContactsLastTS < 2 * 60 * 1000) {
            suggestDataLogicRunning = false;
            startLoadSuggestMaybeData(true);
        } else {
            //本地没有数据或已过期，重新匹配联系人
            EventBus.postMain(SuggestContactsLogicEvent.class).startSuggestContacts();
        }
    }

    /**
     * Runs on the contact-matching finish event. It reloads the freshly cached contacts and chains
     * into the first page of maybe data, whose result rebuilds the list.
     */
    private void stopSuggestContactData() {
        suggestContactList = ContactsHelper.getSuggestContactByCache();
        suggestDataLogicRunning = false;
        startLoadSuggestMaybeData(true);
    }

    private void showSuggestData(boolean isRefresh) {
        // On refresh the contact list is filtered against the uids hidden earlier, and the
        // filtered copy is saved back. A section header is added only when that section has rows.
        // For example, 3 contacts with 1 hidden and 0 maybe rows give a header plus 2 rows.
        if (isRefresh) {
            suggestList.clear();
            List<Long> uidList = WCHelper.getPhoneUidList();
            List<SuggestEntity> tmpList = new ArrayList<>();
            for (int i = 0; i < suggestContactList.size(); i++) {
                if (!uidList.contains(suggestContactList.get(i).getUid())) {
                    tmpList.add(suggestContactList.get(i));
                }
            }
            suggestContactList.clear();
            suggestContactList.addAll(tmpList);
            ContactsHelper.saveSuggestContactByCache(suggestContactList);
            if (suggestContactList.size() > 0) {
                suggestList.add(new SuggestEntity("添加联系人"));
                suggestList.addAll(suggestContactList);
            }
            if (suggestMaybeList.size() > 0) {
                suggestList.add(new SuggestEntity("你可能认识的人"));
                suggestList.addAll(suggestMaybeList);
            }
        }
        if (shareView != null) {
            shareView.setData();
        }
        adapter.notifyDataSetChanged();
    }

    private void startLoadSuggestMaybeData(boolean isRefresh) {
        if (suggestDataLogicRunning) return;
        suggestDataLogicRunning = true;
        if (isRefresh) {
            // A refresh restarts paging from the beginning, so any cursor left by load-more is
            // discarded.
            last_ts = 0;
        }
        suggestPresenter.getRecUserList(isRefresh, last_ts);
    }

    private void stopSuggestMaybeData(boolean isRefresh, Throwable throwable) {
        // Errors whose parsed code is below 100000 schedule a retry in 30 seconds and return
        // early. The running flag, the refresh spinner and the loaded data are all left as they
        // are until the retry or tcpConnected.
        if (throwable != null && HttpErrUtil.parseRequestErr(throwable).getCode() < 100000) {
            suggestDataLogicErrWaiting = true;
            retryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (suggestDataLogicErrWaiting) {
                        suggestDataLogicErrWaiting = false;
                        suggestDataLogicRunning = false;
                        startLoadSuggestMaybeData(true);
                    }
                }
            }, 30 * 1000);
            return;
        }
        suggestDataLogicRunning = false;
        refreshLayout.finishRefresh();
        loadMoreDataComplete();
        // A refresh replaces the maybe data with the new page. Load-more appends the page and also
        // adds it straight to suggestList, inserting the maybe header first if no maybe rows are
        // present yet.
        if (isRefresh) {
            suggestMaybeList.clear();
        }
        suggestMaybeList.addAll(suggestMaybeListTmp);
        if (!isRefresh && suggestMaybeListTmp.size() > 0) {
            if (!hasMaybeData()) {
                suggestList.add(new SuggestEntity("你可能认识的人"));
            }
            suggestList.addAll(suggestMaybeListTmp);
        }
        suggestMaybeListTmp.clear();
        ContactsHelper.saveSuggestMaybeByCache(suggestMaybeList);
        // The loading view is hidden only here and not on the delayed-retry path, so a first load
        // that hits such an error keeps the spinner showing.
        showSuggestData(isRefresh);
        updateLoadingView(false);
    }

    @Override
    public void loadRecUserListSuc(boolean isRefresh, SuggestListEntity suggestList) {
        if (isRefresh) {
            // An empty first page marks the end of paging and still goes through
            // stopSuggestMaybeData, which clears the old maybe rows.
            if (suggestList == null || suggestList.getList() == null || suggestList.getList().size() <= 0) {
                refreshLayout.finishRefreshWithNoMoreData();
                loadMoreDataEnd();
                stopSuggestMaybeData(true, null);
                return;
            }
            suggestMaybeListTmp.addAll(suggestList.getList());
            refreshLayout.finishRefresh(true);
            // A refresh that returns data clears the end flag so load-more works again.
            loadMoreDataReset();
        } else {
            if (suggestList == null || suggestList.getList() == null || suggestList.getList().size() <= 0) {
                //加载更多返回空为空，当做到底了
                loadMoreDataEnd();
                stopSuggestMaybeData(false, null);
                return;
            }
            suggestMaybeListTmp.addAll(suggestList.getList());
            loadMoreDataComplete();
        }
        // The list is known to be non-empty here. Its last item's ts becomes the cursor for the
        // next load-more; for a page whose last ts is T, the next call passes T.
        last_ts = suggestList.getList().get(suggestList.getList().size() - 1).getTs();
        stopSuggestMaybeData(isRefresh, null);
    }

    @Override
    public void loadRecUserListFail(boolean isRefresh, Throwable throwable) {
        if (!isRefresh) {
            loadMoreDataFail();
        }
        // Load-more failures restore the footer first. Both kinds then share the retry and cleanup
        // path in stopSuggestMaybeData.
        stopSuggestMaybeData(isRefresh, throwable);
    }

    @Override
    public void showRemoveSuc(SuggestEntity entity) {
        EmptyDialogUtils.dismiss();
        removeSuggestMaybeData(entity.getUid());
        suggestList.remove(entity);
        checkHasData();
    }

    @Override
    public void showRemoveFail(SuggestEntity entity) {
        entity.setLoad(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void friendResponseSuc(SuggestEntity entity) {
        EmptyDialogUtils.dismiss();
        // The same uid may appear in both sections, so it is removed from both static lists and
        // their caches.
        removeSuggestMaybeData(entity.getUid());
        removeSuggestContactData(entity.getUid());
        suggestList.remove(entity);
        checkHasData();
    }

    @Override
    public void friendResponseFail(SuggestEntity entity, Throwable throwable) {
        entity.setLoad(false);
        adapter.notifyDataSetChanged();
        // When the forbidden-user check returns true, the failure dialog is skipped.
        if (ProfileHelper.checkUserIsForbid(throwable)) {
            return;
        }
        // The dialog needs a nickname, so it is skipped if the nickname is empty.
        if (!TextUtils.isEmpty(entity.getNickname())) {
            WCHelper.friendResponseDialogLogic(entity.getNickname(), throwable);
        }
    }

    @Override
    public void logicDataUpdate(LogicDataUpdateEntity logicDataUpdateEntity) {
        // Only an update whose logic value is 5 triggers a refresh. The refresh is ignored while
        // another load is running.
        if (logicDataUpdateEntity != null && logicDataUpdateEntity.getLogic() == 5) {
            //触发刷新
            startLoadSuggestMaybeData(true);
        }
    }

    @Override
    public void userProfileUpdate() {
        if (shareView != null) {
            shareView.setData();
        }
    }

    /**
     * Removes the header of any section that has no rows left, then redraws. Rows of type 1 belong
     * to the contact section and rows of type 2 to the maybe section.
     */
    private void checkHasData() {
        boolean hasContacts = false;
        boolean hasUgh = false;
        for (int i = 0; i < suggestList.size(); i++) {
            if (suggestList.get(i).getItemType() == 1) {
                hasContacts = true;
            }
            if (suggestList.get(i).getItemType() == 2) {
                hasUgh = true;
            }
        }
        if (!hasContacts) {
            for (int i = 0; i < suggestList.size(); i++) {
                if (suggestList.get(i).getItemType() == 0 && suggestList.get(i).getHead().equals("添加联系人")) {
                    suggestList.remove(i);
                    break;
                }
            }
        }
        if (!hasUgh) {
            for (int i = 0; i < suggestList.size(); i++) {
                if (suggestList.get(i).getItemType() == 0 && suggestList.get(i).getHead().equals("你可能认识的人")) {
                    suggestList.remove(i);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scrollToTop(int position) {
        // Only position 0 scrolls this list; any other position is ignored.
        if (position == 0) {
            //列表滑至顶部
            if (rvSuggest != null) {
                rvSuggest.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void showCheckUserFromPhone(boolean isFirstLoad, String[] suggestPhoneList, PhoneRegisterEntity phoneRegisterEntity, int position, Throwable throwable) {

    }

    @Override
    public void startSuggestContacts() {

    }

    @Override
    public void suggestContactsFinish() {
        stopSuggestContactData();
    }

    private boolean hasContactsData() {
        if (suggestList != null && suggestList.size() > 0) {
            for (int i = 0; i < suggestList.size(); i++) {
                if (suggestList.get(i).getItemType() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasMaybeData() {
        if (suggestList != null && suggestList.size() > 0) {
            for (int i = 0; i < suggestList.size(); i++) {
                if (suggestList.get(i).getItemType() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void tcpConnected() {
        // When a retry is pending, a reconnect runs it at once. Clearing the waiting flag turns
        // the scheduled 30-second runnable into a no-op.
        if (suggestDataLogicRunning && suggestDataLogicErrWaiting) {
            suggestDataLogicRunning = false;
            suggestDataLogicErrWaiting = false;
            startLoadSuggestMaybeData(true);
        }
    }
}
