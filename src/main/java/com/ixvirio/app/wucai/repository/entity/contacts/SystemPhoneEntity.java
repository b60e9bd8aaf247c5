/*
 * Wraps a list of Contacts, each holding phone-book strings plus a few numeric fields, with no
 * logic beyond getters and setters; the list is null when unset.
 */
package com.ixvirio.app.wucai.repository.entity.contacts;

import java.util.List;

/**
 * Contacts read from the phone book.
 */
public class SystemPhoneEntity {

    private List<Contacts> list;

    public List<Contacts> getList() {
        return list;
    }

    public void setList(List<Contacts> list) {
        this.list = list;
    }

    public static class Contacts {

        private String phone;
        private String nickname;
        private String avatar;
        private long uid;
        private long ts;
        /**
         * color is an int with no meaning enforced here; it is 0 until setColor stores a value.
         */
        private int color;


        public Contacts() {
        }

        /**
         * Fills only the three strings; uid, ts and color stay 0, so an entry built this way reads
         * as having no uid until setUid is called.
         */
        public Contacts(String phone, String nickname, String avatar) {
            this.phone = phone;
            this.nickname = nickname;
            this.avatar = avatar;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public long getTs() {
            return ts;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

    }

}
