/*
 * Holds the user's own account data as parsed from the server. The top level has the avatar,
 * username, phone, register time, password flag, VIP flag and forbid time. A nested Basic holds
 * the nickname, sex, sign and birthday. Unlike PersonalProfileEntity, neither class implements
 * Serializable.
 */
package com.ixvirio.app.wucai.repository.entity.profile;

/**
 * The user's own profile.
 */
public class UserProfileEntity {

    private String avatar;
    private String username;
    private String phone;
    private long register_ts;
    /**
     * A primitive, so a missing key reads the same as an explicit false.
     */
    private boolean is_password;
    private boolean vip;
    /**
     * A long that defaults to 0 when absent. This class does not compare it with the current time.
     */
    private long forbid_ts;
    private Basic basic;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getRegister_ts() {
        return register_ts;
    }

    public void setRegister_ts(long register_ts) {
        this.register_ts = register_ts;
    }

    public boolean isIs_password() {
        return is_password;
    }

    public void setIs_password(boolean is_password) {
        this.is_password = is_password;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public long getForbid_ts() {
        return forbid_ts;
    }

    public void setForbid_ts(long forbid_ts) {
        this.forbid_ts = forbid_ts;
    }

    public Basic getBasic() {
        return basic;
    }

    public void setBasic(Basic basic) {
        this.basic = basic;
    }

    public static class Basic {

        private String nickname;
        private int sex;
        private String sign;
        /**
         * A plain string. If it holds yyyy-MM-dd, TimeUtils.dateTimeToSecond converts it to epoch
         * seconds at local midnight. Null or any other format gives 0.
         */
        private String birthday;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

    }

}
