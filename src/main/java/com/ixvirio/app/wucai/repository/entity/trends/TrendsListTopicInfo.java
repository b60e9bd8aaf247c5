/*
 * Holds one topic in a trends feed as a serializable data object. It stores the topic and its
 * author, the text, two images, two time strings, a numeric ts, a visibility code, like and reply
 * counts and the users who liked it. A second group of fields keeps per-item interaction state:
 * click, emoji-shown, load-finished and long-press flags, a chosen emoji id, emoji lists and an
 * upload flag. The nested PublicUser and LikeUsers classes hold the author and the likers. No
 * method reads another field or checks its input, so callers must keep values consistent, for
 * example like_cnt against the size of like_users.
 */
package com.ixvirio.app.wucai.repository.entity.trends;

import java.io.Serializable;
import java.util.List;

public class TrendsListTopicInfo implements Serializable{

    /**
     * Neither constructor sets id, so it stays 0 until setId is called.
     */
    private long id;
    private long topic_id;
    private PublicUser public_user;
    private String content;

    private TrendsImage big_pic;
    private TrendsImage small_pic;
    private String public_time;
    private String late_time;
    /**
     * A numeric time kept beside the two time strings; nothing here derives one from the other.
     */
    private long ts;
    /**
     * Stored as given with no range check; the meaning of each code is decided by the callers.
     */
    private int visible;
    private long like_cnt;
    private long reply_cnt;
    /**
     * Kept apart from like_cnt, so the list size and the count can differ. The list is null until
     * it is set.
     */
    private List<LikeUsers> like_users;
    private boolean is_fri;

    /**
     * These interaction flags start false under both constructors and change only through their
     * setters.
     */
    private boolean hasClickSwitch;
    private boolean emojiHasShow;
    private boolean loadFinish;
    private boolean longPress;
    /**
     * Stays 0 unless setEmoji_id is called; neither constructor touches the emoji fields.
     */
    private int emoji_id;
    private List<RealEmoji> emoji_list;

    /**
     * Transient, so Java serialization skips this list and a deserialized copy has it as null.
     * Readers must handle that case.
     */
    private transient List<RealEmojiUploadBody> bodyList;

    /**
     * A long that defaults to 0 until setEmojiUsingTs is called.
     */
    private long emojiUsingTs;

    private boolean isUpload;


    /**
     * Leaves every reference null and every number 0 or false, so callers fill the object through
     * the setters. Serializing an instance also requires TrendsImage and RealEmoji values to be
     * serializable.
     */
    public TrendsListTopicInfo(){

    }

    /**
     * The int topicId is widened into the long topic_id, for example 42 becomes 42L. The id,
     * late_time and all interaction and emoji fields keep their defaults.
     */
    public TrendsListTopicInfo(int topicId, PublicUser public_user, String content, TrendsImage big_pic, TrendsImage small_pic, String public_time, int visible, long like_cnt, long reply_cnt, List<LikeUsers> like_users, boolean is_fri) {
        this.topic_id = topicId;
        this.public_user = public_user;
        this.content = content;
        this.big_pic = big_pic;
        this.small_pic = small_pic;
        this.public_time = public_time;
        this.ts = ts;
        this.visible = visible;
        this.like_cnt = like_cnt;
        this.reply_cnt = reply_cnt;
        this.like_users = like_users;
        this.is_fri = is_fri;
    }

    /**
     * One liker shown on a topic. Its constructor sets only uid and avatar, so nickname stays null
     * until setNickname is called.
     */
    public static class LikeUsers implements Serializable{
        private long uid;
        private String nickname;
        private String avatar;

        public LikeUsers(long uid, String avatar) {
            this.uid = uid;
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
    }

    /**
     * The topic's author; it must be Serializable because the outer object holds it in a field.
     */
    public static class PublicUser implements Serializable{
        private boolean is_vip;
        private long uid;
        private String nickname;
        private String avatar;

        /**
         * The int uid is widened into a long field. The is_vip flag stays false until setVip is
         * called.
         */
        public PublicUser(int uid, String nickname, String avatar) {
            this.uid = uid;
            this.nickname = nickname;
            this.avatar = avatar;
        }

        /**
         * Reads the is_vip field; setVip below writes it.
         */
        public boolean isVip() {
            return is_vip;
        }

        public void setVip(boolean vip) {
            is_vip = vip;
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
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(long topic_id) {
        this.topic_id = topic_id;
    }

    public PublicUser getPublic_user() {
        return public_user;
    }

    public void setPublic_user(PublicUser public_user) {
        this.public_user = public_user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public TrendsImage getBig_pic() {
        return big_pic;
    }

    public void setBig_pic(TrendsImage big_pic) {
        this.big_pic = big_pic;
    }

    public TrendsImage getSmall_pic() {
        return small_pic;
    }

    public void setSmall_pic(TrendsImage small_pic) {
        this.small_pic = small_pic;
    }

    public String getPublic_time() {
        return public_time;
    }

    public void setPublic_time(String public_time) {
        this.public_time = public_time;
    }

    public String getLate_time() {
        return late_time;
    }

    public void setLate_time(String late_time) {
        this.late_time = late_time;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public long getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(long like_cnt) {
        this.like_cnt = like_cnt;
    }

    public long getReply_cnt() {
        return reply_cnt;
    }

    public void setReply_cnt(long reply_cnt) {
        this.reply_cnt = reply_cnt;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes it also changes
     * this object.
     */
    public List<LikeUsers> getLike_users() {
        return like_users;
    }

    public void setLike_users(List<LikeUsers> like_users) {
        this.like_users = like_users;
    }

    public boolean isIs_fri() {
        return is_fri;
    }

    public void setIs_fri(boolean is_fri) {
        this.is_fri = is_fri;
    }

    public boolean isHasClickSwitch() {
        return hasClickSwitch;
    }

    public void setHasClickSwitch(boolean hasClickSwitch) {
        this.hasClickSwitch = hasClickSwitch;
    }

    public boolean isEmojiHasShow() {
        return emojiHasShow;
    }

    public void setEmojiHasShow(boolean emojiHasShow) {
        this.emojiHasShow = emojiHasShow;
    }

    public boolean isLoadFinish() {
        return loadFinish;
    }

    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }

    public boolean isLongPress() {
        return longPress;
    }

    public void setLongPress(boolean longPress) {
        this.longPress = longPress;
    }

    public int getEmoji_id() {
        return emoji_id;
    }

    public void setEmoji_id(int emoji_id) {
        this.emoji_id = emoji_id;
    }

    public List<RealEmoji> getEmoji_list() {
        return emoji_list;
    }

    public void setEmoji_list(List<RealEmoji> emoji_list) {
        this.emoji_list = emoji_list;
    }

    /**
     * Returns null after deserialization, because the field is transient.
     */
    public List<RealEmojiUploadBody> getBodyList() {
        return bodyList;
    }

    public void setBodyList(List<RealEmojiUploadBody> bodyList) {
        this.bodyList = bodyList;
    }

    public long getEmojiUsingTs() {
        return emojiUsingTs;
    }

    public void setEmojiUsingTs(long emojiUsingTs) {
        this.emojiUsingTs = emojiUsingTs;
    }

    /**
     * Reads the isUpload field; setUpload below writes it.
     */
    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }
}
