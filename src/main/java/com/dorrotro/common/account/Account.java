/*
 * Holds the signed-in user's account as Gson maps it. The snake_case JSON keys are bound through
 * @SerializedName and the other fields by their own names. AccountManager stores it as JSON in
 * SharedPreferences and parses it back on read, so every non-transient field here round-trips
 * through that JSON. A fresh instance has uid -1, which AccountManager.isLogin treats as signed
 * out.
 */
package com.dorrotro.common.account;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's info, returned by the login/register APIs and stored locally with Gson
 */
public class Account {

    /**
     * Passed to the long connection at login together with sigSecret; when empty, isLogin is false
     * even with a valid uid.
     */
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("sig_secret")
    private String sigSecret;
    /**
     * -1 marks no user, and isLogin requires uid > 0, so 0 also counts as signed out. Gson builds
     * the object with the default constructor, so -1 stays only when the JSON has no uid.
     */
    private int uid = -1;
    private int sex;
    private String username;
    private String phone;
    private String ip;
    @SerializedName("regist_ts")
    private long registTs;
    private String nickname;
    private String avatar;
    @SerializedName("is_new")
    private boolean is_new;
    @SerializedName("account_status")
    private int accountStatus;
    /**
     * A nested profile object that is null when the JSON omits it. Its nickname, avatar and sex
     * are separate from the top-level fields of the same names.
     */
    private MetaBean meta;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getSigSecret() {
        return sigSecret;
    }

    public void setSigSecret(String sigSecret) {
        this.sigSecret = sigSecret;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public long getRegistTs() {
        return registTs;
    }

    public void setRegistTs(long registTs) {
        this.registTs = registTs;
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

    /**
     * Whether this is a newly registered user
     */
    public boolean isNew() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    @Override
    public String toString() {
        // Leaves out accessToken, sigSecret, ip, avatar, accountStatus and meta, so logging an
        // account does not print the token or the secret.
        return "Account{uid=" + uid + ", username='" + username + "', phone='" + phone + "', sex=" + sex
                + ", registTs=" + registTs + ", nickname='" + nickname + "', is_new=" + is_new + "}";
    }

    /**
     * User profile: nickname, avatar, gender
     */
    public static class MetaBean {
        private String nickname;
        private String avatar;
        private int sex;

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

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
