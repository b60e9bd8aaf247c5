/*
 * Wraps one Group, which in turn nests a MatchInfo holding the flags about how the two members
 * relate. Each class has only getters and setters with no logic, so any rule about the values
 * lives in the code that reads them. All three classes implement Serializable, so the whole object
 * graph can go through Java serialization, for example in an Intent extra. Fields the reply leaves
 * out keep Java defaults: null for strings and objects, 0 for numbers and false for flags.
 */
package com.ixvirio.app.wucai.repository.entity.chat;

import java.io.Serializable;

/**
 * Answer of /nwchat/v1/group/info: the chat group and how the two members stand to each other.
 */
public class GroupInfo implements Serializable {

    /**
     * Null when the reply has no group, so callers must check it before reading any nested field.
     */
    private Group group;

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public static class Group implements Serializable {

        private String group_id;
        private long uid;
        private String avatar;
        private String name;
        /**
         * Null when absent, so reading a flag such as isBlock() needs a null check on this object
         * first.
         */
        private MatchInfo match_info;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        /**
         * The other member of the chat.
         */
        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public MatchInfo getMatch_info() {
            return match_info;
        }

        public void setMatch_info(MatchInfo match_info) {
            this.match_info = match_info;
        }

    }

    /**
     * Only a holder: no flag depends on another here, so a combination such as block and friend
     * both true is passed through as received.
     */
    public static class MatchInfo implements Serializable {

        private String remark;
        /**
         * intimate is a plain int with no range enforced here, and it reads 0 when unset.
         */
        private int intimate;
        private long forbid_ts;
        /**
         * Like every flag in this class it defaults to false, so a reply that omits the key cannot
         * be told apart from one that sends false.
         */
        private boolean fresh;
        private boolean chase;
        private boolean block;
        private boolean adore;
        private boolean real_auth;
        private boolean lover;
        private boolean friend;
        private boolean is_vip;
        private boolean show_intimate_list;
        private boolean is_logoff;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getIntimate() {
            return intimate;
        }

        public void setIntimate(int intimate) {
            this.intimate = intimate;
        }

        public long getForbid_ts() {
            return forbid_ts;
        }

        public void setForbid_ts(long forbid_ts) {
            this.forbid_ts = forbid_ts;
        }

        public boolean isFresh() {
            return fresh;
        }

        public void setFresh(boolean fresh) {
            this.fresh = fresh;
        }

        public boolean isChase() {
            return chase;
        }

        public void setChase(boolean chase) {
            this.chase = chase;
        }

        public boolean isBlock() {
            return block;
        }

        public void setBlock(boolean block) {
            this.block = block;
        }

        public boolean isAdore() {
            return adore;
        }

        public void setAdore(boolean adore) {
            this.adore = adore;
        }

        public boolean isReal_auth() {
            return real_auth;
        }

        public void setReal_auth(boolean real_auth) {
            this.real_auth = real_auth;
        }

        public boolean isLover() {
            return lover;
        }

        public void setLover(boolean lover) {
            this.lover = lover;
        }

        public boolean isFriend() {
            return friend;
        }

        public void setFriend(boolean friend) {
            this.friend = friend;
        }

        public boolean isIs_vip() {
            return is_vip;
        }

        public void setIs_vip(boolean is_vip) {
            this.is_vip = is_vip;
        }

        public boolean isShow_intimate_list() {
            return show_intimate_list;
        }

        public void setShow_intimate_list(boolean show_intimate_list) {
            this.show_intimate_list = show_intimate_list;
        }

        public boolean isIs_logoff() {
            return is_logoff;
        }

        public void setIs_logoff(boolean is_logoff) {
            this.is_logoff = is_logoff;
        }

    }

}
