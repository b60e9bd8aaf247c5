/*
 * Shows the user's friends and, when there are none, the phone's address-book contacts whose
 * numbers are not registered. Friends are fetched page by page through FriendPresenter: each reply
 * reaches showFriendList, which adds it to friendListTmp, re-sorts, and asks for the next page by
 * lastID until an empty page comes back. stopFriendDataLogicLoading then copies the result into
 * the displayed friendList and the cache. Contacts are read, filtered and sorted in
 * renderContactsData, checked 50 at a time through showCheckUserFromPhone, and published by
 * stopContactsDataLogicRunning. Running and error-waiting flags allow one load of each kind at a
 * time, and errors are retried after 30 seconds or on a TCP reconnect.
 */
package com.ixvirio.app.wucai.view.fragment;

import android.graphics.Color;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.utils.extras.PermissionJumpManagement;
import com.ixvirio.app.utils.extras.date.RandomUtils;
import com.ixvirio.app.wucai.adapter.FriendAdapter;
import com.ixvirio.app.wucai.adapter.FriendContactsAdapter;
import com.ixvirio.app.wucai.chat.event.ContactUserBlockEvent;
import com.ixvirio.app.wucai.event.ContactsScrollTopEvent;
import com.ixvirio.app.wucai.event.ProfileRemarkUpdateEvent;
import com.ixvirio.app.wucai.event.ProfileUpdateEvent;
import com.ixvirio.app.wucai.event.TcpConnectionChangeEvent;
import com.ixvirio.app.wucai.event.push.ContactsPushEvent;
import com.ixvirio.app.wucai.event.push.LogicDataUpdateEvent;
import com.ixvirio.app.wucai.presenter.FriendPresenter;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.PhoneRegisterEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SystemPhoneEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicFriendApplyEntity;
import com.ixvirio.app.wucai.utils.CommonUtil;
import com.ixvirio.app.wucai.utils.ContactsHelper;
import com.ixvirio.app.wucai.utils.WCSystemContacts;
import com.ixvirio.app.wucai.view.FriendView;
import com.ixvirio.app.wucai.view.refresh.TrendsRefreshHeader;
import com.ixvirio.app.wucai.view.widget.ShareView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description: 通讯录-好友
 */
