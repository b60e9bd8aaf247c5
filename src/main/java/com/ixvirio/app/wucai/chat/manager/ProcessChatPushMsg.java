package com.ixvirio.app.wucai.chat.manager;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.entity.MsgReadEntity;
import com.dorrotro.common.event.PushMessageEvent;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.net.chat.MessageApi;
import com.ixvirio.app.data.xtcp.XTcpPush;
import com.ixvirio.app.database.bean.MessageDBEntityDao;
import com.ixvirio.app.database.bean.wcchat.ContactDBEntity;
import com.ixvirio.app.database.bean.wcchat.MessageDBEntity;
import com.ixvirio.app.domain.protocolBuffer.GetMaxRecvSeqReply;
import com.ixvirio.app.domain.protocolBuffer.RecvMsgsReply;
import com.ixvirio.app.utils.cachestore.CacheManager;
import com.ixvirio.app.wucai.chat.api.FriendAndMessageLocalDataSource;
import com.ixvirio.app.wucai.chat.event.ContactDbEvent;
import com.ixvirio.app.wucai.chat.event.NewPushMsgEvent;
import com.ixvirio.app.wucai.chat.event.SendMsgEvent;
import com.ixvirio.app.wucai.chat.model.WCMessageObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles the chat pushes of the TCP channel: on "/chat/new" (and once the channel connects) it
 * pulls the messages received since the last position stored on this phone, stores them,
 * acknowledges the new position and posts them; "/chat/recall" turns a stored message into a recall notice;
 * "/chat/read" tells that the other side read the group up to a seq.
 */
public class ProcessChatPushMsg {

    /**
     * The group whose chat screen is in front, "" when none; a push for it shows no in-app notice.
     */
    public static volatile String currentGroupId = "";

    private static final int LIMIT = 50;
    /**
     * The last position of the receive stream stored on this phone.
     */
    private static final String LOCAL_MAX_RECV_SEQ = "local_max_recv_seq";
    private static final MessageApi messageApi = new MessageApi();
    /**
     * Pulls run one after another, so no message is stored twice.
     */
    private static final Scheduler PULL = Schedulers.from(Executors.newSingleThreadExecutor());

    private ProcessChatPushMsg() {
    }

    /**
     * Unread messages the user received from a sender.
     */
    public static int getUnreadMsg(long sendUid, DatabaseFactory factory) {
        return (int) factory.getUserDaoSession().getMessageDBEntityDao().queryBuilder().where(
                MessageDBEntityDao.Properties.SendUid.eq(sendUid),
                MessageDBEntityDao.Properties.ReadState.eq(1),
                MessageDBEntityDao.Properties.Delete.eq(false)).count();
    }

    public static void process(XTcpPush push) {
        switch (push.getPath()) {
            case "/chat/recall":
                Observable.fromCallable(() -> recall(push.getParamMap().get("group_id"), Long.parseLong(push.getParamMap().get("seq"))))
                        .subscribeOn(PULL)
                        .subscribe(message -> {
                            if (message != null) {
                                EventBus.postMain(SendMsgEvent.class).onMsgTypeChanged(message);
                            }
                        }, e -> LogUtil.e("chat recall failed {}", e.getMessage()));
                break;
            case "/chat/read":
                EventBus.postMain(SendMsgEvent.class).sendMsgReadState(AppTools.getGson().fromJson(
                        AppTools.getGson().toJson(push.getParamMap()), MsgReadEntity.class));
                break;
            default:
                pullNewMsg(push);
                break;
        }
    }

