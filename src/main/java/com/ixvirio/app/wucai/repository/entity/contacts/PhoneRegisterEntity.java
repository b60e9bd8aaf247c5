/*
 * Wraps register_list, a list of RegisterList rows that each pair a phone string with a uid,
 * nickname and avatar. The class has no logic: it neither matches phones nor drops repeats, and
 * register_list is null when unset, so callers check it before looping.
 */
package com.ixvirio.app.wucai.repository.entity.contacts;

import java.util.List;

/**
 * Which of the uploaded phone numbers belong to registered users.
 */
public class PhoneRegisterEntity {

    private List<RegisterList> register_list;

    public List<RegisterList> getRegister_list() {
        return register_list;
    }

    public void setRegister_list(List<RegisterList> register_list) {
        this.register_list = register_list;
    }

    public static class RegisterList {

        private long uid;
        /**
         * phone is kept as a String, so leading zeros and a plus sign survive unchanged.
         */
        private String phone;
        private String nickname;
        private String avatar;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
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

    }

}
