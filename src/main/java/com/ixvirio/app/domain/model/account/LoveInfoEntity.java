/*
 * Holds one couple record that Gson decodes from JSON. Each field is bound to a snake_case key by
 * its @SerializedName, so renaming a Java field keeps the mapping but editing an annotation string
 * breaks it. Unprefixed values such as avatar, nickname, coin and diamond sit beside many
 * lover_-prefixed values and a nested FunStatusEntity. A key missing from the JSON leaves its
 * field at the Java default, so strings read null and numbers read 0 instead of signalling missing
 * data. There is no logic beyond plain getters and setters, and instances share no state.
 */
package com.ixvirio.app.domain.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * 恋人信息实体
 */
public class LoveInfoEntity {

    /**
     * Nested object decoded through FunStatusEntity's own field mapping; it is null when the key
     * is absent or JSON null, so callers must check it before reading through it.
     */
    @SerializedName("fun_status")
    private FunStatusEntity funStatusEntity;

    /**
     * Held as int; a JSON number outside int range makes Gson fail the whole parse rather than
     * truncate the value.
     */
    @SerializedName("lover_uid")
    private int loverUid;

    /**
     * Declared long, unlike the int counters further down, so it can hold values beyond the int
     * limit; absent means 0.
     */
    @SerializedName("love_time")
    private long loveTime;

    @SerializedName("lover_username")
    private String loverUsername;

    /**
     * Copied verbatim from the em_password key; neither the getter nor the setter transforms it.
     */
    @SerializedName("em_password")
    private String emPassword;

    /**
     * Paired with emUsername further down; both are read straight from the JSON with no check that
     * either is set.
     */
    @SerializedName("em_lover_username")
    private String emLoverUsername;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("lover_avatar")
    private String loverAvatar;

    @SerializedName("lover_nickname")
    private String loverNickname;

    /**
     * Kept as a String, so any formatting or leading zeros arrive exactly as sent.
     */
    @SerializedName("lover_phone")
    private String loverPhone;

    @SerializedName("lover_qq_nickname")
    private String loverQQNickname;

    @SerializedName("lover_wx_nickname")
    private String loverWXNickname;

    @SerializedName("lover_sina_nickname")
    private String loverSinaNickname;

    @SerializedName("lover_email")
    private String loverEmail;

    /**
     * Long, like loveTime and firstTogetherTs, while lover_online_time below is only an int.
     */
    @SerializedName("lover_regist_ts")
    private long loverRegistTs;

    @SerializedName("lover_device_os")
    private String loverDeviceOS;

    @SerializedName("lover_device_ver")
    private String loverDeviceVer;

    /**
     * Decoded as a String like the other lover_device_ fields, so no flag or number parsing
     * happens here.
     */
    @SerializedName("lover_device_jb")
    private String loverDeviceJb;

    @SerializedName("lover_app_channel")
    private String loverAppChannel;

    @SerializedName("lover_app_ver")
    private String loverAppVer;

    @SerializedName("lover_ip")
    private String loverIp;

    @SerializedName("em_username")
    private String emUsername;

    @SerializedName("couple_photo")
    private String couplePhoto;

    /**
     * A numeric flag stored as int, not boolean; Gson expects a JSON number for it, and an absent
     * key reads as 0.
     */
    @SerializedName("is_couple_username")
    private int isCoupleUsername;

    /**
     * int, like online_time further down; both read 0 when the key is absent.
     */
    @SerializedName("lover_online_time")
    private int loverOnlineTime;

    @SerializedName("first_together_ts")
    private long firstTogetherTs;

    /**
     * int counters such as coin and diamond give no way to tell a missing key from a real zero.
     */
    @SerializedName("coin")
    private int coin;

    @SerializedName("diamond")
    private int diamond;

    /**
     * int, unlike the long timestamps such as firstTogetherTs; a JSON value above 2147483647 would
     * make decoding fail.
     */
    @SerializedName("vip_expire")
    private int vipExpire;

    @SerializedName("online_time")
    private int onlineTime;

    /**
     * Returns the stored reference itself, so changes made through it are visible to every holder
     * of this entity.
     */
    public FunStatusEntity getFunStatusEntity() {
        return funStatusEntity;
    }

