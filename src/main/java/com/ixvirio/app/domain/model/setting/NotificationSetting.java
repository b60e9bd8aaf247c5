/*
 * Holds the old single-chat filter (distance, age range, sex) and four notification flags as plain
 * fields, each read and written through its own getter and setter. The setters store every value
 * as given.
 */
package com.ixvirio.app.domain.model.setting;

/**
 * The old single-chat settings of the account: who is shown (distance, age range, sex) and the
 * notification switches.
 */
public class NotificationSetting {
    private int distance;
    /**
     * minAge and maxAge bound the shown age range as two independent ints, and setting one never
     * adjusts the other.
     */
    private int minAge;
    private int maxAge;
    private int sex;
    private boolean shielding;
    /**
     * A new instance starts with news enabled and detail shown, while shielding and noDisturbing
     * start false and the ints start at 0.
     */
    private boolean newsEnabled = true;
    private boolean showDetail = true;
    private boolean noDisturbing;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isShielding() {
        return shielding;
    }

    public void setShielding(boolean shielding) {
        this.shielding = shielding;
    }

    public boolean isNewsEnabled() {
        return newsEnabled;
    }

    public void setNewsEnabled(boolean newsEnabled) {
        this.newsEnabled = newsEnabled;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public boolean isNoDisturbing() {
        return noDisturbing;
    }

    public void setNoDisturbing(boolean noDisturbing) {
        this.noDisturbing = noDisturbing;
    }
}
