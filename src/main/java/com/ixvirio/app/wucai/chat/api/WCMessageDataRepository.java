/*
 * Message rows for each chat group, with a history loader that fills gaps from the server before a
 * page is read. getMessageList and getBeforeMessageList may first call loadHistory, then read the
 * page from the database. loadHistory stores server messages newer than the group's clear time and
 * marks the contact once nothing older is wanted. Deleting and clearing only set the Delete flag,
 * and groupQuery leaves flagged rows out of every read here. Read-state changes are written in one
 * transaction and announced on the event bus.
 */
package com.ixvirio.app.wucai.chat.api;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.entity.MsgReadEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.net.chat.MessageApi;
import com.ixvirio.app.database.bean.MessageDBEntityDao;
import com.ixvirio.app.database.bean.wcchat.ContactDBEntity;
import com.ixvirio.app.database.bean.wcchat.MessageDBEntity;
import com.ixvirio.app.domain.protocolBuffer.RecvMsgsReply;
import com.ixvirio.app.utils.cachestore.CacheManager;
import com.ixvirio.app.wucai.chat.event.ContactDbEvent;
import com.ixvirio.app.wucai.chat.event.SendMsgEvent;
import com.ixvirio.app.wucai.chat.manager.ProcessChatPushMsg;
import com.ixvirio.app.wucai.chat.manager.WCContactsModelMapper;
import com.ixvirio.app.wucai.chat.model.WCMessageObject;
import com.ixvirio.app.wucai.chat.utils.WCTimeUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * The stored chat messages, read and written through the user's database session. Read states:
 * 1 marks a received message not read yet (the unread counts count these), 0 a read one; the
 * user's own messages get send state 3 once the other side has read them.
 */
public class WCMessageDataRepository extends FriendAndMessageLocalDataSource implements WCMessageRepository {

    private static final int SEND_STATE_READ = 3;

    /**
     * loadHistory waits on this API's reply on whichever thread subscribes.
     */
    private final MessageApi messageApi = new MessageApi();

    /**
     * Message type of a photo.
     */
    private static final int MSG_TYPE_PHOTO = 2;

    /**
     * Suffix of the group's key in the user's cache store: when (in seconds) its messages were last
     * cleared; the server's history up to then stays out.
     */
    private static final String CLEAR_TIME = "_clear_time";

    @Inject
    public WCMessageDataRepository(DatabaseFactory factory) {
        super(factory);
    }

    /**
     * Base of the reads here: one group's messages without the Delete flag.
     */
    private QueryBuilder<MessageDBEntity> groupQuery(String groupId) {
        return getMessageDBEntityDao().queryBuilder().where(
                MessageDBEntityDao.Properties.GroupId.eq(groupId),
                MessageDBEntityDao.Properties.Delete.eq(false));
    }

    /**
     * Maps rows given newest first to models oldest first.
     */
    private static List<WCMessageObject> oldestFirst(List<MessageDBEntity> newestFirst) {
        List<WCMessageObject> list = new ArrayList<>();
        for (MessageDBEntity entity : newestFirst) {
            list.add(WCContactsModelMapper.mapper(entity));
        }
        // Reverses after mapping, so rows with seq 9, 8, 7 become models 7, 8, 9.
        Collections.reverse(list);
        return list;
    }

    /**
     * The newest limit messages of a group, oldest first; the server's newest ones fill in first
     * (a phone holds only what it received, not what the user sent from another one).
     */
    public Observable<List<WCMessageObject>> getMessageList(final String groupId, final int limit) {
        // The history load runs first and its boolean is ignored. The map then reads the page
        // ordered by seq, then date, descending, so the page includes anything loadHistory just
        // stored.
        return Observable.fromCallable(() -> loadHistory(groupId, 0, limit))
                .map(loaded -> oldestFirst(groupQuery(groupId)
                .orderDesc(MessageDBEntityDao.Properties.Seq, MessageDBEntityDao.Properties.Date)
                .limit(limit).list()));
    }

    /**
     * Stores the limit messages of the group before seq (0: the newest) from the server's history,
     * those not stored yet and sent after the group was last cleared, unless the contact has all of
     * them already; true when any came.
     */
    private boolean loadHistory(String groupId, long seq, int limit) {
        ContactDBEntity contact = getContactByGroupId(groupId);
        // No contact row, or one already marked as fully loaded, means no request is made.
        if (contact == null || contact.getHasLoadAllHistory()) {
            return false;
        }
        List<RecvMsgsReply.Msg> history;
        try {
            // toBlocking().first() waits for the reply. A RuntimeException from the request yields
            // false, and the local page is then read as it stands.
            history = messageApi.getHistoryMsgList(groupId, seq, limit).toBlocking().first().getList();
        } catch (RuntimeException e) {
            LogUtil.e("chat history not loaded {}", e.getMessage());
            return false;
        }
        // -1 when the group was never cleared, so any message with a non-negative ts passes.
        long cleared = CacheManager.getUserSecurityCacheStore().getLong(groupId + CLEAR_TIME, -1);
        boolean reachedClear = false;
        for (RecvMsgsReply.Msg msg : history) {
            // Messages at or before the clear time are skipped and set reachedClear. For example,
            // with cleared 1000 and messages at ts 1200, 1100 and 900, the first two are stored
            // and the third sets the flag.
            if (msg.getTs() > cleared) {
                ProcessChatPushMsg.store(this, msg, 0);
            } else {
                reachedClear = true;
            }
        }
        // A short page means the server has no more, e.g. 12 messages for limit 20. Either case
        // sets hasLoadAllHistory, which stops later requests.
        if (reachedClear || history.size() < limit) {
            contact.setHasLoadAllHistory(true);
            contact.update();
        }
        // True means messages arrived, not that any were stored, since all of them may predate the
        // clear time.
        return !history.isEmpty();
    }

