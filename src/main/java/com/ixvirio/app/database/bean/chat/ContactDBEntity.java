/*
 * Presents one chat-table row as a contact, copying nine of its columns into fields with readRow
 * and back with writeRow, and resolving the linked message on demand through MessageDBEntity.of.
 * load fetches the row through the session's contact DAO, copies it in and attaches the session.
 * refresh reads the fields again after the DAO refresh, and update writes them before the DAO
 * update. getMessageDBEntity caches the message for the mId it was loaded with and loads again
 * once mId changes, while setMessageDBEntity sets the message, mId and cached key together.
 */
package com.ixvirio.app.database.bean.chat;

import com.ixvirio.app.database.bean.ContactDBEntityDao;
import com.ixvirio.app.database.bean.DaoSession;

import org.greenrobot.greendao.DaoException;

/**
 * A greenDAO chat contact row, kept in a row of the app's chat table. mId links it to one
 * MessageDBEntity. Objects built with either constructor stay detached until __setDaoSession is
 * called, and only then can they load the linked message; those read by load can also delete,
 * refresh or update themselves.
 */
public class ContactDBEntity {

    /**
     * Session used to load the linked message; it is assigned only in __setDaoSession and is null
     * while detached.
     */
    private transient DaoSession daoSession;

    /**
     * The mId that the cached messageDBEntity was loaded or set for. Null means nothing is cached
     * yet, and a value that differs from mId makes the next getMessageDBEntity load again.
     */
    private transient Long messageDBEntity__resolvedKey;

    /**
     * DAO for the chat-table rows, taken from the session in __setDaoSession; delete, refresh and
     * update treat its null value as detached.
     */
    private transient ContactDBEntityDao myDao;

    /** The row of the app's chat table that this contact is read from and written back to. */
    private transient com.ixvirio.app.database.bean.wcchat.ContactDBEntity row;

    /**
     * Only userId, name, avatar, status, groupId, mId, lastSeq, lastTs and hasLoadAllHistory are
     * copied to and from the row. The other fields live only in this object, so update never
     * stores them and refresh leaves them as they were.
     */
    private long userId;

    private String name;
    private String avatar;
    private int type;
    private int source;
    private long lastTs;
    private long lastSeq;
    private long uploadReadSeq;
    private long groupId;
    /**
     * Key of the linked message; changing it with setMId is enough for the next getMessageDBEntity
     * to load the message for the new key.
     */
    private long mId;
    private long matchTs;
    private int unReadCount;
    private int status;
    private long activeTime;
    private long lastSyncTime;
    private boolean hasLoadAllHistory;
    private String data;
    private String appVer;

