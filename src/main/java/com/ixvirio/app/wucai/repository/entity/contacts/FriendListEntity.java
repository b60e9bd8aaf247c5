/*
 * Holds one list of FriendInfo rows, where each row is either a section header or a friend entry
 * for a sectioned list adapter. The header flag decides the kind: the two-argument constructor
 * makes a header with only its title set, while the no-argument constructor leaves header false.
 * Everything else is plain getters and setters.
 */
package com.ixvirio.app.wucai.repository.entity.contacts;

import com.chad.library.adapter.base.entity.JSectionEntity;
import java.util.List;

/**
 * Friend list; its items also serve as section headers in the contacts lists.
 */
public class FriendListEntity {

    private List<FriendInfo> list;

    public List<FriendInfo> getList() {
        return list;
    }

    public void setList(List<FriendInfo> list) {
        this.list = list;
    }

    /**
     * Extending JSectionEntity makes isHeader() the value the adapter base reads to pick a header
     * or item layout, so header must be set before the row reaches an adapter.
     */
    public static class FriendInfo extends JSectionEntity {

        private long id;
        private long uid;
        private String nickname;
        private String avatar;
        private String username;
        /**
         * old_username is kept beside username; nothing here compares or syncs the two.
         */
        private String old_username;
        private int status;
        private String title;
        private long ts;
        /**
         * friend defaults to false, so a row parsed without the key reads as not a friend.
         */
        private boolean friend;
        private boolean load;
        private boolean header;


        public FriendInfo() {
        }

        /**
         * On header rows id and uid stay 0 and nickname stays null, so code that reads friend
         * fields must skip rows where isHeader() is true.
         */
        public FriendInfo(String title, boolean header) {
            this.title = title;
            this.header = header;
        }

        /**
         * Paging key: the last row's id is sent for the next page.
         */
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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getOld_username() {
            return old_username;
        }

        public void setOld_username(String old_username) {
            this.old_username = old_username;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getTs() {
            return ts;
        }

        public void setTs(long ts) {
            this.ts = ts;
        }

        public boolean isFriend() {
            return friend;
        }

        public void setFriend(boolean friend) {
            this.friend = friend;
        }

        public boolean isLoad() {
            return load;
        }

        public void setLoad(boolean load) {
            this.load = load;
        }

        public boolean isHeader() {
            return header;
        }

        public void setHeader(boolean header) {
            this.header = header;
        }

    }

}
