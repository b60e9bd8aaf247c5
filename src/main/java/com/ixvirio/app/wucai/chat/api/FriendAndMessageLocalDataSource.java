/*
 * Reads and updates the per-user chat database of contacts and messages through one DAO session,
 * which is taken from DatabaseFactory at construction. Message queries find a group's latest
 * non-deleted message and count its messages with ReadState 1. Two update methods copy data into
 * the group's contact row, one from a newly inserted message and one from fresh GroupInfo.
 * Contacts are matched by group id, and the group-info update posts a ContactDbEvent on the main
 * thread when the name, avatar or remark changes.
 */
package com.ixvirio.app.wucai.chat.api;

import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.database.DaoSessionProxy;
import com.ixvirio.app.database.bean.ContactDBEntityDao;
import com.ixvirio.app.database.bean.MessageDBEntityDao;
import com.ixvirio.app.database.bean.wcchat.ContactDBEntity;
import com.ixvirio.app.database.bean.wcchat.MessageDBEntity;
import com.ixvirio.app.wucai.chat.event.ContactDbEvent;
import com.ixvirio.app.wucai.chat.manager.WCContactsModelMapper;
import com.ixvirio.app.wucai.repository.entity.chat.GroupInfo;

import javax.inject.Inject;

public class FriendAndMessageLocalDataSource {

    /**
     * Shared by every DAO getter and by clearCache, and never reassigned after the constructor.
     */
    protected final DaoSessionProxy daoSession;

    @Inject
    public FriendAndMessageLocalDataSource(DatabaseFactory factory) {
        this.daoSession = factory.getUserDaoSession();
    }

    public ContactDBEntityDao getContactDBEntityDao() {
        return daoSession.getContactDBEntityDao();
    }

    /**
     * The null check is there because the constructor stores getUserDaoSession's result without
     * checking it; the DAO getters have no such guard.
     */
    public void clearCache() {
        if (daoSession != null) {
            daoSession.clear();
        }
    }

    public MessageDBEntityDao getMessageDBEntityDao() {
        return daoSession.getMessageDBEntityDao();
    }

    /**
     * 查询最后一条未删除的消息
     */
    public MessageDBEntity getLastMessage(String groupId) {
        // Messages flagged Delete are skipped and the newest by Date (then the last stored) is returned. Returns null
        // when the group has none.
        return getMessageDBEntityDao().queryBuilder()
                .where(MessageDBEntityDao.Properties.GroupId.eq(groupId),
                        MessageDBEntityDao.Properties.Delete.eq(false)
                ).orderDesc(MessageDBEntityDao.Properties.Date, MessageDBEntityDao.Properties.Id).limit(1).unique();
    }

    /**
     * With limit 1, unique() returns the first match or null. Any exception from the query is
     * logged and also yields null, so callers cannot tell an error from a missing contact.
     */
    public ContactDBEntity getContactByGroupId(String groupId) {
        ContactDBEntity contact = null;
        try {
            contact = getContactDBEntityDao().queryBuilder()
                    .where(ContactDBEntityDao.Properties.GroupId.eq(groupId))
                    .limit(1)
                    .unique();
        } catch (Exception e) {
            LogUtil.e("getContactByGroupId {}", e.getMessage());
        }
        return contact;
    }

    /**
     * Unlike getContactByGroupId, exceptions here propagate to the caller.
     */
    public ContactDBEntity getContactByUserId(long userId) {
        return getContactDBEntityDao().queryBuilder()
                .where(ContactDBEntityDao.Properties.UserId.eq(userId))
                .limit(1)
                .unique();
    }

    public void updateContactWhenInsertNewMsg(MessageDBEntity message) {
        // Messages of type 1314 never touch the contact, and a null message is also ignored.
        if (message != null && message.getMsgType() == 1314) {
            return;
        }
        if (message != null) {
            // Copies the message's id, seq and date into the contact's mId, lastSeq and lastTs and
            // clears hasEmpty if it is set. Nothing happens when no contact has this group id.
            ContactDBEntity contact = getContactByGroupId(message.getGroupId());
            if (contact != null) {
                contact.setMId(message.getId());
                contact.setLastSeq(message.getSeq());
                contact.setLastTs(message.getDate());
                if (contact.getHasEmpty()) {
                    contact.setHasEmpty(false);
                }
                contact.update();
            }
        }
    }

    public void updateContactWhenGroupInfoNew(GroupInfo groupInfo) {
        // groupInfo, its group and its match info must all be non-null, since each is dereferenced
        // without a check.
        ContactDBEntity contact = getContactByGroupId(groupInfo.getGroup().getGroup_id());
        LogUtil.d("chat 更新联系人数据：{}", String.valueOf(contact));
        if (contact != null) {
            // Only name, avatar and remark decide whether an event is posted. A null new value
            // does not count as a change, yet the setters below still write that null into the
            // contact.
            boolean isChanged = false;
            String avatar = groupInfo.getGroup().getAvatar();
            String name = groupInfo.getGroup().getName();
            String remark = groupInfo.getGroup().getMatch_info().getRemark();
            if (name != null && !name.equals(contact.getName())) {
                isChanged = true;
            }
            if (avatar != null && !avatar.equals(contact.getAvatar())) {
                isChanged = true;
            }
            if (remark != null && !remark.equals(contact.getRemark())) {
                isChanged = true;
            }
            // All fields are overwritten and saved even when nothing changed, so the row matches
            // the latest GroupInfo.
            contact.setIntimate(groupInfo.getGroup().getMatch_info().getIntimate());
            contact.setAvatar(groupInfo.getGroup().getAvatar());
            contact.setName(groupInfo.getGroup().getName());
            contact.setRemark(groupInfo.getGroup().getMatch_info().getRemark());
            contact.setFresh(groupInfo.getGroup().getMatch_info().isFresh());
            contact.setChase(groupInfo.getGroup().getMatch_info().isChase());
            contact.setBlock(groupInfo.getGroup().getMatch_info().isBlock());
            contact.setAdore(groupInfo.getGroup().getMatch_info().isAdore());
            contact.setIsTrue(groupInfo.getGroup().getMatch_info().isReal_auth());
            contact.setIsLove(groupInfo.getGroup().getMatch_info().isLover());
            contact.setIsFriend(groupInfo.getGroup().getMatch_info().isFriend());
            contact.setIs_vip(groupInfo.getGroup().getMatch_info().isIs_vip());
            contact.setIsLoveView(groupInfo.getGroup().getMatch_info().isShow_intimate_list());
            contact.update();
            if (isChanged) {
                LogUtil.d("chat 更新消息列表");
                // The mapped model is built from the entity after update(), so it carries the new
                // values.
                EventBus.postMain(ContactDbEvent.class).onContactChanged(WCContactsModelMapper.mapper(contact), false);
            }
        }
    }

    /**
     * Counts the group's non-deleted messages whose ReadState equals 1.
     */
    public long getUnreadCount(String groupId) {
        return getMessageDBEntityDao().queryBuilder().where(
                MessageDBEntityDao.Properties.GroupId.eq(groupId),
                MessageDBEntityDao.Properties.ReadState.eq(1),
                MessageDBEntityDao.Properties.Delete.eq(false)).count();
    }
}
