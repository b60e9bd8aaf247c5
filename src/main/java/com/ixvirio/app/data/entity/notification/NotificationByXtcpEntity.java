/*
 * Gson model of a push notification payload, mapping six JSON keys to plain fields with getters
 * and setters and no other logic.
 */
package com.ixvirio.app.data.entity.notification;

import com.google.gson.annotations.SerializedName;

public class NotificationByXtcpEntity {

    @SerializedName("moduleId")
    private String moduleId;
    /**
     * notifyId is an int, so a JSON value that is not a whole number within int range fails to
     * parse.
     */
    @SerializedName("notifyId")
    private int notifyId;
    /**
     * The three push strings stay null when their keys are absent.
     */
    @SerializedName("pushMsg")
    private String pushMsg;
    @SerializedName("pushNotification")
    private String pushNotification;
    @SerializedName("pushSound")
    private String pushSound;
    /**
     * success is a primitive, so a payload without this key leaves it false.
     */
    @SerializedName("success")
    private boolean success;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public String getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(String pushMsg) {
        this.pushMsg = pushMsg;
    }

    public String getPushNotification() {
        return pushNotification;
    }

    public void setPushNotification(String pushNotification) {
        this.pushNotification = pushNotification;
    }

    public String getPushSound() {
        return pushSound;
    }

    public void setPushSound(String pushSound) {
        this.pushSound = pushSound;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