    public void setFunStatusEntity(FunStatusEntity funStatusEntity) {
        this.funStatusEntity = funStatusEntity;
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

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getCouplePhoto() {
        return couplePhoto;
    }

    public void setCouplePhoto(String couplePhoto) {
        this.couplePhoto = couplePhoto;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public String getEmLoverUsername() {
        return emLoverUsername;
    }

    public void setEmLoverUsername(String emLoverUsername) {
        this.emLoverUsername = emLoverUsername;
    }

    public String getEmPassword() {
        return emPassword;
    }

    public void setEmPassword(String emPassword) {
        this.emPassword = emPassword;
    }

    public String getEmUsername() {
        return emUsername;
    }

    public void setEmUsername(String emUsername) {
        this.emUsername = emUsername;
    }

    public long getFirstTogetherTs() {
        return firstTogetherTs;
    }

    public void setFirstTogetherTs(long firstTogetherTs) {
        this.firstTogetherTs = firstTogetherTs;
    }

    public int getIsCoupleUsername() {
        return isCoupleUsername;
    }

    public void setIsCoupleUsername(int isCoupleUsername) {
        this.isCoupleUsername = isCoupleUsername;
    }

    public long getLoveTime() {
        return loveTime;
    }

    public void setLoveTime(long loveTime) {
        this.loveTime = loveTime;
    }

    public String getLoverAppChannel() {
        return loverAppChannel;
    }

    public void setLoverAppChannel(String loverAppChannel) {
        this.loverAppChannel = loverAppChannel;
    }

    public String getLoverAppVer() {
        return loverAppVer;
    }

    public void setLoverAppVer(String loverAppVer) {
        this.loverAppVer = loverAppVer;
    }

    public String getLoverAvatar() {
        return loverAvatar;
    }

    public void setLoverAvatar(String loverAvatar) {
        this.loverAvatar = loverAvatar;
    }

    public String getLoverDeviceJb() {
        return loverDeviceJb;
    }

    public void setLoverDeviceJb(String loverDeviceJb) {
        this.loverDeviceJb = loverDeviceJb;
    }

    public String getLoverDeviceOS() {
        return loverDeviceOS;
    }

    public void setLoverDeviceOS(String loverDeviceOS) {
        this.loverDeviceOS = loverDeviceOS;
    }

    public String getLoverDeviceVer() {
        return loverDeviceVer;
    }

    public void setLoverDeviceVer(String loverDeviceVer) {
        this.loverDeviceVer = loverDeviceVer;
    }

    public String getLoverEmail() {
        return loverEmail;
    }

    public void setLoverEmail(String loverEmail) {
        this.loverEmail = loverEmail;
    }

    public String getLoverIp() {
        return loverIp;
    }

    public void setLoverIp(String loverIp) {
        this.loverIp = loverIp;
    }

    public String getLoverNickname() {
        return loverNickname;
    }

    public void setLoverNickname(String loverNickname) {
        this.loverNickname = loverNickname;
    }

    public int getLoverOnlineTime() {
        return loverOnlineTime;
    }

    public void setLoverOnlineTime(int loverOnlineTime) {
        this.loverOnlineTime = loverOnlineTime;
    }

    public String getLoverPhone() {
        return loverPhone;
    }

    public void setLoverPhone(String loverPhone) {
        this.loverPhone = loverPhone;
    }

    public String getLoverQQNickname() {
        return loverQQNickname;
    }

    public void setLoverQQNickname(String loverQQNickname) {
        this.loverQQNickname = loverQQNickname;
    }

    public long getLoverRegistTs() {
        return loverRegistTs;
    }

    public void setLoverRegistTs(long loverRegistTs) {
        this.loverRegistTs = loverRegistTs;
    }

    public String getLoverSinaNickname() {
        return loverSinaNickname;
    }

    public void setLoverSinaNickname(String loverSinaNickname) {
        this.loverSinaNickname = loverSinaNickname;
    }

    public int getLoverUid() {
        return loverUid;
    }

    public void setLoverUid(int loverUid) {
        this.loverUid = loverUid;
    }

    public String getLoverUsername() {
        return loverUsername;
    }

    public void setLoverUsername(String loverUsername) {
        this.loverUsername = loverUsername;
    }

    public String getLoverWXNickname() {
        return loverWXNickname;
    }

    public void setLoverWXNickname(String loverWXNickname) {
        this.loverWXNickname = loverWXNickname;
    }

    public int getVipExpire() {
        return vipExpire;
    }

    public void setVipExpire(int vipExpire) {
        this.vipExpire = vipExpire;
    }

    /**
     * The setter comes before its getter here; member order has no effect on Gson, which maps
     * fields, not methods.
     */
    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public int getOnlineTime() {
        return onlineTime;
    }
}
