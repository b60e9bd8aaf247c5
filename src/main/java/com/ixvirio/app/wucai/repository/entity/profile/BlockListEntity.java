/*
 * Holds the user's block list, with one UserInfo per blocked user giving uid, nickname, avatar and
 * the block time.
 */
package com.ixvirio.app.wucai.repository.entity.profile;

import java.util.List;

/**
 * Users the user has blocked.
 */
public class BlockListEntity {

    private List<UserInfo> list;

    public List<UserInfo> getList() {
        return list;
    }

    public void setList(List<UserInfo> list) {
        this.list = list;
    }

    public static class UserInfo {

        /**
         * A long here, while FamilyMemberListEntity.FriendInfo keeps uid as an Integer, so moving
         * a value between the two needs a cast.
         */
        private long uid;
        private String nickname;
        private String avatar;
        /**
         * Defaults to 0 when the key is absent or when the three-argument constructor built the
         * entry.
         */
        private long block_ts;


        public UserInfo() {
        }

        /**
         * Builds an entry from the three display fields only. block_ts stays 0 until it is set.
         */
        public UserInfo(long uid, String nickname, String avatar) {
            this.uid = uid;
            this.nickname = nickname;
            this.avatar = avatar;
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

        public long getBlock_ts() {
            return block_ts;
        }

        public void setBlock_ts(long block_ts) {
            this.block_ts = block_ts;
        }

    }

}
