/*
 * Drives one chat screen. After setView and either setUserId or setGroupId, loadMsg finds the
 * contact in the local store; if none is found it uses the cached GroupInfo or asks the server,
 * then sets up the UI and loads the first page of local messages. Every WCMessageObject handed to
 * the view is first turned into a MessageModel that carries either the current user's contact or
 * the peer's, chosen by the sender uid. The event callbacks are live from onCreate until destroy,
 * and they forward new messages, send and read states, connection state and contact changes to the
 * view. resume and pause save and restore the draft input, mark messages read and set the static
 * open-group marker.
 */
package com.ixvirio.app.wucai.chat.presenter.impl;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.constant.Constant;
import com.dorrotro.common.entity.MsgReadEntity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.executor.net.http.ErrorMessage;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.common.assist.DefaultErrorHandleSubscriber;
import com.ixvirio.app.data.event.ThrowExceptionEvent;
import com.ixvirio.app.data.event.XTcpConnectionStateEvent;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.utils.cachestore.CacheManager;
import com.ixvirio.app.wucai.chat.api.DeleteMessageUseCase;
import com.ixvirio.app.wucai.chat.api.GetBeforeMessageListUseCase;
import com.ixvirio.app.wucai.chat.api.GetMessageListUseCase;
import com.ixvirio.app.wucai.chat.api.GetPhotoMsgListUseCase;
import com.ixvirio.app.wucai.chat.api.QueryFriendByGroupIdUseCase;
import com.ixvirio.app.wucai.chat.api.QueryFriendByUserIdUseCase;
import com.ixvirio.app.wucai.chat.api.WCFriendDataRepository;
import com.ixvirio.app.wucai.chat.api.WCMessageRepository;
import com.ixvirio.app.wucai.chat.event.ContactDbEvent;
import com.ixvirio.app.wucai.chat.event.NewPushMsgEvent;
import com.ixvirio.app.wucai.chat.event.SendMsgEvent;
import com.ixvirio.app.wucai.chat.manager.ProcessChatPushMsg;
import com.ixvirio.app.wucai.chat.manager.WuCaiIMClient;
import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.model.WCContactModel;
import com.ixvirio.app.wucai.chat.model.WCMessageObject;
import com.ixvirio.app.wucai.chat.presenter.WCChatActivityView;
import com.ixvirio.app.wucai.chat.presenter.WuCaiChatPresenter;
import com.ixvirio.app.wucai.chat.reposotory.WCChatRepository;
import com.ixvirio.app.wucai.chat.reposotory.api.WCChatApi;
import com.ixvirio.app.wucai.chat.reposotory.datasource.WCChatRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.chat.GroupInfo;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.recycleradapter.ConvertFunctional;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 聊天activity presenter 实现
 *
 */

public class WCChatPresenterImpl implements WuCaiChatPresenter, NewPushMsgEvent, SendMsgEvent, XTcpConnectionStateEvent, ThrowExceptionEvent, ContactDbEvent {

    /**
     * Every callback uses this without a null check (resume and pause are the only exceptions), so
     * setView must run before onCreate, loadMsg or any event.
     */
    private WCChatActivityView mView;

    /**
     * Used to look up the contact when mGroupId is empty, as the fallback id in server lookups,
     * and as the target of read receipts.
     */
    private long mUserId;
    /**
     * Key for message queries, for picking this chat's entries out of pushed message maps, and for
     * the draft cache keys "<groupId>_input" and "<groupId>_input_time".
     */
    private String mGroupId;

    /**
     * Built lazily in initChatInfo from the logged-in account and attached to messages whose
     * sender is the current user.
     */
    private WCContactModel mineContactsModel;
    /**
     * The peer in this chat. It stays null until the contact lookup resolves; isHasLoadAll and
     * initChatInfo use it without a null check.
     */
    private WCContactModel heContactsModel;
    /**
     * Fallback source for the contact when the local lookup finds none, which avoids a server
     * call.
     */
    private GroupInfo mGroupInfo;
    private GetMessageListUseCase mGetMessageListUseCase;
    private DeleteMessageUseCase mDeleteMessageUseCase;
    private QueryFriendByGroupIdUseCase mQueryFriendByGroupIdUseCase;
    private QueryFriendByUserIdUseCase mQueryFriendByUserIdUseCase;
    private WCMessageRepository mWCMessageRepository;
    private WCFriendDataRepository mWCFriendDataRepository;
    private GetBeforeMessageListUseCase mGetBeforeMessageListUseCase;
    private GetPhotoMsgListUseCase mGetPhotoMsgListUseCase;