    @Override
    public Observable<WCMessageObject> delMessage(final long id) {
        return Observable.fromCallable(() -> {
            MessageDBEntity entity = getMessageDBEntityDao().load(id);
            if (entity == null) {
                // A missing id emits null instead of an error.
                return null;
            }
            entity.setDelete(true);
            getMessageDBEntityDao().update(entity);
            return WCContactsModelMapper.mapper(entity);
        });
    }

    @Override
    public Observable<List<WCMessageObject>> getBeforeMessageList(final String groupId, final long seq, final int limit) {
        // History is requested only when fewer than limit stored messages are older than seq; for
        // example, 5 older stored and limit 20 trigger a request. The && skips loadHistory
        // otherwise. The page is then read by seq descending and reversed.
        return Observable.fromCallable(() -> groupQuery(groupId).where(MessageDBEntityDao.Properties.Seq.lt(seq)).count() < limit
                && loadHistory(groupId, seq, limit))
                .map(loaded -> oldestFirst(groupQuery(groupId)
                .where(MessageDBEntityDao.Properties.Seq.lt(seq))
                .orderDesc(MessageDBEntityDao.Properties.Seq)
                .limit(limit).list()));
    }

    @Override
    public Observable<List<WCMessageObject>> getPhotoListMessage(final String groupId) {
        return Observable.fromCallable(() -> {
            List<WCMessageObject> list = new ArrayList<>();
            // Every photo of the group, in ascending seq order, with no limit.
            for (MessageDBEntity entity : groupQuery(groupId)
                    .where(MessageDBEntityDao.Properties.MsgType.eq(MSG_TYPE_PHOTO))
                    .orderAsc(MessageDBEntityDao.Properties.Seq).list()) {
                list.add(WCContactsModelMapper.mapper(entity));
            }
            return list;
        });
    }

    @Override
    public Observable<Object> markAllNewMsgRead(final String groupId) {
        return Observable.fromCallable(() -> {
            // Only messages from other senders with read state 1 change. The event is posted only
            // when at least one changed and the contact row exists.
            long myUid = AccountManager.getAccount().getUid();
            List<MessageDBEntity> unread = groupQuery(groupId).where(
                    MessageDBEntityDao.Properties.ReadState.eq(1),
                    MessageDBEntityDao.Properties.SendUid.notEq(myUid)).list();
            for (MessageDBEntity entity : unread) {
                entity.setReadState(0);
            }
            getMessageDBEntityDao().updateInTx(unread);
            ContactDBEntity contact = getContactByGroupId(groupId);
            if (contact != null && !unread.isEmpty()) {
                EventBus.postMain(ContactDbEvent.class).clearContactUnread(WCContactsModelMapper.mapper(contact));
            }
            // Emits the number of messages changed, boxed as Object.
            return (Object) unread.size();
        });
    }

    @Override
    public Observable<Object> clearAllMessage(final String groupId) {
        return Observable.fromCallable(() -> {
            // The clear time is saved before flagging, so later history loads skip everything the
            // server holds up to this second.
            CacheManager.getUserSecurityCacheStore().save(groupId + CLEAR_TIME, WCTimeUtils.getCurrentSec());
            List<MessageDBEntity> all = groupQuery(groupId).list();
            for (MessageDBEntity entity : all) {
                entity.setDelete(true);
            }
            getMessageDBEntityDao().updateInTx(all);
            return (Object) all.size();
        });
    }

    @Override
    public Observable<Object> updateSendMsgReadState(final MsgReadEntity msgReadEntity) {
        return Observable.fromCallable(() -> {
            long myUid = AccountManager.getAccount().getUid();
            // Selects the user's messages up to the reader's max seq, excluding message type 3 and
            // send states 2, 3 and 5. Excluding state 3 keeps messages already marked read from
            // being announced again.
            List<MessageDBEntity> read = groupQuery(msgReadEntity.getGroup_id()).where(
                    MessageDBEntityDao.Properties.SendUid.eq(myUid),
                    MessageDBEntityDao.Properties.MsgType.notEq(3),
                    MessageDBEntityDao.Properties.SendState.notIn(2, 3, 5),
                    MessageDBEntityDao.Properties.Seq.le(msgReadEntity.getMax_seq())).list();
            for (MessageDBEntity entity : read) {
                entity.setSendState(SEND_STATE_READ);
            }
            // Written in one transaction before the per-message events are posted, so listeners
            // that reload see the new state.
            getMessageDBEntityDao().updateInTx(read);
            for (MessageDBEntity entity : read) {
                EventBus.postMain(SendMsgEvent.class).onMsgReadStatusChanged(WCContactsModelMapper.mapper(entity));
            }
            return (Object) read.size();
        });
    }
}
