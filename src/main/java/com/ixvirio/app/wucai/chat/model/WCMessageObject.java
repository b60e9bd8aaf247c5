/*
 * Plain mutable bean of one chat message with no logic: a fresh object has id 0, null strings and
 * null media until setters run. The chat rows read date for the time divider, sendState for the
 * sending, failed and read marks, content for text rows, and id to match a playing voice with its
 * row.
 */
package com.ixvirio.app.wucai.chat.model;

/**
 * One chat message as the screens see it, mapped from a stored message row.
 */
public class WCMessageObject {

    /**
     * Voice rows treat two objects with the same id as the same message, so two messages sharing
     * an id would both show as playing.
     */
    private long id;
    private long seq;
    private String groupId;
    private String content;
    private int msgType;
    private long sendUid;
    private int sendState;
    private int readState;
    /**
     * Compared in seconds: a row more than 300 after the one before gets a time, e.g. 1000 after
     * 600 shows one, 900 after 600 does not.
     */
    private long date;
    private long hide;
    /**
     * Boxed, so unlike the other numbers it is null until set; unboxing that null throws.
     */
    private Integer typeDes;
    private String srcPath;
    private Media media;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getSendUid() {
        return sendUid;
    }

    public void setSendUid(long sendUid) {
        this.sendUid = sendUid;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getHide() {
        return hide;
    }

    public void setHide(long hide) {
        this.hide = hide;
    }

    public Integer getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(Integer typeDes) {
        this.typeDes = typeDes;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public static class Media {

        private Photo photo;

        public Photo getPhoto() {
            return photo;
        }

        public void setPhoto(Photo photo) {
            this.photo = photo;
        }

    }

}