    /**
     * Pulls, stores and posts the new messages; a push's last message also brings its notice.
     */
    public static void pullNewMsg(XTcpPush push) {
        Observable.fromCallable(ProcessChatPushMsg::pull)
                .subscribeOn(PULL)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMessage -> {
                    if (newMessage.isEmpty()) {
                        return;
                    }
                    EventBus.postMain(NewPushMsgEvent.class).newMsg(newMessage);
                    List<WCMessageObject> messages = push == null ? null : newMessage.get(push.getPushMsg().getGroupId());
                    if (messages != null) {
                        EventBus.postMain(PushMessageEvent.class).onNotificationPush(push, messages.get(messages.size() - 1),
                                push.getParamMap().get("nickname"), push.getParamMap().get("avatar"));
                    }
                }, e -> LogUtil.e("chat receive failed {}", e.getMessage()));
    }

    private static Map<String, List<WCMessageObject>> pull() {
        GetMaxRecvSeqReply recv = messageApi.queryMaxRecv().toBlocking().first();
        long offset = CacheManager.getUserSecurityCacheStore().getLong(LOCAL_MAX_RECV_SEQ, 0);
        Map<String, List<WCMessageObject>> newMessage = new LinkedHashMap<>();
        FriendAndMessageLocalDataSource local = new FriendAndMessageLocalDataSource(BaseApplication.getApplicationComponent().databaseFactory());
        while (offset < recv.getMax_seq()) {
            List<RecvMsgsReply.Msg> list = messageApi.getRecvMsg(offset, LIMIT).toBlocking().first().getList();
            if (list.isEmpty()) {
                break;
            }
            for (RecvMsgsReply.Msg msg : list) {
                offset = Math.max(offset, msg.getId());
                // What another phone of the user acknowledged, or the open chat shows, counts as read.
                MessageDBEntity entity = store(local, msg, msg.getId() <= recv.getAck_seq() || msg.getGroup_id().equals(currentGroupId) ? 0 : 1);
                if (entity != null) {
                    if (!newMessage.containsKey(entity.getGroupId())) {
                        newMessage.put(entity.getGroupId(), new ArrayList<>());
                    }
                    newMessage.get(entity.getGroupId()).add(WCContactsModelMapper.mapper(entity));
                }
            }
        }
        CacheManager.getUserSecurityCacheStore().save(LOCAL_MAX_RECV_SEQ, offset);
        if (offset > recv.getAck_seq()) {
            messageApi.uploadMaxRecvSeq(offset).toBlocking().first();
        }
        for (String groupId : newMessage.keySet()) {
            EventBus.postMain(ContactDbEvent.class).onContactChanged(WCContactsModelMapper.mapper(local.getContactByGroupId(groupId)), true);
        }
        return newMessage;
    }

    /**
     * Stores a message of the server unless its group already holds its seq, with the group as a
     * conversation (made from the sender when new); null when it was stored before.
     */
    public static MessageDBEntity store(FriendAndMessageLocalDataSource local, RecvMsgsReply.Msg msg, int readState) {
        MessageDBEntityDao dao = local.getMessageDBEntityDao();
        if (dao.queryBuilder().where(MessageDBEntityDao.Properties.GroupId.eq(msg.getGroup_id()),
                MessageDBEntityDao.Properties.Seq.eq(msg.getSeq())).count() > 0) {
            return null;
        }
        boolean mine = msg.getSend_uid() == AccountManager.getAccount().getUid();
        ContactDBEntity contact = local.getContactByGroupId(msg.getGroup_id());
        if (contact == null && !mine) {
            contact = new ContactDBEntity();
            contact.setGroupId(msg.getGroup_id());
            contact.setUserId(msg.getSend_uid());
            contact.setName(msg.getNickname());
            contact.setAvatar(msg.getAvatar());
            local.getContactDBEntityDao().insert(contact);
        }
        MessageDBEntity entity = new MessageDBEntity();
        entity.setGroupId(msg.getGroup_id());
        entity.setSeq(msg.getSeq());
        entity.setSendUid(msg.getSend_uid());
        entity.setMsgType(msg.isRecalled() ? 7 : msg.getType());
        entity.setContent(msg.isRecalled() ? (mine ? "你撤回了一条消息" : "对方撤回了一条消息") : msg.getContent());
        entity.setSendState(WuCaiIMClient.SEND_STATE_SENT);
        entity.setReadState(mine ? 0 : readState);
        entity.setDate(msg.getTs());
        dao.insert(entity);
        local.updateContactWhenInsertNewMsg(entity);
        return entity;
    }

    /**
     * Turns the other side's stored message into a recall notice (type 7); null when none is stored.
     */
    private static WCMessageObject recall(String groupId, long seq) {
        MessageDBEntityDao dao = BaseApplication.getApplicationComponent().databaseFactory().getUserDaoSession().getMessageDBEntityDao();
        MessageDBEntity entity = dao.queryBuilder().where(MessageDBEntityDao.Properties.GroupId.eq(groupId),
                MessageDBEntityDao.Properties.Seq.eq(seq)).limit(1).unique();
        if (entity == null) {
            return null;
        }
        entity.setMsgType(7);
        entity.setContent("对方撤回了一条消息");
        dao.update(entity);
        return WCContactsModelMapper.mapper(entity);
    }
}
