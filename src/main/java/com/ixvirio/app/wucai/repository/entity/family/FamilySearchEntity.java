/*
 * Holds the result list of a family search, with one SearchEntity per family found. Each entry
 * carries the family's int gid, name, avatar, two int counts and a nested LevelEntity.
 */
package com.ixvirio.app.wucai.repository.entity.family;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Families found by a search.
 */
public class FamilySearchEntity {

    private List<SearchEntity> list;

    public List<SearchEntity> getList() {
        return list;
    }

    public void setList(List<SearchEntity> list) {
        this.list = list;
    }

    public static class SearchEntity {

        private int gid;
        private String name;
        private String avatar;
        /**
         * Only levelEntity carries a SerializedName, so under default Gson naming these underscore
         * field names must match the JSON keys exactly. A renamed field is left at 0.
         */
        private int member_cnt;
        private int friend_cnt;
        /**
         * Gson reads the JSON key level into this field. Renaming the Java field is harmless, but
         * changing the annotation value breaks parsing.
         */
        @SerializedName("level")
        private LevelEntity levelEntity;

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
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

        public LevelEntity getLevelEntity() {
            return levelEntity;
        }

        public void setLevelEntity(LevelEntity levelEntity) {
            this.levelEntity = levelEntity;
        }

    }

}
