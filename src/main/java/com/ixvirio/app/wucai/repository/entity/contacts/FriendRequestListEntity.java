/*
 * Wraps a list of ApplyInfo rows with getters and setters only; the same ApplyInfo type is reused
 * by FriendRequestPageEntity, so a field added here shows up in both.
 */
package com.ixvirio.app.wucai.repository.entity.contacts;

import java.util.List;

/**
 * Friend requests the user has received.
 */
public class FriendRequestListEntity {

    private List<ApplyInfo> list;

    public List<ApplyInfo> getList() {
        return list;
    }

    public void setList(List<ApplyInfo> list) {
        this.list = list;
    }

    public static class ApplyInfo {

        private long uid;
        private String nickname;
        private String avatar;
        private int friend_cnt;
        /**
         * ts is a long that reads 0 when the reply omits it; nothing here checks its order across
         * rows.
         */
        private long ts;
        /**
         * load starts false on each new row and changes only through setLoad.
         */
        private boolean load;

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

        public long getTs() {
            return ts;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public boolean isLoad() {
            return load;
        }

        public void setLoad(boolean load) {
            this.load = load;
        }

    }

}