    /**
     * Built here instead of injected; it serves the server lookups in the contact fallback and in
     * updateContactsInfo.
     */
    private WCChatRepository chatRepository;

    @Inject
    public WCChatPresenterImpl(GetMessageListUseCase mGetMessageListUseCase,
                               DeleteMessageUseCase mDeleteMessageUseCase,
                               QueryFriendByGroupIdUseCase mQueryFriendByGroupIdUseCase,
                               QueryFriendByUserIdUseCase mQueryFriendByUserIdUseCase,
                               WCMessageRepository mWCMessageRepository,
                               WCFriendDataRepository mWCFriendDataRepository,
                               GetBeforeMessageListUseCase mGetBeforeMessageListUseCase,
                               GetPhotoMsgListUseCase mGetPhotoMsgListUseCase) {
        this.mGetMessageListUseCase = mGetMessageListUseCase;
        this.mDeleteMessageUseCase = mDeleteMessageUseCase;
        this.mQueryFriendByGroupIdUseCase = mQueryFriendByGroupIdUseCase;
        this.mQueryFriendByUserIdUseCase = mQueryFriendByUserIdUseCase;
        this.mWCMessageRepository = mWCMessageRepository;
        this.mWCFriendDataRepository = mWCFriendDataRepository;
        this.mGetBeforeMessageListUseCase = mGetBeforeMessageListUseCase;
        this.mGetPhotoMsgListUseCase = mGetPhotoMsgListUseCase;
        // Each construction re-initialises the WuCaiIMClient singleton with this presenter's
        // message repository.
        this.chatRepository = new WCChatRepository(new WCChatRemoteDataSource(new WCChatApi()));
        //初始化新聊天中的repository
        WuCaiIMClient.getInstance().init(this.mWCMessageRepository);
    }

