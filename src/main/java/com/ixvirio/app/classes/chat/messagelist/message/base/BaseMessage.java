package com.ixvirio.app.classes.chat.messagelist.message.base;

import java.io.Serializable;

/**
 * An old chat message: its kind ({@code text}, {@code image}, {@code status}, ...), its content as it
 * is stored and sent (each kind keeps its own JSON there), who wrote it (user type 1 is the user's own)
 * and its send status (-1 while sending).
 */
public abstract class BaseMessage implements Serializable {

    private long messageId;
    private String type;
    private String content;
    private int userType;
    private int status;
    private long time;
    private boolean locationMsg;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isLocationMsg() {
        return locationMsg;
    }

    public void setLocationMsg(boolean locationMsg) {
        this.locationMsg = locationMsg;
    }

    /**
     * Sends the message the way its kind goes out.
     */
    public abstract void send();
}
