/*
 * Holds a count and a preview list of friends or families two users share, embedded in
 * PersonalProfileEntity's friends and families fields. Both levels implement Serializable so that
 * a profile containing them stays serializable.
 */
package com.ixvirio.app.wucai.repository.entity.profile;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Friends or families two users have in common, as shown on a profile.
 */
public class PersonCommonInfo implements Serializable {

    /**
     * Read separately from infoList, and nothing here ties it to infoList.size(). For example,
     * total can be 12 while only three previews arrive.
     */
    private int total;
    @SerializedName("info_list")
    private List<Info> infoList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Info> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<Info> infoList) {
        this.infoList = infoList;
    }

    public static class Info implements Serializable {

        private String avatar;
        private String nickname;
        /**
         * Boxed, so an entry without jump_id holds null. Unboxing that null into a long throws
         * NullPointerException.
         */
        private Long jump_id;
        private boolean vip;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public Long getJump_id() {
            return jump_id;
        }

        public void setJump_id(Long jump_id) {
            this.jump_id = jump_id;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

    }

}
