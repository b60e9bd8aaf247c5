package com.ixvirio.app.wucai.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dorrotro.common.entity.MsgReadEntity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.ixvirio.app.R;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.assist.DefaultErrorHandleSubscriber;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.wucai.adapter.chat.NewsAdapter;
import com.ixvirio.app.wucai.chat.api.WCFriendDataRepository;
import com.ixvirio.app.wucai.chat.api.WCFriendRepository;
import com.ixvirio.app.wucai.chat.api.WCMessageRepository;
import com.ixvirio.app.wucai.chat.event.ContactDbEvent;
import com.ixvirio.app.wucai.chat.event.DeleteMsgEvent;
import com.ixvirio.app.wucai.chat.event.SendMsgEvent;
import com.ixvirio.app.wucai.chat.internal.di.components.DaggerWCChatActivityComponet;
import com.ixvirio.app.wucai.chat.internal.di.modules.WCChatActivityModule;
import com.ixvirio.app.wucai.chat.model.WCContactModel;
import com.ixvirio.app.wucai.chat.model.WCMessageObject;
import com.ixvirio.app.wucai.chat.reposotory.WCChatRepository;
import com.ixvirio.app.wucai.chat.reposotory.api.WCChatApi;
import com.ixvirio.app.wucai.chat.reposotory.datasource.WCChatRemoteDataSource;
import com.ixvirio.app.wucai.event.ContactsChatEvent;
import com.ixvirio.app.wucai.event.ContactsScrollTopEvent;
import com.ixvirio.app.wucai.event.ProfileRemarkUpdateEvent;
import com.ixvirio.app.wucai.event.TcpConnectionCheckEvent;
import com.ixvirio.app.wucai.repository.entity.chat.GroupInfo;
import com.ixvirio.app.wucai.view.widget.LinearTopSmoothScroller;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContactsChatFragment extends BaseFragment implements ContactDbEvent, SendMsgEvent, DeleteMsgEvent, ProfileRemarkUpdateEvent, ContactsChatEvent, ContactsScrollTopEvent {
    private List<WCContactModel> mData;
    private List<Integer> mUnreadData;
    private NewsAdapter mAdapter;
    private RecyclerView rvContacts;
    private TextView tvEmpty;
    private LinearLayoutManager linearLayoutManager;

    @Inject WCMessageRepository mMessageRepository;
    @Inject WCFriendRepository mFriendRepository;
    @Inject WCFriendDataRepository mWCFriendDataRepository;
    private WCChatRepository chatRepository;
    private boolean isVisitToUser;

    private int scrollJump = 0;

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        DaggerWCChatActivityComponet.builder()
                .activityModule(new ActivityModule(getLifecycleActivity()))
                .applicationComponent(BaseApplication.getApplicationComponent())
                .wCChatActivityModule(new WCChatActivityModule())
                .build()
                .inject(this);

    }



    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        EventBus.register(this);
    }

    private void initView(View view) {
        StatusBarHelper.setStatusBarDarkMode(getLifecycleActivity());
        rvContacts = view.findViewById(R.id.rv_contacts);
        tvEmpty = view.findViewById(R.id.tv_empty);
        initRecycleView();
    }

    private void initRecycleView() {
        mUnreadData = new ArrayList<>();
        mData = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getContext());
        rvContacts.setLayoutManager(linearLayoutManager);
        mAdapter = new NewsAdapter(R.layout.item_chat_news_content, mData, getLifecycleActivity());
        View mFootView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.item_wc_contacts_foot_view, rvContacts, false);
        mAdapter.addFooterView(mFootView, 0);
        rvContacts.setAdapter(mAdapter);
        ((SimpleItemAnimator)rvContacts.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        chatRepository = new WCChatRepository(new WCChatRemoteDataSource(new WCChatApi()));
    }

    /**
     * 删除消息
     *
     * @param groudId 联系人id
     */
    private void deleteMessage(String groudId) {
        mMessageRepository.markAllNewMsgRead(groudId).subscribe(new DefaultErrorHandleSubscriber<Object>() {
            @Override
            public void onNext(Object object) {
                mMessageRepository.clearAllMessage(groudId).subscribe(new DefaultErrorHandleSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        LogUtil.v("删除日志完成");
                        TipsToastTools.showToast("删除成功");
                        mFriendRepository.updateContactFormMessageList(groudId, true, false).subscribe(new DefaultSubscriber());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.e(e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * 刷新列表
     */
    public void updateListAdapter() {
        mFriendRepository.getAllTypeContactList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<WCContactModel>>() {
                    @Override
                    public void onNext(List<WCContactModel> contactModels) {
                        super.onNext(contactModels);
                        mData.clear();
                        mUnreadData.clear();
                        if (contactModels != null && contactModels.size() > 0) {
                            for (int i = 0; i < contactModels.size(); i++) {
                                if (contactModels.get(i).isTop()) {
                                    mData.add(0, contactModels.get(i));
                                } else {
                                    mData.add(contactModels.get(i));
                                }
                                if (contactModels.get(i).getUnReadCount() > 0) {
                                    mUnreadData.add(i);
                                }
                            }
                        }
                        tvEmpty.setVisibility(mData != null && mData.size() > 0 ? View.GONE : View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.d("chat 好友列表数据错误信息：{}", e.getMessage());
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateListAdapter();

        LogUtil.d("chat ContactsChatFragment onResume, TCP 连接状态: {}", XTcpManager.getXtcpConnectionState());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);

        LogUtil.d("chat ContactsChatFragment onDestroy, TCP 连接状态: {}", XTcpManager.getXtcpConnectionState());
    }

    @Override
    protected void onVisibleToUserChanged(boolean visibleToUser) {
        super.onVisibleToUserChanged(visibleToUser);
        if (visibleToUser) {
            StatusBarHelper.setStatusBarDarkMode(getLifecycleActivity());
            updateListAdapter();
        }
        //检查 XTcp 连接
        EventBus.postMain(TcpConnectionCheckEvent.class).tcpConnectionCheck();

        isVisitToUser = visibleToUser;
    }

    @Override
    public void onContactChanged(WCContactModel model, boolean isRefresh) {
        LogUtil.d("chat ContactsChatFragment onContactChanged");
        updateListAdapter();
    }

    @Override
    public void clearContactUnread(WCContactModel model) {
        updateListAdapter();
    }

    @Override
    public void onContactDeleteChanged(WCContactModel model) {
        LogUtil.d("chat onContactDeleteChanged");
        updateListAdapter();
    }

    @Override
    public void onContactAdd(WCContactModel model) {
        LogUtil.d("chat onContactAdd");
        updateListAdapter();
    }

    @Override
    public void onContactDelete(WCContactModel model) {
        updateListAdapter();
        LogUtil.d("chat onContactDelete");
    }

    @Override
    public void onMsgSendStatusChanged(WCMessageObject model) {
        updateListAdapter();
        LogUtil.d("chat onMsgSendStatusChanged");
    }

    @Override
    public void onMsgReadStatusChanged(WCMessageObject model) {
        updateListAdapter();
        LogUtil.d("chat onMsgReadStatusChanged");
    }

    @Override
    public void onMsgTypeChanged(WCMessageObject model) {
        updateListAdapter();
        LogUtil.d("chat onMsgTypeChanged");
    }

    /**
     * 删除消息
     *
     * @param groupId 群id
     */
    @Override
    public void onDeleteMsg(String groupId) {
        deleteMessage(groupId);
    }

    /**
     * 置顶消息
     *
     * @param groupId 群id
     * @param isTop   是否置顶
     */
    @Override
    public void onTopMsg(String groupId, boolean isTop) {
        mFriendRepository.updateContactFormTopList(groupId, isTop).subscribe(new DefaultSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                LogUtil.d("chat 联系人更新数据库置顶成功：{}", isTop);
            }
        });
    }

    @Override
    public void sendMsgReadState(MsgReadEntity msgReadEntity) {
        mMessageRepository.updateSendMsgReadState(msgReadEntity).subscribe(new DefaultSubscriber<Object>(){
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                LogUtil.d("chat 更新已读消息数据库成功");
                updateListAdapter();
            }
        });

    }
    @Override
    public void onDeleteMsgNoContact(String groupId) {
        mMessageRepository.markAllNewMsgRead(groupId).subscribe(new DefaultErrorHandleSubscriber<Object>() {
            @Override
            public void onNext(Object object) {
                mMessageRepository.clearAllMessage(groupId).subscribe(new DefaultErrorHandleSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        LogUtil.v("chat 删除日志完成");
                        mFriendRepository.updateContactFormMessageList(groupId, false, false).subscribe(new DefaultSubscriber());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.e(e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * 更新列表联系人的头像名字
     *
     * @param uid     用户id
     * @param groupID 组id
     */
    @Override
    public void onUpdateContactsInfo(long uid, String groupID) {
        chatRepository.obtainGroupInfo(uid, groupID, new DefaultSubscriber<GroupInfo>() {
            @Override
            public void onNext(GroupInfo groupInfo) {
                super.onNext(groupInfo);
                if (groupInfo != null && groupInfo.getGroup() != null && groupInfo.getGroup().getMatch_info() != null) {
                    Observable.just(groupInfo)
                            .doOnNext(new Action1<GroupInfo>() {
                                @Override
                                public void call(GroupInfo groupInfo) {
                                    mWCFriendDataRepository.updateContactWhenGroupInfoNew(groupInfo);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultSubscriber<>());
                }
            }
        });
    }

    @Override
    public void sendLoveWords(String loveWords) {

    }

    /**
     * 再次点击滚动到下一个
     */
    public void scrollUnreadPosition() {
        if (rvContacts == null) {
            return;
        }
        if (!rvContacts.canScrollVertically(1)) {
            scrollJump = 0;
            rvContacts.smoothScrollToPosition(0);
            return;
        }
        if (mUnreadData != null && mUnreadData.size() > 0) {
            if (scrollJump == mUnreadData.size()) {
                scrollJump = 0;
                rvContacts.smoothScrollToPosition(0);
                return;
            }
            if (scrollJump < mUnreadData.size()) {
                int position = mUnreadData.get(scrollJump);
                scrollItemToTop(position);
                scrollJump++;
            }
        } else {
            scrollJump = 0;
        }
    }

    /**
     * 滑动到指定位置
     *
     * @param position 指定位置
     */
    void scrollItemToTop(int position) {
        LinearSmoothScroller smoothScroller = new LinearTopSmoothScroller(getContext());
        smoothScroller.setTargetPosition(position + (mAdapter.getItemCount() - mData.size()));
        linearLayoutManager.startSmoothScroll(smoothScroller);
    }

    // 好友信息更新，备注更新
    @Override
    public void friendProfileRemarkUpdate(long uid, String remark, String profileIconUrl) {
        onUpdateContactsInfo(uid, "");
    }
    // 再次点击切换tab
    @Override
    public void againClickTab() {
        scrollUnreadPosition();
    }

    @Override
    public void scrollToTop(int type) {
        if (type == 2) {
            if (rvContacts != null) {
                rvContacts.smoothScrollToPosition(0);
            }
        }
    }
}
