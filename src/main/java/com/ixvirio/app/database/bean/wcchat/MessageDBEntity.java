package com.ixvirio.app.database.bean.wcchat;

import com.ixvirio.app.database.bean.MessageDBEntityDao;
import com.ixvirio.app.database.bean.DaoSession;

import org.greenrobot.greendao.DaoException;

/**
 * A chat message row of one group: sequence, sender, content and its send and read states.
 * Rows loaded through a DAO are attached and can update, refresh and delete themselves.
 */
public class MessageDBEntity {
    private Long id;
    private long seq;
    private String groupId;
    private String content;
    private int msgType;
    private long sendUid;
    private int sendState;
    private int readState;
    private long date;
    private String srcPath;
    private boolean delete;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MessageDBEntityDao myDao;

    public MessageDBEntity(Long id, long seq, String groupId, String content, int msgType, long sendUid, int sendState, int readState, long date, String srcPath, boolean delete) {
        this.id = id;
        this.seq = seq;
        this.groupId = groupId;
        this.content = content;
        this.msgType = msgType;
        this.sendUid = sendUid;
        this.sendState = sendState;
        this.readState = readState;
        this.date = date;
        this.srcPath = srcPath;
        this.delete = delete;
    }

    public MessageDBEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSeq() {
        return this.seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getSendUid() {
        return this.sendUid;
    }

    public void setSendUid(long sendUid) {
        this.sendUid = sendUid;
    }

    public int getSendState() {
        return this.sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getReadState() {
        return this.readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getSrcPath() {
        return this.srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public boolean getDelete() {
        return this.delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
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
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMessageDBEntityDao() : null;
    }
}
