/*
 * Holds another user's profile as the viewing user sees it. It has identity and display fields,
 * separate relationship flags, and nested parts. The common-friends and common-families summaries
 * reuse PersonCommonInfo, and the topic part reuses TrendsListTopicInfo. Because the class
 * implements Serializable, every non-null nested object must be serializable too, or Java
 * serialization throws NotSerializableException.
 */
package com.ixvirio.app.wucai.repository.entity.profile;

import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import java.io.Serializable;

/**
 * Another user's profile as seen by the user.
 */
public class PersonalProfileEntity implements Serializable {

    private long uid;
    private String nickname;
    private String avatar;
    private String username;
    private String sign;
    private int sex;
    private boolean vip;
    /**
     * Null when the key is missing, so code choosing between it and nickname checks for null
     * first.
     */
    private String remark_name;
    /**
     * A String while the other ids in these entities are numbers, so compare it as text.
     */
    private String group_id;
    /**
     * is_fri, is_block, be_block and is_ban are independent booleans. Any combination can arrive,
     * and each is false when its key is missing.
     */
    private boolean is_fri;
    private boolean is_block;
    private boolean be_block;
    private boolean is_ban;
    /**
     * An object wrapping one int rather than a bare int, so a missing object gives null, which is
     * distinct from a status of 0.
     */
    private ApplyStatus apply_status;
    /**
     * friends and families share the PersonCommonInfo type, and either one is null when its key is
     * absent.
     */
    private PersonCommonInfo friends;
    private PersonCommonInfo families;
    /**
     * When non-null, this object must be serializable for the whole profile to serialize.
     */
    private TrendsListTopicInfo trend_topic;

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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public boolean isIs_fri() {
        return is_fri;
    }

    public void setIs_fri(boolean is_fri) {
        this.is_fri = is_fri;
    }

    public boolean isIs_block() {
        return is_block;
    }

    public void setIs_block(boolean is_block) {
        this.is_block = is_block;
    }

    public boolean isBe_block() {
        return be_block;
    }

    public void setBe_block(boolean be_block) {
        this.be_block = be_block;
    }

    public boolean isIs_ban() {
        return is_ban;
    }

    public void setIs_ban(boolean is_ban) {
        this.is_ban = is_ban;
    }

    public ApplyStatus getApply_status() {
        return apply_status;
    }

    public void setApply_status(ApplyStatus apply_status) {
        this.apply_status = apply_status;
    }

    public PersonCommonInfo getFriends() {
        return friends;
    }

    public void setFriends(PersonCommonInfo friends) {
        this.friends = friends;
    }

    public PersonCommonInfo getFamilies() {
        return families;
    }

    public void setFamilies(PersonCommonInfo families) {
        this.families = families;
    }

    public TrendsListTopicInfo getTrend_topic() {
        return trend_topic;
    }

    public void setTrend_topic(TrendsListTopicInfo trend_topic) {
        this.trend_topic = trend_topic;
    }

    public static class ApplyStatus implements Serializable {

        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

}
