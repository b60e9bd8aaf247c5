/*
 * Conversation rows, read and written through the database session of the inherited data source.
 * Each row becomes a model together with its group's last message and unread count. Most methods
 * wrap their work in observables that run when subscribed. A change to a row posts a
 * ContactDbEvent on the main thread, carrying the model built from that row. saveFriendInfo
 * instead runs at once on the calling thread.
 */
package com.ixvirio.app.wucai.chat.api;

import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.database.bean.ContactDBEntityDao;
import com.ixvirio.app.database.bean.MessageDBEntityDao;
import com.ixvirio.app.database.bean.wcchat.ContactDBEntity;
import com.ixvirio.app.database.bean.wcchat.MessageDBEntity;
import com.ixvirio.app.wucai.chat.event.ContactDbEvent;
import com.ixvirio.app.wucai.chat.manager.WCContactsModelMapper;
import com.ixvirio.app.wucai.chat.model.WCContactModel;
import com.ixvirio.app.wucai.repository.entity.chat.GroupInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

/**
 * The stored conversations, read and written through the user's database session.
 */
public class WCFriendDataRepository extends FriendAndMessageLocalDataSource implements WCFriendRepository {

    @Inject
    public WCFriendDataRepository(DatabaseFactory factory) {
        super(factory);
    }

    /**
     * The model of a stored contact, with its last message and unread count.
     */
    private WCContactModel toModel(ContactDBEntity contact) {
        // Costs two more queries per contact, so listing n contacts adds 2n queries; the long
        // unread count is cast to int.
        return WCContactsModelMapper.mapper(contact, getLastMessage(contact.getGroupId()), (int) getUnreadCount(contact.getGroupId()));
    }

    private Observable<WCContactModel> contactOrEmpty(final Callable<ContactDBEntity> query) {
        // defer runs the query only on subscription, and again for each subscriber. A null row
        // completes empty instead of emitting null, and a thrown exception becomes an error.
        return Observable.defer(() -> {
            try {
                ContactDBEntity contact = query.call();
                return contact == null ? Observable.<WCContactModel>empty() : Observable.just(toModel(contact));
            } catch (Exception e) {
                return Observable.error(e);
            }
        });
    }

    @Override
    public Observable<WCContactModel> getFriend(final String groupId) {
        return contactOrEmpty(() -> getContactByGroupId(groupId));
    }

    @Override
    public Observable<WCContactModel> getFriendByUserId(final long userId) {
        return contactOrEmpty(() -> getContactByUserId(userId));
    }

    @Override
    public Observable<Integer> getUnreadCount() {
        // Counts read state 1 across every group, skipping messages flagged deleted; the query
        // does not filter by sender.
        return Observable.fromCallable(() -> (int) getMessageDBEntityDao().queryBuilder().where(
                MessageDBEntityDao.Properties.ReadState.eq(1),
                MessageDBEntityDao.Properties.Delete.eq(false)).count());
    }

    @Override
    public Observable<Boolean> removeFriend(final long uid, boolean isBlock) {
        return Observable.fromCallable(() -> {
            ContactDBEntity contact = getContactByUserId(uid);
            if (contact == null) {
                return false;
            }
            // The model is built before anything is deleted, while the last message and unread
            // count still exist, so the event carries them.
            WCContactModel model = toModel(contact);
            // Messages are removed before the contact row. When no row exists for the user, the
            // method returns false and touches nothing.
            deleteMessagesOf(contact.getGroupId());
            getContactDBEntityDao().delete(contact);
            EventBus.postMain(ContactDbEvent.class).onContactDelete(model);
            return true;
        });
    }

