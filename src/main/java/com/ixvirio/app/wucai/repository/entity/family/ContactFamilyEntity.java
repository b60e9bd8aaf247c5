/*
 * Holds the user's family list plus a free flag, and each Family row nests a LevelEntity under the
 * JSON key level. Gson fills fields by name, so snake_case fields such as member_cnt match their
 * keys directly, while @SerializedName maps level onto levelEntity. The classes hold data only;
 * counts and invite fields are not checked against each other.
 */
package com.ixvirio.app.wucai.repository.entity.family;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The families the user belongs to.
 */
public class ContactFamilyEntity {

    private List<Family> list;
    /**
     * free defaults to false when the reply omits it.
     */
    private boolean free;

    public List<Family> getList() {
        return list;
    }

    public void setList(List<Family> list) {
        this.list = list;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public static class Family {

        /**
         * gid is a boxed Integer, unlike the long ids elsewhere, so it is null when absent, and
         * unboxing it then throws NullPointerException. Example: for a row with no gid key
         * getGid() returns null, and getGid() == 5 throws.
         */
        private Integer gid;
        private String name;
        private String avatar;
        /**
         * identity is a plain int here; this class defines no allowed values for it.
         */
        private int identity;
        private int member_cnt;
        private int friend_cnt;
        private int apply_cnt;
        private int invite_status;
        private String invite_url;
        private String invite_title;
        private String invite_desc;
        /**
         * Without this annotation Gson would look for a key named levelEntity and leave the field
         * null.
         */
        @SerializedName("level")
        private LevelEntity levelEntity;

        public Integer getGid() {
            return gid;
        }

        public void setGid(Integer gid) {
            this.gid = gid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public int getMember_cnt() {
            return member_cnt;
        }

        public void setMember_cnt(int member_cnt) {
            this.member_cnt = member_cnt;
        }

        public int getFriend_cnt() {
            return friend_cnt;
        }

        public void setFriend_cnt(int friend_cnt) {
            this.friend_cnt = friend_cnt;
        }

        public int getApply_cnt() {
            return apply_cnt;
        }

        public void setApply_cnt(int apply_cnt) {
            this.apply_cnt = apply_cnt;
        }

        public int getInvite_status() {
            return invite_status;
        }

        public void setInvite_status(int invite_status) {
            this.invite_status = invite_status;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }

        public String getInvite_title() {
            return invite_title;
        }

        public void setInvite_title(String invite_title) {
            this.invite_title = invite_title;
        }

        public String getInvite_desc() {
            return invite_desc;
        }

        public void setInvite_desc(String invite_desc) {
            this.invite_desc = invite_desc;
        }

        public LevelEntity getLevelEntity() {
            return levelEntity;
        }

        public void setLevelEntity(LevelEntity levelEntity) {
            this.levelEntity = levelEntity;
        }

    }

}
