/*
 * Wraps the settings in a response that also carries the inherited "error" object, and the same
 * object can be filled through setters to send changes. DataEntity holds four numeric filters for
 * who is shown and four notification switches, each with a getter and setter. No field here
 * carries SerializedName, so under Gson's default naming the JSON keys are the field names.
 */
package com.ixvirio.app.data.entity.single;

import com.ixvirio.app.data.entity.base.BaseEntity;

/**
 * The account's display and notification settings as sent to and read from the server.
 */
public class SettingToggleEntity extends BaseEntity {

    /**
     * Null until set or filled from a response, so reading the settings needs a null check first.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Who is shown (distance, age range, sex) and the notification switches.
     */
    public static class DataEntity {

        /**
         * Distance filter as a plain int; its unit and the meaning of zero are not fixed here.
         */
        private int showDistance;
        /**
         * Both age bounds are stored as given; this class does not relate low to high.
         */
        private int showAgeLow;
        private int showAgeHigh;
        private int showSex;
        /**
         * The key keeps the "is" prefix, as in "isReceiveNotification", and the getters add
         * another, as in isIsReceiveNotification.
         */
        private boolean isReceiveNotification;
        private boolean isShieldContact;
        private boolean isShowNotificationDetail;
        private boolean isNoDisturbing;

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

        public boolean isIsReceiveNotification() {
            return isReceiveNotification;
        }

        public void setIsReceiveNotification(boolean isReceiveNotification) {
            this.isReceiveNotification = isReceiveNotification;
        }

        public boolean isIsShieldContact() {
            return isShieldContact;
        }

        public void setIsShieldContact(boolean isShieldContact) {
            this.isShieldContact = isShieldContact;
        }

        public boolean isIsShowNotificationDetail() {
            return isShowNotificationDetail;
        }

        public void setIsShowNotificationDetail(boolean isShowNotificationDetail) {
            this.isShowNotificationDetail = isShowNotificationDetail;
        }

        public boolean isIsNoDisturbing() {
            return isNoDisturbing;
        }

        public void setIsNoDisturbing(boolean isNoDisturbing) {
            this.isNoDisturbing = isNoDisturbing;
        }
    }
}
