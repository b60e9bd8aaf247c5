/*
 * Holds one chat message in memory, with a full constructor, an empty one and plain accessors. of
 * builds one from a chat-table row, which ContactDBEntity uses to resolve its linked message.
 * Nothing here reads or writes storage itself.
 */
package com.ixvirio.app.database.bean.chat;

public class MessageDBEntity {

    /**
     * A boxed Long, so it can be null, as with an object from the empty constructor.
     * ContactDBEntity.setMessageDBEntity unboxes it and throws for null.
     */
    private Long id;

    /**
     * Objects built by of always have null here; only the full constructor or setRequestId give it
     * a value.
     */
    private String requestId;

    private long groupId;

    private long seq;

    private String srcPath;

    /**
     * Kept as a text label, unlike the row's number. of only ever sets "recall" or "text", so any
     * other label comes from the constructor or the setter.
     */
    private String msgType;

    private String content;

    private long date;

    private long sendUid;

    private int sendState;

    private int readState;

    private boolean delete;

    public MessageDBEntity(Long id, String requestId, long groupId, long seq,
            String srcPath, String msgType, String content, long date,
            long sendUid, int sendState, int readState, boolean delete) {
        this.id = id;
        this.requestId = requestId;
        this.groupId = groupId;
        this.seq = seq;
        this.srcPath = srcPath;
        this.msgType = msgType;
        this.content = content;
        this.date = date;
        this.sendUid = sendUid;
        this.sendState = sendState;
        this.readState = readState;
        this.delete = delete;
    }

    public MessageDBEntity() {
    }

    /**
     * This message as a row of the app's chat table gives it, or null for no row. That table has
     * no request id, and keeps the type as a number: 7 is a recall, and every other type shows as
     * text.
     */
    public static MessageDBEntity of(com.ixvirio.app.database.bean.wcchat.MessageDBEntity row) {
        // groupId is parsed from the row's text with Long.parseLong, so "42" becomes 42L, and a
        // null or non-numeric group id throws NumberFormatException. A row with msgType 3 yields
        // "text".
        return row == null ? null : new MessageDBEntity(row.getId(), null,
                Long.parseLong(row.getGroupId()), row.getSeq(), row.getSrcPath(),
                row.getMsgType() == 7 ? "recall" : "text", row.getContent(), row.getDate(),
                row.getSendUid(), row.getSendState(), row.getReadState(), row.getDelete());
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getSeq() {
        return this.seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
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

    public boolean getDelete() {
        return this.delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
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

    public String getMsgType() {
        return this.msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSrcPath() {
        return this.srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

}