public class ContactsFriendFragment extends BaseFragment implements FriendView, ContactsPushEvent, LogicDataUpdateEvent, ProfileUpdateEvent, ContactUserBlockEvent, ProfileRemarkUpdateEvent, ContactsScrollTopEvent, TcpConnectionChangeEvent {
    private ProgressBar pbFirstLoading;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rvFriend, rvContactsUser;
    private TextView tvFriendCount, tvSettingPermission;
    private ShareView shareView, contactsShareView;
    /**
     * Latest friend retry posted on pbFirstLoading, kept so onDestroy can remove it; the contacts
     * retry is not stored and relies on its waiting flag instead.
     */
    private Runnable friendRetryRunnable;
    private View hasFriendView, noFriendAndPermissionView, noFriendHasPermissionView;
    private View footerView;
    private LinearLayout loadMoreLoadingView;
    private FriendAdapter friendAdapter;
    private FriendContactsAdapter contactsAdapter;
    /**
     * Set by loadMoreDataEnd; while it is true, onLoadMoreData does nothing.
     */
    private boolean isNoMoreData;
    /**
     * Id of the last friend in the most recent page, sent as the paging cursor; 0 asks for the
     * first page.
     */
    private long lastID;
    private FriendPresenter friendPresenter;
    private ContactsCommonFragment fragmentContacts;
    private boolean contactsDataLogicRunning; //通讯录数据加载
    /**
     * A waiting flag is true while a 30-second retry is pending after an error; the matching
     * running flag stays true meanwhile, so new loads are refused until the retry or tcpConnected
     * clears them.
     */
    private boolean contactsDataLogicErrWaiting, friendDataLogicErrWaiting; //通讯录/好友数据错误失败等待
    private boolean friendDataLogicRunning; //好友列表数据加载
    /**
     * Collects every page of one friend load and is re-sorted after each page; it reaches the
     * screen only when stopFriendDataLogicLoading copies it into friendList.
     */
    private List<FriendListEntity.FriendInfo> friendListTmp = new ArrayList<>();
    /**
     * List handed to FriendAdapter; it is only cleared and refilled in place, never reassigned,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<FriendListEntity.FriendInfo> friendList = new ArrayList<>();
    /**
     * Collects the unregistered contacts across all batches; while it is empty,
     * updateFriendEmptyView starts a new contacts computation.
     */
    private List<SystemPhoneEntity.Contacts> contactsListTmp = new ArrayList<>();
    private List<SystemPhoneEntity.Contacts> contactsList = new ArrayList<>();
    /**
     * Batch positions in showCheckUserFromPhone are indexes into this list, which match
     * contactPhones one to one.
     */
    private List<SystemPhoneEntity.Contacts> sortContactsList = new ArrayList<>(); //通讯录字母排序
    private List<String> contactPhones = new ArrayList<>();
    /**
     * One of these colours is picked at random for each contact every time contacts are published.
     */
    private String[] contactsColorArray = { "#ACE584", "#A82D98", "#5B48AA", "#00BB6F", "#B9B1E6", "#FE8046", "#FDE26D", "#8DD9F8", "#398DE2", "#F7C098"};
    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contacts_friend, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: initData writes to tvFriendCount and refreshLayout, and
        // bindListen needs tvSettingPermission from initHeadView.
        initView(view);
        initData();
        bindListen();
        // Registering last means no push event can reach the handlers before the views and
        // presenter exist.
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        // Clearing the waiting flags turns any retry runnable still queued into a no-op, including
        // the contacts one, which is not kept for removal.
        friendDataLogicErrWaiting = false;
        contactsDataLogicErrWaiting = false;
        if (pbFirstLoading != null && friendRetryRunnable != null) {
            pbFirstLoading.removeCallbacks(friendRetryRunnable);
        }
    }

    @Override
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisibleToUser);
        LogUtil.d("ContactsFriendFragment: onVisibleToUserChanged, visibleToUser: {}", isVisibleToUser);
        if (isVisibleToUser) {
            StatusBarHelper.setStatusBarDarkMode(getLifecycleActivity());
            if (shareView != null) {
                shareView.setData();
            }
            //tab 切换时判断空页面显示
            updateFriendEmptyView((friendList != null && friendList.size() > 0) ? false : true);
        }
    }

    private void initView(View view){
        pbFirstLoading = (ProgressBar)view.findViewById(R.id.pb_firstLoading);
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        rvFriend = (RecyclerView)view.findViewById(R.id.rv_friend);
        rvContactsUser = (RecyclerView)view.findViewById(R.id.rv_contacts_user);
        fragmentContacts = (ContactsCommonFragment)getChildFragmentManager().findFragmentById(R.id.fragment_contacts);
        initFriendRecycleView();
        initContactsRecycleView();
        initHeadView();
    }

    private void initFriendRecycleView(){
        rvFriend.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false));
        friendAdapter = new FriendAdapter(friendList);
        rvFriend.setAdapter(friendAdapter);
        // A pull-to-refresh starts a full reload from the first page unless a friend load is
        // already running, in which case the header is just closed.
        refreshLayout.setRefreshHeader(new TrendsRefreshHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (friendDataLogicRunning) {
                    refreshLayout.finishRefresh(true);
                    return;
                }
                lastID = 0L;
                startFriendDataLogicLoading(true);
            }
        });
        rvFriend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Direction 1 is downward, so this fires once the list comes to rest at its
                // bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (!ViewCompat.canScrollVertically(recyclerView, 1))) {
                    onLoadMoreData();
                }
            }
        });
    }

    private void initContactsRecycleView(){
        rvContactsUser.setLayoutManager(new LinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.VERTICAL, false));
        contactsAdapter = new FriendContactsAdapter(contactsList);
        rvContactsUser.setAdapter(contactsAdapter);

    }

    private void initHeadView(){
        hasFriendView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.view_contacts_friend_head, rvFriend, false);
        tvFriendCount = (TextView) hasFriendView.findViewById(R.id.tv_friend_count);
        shareView = new ShareView(getLifecycleActivity());
        shareView.setTopMargin();
        // ShareView is added before the count header, so it sits at the top of the friend list.
        friendAdapter.addHeaderView(shareView);
        friendAdapter.addHeaderView(hasFriendView);

        // Both no-friend headers are inflated once here and reused; updateFriendEmptyView attaches
        // whichever matches the permission state.
        noFriendAndPermissionView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.view_contacts_frient_contacts_no_permission_head, rvContactsUser, false);
        tvSettingPermission = (TextView)noFriendAndPermissionView.findViewById(R.id.tv_setting_permission);
        noFriendHasPermissionView  = getLifecycleActivity().getLayoutInflater().inflate(R.layout.view_contacts_frient_contacts_has_permission_head, rvContactsUser, false);
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.item_wc_contacts_foot_view, rvFriend, false);
        footerView = view.findViewById(R.id.v_foot);
        loadMoreLoadingView = (LinearLayout)view.findViewById(R.id.load_more_loading_view);
        // updateLoadMoreView switches between footerView and loadMoreLoadingView inside this
        // footer.
        friendAdapter.addFooterView(view, 0);

        View contactsFooterView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.item_wc_contacts_foot_view, rvContactsUser, false);
        contactsAdapter.addFooterView(contactsFooterView, 0);
    }

    private void initData(){
        friendPresenter = new FriendPresenter();
        friendPresenter.setView(this);
        //缓存数据 优先显示
        friendList.addAll(ContactsHelper.getFriendListByCache());
        LogUtil.d("friendList size {}", friendList.size());
        boolean isEmpty = (friendList != null && friendList.size() > 0) ? false : true;
        updateLoadingView(isEmpty);
        if (!isEmpty) {
            updateFriendEmptyView(false);
        }
        updateFriendTitleCountView();
        contactsList.addAll(ContactsHelper.getFriendContactListByCache());
        // A network load always follows, and its result replaces the cached list.
        startFriendDataLogicLoading(true);
    }

    private void updateLoadingView(boolean isLoading) {
        if (isLoading) {
            // The refresh layout and the first-load spinner are shown one at a time.
            refreshLayout.setVisibility(View.GONE);
            pbFirstLoading.setVisibility(View.VISIBLE);
        }else {
            LogUtil.d("friendList size {}", friendList.size());
            refreshLayout.setVisibility(View.VISIBLE);
            pbFirstLoading.setVisibility(View.GONE);
            if (shareView != null) {
                shareView.setData();
            }
        }
    }

    private void bindListen(){
        tvSettingPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionJumpManagement.goToSetting(getLifecycleActivity());
            }
        });
    }

    private void updateFriendTitleCountView() {
        // Reads friendList, so it must be called after that list is refilled.
        tvFriendCount.setText("我的好友 (" + friendList.size()  + ")");
    }

    /**
     * 根据好友数据 显示空页面或者通讯录数据
     * @param isEmpty 是否为空
     */
    private void updateFriendEmptyView(boolean isEmpty) {
        //好友数据加载中不切换页面
        if (friendDataLogicRunning) {
            return;
        }
        // Exactly one of the two lists is visible: friends when there are some, contacts
        // otherwise.
        rvFriend.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        rvContactsUser.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) {
            if (checkPermissionReadContacts()) { //通讯录直接获取本地数据
                // Headers are removed before being added again so they do not pile up across
                // calls; a new ShareView is created each time.
                contactsAdapter.removeAllHeaderView();
                // A fresh ShareView becomes the header of the contacts list, and its own field
                // points at it, so later setData calls refresh it too.
                contactsShareView = new ShareView(getLifecycleActivity());
                contactsShareView.setTopMargin();
                contactsAdapter.addHeaderView(contactsShareView);
                contactsAdapter.addHeaderView(noFriendHasPermissionView);
                contactsList.clear();
                contactsList.addAll(ContactsHelper.getFriendContactListByCache());
                LogUtil.d("contactsList size {}, size {}", contactsList.size(), contactsListTmp.size());
                // The spinner stays up while the cached contacts are empty, until
                // stopContactsDataLogicRunning publishes a result.
                updateLoadingView(contactsList == null || contactsList.size() <= 0);
                contactsAdapter.notifyDataSetChanged();
                // Contacts are computed again only when this fragment has no unregistered contacts
                // yet.
                if (contactsListTmp == null || contactsListTmp.size() <= 0) {
                    renderContactsData();
                }
            }else { //无通讯录权限
                // Without permission there is nothing to load, so the spinner is hidden, the list
                // emptied, and the header offers the settings jump.
                updateLoadingView(false);
                contactsAdapter.removeAllHeaderView();
                contactsShareView = new ShareView(getLifecycleActivity());
                contactsShareView.setTopMargin();
                contactsAdapter.addHeaderView(contactsShareView);
                contactsAdapter.addHeaderView(noFriendAndPermissionView);
                contactsList.clear();
                contactsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 好友列表 上拉加载更多
     */
    private void onLoadMoreData() {
        // Ignored while any friend load runs, including the whole-list chain started by
        // showFriendList.
        if (friendDataLogicRunning || isNoMoreData()) {
            return;
        }
        updateLoadMoreView(true);
        startFriendDataLogicLoading(false);
    }

    /**
     * 更新上拉加载更多View
     * @param isLoading
     */
    private void updateLoadMoreView(boolean isLoading){
        if (!isLoading) {
            footerView.setVisibility(View.VISIBLE);
            loadMoreLoadingView.setVisibility(View.GONE);
        }else {
            footerView.setVisibility(View.GONE);
            loadMoreLoadingView.setVisibility(View.VISIBLE);
            // Scrolls to the last item, the footer, so the loading row comes into view.
            rvFriend.smoothScrollToPosition(friendAdapter.getItemCount() - 1);
        }
    }

    /**
     * 加载完成
     */
    private void loadMoreDataComplete(){
        updateLoadMoreView(false);
    }

    /**
     * 加载失败
     */
    private void loadMoreDataFail(){
        updateLoadMoreView(false);
    }

    /**
     * 没有更多了
     */
    private void loadMoreDataEnd(){
        updateLoadMoreView(false);
        isNoMoreData = true;
    }

    /**
     * 是否还有更多数据
     * @return
     */
    private boolean isNoMoreData(){
        return isNoMoreData;
    }

    private void renderContactsData() {
        if (contactsDataLogicRunning) {
            return;
        }
        startContactsDataLogicRunning();
        // A null read ends the run at once, publishing whatever contactsListTmp already holds.
        List<SystemPhoneEntity.Contacts> list = WCSystemContacts.readContact();
        if (list == null) {
            stopContactsDataLogicRunning(null);
            return;
        }
        List<SystemPhoneEntity.Contacts> listCN = new ArrayList<>();
        List<SystemPhoneEntity.Contacts> listUN = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String phone = list.get(i).getPhone();
            // Only 11-digit numbers starting with "1" are kept; all others are dropped from both
            // groups. The nickname's first character picks the group; an empty one goes last.
            if (phone.length() == 11 && phone.substring(0, 1).equals("1")) {
                String nick = list.get(i).getNickname();
                if (!TextUtils.isEmpty(nick) && (CommonUtil.checkCharIsCN(nick.substring(0, 1)) || CommonUtil.checkCharIsUN(nick.charAt(0)))) {
                    listCN.add(list.get(i));
                } else {
                    listUN.add(list.get(i));
                }
            }
        }
        // ISO-8859-1 maps each byte to one char of the same value, so compareTo compares the
        // GB2312 bytes one by one as unsigned numbers; despite the variable names the result
        // orders o1 before o2 ascending, and an encoding failure makes the pair equal.
        Collections.sort(listCN, new Comparator<SystemPhoneEntity.Contacts>() {
            @Override
            public int compare(SystemPhoneEntity.Contacts o1, SystemPhoneEntity.Contacts o2) {
                try {
                    //将昵称按照“GB2312”规则转化为字节数组
                    byte[] name1Byte = o2.getNickname().getBytes("GB2312");
                    byte[] name2Byte = o1.getNickname().getBytes("GB2312");
                    //再按"ISO-8859-1"转回字符串，使汉字按GB2312编码顺序比较
                    String nameStr = new String(name1Byte, "ISO-8859-1");
                    String nameStr1 = new String(name2Byte, "ISO-8859-1");
                    return nameStr1.compareTo(nameStr); //按照升序进行比较。
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });

        // Sorted first-character group first, then the rest in address-book order; listUN is not
        // sorted here.
        sortContactsList.clear();
        sortContactsList.addAll(listCN);
        sortContactsList.addAll(listUN);
        startCheckPhoneRegister();//通讯录电话查询是否注册
    }

    private void startContactsDataLogicRunning() {
        contactsDataLogicRunning = true;
    }

    private void stopContactsDataLogicRunning(Throwable e) {
        // In the retry branch contactsDataLogicRunning stays true, so renderContactsData refuses
        // to start; the retry begins again at the first batch, because startCheckPhoneRegister
        // clears contactsListTmp.
        if (e != null && HttpErrUtil.parseRequestErr(e).getCode() < 100000) {
            //错误码小于100000时 30秒后重试
            contactsDataLogicErrWaiting = true;
            pbFirstLoading.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (contactsDataLogicErrWaiting) {
                        contactsDataLogicErrWaiting = false;
                        startCheckPhoneRegister();
                    }
                }
            }, 30000L);
            return;
        }
        // Reached on success, on an error code of 100000 or more, or when there is nothing to
        // check; each of these publishes the collected contacts.
        contactsDataLogicRunning = false;
        contactsList.clear();
        for (int i = 0; i < contactsListTmp.size(); i++){
            contactsListTmp.get(i).setColor(Color.parseColor(contactsColorArray[RandomUtils.intInRange(0, 9)]));
        }
        contactsList.addAll(contactsListTmp);
        updateLoadingView(false);
        contactsAdapter.notifyDataSetChanged();
        // The cache is what initData and updateFriendEmptyView show first on the next start.
        ContactsHelper.saveFriendContactListByCache(contactsList);
    }

    private void startCheckPhoneRegister() {
        // An empty sorted list skips the network and publishes at once.
        if (sortContactsList != null && sortContactsList.size() > 0) {
            // Clearing both lists lets a retry start over without duplicating contacts.
            contactsListTmp.clear();
            contactPhones.clear();
            for (int i = 0; i < sortContactsList.size(); i++){
                contactPhones.add(sortContactsList.get(i).getPhone());
            }
            //每次最多查询50个号码
            if (contactPhones.size() <= 50) {
                // The third argument is the end index of the batch in sortContactsList: 30 phones
                // send all 30 with end 30, 120 phones send the first 50 with end 50.
                friendPresenter.checkUserFromPhone(contactPhones.toArray(new String[contactPhones.size()]), false, contactPhones.size());
            }else {
                friendPresenter.checkUserFromPhone(contactPhones.subList(0, 50).toArray(new String[50]), false, 50);
            }
            return;
        }
        stopContactsDataLogicRunning(null);
    }

    /**
     * True as soon as one returned entry has exactly the same phone string.
     */
    private boolean checkPhoneIsRegister(String phone, List<PhoneRegisterEntity.RegisterList> registers) {
        boolean isRegister = false;
        for (int i = 0; i < registers.size(); i++) {
            if (registers.get(i).getPhone().equals(phone)) {
                isRegister = true;
                break;
            }
        }
        return isRegister;
    }

    /**
     * 开始加载好友数据
     * @param reset 是否重新加载
     */
    private void startFriendDataLogicLoading(boolean reset) {
        // The guard makes every caller a no-op while a friend load or its retry wait is in
        // progress.
        if (friendDataLogicRunning) {
            return;
        }
        friendDataLogicRunning = true;
        if (reset) {
            lastID = 0;
        }
        friendPresenter.getFriendList(reset, this.lastID);
    }

    /**
     * 结束加载好友数据
     * @param throwable
     */
    private void stopFriendDataLogicLoading(Throwable throwable) {
        //错误码小于100000时 30秒后重试
        if (throwable != null && HttpErrUtil.parseRequestErr(throwable).getCode() < 100000) {
            // friendDataLogicRunning stays true while waiting, which blocks refreshes, load-more
            // and push reloads until the retry or tcpConnected.
            friendDataLogicErrWaiting = true;
            // The stored runnable reloads from the first page, discarding pages gathered before
            // the error.
            pbFirstLoading.postDelayed(friendRetryRunnable = new Runnable() {
                @Override
                public void run() {
                    if (friendDataLogicErrWaiting) {
                        friendDataLogicRunning = false;
                        friendDataLogicErrWaiting = false;
                        startFriendDataLogicLoading(true);
                    }
                }
            }, 30000L);
            return;
        }
        // Must be cleared before updateFriendEmptyView, which returns early while a friend load is
        // marked running.
        friendDataLogicRunning = false;
        LogUtil.d("friendList size {}", friendList.size());
        friendList.clear();
        friendList.addAll(friendListTmp);
        LogUtil.d("friendList size {}", friendList.size());
        boolean isEmpty = (friendList != null && friendList.size() > 0) ? false : true;
        updateFriendTitleCountView();
        updateLoadingView(isEmpty);
        friendAdapter.notifyDataSetChanged();
        // Runs after the adapter update so the empty or contacts view matches the new list.
        updateFriendEmptyView(isEmpty);
        ContactsHelper.saveFriendListByCache(friendList);
    }

    /**
     * Rebuilds friendListTmp in place: nicknames whose first character passes either CommonUtil
     * check come first in GB2312 byte order, the rest follow by ts ascending.
     */
    private void sortFriendList() {
        List<FriendListEntity.FriendInfo> listCN = new ArrayList<>();
        List<FriendListEntity.FriendInfo> listUN = new ArrayList<>();
        for (int i = 0; i < friendListTmp.size(); i++) {
            String nick = friendListTmp.get(i).getNickname();
            if (CommonUtil.checkCharIsCN(nick.substring(0, 1)) || CommonUtil.checkCharIsUN(nick.charAt(0))) {
                listCN.add(friendListTmp.get(i));
            } else {
                listUN.add(friendListTmp.get(i));
            }
        }
        Collections.sort(listCN, new Comparator<FriendListEntity.FriendInfo>() {
            @Override
            public int compare(FriendListEntity.FriendInfo o1, FriendListEntity.FriendInfo o2) {
                try {
                    //将昵称按照“GB2312”规则转化为字节数组
                    byte[] name1Byte = o2.getNickname().getBytes("GB2312");
                    byte[] name2Byte = o1.getNickname().getBytes("GB2312");
                    //再按"ISO-8859-1"转回字符串，使汉字按GB2312编码顺序比较
                    String nameStr = new String(name1Byte, "ISO-8859-1");
                    String nameStr1 = new String(name2Byte, "ISO-8859-1");
                    return nameStr1.compareTo(nameStr); //按照升序进行比较。
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });
        // Older ts first: entries with ts 100 and 250 keep that order.
        Collections.sort(listUN, new Comparator<FriendListEntity.FriendInfo>() {
            @Override
            public int compare(FriendListEntity.FriendInfo o1, FriendListEntity.FriendInfo o2) {
                long oTsO1 = o1.getTs(), oTsO2 = o2.getTs();
                return Long.valueOf(oTsO1).compareTo(Long.valueOf(oTsO2));
            }
        });

        friendListTmp.clear();
        friendListTmp.addAll(listCN);
        friendListTmp.addAll(listUN);
    }
    @Override
    public void showFriendList(boolean reset, FriendListEntity data, Throwable throwable) {
        if (throwable != null) {
            // A failed load-more only restores the footer; a failed reset also marks no more data,
            // and the error then decides between a timed retry and publishing.
            if (!reset) {
                loadMoreDataFail();
            }else {
                loadMoreDataEnd();
            }
            stopFriendDataLogicLoading(throwable);
            return;
        }
        if (reset) {
            // An empty first page empties the list and publishes it, ending the load.
            if (data == null || data.getList() == null || data.getList().size() <= 0) {
                refreshLayout.finishRefreshWithNoMoreData();
                friendListTmp.clear();
                stopFriendDataLogicLoading(null);
                return;
            }
            friendListTmp.clear();
            refreshLayout.finishRefresh(true);
        }else {
            // An empty later page ends the chain and publishes every page gathered so far.
            if (data == null || data.getList() == null || data.getList().size() <= 0) {
                loadMoreDataEnd();
                stopFriendDataLogicLoading(null);
                return;
            }
            loadMoreDataComplete();
        }
        // The cursor is the id of this page's last entry: a page ending with id 345 makes the next
        // request send 345.
        this.lastID = data.getList().get(data.getList().size() - 1).getId();
        friendListTmp.addAll(data.getList());
        sortFriendList();
        // Clearing the flag lets the next call pass the guard in startFriendDataLogicLoading, so
        // pages keep loading until one is empty and only then is the list shown.
        friendDataLogicRunning = false;
        startFriendDataLogicLoading(false);
    }

    @Override
    public void showCheckUserFromPhone(String[] phones, PhoneRegisterEntity data, int positionEnd, Throwable throwable) {
        if (throwable != null) {
            stopContactsDataLogicRunning(throwable);
            return;
        }
        // With more than 50 phones the batch start is end minus batch size: end 100 with 50 phones
        // starts at 50.
        int position = 0;
        if (contactPhones.size() > 50) {
            position = positionEnd - phones.length;
        }
        if (data == null || data.getRegister_list() == null || data.getRegister_list().size() <= 0) {
            // When no numbers come back registered, the whole batch is kept.
            contactsListTmp.addAll(sortContactsList.subList(position, positionEnd));
        }else {
            List<SystemPhoneEntity.Contacts> contacts = sortContactsList.subList(position, positionEnd);
            for (int i = 0; i < contacts.size(); i++){
                if (!checkPhoneIsRegister(contacts.get(i).getPhone(), data.getRegister_list())) {
                    contactsListTmp.add(contacts.get(i));
                }
            }
        }

        // Reaching the end of contactPhones completes the run.
        if (positionEnd >= contactPhones.size()) {
            stopContactsDataLogicRunning(null);
            return;
        }
        // With 120 phones and end 100, the next batch is 100 to 120 and ends at 120; otherwise the
        // next 50 are sent with end raised by 50.
        if (contactPhones.size() <= positionEnd + 50) {
            List<String> phonesTmp = contactPhones.subList(positionEnd, contactPhones.size());
            friendPresenter.checkUserFromPhone(phonesTmp.toArray(new String[phonesTmp.size()]), false, contactPhones.size());
        }else {
            friendPresenter.checkUserFromPhone(contactPhones.subList(positionEnd, positionEnd + 50).toArray(new String[50]), false, positionEnd + 50);
        }
    }

    @Override
    public void familyJoin() {
        //加入家园
    }

    @Override
    public void familyApply() {
        //申请加入家园
    }

    @Override
    public void friendApply(LogicFriendApplyEntity entity) {
    }

    @Override
    public void logicDataUpdate(LogicDataUpdateEntity entity) {
        if (entity == null) {
            return;
        }
        // Only logic values 3 and 4 trigger a full friend reload; other values are ignored.
        if (entity.getLogic() == 3 || entity.getLogic() == 4) {
            startFriendDataLogicLoading(true);//请求好友列表
        }
    }

    @Override
    public void userProfileUpdate() {
        // Both share headers are refreshed, since either list may be showing.
        if (shareView != null) {
            shareView.setData();//自己资料变更刷新
        }
        if (contactsShareView != null) {
            contactsShareView.setData();
        }
    }

    @Override
    public void onBlockContact(long userID, boolean isLock){
        // Any block or unblock reloads the whole friend list rather than editing one entry.
        startFriendDataLogicLoading(true);
    }

    @Override
    public void friendProfileRemarkUpdate(long userID, String nickname, String remark) {
        if (friendList== null || friendList.size() <= 0) {
            return;
        }

        int position = -1;
        // Finds the first friend with this uid; if there is none, nothing changes.
        for (int i = 0; i < friendList.size(); i++) {
            if (friendList.get(i).getUid() == userID) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            // The remark wins over the nickname when it is not empty, and the result becomes the
            // sort key.
            friendList.get(position).setNickname(!TextUtils.isEmpty(remark) ? remark : nickname);//备注不为空取备注
            // sortFriendList works only on friendListTmp, so friendList is put there for the call;
            // it is re-sorted in place, then the in-progress load list is restored.
            List<FriendListEntity.FriendInfo> pending = friendListTmp;
            friendListTmp = friendList;
            sortFriendList();
            friendListTmp = pending;
            ContactsHelper.saveFriendListByCache(friendList);
            friendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void scrollToTop(int tabIndex) {
        // Only tab index 1 scrolls this fragment's lists; other indexes are ignored.
        if (tabIndex == 1) {
            if (rvContactsUser == null || rvFriend == null) {
                return;
            }
            if (rvContactsUser.getVisibility() == View.VISIBLE) {
                rvContactsUser.smoothScrollToPosition(0);
            }
            if (rvFriend.getVisibility() == View.VISIBLE) {
                rvFriend.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void tcpConnected() {
        if (contactsDataLogicRunning) {
            // A network return skips the remaining 30-second wait; clearing the flag makes the
            // queued runnable do nothing.
            if (contactsDataLogicErrWaiting) {
                contactsDataLogicErrWaiting = false;
                startCheckPhoneRegister();//网络好后重新
            }
        }
        if (friendDataLogicRunning) {
            if (friendDataLogicErrWaiting) {
                // The running flag must be cleared first, or startFriendDataLogicLoading would
                // return at once.
                friendDataLogicRunning = false;
                friendDataLogicErrWaiting = false;
                startFriendDataLogicLoading(true);//网络好后重新
            }
        }
    }

}
