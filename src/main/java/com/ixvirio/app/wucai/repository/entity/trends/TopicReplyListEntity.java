/*
 * Holds one page of replies to a topic: the count of replies left, the count of secret replies
 * left, and the reply list. Each ReplyInfo carries the author's id, nickname and avatar, the
 * displayed and original content with its links, author and VIP flags, a time string and a secret
 * flag. The counts default to 0 and the list to null until they are filled.
 */
package com.ixvirio.app.wucai.repository.entity.trends;

import java.util.List;

public class TopicReplyListEntity  {
    private int left_count;//剩余回复数量
    private int secret_amount;//剩余私密回复数
    private List<ReplyInfo> list;

    public int getLeft_count() {
        return left_count;
    }

    public void setLeft_count(int left_count) {
        this.left_count = left_count;
    }

    public int getSecret_amount() {
        return secret_amount;
    }

    public void setSecret_amount(int secret_amount) {
        this.secret_amount = secret_amount;
    }

    public List<ReplyInfo> getList() {
        return list;
    }

    public void setList(List<ReplyInfo> list) {
        this.list = list;
    }

    /**
     * One reply. The full constructor sets every field except isLongClick.
     */
    public static class ReplyInfo {
        /**
         * No constructor sets this, so every new ReplyInfo starts with it false.
         */
        private boolean isLongClick;//长按状态
        private long id;
        private long uid;
        private String nickname;
        private String avatar;
        private String content;
        private String origin_content;
        private List<TopicContentLinks> links;
        private boolean is_author;//该话题发布者
        private String reply_time;
        private int secret_flag;
        private boolean is_vip;

        /**
         * Leaves id and uid at 0, the strings and links null, and every flag false.
         */
        public ReplyInfo() {
        }

        public ReplyInfo(long id, long uid, String nickname, String avatar, String content, String origin_content, List<TopicContentLinks> links, boolean is_author, String reply_time, int secret_flag, boolean is_vip) {
            this.id = id;
            this.uid = uid;
            this.nickname = nickname;
            this.avatar = avatar;
            this.content = content;
            this.origin_content = origin_content;
            this.links = links;
            this.is_author = is_author;
            this.reply_time = reply_time;
            this.secret_flag = secret_flag;
            this.is_vip = is_vip;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUid() {
            return uid;
        }

        /**
         * Takes int while the field and getUid are long, so a uid set through here is limited to
         * the int range. The constructor, by contrast, accepts a full long.
         */
        public void setUid(int uid) {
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

        /**
         * The getter is isVip but the setter is setIs_vip, so bean-style tools treat them as two
         * different properties, vip and is_vip.
         */
        public boolean isVip() {
            return is_vip;
        }

        public void setIs_vip(boolean is_vip) {
            this.is_vip = is_vip;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOrigin_content() {
            return origin_content;
        }

        public void setOrigin_content(String origin_content) {
            this.origin_content = origin_content;
        }

        public List<TopicContentLinks> getLinks() {
            return links;
        }

        public void setLinks(List<TopicContentLinks> links) {
            this.links = links;
        }

        public boolean isIs_author() {
            return is_author;
        }

        public void setIs_author(boolean is_author) {
            this.is_author = is_author;
        }

        public String getReply_time() {
            return reply_time;
        }

        public void setReply_time(String reply_time) {
            this.reply_time = reply_time;
        }

        public int getSecret_flag() {
            return secret_flag;
        }

        public void setSecret_flag(int secret_flag) {
            this.secret_flag = secret_flag;
        }

        public boolean isLongClick() {
            return isLongClick;
        }

        /**
         * Writes isLongClick without this., which works only because the parameter is named
         * longClick and does not shadow the field.
         */
        public void setLongClick(boolean longClick) {
            isLongClick = longClick;
        }
    }
}
