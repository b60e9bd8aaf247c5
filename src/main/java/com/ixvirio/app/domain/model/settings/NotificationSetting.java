/*
 * Collects privacy and notification flags plus a sex filter through setters only. The class
 * exposes no getters.
 */
package com.ixvirio.app.domain.model.settings;

/**
 * The privacy and notification settings of the signed-in account, as the old settings read them.
 */
public class NotificationSetting {
    private boolean shieldContact;
    /**
     * Starts true, like showNotificationDetail, so notifications and their detail are on until a
     * setter turns them off, while shieldContact and noDisturbing start false.
     */
    private boolean receiveNotification = true;
    private boolean showNotificationDetail = true;
    private boolean noDisturbing;
    private int showSex;

    public void setShieldContact(boolean shieldContact) {
        this.shieldContact = shieldContact;
    }

    public void setReceiveNotification(boolean receiveNotification) {
        this.receiveNotification = receiveNotification;
    }

    public void setShowNotificationDetail(boolean showNotificationDetail) {
        this.showNotificationDetail = showNotificationDetail;
    }

    public void setNoDisturbing(boolean noDisturbing) {
        this.noDisturbing = noDisturbing;
    }

    public void setShowSex(int showSex) {
        this.showSex = showSex;
    }
}
