/*
 * Builds the body of a notification switch change: a list of id and status pairs that mirrors the
 * two matching fields of OtherNoticeSettingEntity.SettingOption.
 */
package com.ixvirio.app.wucai.repository.entity.mixer;

import java.util.List;

/**
 * Body of a notification switch update.
 */
public class OtherNoticeSettingUpdateEntity {

    private List<UpdateList> list;

    public List<UpdateList> getList() {
        return list;
    }

    public void setList(List<UpdateList> list) {
        this.list = list;
    }

    public static class UpdateList {

        private int id;
        private int status;


        public UpdateList() {
        }

        /**
         * Builds one entry from a switch id and its new status. Several entries can share one
         * list, so one body can change several switches.
         */
        public UpdateList(int id, int status) {
            this.id = id;
            this.status = status;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

}
