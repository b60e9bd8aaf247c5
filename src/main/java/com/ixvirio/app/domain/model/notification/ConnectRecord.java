package com.ixvirio.app.domain.model.notification;

import java.io.Serializable;

/**
 * One record of a past voice-match connection, as the recent calls list shows it: the person, when
 * the call began and how long it lasted, and whether a friend request was sent.
 */
public class ConnectRecord implements Serializable {
    private int userId;
    private String nickname;
    private String avatar;
    private long time;
    private long duration;
    private boolean friendApplied;

    public ConnectRecord(int userId, String nickname, String avatar, long time) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.time = time;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * When the call began, in milliseconds since the epoch.
     */
    public long getTime() {
        return time;
    }

    /**
     * The call's length in seconds.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isFriendApplied() {
        return friendApplied;
    }

    public void setFriendApplied(boolean friendApplied) {
        this.friendApplied = friendApplied;
    }
}
