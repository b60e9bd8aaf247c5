/*
 * Holds a family's member list, where each FriendInfo can be either a member row or a section
 * header row in a sectioned list adapter. Header rows come from the three-argument constructor,
 * which sets only header, count and type. Member rows are filled through the setters or by
 * deserialization. The header flag alone decides which kind of row an item becomes.
 */
package com.ixvirio.app.wucai.repository.entity.family;

import com.chad.library.adapter.base.entity.JSectionEntity;
import java.util.List;

/**
 * Members of a family; items also serve as section headers.
 */
public class FamilyMemberListEntity {

    /**
     * Header and member items share this one list, so readers check isHeader before they use
     * member fields such as uid or nickname.
     */
    private List<FriendInfo> list;

    public List<FriendInfo> getList() {
        return list;
    }

    public void setList(List<FriendInfo> list) {
        this.list = list;
    }

    public static class FriendInfo extends JSectionEntity {

        /**
         * Boxed, so a missing uid stays null rather than 0. Header items built by the
         * three-argument constructor also leave it null.
         */
        private Integer uid;
        private String nickname;
        private String avatar;
        private int identity;
        private String title;
        private int type;
        private int count;
        private String text;
        private boolean header;
        private long ts;


        public FriendInfo() {
        }

        /**
         * Builds a header item. Nickname, avatar, title, text and ts stay at null or zero.
         */
        public FriendInfo(boolean header, int count, int type) {
            this.header = header;
            this.count = count;
            this.type = type;
        }

        public Integer getUid() {
            return uid;
        }

        public void setUid(Integer uid) {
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

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Overrides the section flag that JSectionEntity declares, so the adapter treats this item
         * as a header row when it returns true.
         */
        public boolean isHeader() {
            return header;
        }

        public void setHeader(boolean header) {
            this.header = header;
        }

        public long getTs() {
            return ts;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

    }

}
