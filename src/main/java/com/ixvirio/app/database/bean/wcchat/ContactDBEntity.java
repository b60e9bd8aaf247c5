/*
 * Holds one conversation row with a constructor that takes every column in order, paired getters
 * and setters, and three active methods. __setDaoSession links the object to a session's contact
 * DAO, and from then on delete, refresh and update forward to that DAO. An object built with the
 * no-argument constructor, or unlinked with a null session, throws DaoException from those three
 * methods.
 */
package com.ixvirio.app.database.bean.wcchat;

import com.ixvirio.app.database.bean.ContactDBEntityDao;
import com.ixvirio.app.database.bean.DaoSession;

import org.greenrobot.greendao.DaoException;

/**
 * A chat conversation row: the peer, the group, what the list shows and the link (mId) to its last message.
 * Rows loaded through a DAO are attached and can update, refresh and delete themselves.
 */
public class ContactDBEntity {
    /**
     * A boxed Long so the id can be null, unlike every other numeric field here.
     */
    private Long id;
    private long userId;
    private String groupId;
    private String name;
    private String avatar;
    private String remark;
    private int status;
    private boolean top;
    private boolean hasEmpty;
    private boolean hasLoadAllHistory;
    private long mId;
    private long lastSeq;
    private long lastTs;
    private int intimate;
    private boolean fresh;
    private boolean chase;
    private boolean block;
    private boolean adore;
    private boolean isTrue;
    private boolean isLove;
    private boolean isFriend;
    private boolean is_vip;
    private boolean isLoveView;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ContactDBEntityDao myDao;

    /**
     * All 23 parameters are positional and follow the field order. Swapping two of the same type
     * still compiles but stores values in the wrong fields. For example, top, hasEmpty and
     * hasLoadAllHistory are adjacent booleans.
     */
    public ContactDBEntity(Long id, long userId, String groupId, String name, String avatar, String remark, int status, boolean top, boolean hasEmpty, boolean hasLoadAllHistory, long mId, long lastSeq, long lastTs, int intimate, boolean fresh, boolean chase, boolean block, boolean adore, boolean isTrue, boolean isLove, boolean isFriend, boolean is_vip, boolean isLoveView) {
        this.id = id;
        this.userId = userId;
        this.groupId = groupId;
        this.name = name;
        this.avatar = avatar;
        this.remark = remark;
        this.status = status;
        this.top = top;
        this.hasEmpty = hasEmpty;
        this.hasLoadAllHistory = hasLoadAllHistory;
        this.mId = mId;
        this.lastSeq = lastSeq;
        this.lastTs = lastTs;
        this.intimate = intimate;
        this.fresh = fresh;
        this.chase = chase;
        this.block = block;
        this.adore = adore;
        this.isTrue = isTrue;
        this.isLove = isLove;
        this.isFriend = isFriend;
        this.is_vip = is_vip;
        this.isLoveView = isLoveView;
    }

    /**
     * Leaves id null, the numbers 0 and the flags false, with no DAO attached. The active methods
     * throw until __setDaoSession receives a session.
     */
    public ContactDBEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getTop() {
        return this.top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean getHasEmpty() {
        return this.hasEmpty;
    }

    public void setHasEmpty(boolean hasEmpty) {
        this.hasEmpty = hasEmpty;
    }

    public boolean getHasLoadAllHistory() {
        return this.hasLoadAllHistory;
    }

    public void setHasLoadAllHistory(boolean hasLoadAllHistory) {
        this.hasLoadAllHistory = hasLoadAllHistory;
    }

    public long getMId() {
        return this.mId;
    }

    public void setMId(long mId) {
        this.mId = mId;
    }

    public long getLastSeq() {
        return this.lastSeq;
    }

    public void setLastSeq(long lastSeq) {
        this.lastSeq = lastSeq;
    }

    public long getLastTs() {
        return this.lastTs;
    }

    public void setLastTs(long lastTs) {
        this.lastTs = lastTs;
    }

    public int getIntimate() {
        return this.intimate;
    }

    public void setIntimate(int intimate) {
        this.intimate = intimate;
    }

    public boolean getFresh() {
        return this.fresh;
    }

    public void setFresh(boolean fresh) {
        this.fresh = fresh;
    }

    public boolean getChase() {
        return this.chase;
    }

    public void setChase(boolean chase) {
        this.chase = chase;
    }

    public boolean getBlock() {
        return this.block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public boolean getAdore() {
        return this.adore;
    }

    public void setAdore(boolean adore) {
        this.adore = adore;
    }

    public boolean getIsTrue() {
        return this.isTrue;
    }

    public void setIsTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public boolean getIsLove() {
        return this.isLove;
    }

    public void setIsLove(boolean isLove) {
        this.isLove = isLove;
    }

    public boolean getIsFriend() {
        return this.isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * The accessor names keep the underscore of is_vip as it stands.
     */
    public boolean getIs_vip() {
        return this.is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public boolean getIsLoveView() {
        return this.isLoveView;
    }

    public void setIsLoveView(boolean isLoveView) {
        this.isLoveView = isLoveView;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Turns a detached entity into a DaoException with a readable message instead of a
        // NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes the row through the DAO, but this object keeps its field values.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this object's fields with the row's current values.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every field of this object back to its row.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the object: myDao becomes null, and the active methods throw
        // again.
        myDao = daoSession != null ? daoSession.getContactDBEntityDao() : null;
    }
}
