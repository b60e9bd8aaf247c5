/*
 * Filled by Gson from the server's JSON; each SerializedName maps a JSON key to a field, and the
 * class offers only getters.
 */
package com.ixvirio.app.domain;

import com.google.gson.annotations.SerializedName;

/**
 * A newly registered user, as the operations centre lists them.
 */
public class RegisterUser {
    @SerializedName("uid")
    private int userId;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    /**
     * The JSON key ts is read into registerTime.
     */
    @SerializedName("ts")
    private long registerTime;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getRegisterTime() {
        return registerTime;
    }
}