    private void deleteMessagesOf(String groupId) {
        // The bulk delete leaves entities in the session cache, so detachAll clears it; otherwise
        // later loads could return cached copies of the deleted rows.
        getMessageDBEntityDao().queryBuilder()
                .where(MessageDBEntityDao.Properties.GroupId.eq(groupId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        getMessageDBEntityDao().detachAll();
    }

    @Override
    public Observable<Boolean> updateContactFormMessageList(final String groupId, final boolean deleteContact, final boolean hasEmpty) {
        return Observable.fromCallable(() -> {
            ContactDBEntity contact = getContactByGroupId(groupId);
            if (contact == null) {
                return false;
            }
            if (deleteContact) {
                // This branch deletes only the row and leaves the group's messages stored.
                WCContactModel model = toModel(contact);
                getContactDBEntityDao().delete(contact);
                EventBus.postMain(ContactDbEvent.class).onContactDelete(model);
                return true;
            }
            // With no message left, mId and lastSeq reset to 0 while lastTs keeps its old value;
            // unless hasEmpty is set, getAllTypeContactList then hides the conversation.
            MessageDBEntity last = getLastMessage(groupId);
            contact.setMId(last == null ? 0 : last.getId());
            contact.setLastSeq(last == null ? 0 : last.getSeq());
            if (last != null) {
                contact.setLastTs(last.getDate());
            }
            contact.setHasEmpty(hasEmpty);
            contact.update();
            EventBus.postMain(ContactDbEvent.class).onContactChanged(toModel(contact), false);
            return true;
        });
    }

    @Override
    public Observable<Boolean> updateContactFormTopList(final String groupId, final boolean isTop) {
        return Observable.fromCallable(() -> {
            ContactDBEntity contact = getContactByGroupId(groupId);
            if (contact == null) {
                return false;
            }
            contact.setTop(isTop);
            contact.update();
            EventBus.postMain(ContactDbEvent.class).onContactChanged(toModel(contact), false);
            return true;
        });
    }

    @Override
    public Observable<List<WCContactModel>> getAllTypeContactList() {
        return Observable.fromCallable(() -> {
            List<WCContactModel> models = new ArrayList<>();
            // A row with mId 0 and hasEmpty false is skipped, for example after
            // updateContactFormMessageList found no messages for it.
            for (ContactDBEntity contact : getContactDBEntityDao().queryBuilder().list()) {
                // A conversation with neither messages nor a kept empty state is not listed.
                if (contact.getMId() == 0 && !contact.getHasEmpty()) {
                    continue;
                }
                models.add(toModel(contact));
            }
            // Pinned rows come before unpinned ones; within each group, the newer last message
            // comes first. For example, a pinned row dated 100 precedes an unpinned one dated 500,
            // and unpinned 500 precedes unpinned 300.
            Collections.sort(models, new Comparator<WCContactModel>() {
                @Override
                public int compare(WCContactModel o1, WCContactModel o2) {
                    if (o1.isTop() != o2.isTop()) {
                        return o1.isTop() ? -1 : 1;
                    }
                    // The arguments are swapped to give descending order. A missing last message
                    // counts as date 0, so it sorts last in its group.
                    return Long.compare(dateOf(o2), dateOf(o1));
                }
            });
            return models;
        });
    }

    private static long dateOf(WCContactModel model) {
        return model.getLastMessage() == null ? 0 : model.getLastMessage().getDate();
    }

    /**
     * Stores the group as a conversation (new, or updated from the group info) and returns it.
     */
    public WCContactModel saveFriendInfo(GroupInfo groupInfo) {
        // Runs on the caller's thread, unlike the observable methods of this class.
        GroupInfo.Group group = groupInfo.getGroup();
        ContactDBEntity contact = getContactByGroupId(group.getGroup_id());
        if (contact != null) {
            // An existing row is updated through updateContactWhenGroupInfoNew and read again, so
            // the returned model reflects the update; this method posts no add event for it.
            updateContactWhenGroupInfoNew(groupInfo);
            return toModel(getContactByGroupId(group.getGroup_id()));
        }
        contact = new ContactDBEntity();
        contact.setGroupId(group.getGroup_id());
        contact.setUserId(group.getUid());
        contact.setName(group.getName());
        contact.setAvatar(group.getAvatar());
        // getMatch_info is dereferenced four times here; if it is null, the call ends before the
        // insert.
        contact.setRemark(group.getMatch_info().getRemark());
        contact.setIsFriend(group.getMatch_info().isFriend());
        contact.setBlock(group.getMatch_info().isBlock());
        contact.setIs_vip(group.getMatch_info().isIs_vip());
        // After the insert, the same entity feeds the model and the onContactAdd event.
        getContactDBEntityDao().insert(contact);
        WCContactModel model = toModel(contact);
        EventBus.postMain(ContactDbEvent.class).onContactAdd(model);
        return model;
    }
}
