/*
 * Plain mutable bean of one conversation with getters and setters and no logic, so every field
 * keeps Java's default (null, 0 or false) until a caller sets it. MessageModel carries one of
 * these beside each chat row, and the chat rows take the contact's avatar from it for messages the
 * user did not send.
 */
package com.ixvirio.app.wucai.chat.model;

/**
 * One conversation as the screens see it, mapped from a stored contact row.
 */
public class WCContactModel {

    /**
     * Same field name as WCMessageObject's groupId; nothing here links the two or checks either
     * for null.
     */
    private String groupId;
    private long uid;
    private String name;
    private String remark;
    /**
     * Read by the chat rows for messages the user did not send; a null value shows the default
     * avatar placeholder.
     */
    private String avatar;
    private String content;
    /**
     * Not kept in step with any message list: a caller must set it, and nothing stops it going
     * negative.
     */
    private int unReadCount;
    private boolean top;
    private WCMessageObject lastMessage;
    private int status;
    private boolean love;
    private boolean hasEmpty;
    private boolean hasLoadAllHistoryMsg;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public WCMessageObject getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(WCMessageObject lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isLove() {
        return love;
    }

    public void setLove(boolean love) {
        this.love = love;
    }

    public boolean isHasEmpty() {
        return hasEmpty;
    }

    public void setHasEmpty(boolean hasEmpty) {
        this.hasEmpty = hasEmpty;
    }

    public boolean isHasLoadAllHistoryMsg() {
        return hasLoadAllHistoryMsg;
    }

    public void setHasLoadAllHistoryMsg(boolean hasLoadAllHistoryMsg) {
        this.hasLoadAllHistoryMsg = hasLoadAllHistoryMsg;
    }

}
