/*
 * Carries the signed-in user's account data and the paired lover's data side by side in private
 * fields, each set through its own setter. The class defines setters only, with no getters, equals
 * or toString, so two instances with the same values are still different objects.
 */
package com.ixvirio.app.domain;

/**
 * The signed-in user and the lover he is paired with: names, contacts, third-party nicknames, chat
 * account, devices and the couple's dates.
 */
public class UserInfo {

    /**
     * Numeric ids read as 0 until their setters run.
     */
    private int userId;
    private String userName;
    private String nickname;
    private String avatar;
    private String email;
    private String phoneNum;
    private long onlineTime;
    /**
     * The lover's fields mirror the user's: id, user name, nickname, avatar, email, phone and
     * online time, each with the same type as its user counterpart.
     */
    private int loverId;
    private String loverUserName;
    private String loverNickname;
    private String loverAvatar;
    private String loverEmail;
    private String loverPhoneNum;
    private long loverOnlineTime;
    private String couplePhotoUrl;
    private long lovedTime;
    /**
     * Diamonds and coin are plain ints; the setters accept any value, negative included.
     */
    private int diamonds;
    private int coin;
    /**
     * The third-party nicknames, one per service for each side, stay null until set.
     */
    private String qqNickname;
    private String sinaNickname;
    private String wxNickname;
    private String loverQQNickname;
    private String loverSinaNickname;
    private String loverWXNickname;
    /**
     * The em fields hold a user name, a password and the lover's user name as the strings passed
     * in; the password is stored as given, with no transformation in this class.
     */
    private String emUsername;
    private String emPassword;
    private String emLoverUsername;
    /**
     * Timestamps are longs that default to 0; the class applies no unit or range check to them.
     */
    private long firstTogetherTs;
    private String ip;
    private String loverIp;
    private long registTs;
    private long loverRegistTs;
    /**
     * Device and app details are kept for the lover only; no matching fields exist for the user.
     */
    private String loverDeviceJb;
    private String loverDeviceOs;
    private String loverDeviceVer;
    private String loverAppChannel;
    private String loverAppVer;
    /**
     * passwordExist defaults to false and isCoupleUserName to 0 until their setters run;
     * isCoupleUserName is an int, not a boolean, so any int is kept as given.
     */
    private boolean passwordExist;
    private int isCoupleUserName;

    /**
     * Every setter below assigns its argument directly, so a null string or an out-of-range number
     * is stored as is, and changes only through another setter call.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setLoverId(int loverId) {
        this.loverId = loverId;
    }

    public void setLoverUserName(String loverUserName) {
        this.loverUserName = loverUserName;
    }

    public void setLoverNickname(String loverNickname) {
        this.loverNickname = loverNickname;
    }

    public void setLoverAvatar(String loverAvatar) {
        this.loverAvatar = loverAvatar;
    }

    public void setLoverEmail(String loverEmail) {
        this.loverEmail = loverEmail;
    }

    public void setLoverPhoneNum(String loverPhoneNum) {
        this.loverPhoneNum = loverPhoneNum;
    }

    public void setLoverOnlineTime(long loverOnlineTime) {
        this.loverOnlineTime = loverOnlineTime;
    }

    public void setCouplePhotoUrl(String couplePhotoUrl) {
        this.couplePhotoUrl = couplePhotoUrl;
    }

    public void setLovedTime(long lovedTime) {
        this.lovedTime = lovedTime;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setQqNickname(String qqNickname) {
        this.qqNickname = qqNickname;
    }

    public void setSinaNickname(String sinaNickname) {
        this.sinaNickname = sinaNickname;
    }

    public void setWxNickname(String wxNickname) {
        this.wxNickname = wxNickname;
    }

    public void setLoverQQNickname(String loverQQNickname) {
        this.loverQQNickname = loverQQNickname;
    }

    public void setLoverSinaNickname(String loverSinaNickname) {
        this.loverSinaNickname = loverSinaNickname;
    }

    public void setLoverWXNickname(String loverWXNickname) {
        this.loverWXNickname = loverWXNickname;
    }

    public void setEmUsername(String emUsername) {
        this.emUsername = emUsername;
    }

    public void setEmPassword(String emPassword) {
        this.emPassword = emPassword;
    }

    public void setEmLoverUsername(String emLoverUsername) {
        this.emLoverUsername = emLoverUsername;
    }

    public void setFirstTogetherTs(long firstTogetherTs) {
        this.firstTogetherTs = firstTogetherTs;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLoverIp(String loverIp) {
        this.loverIp = loverIp;
    }

    public void setRegistTs(long registTs) {
        this.registTs = registTs;
    }

    public void setLoverRegistTs(long loverRegistTs) {
        this.loverRegistTs = loverRegistTs;
    }

    public void setLoverDeviceJb(String loverDeviceJb) {
        this.loverDeviceJb = loverDeviceJb;
    }

    public void setLoverDeviceOs(String loverDeviceOs) {
        this.loverDeviceOs = loverDeviceOs;
    }

    public void setLoverDeviceVer(String loverDeviceVer) {
        this.loverDeviceVer = loverDeviceVer;
    }

    public void setLoverAppChannel(String loverAppChannel) {
        this.loverAppChannel = loverAppChannel;
    }

    public void setLoverAppVer(String loverAppVer) {
        this.loverAppVer = loverAppVer;
    }

    public void setPasswordExist(boolean passwordExist) {
        this.passwordExist = passwordExist;
    }

    public void setIsCoupleUserName(int isCoupleUserName) {
        this.isCoupleUserName = isCoupleUserName;
    }
}
