/*
 * Holds the notification switches the server offers. Each SettingOption pairs an id with a title,
 * a description, an icon and the current status. Its id and status have the same types as
 * OtherNoticeSettingUpdateEntity.UpdateList.
 */
package com.ixvirio.app.wucai.repository.entity.mixer;

import java.util.List;

/**
 * Notification switches the server offers.
 */
public class OtherNoticeSettingEntity {

    private List<SettingOption> list;

    public List<SettingOption> getList() {
        return list;
    }

    public void setList(List<SettingOption> list) {
        this.list = list;
    }

    public static class SettingOption {

        private int id;
        private String title;
        private String desc;
        private String icon;
        /**
         * An int rather than a boolean, so it carries whatever values the server uses. It has the
         * same type as UpdateList.status, so a value read here can be sent back unchanged.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

}
