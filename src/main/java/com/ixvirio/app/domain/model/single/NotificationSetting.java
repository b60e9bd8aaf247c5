/*
 * Holds the display filter (distance, age bounds, sex) and four notification switches as bean
 * properties with a getter and a setter each. The setters store each value as given.
 */
package com.ixvirio.app.domain.model.single;

/**
 * The account's display and notification settings: who is shown (distance, age range, sex) and the
 * notification switches.
 */
public class NotificationSetting {

    private int showDistance;
    /**
     * showAgeLow and showAgeHigh are independent ints, and setting one never adjusts the other, so
     * any ordering between them is up to the code that sets them.
     */
    private int showAgeLow;
    private int showAgeHigh;
    private int showSex;
    /**
     * receiveNotification and showNotificationDetail start true, while shieldContact and
     * noDisturbing start false. A new instance therefore means notifications on with detail, no
     * shielding and no quiet mode, and the int filters start at 0.
     */
    private boolean receiveNotification = true;
    private boolean shieldContact;
    private boolean showNotificationDetail = true;
    private boolean noDisturbing;

    public int getShowDistance() {
        return showDistance;
    }

    public void setShowDistance(int showDistance) {
        this.showDistance = showDistance;
    }

    public int getShowAgeLow() {
        return showAgeLow;
    }

    public void setShowAgeLow(int showAgeLow) {
        this.showAgeLow = showAgeLow;
    }

    public int getShowAgeHigh() {
        return showAgeHigh;
    }

    public void setShowAgeHigh(int showAgeHigh) {
        this.showAgeHigh = showAgeHigh;
    }

    public int getShowSex() {
        return showSex;
    }

    public void setShowSex(int showSex) {
        this.showSex = showSex;
    }

    public boolean isReceiveNotification() {
        return receiveNotification;
    }

    public void setReceiveNotification(boolean receiveNotification) {
        this.receiveNotification = receiveNotification;
    }

    public boolean isShieldContact() {
        return shieldContact;
    }

    public void setShieldContact(boolean shieldContact) {
        this.shieldContact = shieldContact;
    }

    public boolean isShowNotificationDetail() {
        return showNotificationDetail;
    }

    public void setShowNotificationDetail(boolean showNotificationDetail) {
        this.showNotificationDetail = showNotificationDetail;
    }

    public boolean isNoDisturbing() {
        return noDisturbing;
    }

    public void setNoDisturbing(boolean noDisturbing) {
        this.noDisturbing = noDisturbing;
    }
}