    private MessageDBEntity messageDBEntity;
    /**
     * row stays null here, since only load sets it, and the session stays unset until
     * __setDaoSession.
     */
    public ContactDBEntity(long userId, String name, String avatar, int type,
            int source, long lastTs, long lastSeq, long uploadReadSeq,
            long groupId, long mId, long matchTs, int unReadCount, int status,
            long activeTime, long lastSyncTime, boolean hasLoadAllHistory,
            String data, String appVer) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.type = type;
        this.source = source;
        this.lastTs = lastTs;
        this.lastSeq = lastSeq;
        this.uploadReadSeq = uploadReadSeq;
        this.groupId = groupId;
        this.mId = mId;
        this.matchTs = matchTs;
        this.unReadCount = unReadCount;
        this.status = status;
        this.activeTime = activeTime;
        this.lastSyncTime = lastSyncTime;
        this.hasLoadAllHistory = hasLoadAllHistory;
        this.data = data;
        this.appVer = appVer;
    }
    public ContactDBEntity() {
    }

    /**
     * Loads the contact of the app's chat table row with this key, attached to the session; null
     * when there is no such row. The columns that table lacks keep their defaults.
     */
    public static ContactDBEntity load(DaoSession daoSession, long key) {
        com.ixvirio.app.database.bean.wcchat.ContactDBEntity row =
                daoSession.getContactDBEntityDao().load(key);
        // A missing row gives null before any contact object is made.
        if (row == null) {
            return null;
        }
        ContactDBEntity contact = new ContactDBEntity();
        // row must be set before readRow, which copies from it. The session is attached last.
        contact.row = row;
        contact.readRow();
        contact.__setDaoSession(daoSession);
        return contact;
    }

    /**
     * Overwrites the mapped fields with the row's columns, discarding any values set on them
     * since.
     */
    private void readRow() {
        userId = row.getUserId();
        // The row keeps the group id as text, so "1024" becomes 1024L. A null or non-numeric value
        // throws NumberFormatException after userId has already been copied.
        groupId = Long.parseLong(row.getGroupId());
        name = row.getName();
        avatar = row.getAvatar();
        status = row.getStatus();
        mId = row.getMId();
        lastSeq = row.getLastSeq();
        lastTs = row.getLastTs();
        hasLoadAllHistory = row.getHasLoadAllHistory();
    }

    private void writeRow() {
        row.setUserId(userId);
        // Stored as decimal text, so 1024L becomes "1024", which readRow parses back to the same
        // number.
        row.setGroupId(String.valueOf(groupId));
        row.setName(name);
        row.setAvatar(avatar);
        row.setStatus(status);
        row.setMId(mId);
        row.setLastSeq(lastSeq);
        row.setLastTs(lastTs);
        row.setHasLoadAllHistory(hasLoadAllHistory);
    }
    public long getUserId() {
        return this.userId;
    }
    public void setUserId(long userId) {
        this.userId = userId;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getAvatar() {
        return this.avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getSource() {
        return this.source;
    }
    public void setSource(int source) {
        this.source = source;
    }
    public long getLastTs() {
        return this.lastTs;
    }
    public void setLastTs(long lastTs) {
        this.lastTs = lastTs;
    }
    public long getLastSeq() {
        return this.lastSeq;
    }
    public void setLastSeq(long lastSeq) {
        this.lastSeq = lastSeq;
    }
    public long getGroupId() {
        return this.groupId;
    }
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
    public long getMId() {
        return this.mId;
    }
    public void setMId(long mId) {
        this.mId = mId;
    }
    public long getMatchTs() {
        return this.matchTs;
    }
    public void setMatchTs(long matchTs) {
        this.matchTs = matchTs;
    }
    public int getUnReadCount() {
        return this.unReadCount;
    }
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
    public int getStatus() {
        return this.status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public long getActiveTime() {
        return this.activeTime;
    }
    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }
    public String getData() {
        return this.data;
    }
    public void setData(String data) {
        this.data = data;
    }
    public long getLastSyncTime() {
        return this.lastSyncTime;
    }
    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }
    /** To-one relationship, resolved on first access. */
    public MessageDBEntity getMessageDBEntity() {
        // Loads only when nothing is cached or mId has changed since the last load or set.
        // Otherwise it returns the cached message, even a null one, without using the session.
        long __key = this.mId;
        if (messageDBEntity__resolvedKey == null
                || !messageDBEntity__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // MessageDBEntity.of converts the loaded chat-table message, giving null when no row
            // has that key; that null is cached like any result.
            MessageDBEntity messageDBEntityNew =
                    MessageDBEntity.of(daoSession.getMessageDBEntityDao().load(__key));
            // The message and its key are assigned together under the same lock that
            // setMessageDBEntity uses, so their assignments do not interleave.
            synchronized (this) {
                messageDBEntity = messageDBEntityNew;
                messageDBEntity__resolvedKey = __key;
            }
        }
        return messageDBEntity;
    }
    public void setMessageDBEntity(MessageDBEntity messageDBEntity) {
        // Null is refused because mId is a primitive long with no null value to follow it.
        if (messageDBEntity == null) {
            throw new DaoException(
                    "To-one property 'mId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.messageDBEntity = messageDBEntity;
            // getId returns a Long that is unboxed here, so a message with a null id throws
            // NullPointerException after the message field was already replaced.
            mId = messageDBEntity.getId();
            // Recording mId as resolved lets the next getMessageDBEntity return this message
            // without a load.
            messageDBEntity__resolvedKey = mId;
        }
    }
    /**
     * Deletes this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(row);
    }
    /**
     * Refreshes this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(row);
        // The DAO reloads row first and readRow then copies it; in the other order the fields
        // would get the old values.
        readRow();
    }
    /**
     * Updates this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Fields go into row first so the DAO writes the current values rather than those last
        // read.
        writeRow();
        myDao.update(row);
    }
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the object: daoSession and myDao both become null, and the
        // detached checks throw again.
        myDao = daoSession != null ? daoSession.getContactDBEntityDao() : null;
    }
    public boolean getHasLoadAllHistory() {
        return this.hasLoadAllHistory;
    }
    public void setHasLoadAllHistory(boolean hasLoadAllHistory) {
        this.hasLoadAllHistory = hasLoadAllHistory;
    }
    public long getUploadReadSeq() {
        return this.uploadReadSeq;
    }
    public void setUploadReadSeq(long uploadReadSeq) {
        this.uploadReadSeq = uploadReadSeq;
    }
    public String getAppVer() {
        return this.appVer;
    }
    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

}
