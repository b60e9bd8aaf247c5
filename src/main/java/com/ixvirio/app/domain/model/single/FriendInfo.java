/*
 * Maps the server's friend JSON onto fields through Gson's SerializedName keys. The class has only
 * getters, so Gson fills the private fields by reflection when it parses.
 */
package com.ixvirio.app.domain.model.single;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;

/**
 * A friend as the server describes it: the user, the pictures, where the friendship came from
 * and its state.
 */
public class FriendInfo {

    /**
     * Gson reads key user_info into this nested person, and a key absent from the JSON leaves its
     * field null, or 0 for the int fields below.
     */
    @SerializedName("user_info")
    private PersonInfoEntity userInfo;
    @SerializedName("avatar")
    private String avatar;
    /**
     * big_avatar is a separate key from avatar, and neither getter falls back to the other.
     */
    @SerializedName("big_avatar")
    private String bigAvatar;
    @SerializedName("name")
    private String name;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("from")
    private int from;
    @SerializedName("source")
    private int source;
    @SerializedName("status")
    private int status;

    public PersonInfoEntity getUserInfo() {
        return userInfo;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBigAvatar() {
        return bigAvatar;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getFrom() {
        return from;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }
}