    /**
     * Precondition: mView is set and contact is non-null. The current user's uid and status are
     * re-read from the account on every call, so a reused mine model does not keep stale values.
     */
    private void initChatInfo(WCContactModel contact) {
        this.heContactsModel = contact;
        mView.clearCurrentNotification(heContactsModel.getUid());
        if (mineContactsModel == null) {
            mineContactsModel = new WCContactModel();
        }
        mineContactsModel.setUid(AccountManager.getAccount().getUid());
        // A failed profile read is only logged, so the chat still opens; the avatar keeps its
        // previous value (null on first creation).
        try {
            mineContactsModel.setAvatar(ProfileHelper.getUserProfile().getAvatar());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mineContactsModel.setStatus(AccountManager.getAccount().getAccountStatus());

        mView.initChatUi(heContactsModel);
        // Pushes the current connection state so the view shows it immediately, with the peer's
        // name now known, instead of waiting for a change event.
        onConnectionStatusChanged(XTcpManager.getXtcpConnectionState());
        updateUnreadCount();
    }

    private void queryMsg(final int limit) {
        // The use case runs on the calling thread; the main-thread checks here and below only log
        // and do not switch threads.
        mGetMessageListUseCase.setRunOnCurrentThread(true);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogUtil.d("chat not in mainThread");
        }
        // Cleared before the query, so the cache holds only this page; if the query fails, the
        // cache stays empty.
        mLocalChatDbData.clear();
        mGetMessageListUseCase.execute(new DefaultErrorHandleSubscriber<List<WCMessageObject>>() {
            @Override
            public void onNext(List<WCMessageObject> dbMsgList) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    LogUtil.d("chat not in mainThread");
                }
                LogUtil.d("chat im 聊天本地记录:{}", dbMsgList);
                // Decided from the fetched page before it is cached; see isHasLoadAll for the
                // rule.
                boolean isHasAll = isHasLoadAll(dbMsgList, limit);
                mLocalChatDbData.addAll(dbMsgList);
                mView.passLocalChatDbData(dbMsgList);
                LogUtil.d("chat im 聊天本地记录全部加载:{}", isHasAll);
                // loadMoreFinish tells the view no older history remains, while loadMoreSuccess
                // leaves further paging open.
                if (isHasAll) {
                    mView.loadMoreFinish(ConvertFunctional.convert(dbMsgList, displayItemProcessor));
                } else {
                    mView.loadMoreSuccess(ConvertFunctional.convert(dbMsgList, displayItemProcessor));
                }
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d("chat 聊天本地记录加载错误:{}", e.getMessage());
                // The cleared cache is not refilled here, so getLocalChatDbData returns an empty
                // list after a failure.
                mView.loadMoreFailed();
            }
        }, GetMessageListUseCase.Params.forMsgList(mGroupId, limit));
    }



    /**
     * Holds only the first page from queryMsg; pages from loadBeforeMsg are never added. setData
     * and getLocalChatDbData both return this same live list.
     */
    List<WCMessageObject> mLocalChatDbData = new ArrayList<>();

    public List<WCMessageObject> setData() {
        return mLocalChatDbData;
    }



    /**
     * 判断是否已加载完全部消息
     */
    private boolean isHasLoadAll(List<WCMessageObject> baseMessageObjects, int limit) {
        // For example, with limit 20: if the history flag is set and 12 rows come back, the result
        // is true; if the flag is not set, 12 rows give false; 0 rows give true whatever the flag.
        // Requires heContactsModel to be non-null.
        return (heContactsModel.isHasLoadAllHistoryMsg() && baseMessageObjects.size() < limit) //当前数据库和小于limit
                || baseMessageObjects.size() == 0;  //当前数据库为空
    }




    private void updateUnreadCount() {
        // Errors go to DefaultErrorHandleSubscriber, and the view keeps its last count.
        mWCFriendDataRepository.getUnreadCount().subscribe(new DefaultErrorHandleSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                mView.showUnReadCount(integer);
            }
        });
    }

    /**
     * message数据转换为model数据
     */
    @NonNull
    private MessageModel msgObjectTransform(WCMessageObject baseMessageObject) {
        MessageModel mm;
        // The sender uid is compared with the logged-in account's uid. A match yields the mine
        // model with the flag true; any other sender, including system-inserted messages, gets
        // heContactsModel with the flag false.
        if (AccountManager.getAccount().getUid() == baseMessageObject.getSendUid()) {
            mm = new MessageModel(mineContactsModel, baseMessageObject, true);
        } else {
            mm = new MessageModel(heContactsModel, baseMessageObject, false);
        }
        return mm;
    }


    @Override
    public void sendLoveWords(String loveWord) {
        obtainLoveWords(loveWord);
    }

    //对方传过来的消息的已读状态
    @Override
    public void sendMsgReadState(MsgReadEntity msgReadEntity) {
        LogUtil.d("chat --------接收到的最大seq={}", msgReadEntity.getMax_seq());
        // The peer's highest read seq goes to the view, which marks the messages up to it as read.
        mView.updateMsgRead(msgReadEntity.getMax_seq());
    }

    @Override
    public void onSendFail(int errorCode, String errorMsg) {
        // When checkUserIsForbid returns true, nothing is inserted here. Otherwise the error text
        // is stored as a local message in this group.
        boolean isForbidden = ProfileHelper.checkUserIsForbid(errorCode, errorMsg);
        if (!isForbidden) {
            WuCaiIMClient.getInstance().insertErrorMessage(errorMsg, mGroupId, 1314);
        }
    }


    @Override
    public void setView(WCChatActivityView view) {
        this.mView = view;
    }

    @Override
    public void onCreate() {
        // Must be paired with destroy, which unregisters.
        EventBus.register(this);
    }

    @Override
    public void setGroupId(String groupId) {
        mGroupId = groupId;
        LogUtil.d("chat groupId:{}", mGroupId);
    }

    @Override
    public void setUserId(long userId) {
        mUserId = userId;
    }

    @Override
    public void setGroupInfo(GroupInfo groupInfo) {
        mGroupInfo = groupInfo;
    }

    @Override
    public void sendTextMsg(String text) {
        LogUtil.d("chat groupId:{}, text {}", mGroupId, text);
        // The send result comes back later through onMsgSendStatusChanged or onSendFail, not as a
        // return value.
        WuCaiIMClient.getInstance().sendTextMessage(text, mGroupId, 1);
    }

    @Override
    public void loadMsg(int limit) {
        // With no group id, the contact is found by user id; otherwise by group id. Both run on
        // the calling thread and end in DefaultQueryContactModel, which calls initChatInfo and
        // then queryMsg.
        if (StringUtils.isEmpty(mGroupId)) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                LogUtil.d("chat not in mainThread");
            }
            mQueryFriendByUserIdUseCase.setRunOnCurrentThread(true);
            mQueryFriendByUserIdUseCase.execute(new DefaultQueryContactModel(limit), QueryFriendByUserIdUseCase.Params.forFriend(mUserId));
        } else {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                LogUtil.d("chat not in mainThread");
            }
            mQueryFriendByGroupIdUseCase.setRunOnCurrentThread(true);
            mQueryFriendByGroupIdUseCase.execute(new DefaultQueryContactModel(limit), QueryFriendByGroupIdUseCase.Params.forFriend(mGroupId));
        }
    }

    @Override
    public void loadBeforeMsg(long seq, final int limit) {
        LogUtil.d("chat im 拉取历史消息");
        // Pages messages older than seq. Unlike queryMsg, it leaves the thread mode as the use
        // case has it and does not add results to mLocalChatDbData.
        mGetBeforeMessageListUseCase.execute(new DefaultErrorHandleSubscriber<List<WCMessageObject>>() {
            @Override
            public void onNext(List<WCMessageObject> baseMessageObjects) {
                boolean isHasAll = isHasLoadAll(baseMessageObjects, limit);
                if (isHasAll) {
                    mView.loadMoreFinish(ConvertFunctional.convert(baseMessageObjects, displayItemProcessor));
                } else {
                    mView.loadMoreSuccess(ConvertFunctional.convert(baseMessageObjects, displayItemProcessor));
                }
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.loadMoreFailed();
            }
        }, GetBeforeMessageListUseCase.Params.forBeforeMsgList(mGroupId, seq, limit));
    }


    /**
     * The external index from ConvertFunctional is ignored; each item is mapped only by its
     * sender.
     */
    private ConvertFunctional.Processor<WCMessageObject, MessageModel> displayItemProcessor = new ConvertFunctional.Processor<WCMessageObject, MessageModel>() {
        @Override
        public MessageModel process(WCMessageObject origin, int external) {
            return msgObjectTransform(origin);
        }
    };

    @Override
    public void onConnectionStatusChanged(int status) {
        // Before the contact resolves, the view gets an empty name.
        mView.onConnectStateChanged(status, heContactsModel != null ? heContactsModel.getName() : "");
    }


    @Override
    public void onContactChanged(WCContactModel contactModel, boolean isUpdateUserId) {
        // Only changes to the open peer are applied, matched by uid.
        if (heContactsModel != null && contactModel.getUid() == heContactsModel.getUid()) {
            boolean isNeedRefresh = false;
            // The view is redrawn only when the avatar, status or name differs from the current
            // value.
            if (!heContactsModel.getAvatar().equals(contactModel.getAvatar())) {
                heContactsModel.setAvatar(contactModel.getAvatar());
                isNeedRefresh = true;
            }
            if (heContactsModel.getStatus() != contactModel.getStatus()) {
                heContactsModel.setStatus(contactModel.getStatus());
                isNeedRefresh = true;
            }
            if (!heContactsModel.getName().equals(contactModel.getName())) {
                heContactsModel.setName(contactModel.getName());
                isNeedRefresh = true;
            }
            // The history flag is copied without a redraw, because it only affects later
            // isHasLoadAll checks.
            heContactsModel.setHasLoadAllHistoryMsg(contactModel.isHasLoadAllHistoryMsg());

            if (isNeedRefresh) {
                mView.refreshChatUi(heContactsModel);
            }
        }
        // Runs for every contact change, whether or not it concerns this chat, because the unread
        // total covers all contacts.
        updateUnreadCount();
    }


    @Override
    public void onContactAdd(WCContactModel contactModel) {
        // Like the other contact-list events below, this only refreshes the unread total.
        updateUnreadCount();
    }

    @Override
    public void onContactDelete(WCContactModel userId) {
        updateUnreadCount();
    }

    @Override
    public void clearContactUnread(WCContactModel contactModel) {
        updateUnreadCount();
    }

    @Override
    public void onContactDeleteChanged(WCContactModel contactModel) {
        updateUnreadCount();
    }

    @Override
    public void deleteMessage(long msgId) {
        // The deletion is not reflected in the view from here; both callbacks do nothing beyond
        // the base class.
        mDeleteMessageUseCase.execute(new DefaultErrorHandleSubscriber<Object>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(Object object) {

            }
        }, DeleteMessageUseCase.Params.forDelMsg(msgId));
    }

    /**
     * Input that is not valid JSON for ErrorMessage is not thrown; it becomes an ErrorMessage
     * whose content is the raw string.
     */
    private ErrorMessage parse(String s) {
        ErrorMessage message;
        try {
            message = AppTools.getGson().fromJson(s, ErrorMessage.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            message = new ErrorMessage();
            message.setContent(s);
        }
        return message;
    }

    @Override
    public void newMsg(Map<String, List<WCMessageObject>> newMessage) {
        // The map is keyed by group id, so messages for other chats are ignored here.
        List<WCMessageObject> msgList = newMessage.get(mGroupId);
        if (msgList != null && !msgList.isEmpty()) {
            for(WCMessageObject baseMessageObject:msgList) {
                mView.addNewMsg(msgObjectTransform(baseMessageObject));
                // A read receipt is sent for each peer message with that message's seq, so a batch
                // of three peer messages sends three receipts. Messages sent by the current user
                // get none.
                if(heContactsModel!=null&&heContactsModel.getUid() == baseMessageObject.getSendUid()) {
                    WuCaiIMClient.getInstance().sendMsgRead(mUserId, mGroupId, baseMessageObject.getSeq());
                }
            }
        }
    }



    @Override
    public void onMsgSendStatusChanged(WCMessageObject newMessage) {
        LogUtil.d("chat im 更新发送消息状态");
        mView.updateMsg(msgObjectTransform(newMessage));
    }



    @Override
    public void onMsgReadStatusChanged(WCMessageObject newMessage) {
        // Handled the same way as a send-status change: the view replaces the entry.
        mView.updateMsg(msgObjectTransform(newMessage));
    }



    @Override
    public void onMsgTypeChanged(WCMessageObject newMessage) {
        // Handled the same way as a send-status change: the view replaces the entry.
        mView.updateMsg(msgObjectTransform(newMessage));
    }

    @Override
    public void onHttpThrowException(boolean isLie, Throwable throwable) {

    }

    @Override
    public void onUpdateContactsInfo(long userId, String groupId) {

    }

    @Override
    public void onXTcpThrowException(Throwable throwable) {

    }


    @Override
    public void start() {

    }


    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        // Ends event delivery, which began in onCreate.
        EventBus.unregister(this);
    }

    /**
     * Collects the contact from onNext and acts only in onCompleted, so the last contact emitted
     * wins. If none arrives, it falls back to mGroupInfo when set, else to a server lookup.
     */
    public class DefaultQueryContactModel extends DefaultErrorHandleSubscriber<WCContactModel> {
        /**
         * The page size passed on to queryMsg once the contact is known.
         */
        int limit = 0;
        /**
         * Each onNext overwrites this, so if several contacts are emitted, the last one is used.
         */
        WCContactModel contactModel = null;

        DefaultQueryContactModel(int limit) {
            this.limit = limit;
        }

        @Override
        public void onCompleted() {
            // In RxJava, onError and onCompleted do not both run, so a lookup that fails never
            // reaches the setup below.
            super.onCompleted();
            LogUtil.d("chat 查询到联系人信息:{}", contactModel);
            if (contactModel != null) {
                initChatInfo(contactModel);
                queryMsg(limit);
            } else {
                if (mGroupInfo == null) {
                    // Server fallback. If the response has no group or no match_info, the chat UI
                    // is not set up and no messages are loaded.
                    chatRepository.obtainGroupInfo(mUserId, mGroupId, new DefaultSubscriber<GroupInfo>() {
                        @Override
                        public void onNext(GroupInfo groupInfo) {
                            super.onNext(groupInfo);
                            if (groupInfo != null) {
                                if (groupInfo.getGroup() != null && groupInfo.getGroup().getMatch_info() != null) {
                                    // Stores the friend built from the server response and returns
                                    // it as the contact model used for this chat.
                                    WCContactModel contactModelTransform = mWCFriendDataRepository.saveFriendInfo(groupInfo);
                                    LogUtil.d("chat 查询到联系人信息:{}", contactModelTransform);
                                    contactModel = contactModelTransform;
                                    initChatInfo(contactModel);
                                    queryMsg(limit);
                                }
                            }
                        }
                    });
                } else {
                    // The cached group info path runs at once, without a network call.
                    WCContactModel contactModelTransform = mWCFriendDataRepository.saveFriendInfo(mGroupInfo);
                    LogUtil.d("chat 查询到联系人信息:{}", contactModelTransform);
                    contactModel = contactModelTransform;
                    initChatInfo(contactModel);
                    queryMsg(limit);
                }
            }

        }

        @Override
        public void onNext(WCContactModel contactModel) {
            this.contactModel = contactModel;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // No UI setup or message load follows an error; the screen stays uninitialised.
            LogUtil.d("chat 查询到联系人错误信息:{}", e.getMessage());
        }
    }

    @Override
    public void obtainLoveWords(String loveWord) {
    }

    public void updateContactsInfo() {
        // Uses the peer's uid once known, otherwise the uid passed to setUserId.
        chatRepository.obtainGroupInfo(heContactsModel == null ? mUserId : heContactsModel.getUid(), mGroupId, new DefaultSubscriber<GroupInfo>() {
            @Override
            public void onNext(GroupInfo groupInfo) {
                super.onNext(groupInfo);
                if (groupInfo != null) {
                    if (groupInfo.getGroup() != null && groupInfo.getGroup().getMatch_info() != null) {
                        // The checks run independently, so one response can trigger several
                        // bannedOrLogOff calls. For example, forbid_ts of -1 gives TYPE_BANNED,
                        // 3600 gives TYPE_BANNED_24, and 0 gives neither.
                        if (groupInfo.getGroup().getMatch_info().isBlock()) {
                            mView.bannedOrLogOff(-1, true);
                        }
                        if (groupInfo.getGroup().getMatch_info().getForbid_ts() == -1) {
                            mView.bannedOrLogOff(Constant.TYPE_BANNED, false);
                        }
                        if (groupInfo.getGroup().getMatch_info().getForbid_ts() > 0) {
                            mView.bannedOrLogOff(Constant.TYPE_BANNED_24, false);
                        }
                        if (groupInfo.getGroup().getMatch_info().isIs_logoff()) {
                            mView.bannedOrLogOff(Constant.TYPE_LOG_OFF, false);
                        }

                        // Moves the local contact update onto the io scheduler; the result is not
                        // used.
                        Observable.just(groupInfo)
                                .doOnNext(new Action1<GroupInfo>() {
                                    @Override
                                    public void call(GroupInfo itemGroupInfo) {
                                        mWCFriendDataRepository.updateContactWhenGroupInfoNew(itemGroupInfo);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DefaultSubscriber<>());
                    }
                }
            }
        });
    }

    @Override
    public List<WCMessageObject> getLocalChatDbData() {
        // Returns the same live list as setData, not a copy.
        return mLocalChatDbData;
    }

    
    @Override
    public void resume() {
        // Publishes the open group id in a static field; pause resets it to an empty string.
        ProcessChatPushMsg.currentGroupId = mGroupId;
        //更新联系人信息
        updateContactsInfo();

        if (mView != null) {
            // Restores the draft saved by pause under the same key.
            String userInput = CacheManager.getUserSecurityCacheStore().getString(mGroupId + "_input");
            mView.setInputText(userInput);
        }
        // Marks this group's new messages read in the local store; the result is ignored.
        mWCMessageRepository.markAllNewMsgRead(mGroupId).subscribe(new DefaultErrorHandleSubscriber<Object>() {
            @Override
            public void onNext(Object o) {

            }
        });
        // Sends a read receipt with seq 0 rather than a specific message seq.
        WuCaiIMClient.getInstance().sendMsgRead(mUserId,mGroupId, 0L);

    }

    @Override
    public void pause() {
        ProcessChatPushMsg.currentGroupId = "";
        if (mView != null) {
            //保存用户输入
            String userInput = mView.getInputText();
            // A null input is stored as an empty string, so the save below clears any old draft.
            if (userInput == null) {
                userInput = "";
            }
            // Updates the contact list entry only when a draft exists and the contact's isHasEmpty
            // flag is set.
            if (!StringUtils.isEmpty(userInput) && heContactsModel != null && heContactsModel.isHasEmpty()) {
                //更新本地联系人列表信息
                mWCFriendDataRepository.updateContactFormMessageList(mGroupId, false, true).subscribe(new DefaultSubscriber<>());
            }
            // Key names match resume; the input time is saved alongside the draft under a second
            // key.
            CacheManager.getUserSecurityCacheStore().save(mGroupId + "_input", userInput);
            CacheManager.getUserSecurityCacheStore().save(mGroupId + "_input_time", mView.getInputTime());
        }

    }
}
