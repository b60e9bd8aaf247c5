/*
 * Holds a list of friends or families that two users share, using one CommonInfo shape for both
 * kinds. CommonInfo carries three ids side by side: id, uid and gid. Nothing in the class records
 * which kind an entry is, so the caller must know which list it asked for and read the matching
 * id.
 */
package com.ixvirio.app.wucai.repository.entity.profile;

import java.util.List;

/**
 * Friends or families two users have in common.
 */
public class FriendFamilyCommonListEntity {

    private List<CommonInfo> list;

    public List<CommonInfo> getList() {
        return list;
    }

    public void setList(List<CommonInfo> list) {
        this.list = list;
    }

    public static class CommonInfo {

        private long id;
        private long uid;
        /**
         * An int, while id and uid are longs. This matches FamilySearchEntity.SearchEntity.gid, so
         * the two can be compared without a cast.
         */
        private int gid;
        private String nickname;
        private String avatar;
        /**
         * A primitive boolean, so a missing key reads as false.
         */
        private boolean vip;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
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

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

    }

}
