package com.ixvirio.app.wucai.chat.manager;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.data.net.chat.MessageApi;
import com.ixvirio.app.database.DaoSessionProxy;
import com.ixvirio.app.database.bean.MessageDBEntityDao;
import com.ixvirio.app.database.bean.wcchat.MessageDBEntity;
import com.ixvirio.app.domain.protocolBuffer.SendMsgReply;
import com.ixvirio.app.wucai.chat.api.FriendAndMessageLocalDataSource;
import com.ixvirio.app.wucai.chat.api.WCMessageRepository;
import com.ixvirio.app.wucai.chat.event.NewPushMsgEvent;
import com.ixvirio.app.wucai.chat.event.SendMsgEvent;

import java.util.Collections;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The chat client of the user: stores outgoing messages, sends them over the TCP channel
 * ({@link MessageApi}) and reports each state change through {@link SendMsgEvent}. Send states:
 * 0 sending, 1 sent, 2 failed, 3 read by the other side.
 */
public class WuCaiIMClient {

    public static final int SEND_STATE_SENT = 1;
    public static final int SEND_STATE_FAILED = 2;
    public static final int SEND_STATE_SENDING = 0;

    private static final WuCaiIMClient INSTANCE = new WuCaiIMClient();

    private final MessageApi messageApi = new MessageApi();
    private WCMessageRepository messageRepository;

    private WuCaiIMClient() {
    }

    public static WuCaiIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the repository of the open chat, whose local data (contacts and messages) the client
     * writes to.
     */
    public void init(WCMessageRepository messageRepository) {
        this.messageRepository = messageRepository;
    }

    private DaoSessionProxy session() {
        return BaseApplication.getApplicationComponent().databaseFactory().getUserDaoSession();
    }

    private MessageDBEntityDao messageDao() {
        return session().getMessageDBEntityDao();
    }

    /**
     * The highest seq stored for a group, 0 when it has no message.
     */
    private long lastSeq(String groupId) {
        MessageDBEntity last = messageDao().queryBuilder()
                .where(MessageDBEntityDao.Properties.GroupId.eq(groupId))
                .orderDesc(MessageDBEntityDao.Properties.Seq).limit(1).unique();
        return last == null ? 0 : last.getSeq();
    }

    /**
     * Stores a new message of the user in the group and shows it.
     */
    private MessageDBEntity insertLocal(String content, String groupId, int msgType, int sendState) {
        MessageDBEntity entity = new MessageDBEntity();
        entity.setGroupId(groupId);
        entity.setContent(content);
        entity.setMsgType(msgType);
        entity.setSendUid(AccountManager.getAccount().getUid());
        entity.setSendState(sendState);
        entity.setReadState(0);
        entity.setSeq(lastSeq(groupId));
        entity.setDate(System.currentTimeMillis() / 1000);
        entity.setDelete(false);
        messageDao().insert(entity);
        if (messageRepository instanceof FriendAndMessageLocalDataSource) {
            ((FriendAndMessageLocalDataSource) messageRepository).updateContactWhenInsertNewMsg(entity);
        }
        EventBus.postMain(NewPushMsgEvent.class).newMsg(Collections.singletonMap(groupId,
                Collections.singletonList(WCContactsModelMapper.mapper(entity))));
        EventBus.postMain(SendMsgEvent.class).onMsgSendStatusChanged(WCContactsModelMapper.mapper(entity));
        return entity;
    }

    /**
     * Stores and sends a text message; its row shows "sending", then "sent" with the server's seq,
     * or "failed" and {@link SendMsgEvent#onSendFail(int, String)}.
     */
    public void sendTextMessage(String text, String groupId, int msgType) {
        final MessageDBEntity entity = insertLocal(text, groupId, msgType, SEND_STATE_SENDING);
        messageApi.sendMessage(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SendMsgReply>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("chat send failed {}", e.getMessage());
                        entity.setSendState(SEND_STATE_FAILED);
                        messageDao().update(entity);
                        EventBus.postMain(SendMsgEvent.class).onMsgSendStatusChanged(WCContactsModelMapper.mapper(entity));
                        sendFail(e);
                    }

                    @Override
                    public void onNext(SendMsgReply reply) {
                        entity.setSeq(reply.getSeq());
                        entity.setSendState(SEND_STATE_SENT);
                        messageDao().update(entity);
                        EventBus.postMain(SendMsgEvent.class).onMsgSendStatusChanged(WCContactsModelMapper.mapper(entity));
                    }
                });
    }

    /**
     * Shows a local error row (type 1314) in the group; it is never sent.
     */
    public void insertErrorMessage(String msg, String groupId, int msgType) {
        insertLocal(msg, groupId, msgType, SEND_STATE_SENT);
    }

    /**
     * Tells the server the user has read the group up to seq (0: up to its last stored message).
     */
    public void sendMsgRead(long userId, String groupId, long seq) {
        long maxSeq = seq > 0 ? seq : lastSeq(groupId);
        messageApi.sendMsgReadState(groupId, maxSeq)
                .subscribeOn(Schedulers.io())
                .subscribe(o -> LogUtil.d("chat read {} {} {}", userId, groupId, maxSeq),
                        e -> LogUtil.e("chat read failed {}", e.getMessage()));
    }

    /**
     * Recalls a sent message: on the server's answer its row becomes a recall notice (type 7).
     */
    public void recallMsg(long msgId) {
        final MessageDBEntity entity = messageDao().load(msgId);
        if (entity == null) {
            return;
        }
        messageApi.recallMsg(entity.getGroupId(), entity.getSeq())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    entity.setMsgType(7);
                    entity.setContent("你撤回了一条消息");
                    messageDao().update(entity);
                    EventBus.postMain(SendMsgEvent.class).onMsgTypeChanged(WCContactsModelMapper.mapper(entity));
                }, WuCaiIMClient::sendFail);
    }

    /**
     * Tells the chat of a refused send or recall, with the server's code and text (a ban's end for a ban).
     */
    private static void sendFail(Throwable e) {
        RequestError error = HttpErrUtil.parseRequestErr(e);
        EventBus.postMain(SendMsgEvent.class).onSendFail(error.getCode(), error.getContent());
    }
}
