/*
 * Carries an in-app notice: an int notifyId plus title, content and jump strings. It is built in
 * one step through the four-argument constructor or filled through the setters.
 */
package com.ixvirio.app.wucai.repository.entity.push;

/**
 * An in-app notice built from a push.
 */
public class PushNoticeInnerEntity {

    /**
     * An int, the same type Android uses for notification ids.
     */
    private int notifyId;
    private String title;
    private String content;
    /**
     * Kept as a raw string, with no parsing or checks here.
     */
    private String jump;


    public PushNoticeInnerEntity() {
    }

    public PushNoticeInnerEntity(int notifyId, String title, String content, String jump) {
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
        this.jump = jump;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

}
