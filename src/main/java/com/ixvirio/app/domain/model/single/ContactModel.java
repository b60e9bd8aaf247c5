/*
 * Extends the contact model with fields for chat state, sync state and where the friendship came
 * from. The first setters write fields inherited from the parent, so the parent's readers see
 * those values, and the rest fill fields declared in this class.
 */
package com.ixvirio.app.domain.model.single;

import com.ixvirio.app.domain.model.chat.ChatImageModel;

/**
 * A contact as the old data layer builds it from the server's friend lists and the stored contacts;
 * the screens and contact events read it as the contact model it extends.
 */
public class ContactModel extends com.ixvirio.app.domain.model.contact.ContactModel {
    private String lastMessage;
    private int unReadCount;
    private int source;
    private int status;
    private long matchTs;
    private long groupId;
    private long activeTime;
    private long lastSyncTime;
    private boolean hasLoadAllHistory;
    /**
     * Marked transient, so Java serialization and Gson, by default, skip the friend info when the
     * contact is written.
     */
    private transient FriendInfo friendInfo;

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The name goes into the inherited nickname field, so readers of the parent's nickname see the
     * value set here.
     */
    public void setName(String name) {
        this.nickname = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
    }

    /**
     * Stores into the parent's chatImage field under a different setter name.
     */
    public void setChatImageModel(ChatImageModel chatImageModel) {
        this.chatImage = chatImageModel;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMatchTs(long matchTs) {
        this.matchTs = matchTs;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setHasLoadAllHistory(boolean hasLoadAllHistory) {
        this.hasLoadAllHistory = hasLoadAllHistory;
    }

    public void setFriendInfo(FriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }
}
