/*
 * Maps one friend invitation from JSON keys such as "friend_uid" and "invite_time"; it has getters
 * only, so its values arrive through deserialization.
 */
package com.ixvirio.app.data.entity.friend;

import com.google.gson.annotations.SerializedName;

/**
 * One friend invitation: who invited, from where and when.
 */
public class FriendSimpleInfoEntity {

    @SerializedName("friend_uid")
    private int friendUid;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("nickname")
    private String nickname;
    /**
     * Origin of the invitation, as a raw number whose values are not interpreted here.
     */
    @SerializedName("from")
    private int from;
    /**
     * Stored as sent by the server; this class does not fix its unit.
     */
    @SerializedName("invite_time")
    private long inviteTime;

    public int getFriendUid() {
        return friendUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getFrom() {
        return from;
    }

    public long getInviteTime() {
        return inviteTime;
    }
}
