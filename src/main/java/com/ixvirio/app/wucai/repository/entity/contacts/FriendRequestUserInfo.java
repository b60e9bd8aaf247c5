/*
 * Flat holder that puts a count and one user's fields in a single object, with getters and setters
 * only. Nothing here ties total to the user fields, so a total of 0 may come with uid 0 and a null
 * nickname and avatar, and callers must check both.
 */
package com.ixvirio.app.wucai.repository.entity.contacts;

/**
 * Latest friend request and the count of pending requests.
 */
public class FriendRequestUserInfo {

    private int total;
    private long uid;
    private String nickname;
    private String avatar;
    private int friend_cnt;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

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

    public int getFriend_cnt() {
        return friend_cnt;
    }

    public void setFriend_cnt(int friend_cnt) {
        this.friend_cnt = friend_cnt;
    }

}
