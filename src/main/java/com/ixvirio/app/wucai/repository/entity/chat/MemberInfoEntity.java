/*
 * Flat holder of one member's uid, nickname and avatar with getters and setters only; an unset uid
 * reads 0, so 0 cannot be told apart from a missing id.
 */
package com.ixvirio.app.wucai.repository.entity.chat;

/**
 * Answer of the chat member info call.
 */
public class MemberInfoEntity {

    private long uid;
    private String nickname;
    private String avatar;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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
