/*
 * Pairs a tab id with a badge count in the nested BadgeInfo. The outer class holds no state and
 * only contains that type.
 */
package com.ixvirio.app.wucai.repository.entity.contacts;

public class ContactsRedBadgeEntity {

    public static class BadgeInfo{
        private String tabId;
        private int badgeCount;

        /**
         * Both values must be given up front, because there is no no-arg constructor. The setters
         * can change them later.
         */
        public BadgeInfo(String tabId, int badgeCount) {
            this.tabId = tabId;
            this.badgeCount = badgeCount;
        }

        public String getTabId() {
            return tabId;
        }

        public void setTabId(String tabId) {
            this.tabId = tabId;
        }

        public int getBadgeCount() {
            return badgeCount;
        }

        public void setBadgeCount(int badgeCount) {
            this.badgeCount = badgeCount;
        }
    }
}
