/*
 * Holds a user's profile alongside the partner's, whose fields use the "lover" prefix. It covers
 * identity, contact details, linked third-party nicknames, the em* account fields, balances,
 * timestamps and the partner's device and app details. The class has only getters and no
 * constructor or setters, so its fields can get values only through reflection, as a deserializer
 * does. To all other code the object is read-only. Numbers and flags default to zero or false when
 * never set, except sex.
 */
package com.ixvirio.app.data.entity;

/**
 * The profile that the first versions kept in each user's file "user.dat".
 */
public class UserEntity {
    private String nickname;
    private String avatar;
    private String email;
    /**
     * Starts at -1 rather than 0, so a record that never sets the sex reads back -1 when built
     * through its constructor; getSex passes that value on unchanged.
     */
    private int sex = -1;
    private long birthday;
    private int userId;
    private String userName;
    private String phoneNum;
    private long onlineTime;
    /**
     * The lover fields mirror the user's own fields for the partner; loverId stays 0 and the
     * strings stay null when nothing fills them.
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
    private int diamonds;
    private int coin;
    private String qqNickname;
    private String sinaNickname;
    private String wxNickname;
    private String loverQQNickname;
    private String loverSinaNickname;
    private String loverWXNickname;
    /**
     * The em* trio are a user name, a password and the partner's user name, held as strings and
     * handed out unchanged by their getters.
     */
    private String emUsername;
    private String emPassword;
    private String emLoverUsername;
    /**
     * Timestamps are kept as longs, and this class fixes neither their unit nor their zone, so
     * callers comparing them have to use the unit the stored data used.
     */
    private long firstTogetherTs;
    private String ip;
    private String loverIp;
    private long registTs;
    private long loverRegistTs;
    private String loverDeviceJb;
    private String loverDeviceOs;
    private String loverDeviceVer;
    private String loverAppChannel;
    private String loverAppVer;
    private boolean passwordExist;
    /**
     * Kept as an int despite its is- name; getIsCoupleUserName returns the raw number, and this
     * class gives its values no meaning.
     */
    private int isCoupleUserName;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public int getSex() {
        return sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public int getLoverId() {
        return loverId;
    }

    public String getLoverUserName() {
        return loverUserName;
    }

    public String getLoverNickname() {
        return loverNickname;
    }

    public String getLoverAvatar() {
        return loverAvatar;
    }

    public String getLoverEmail() {
        return loverEmail;
    }

    public String getLoverPhoneNum() {
        return loverPhoneNum;
    }

    public long getLoverOnlineTime() {
        return loverOnlineTime;
    }

    public String getCouplePhotoUrl() {
        return couplePhotoUrl;
    }

    public long getLovedTime() {
        return lovedTime;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public int getCoin() {
        return coin;
    }

    public String getQqNickname() {
        return qqNickname;
    }

    public String getSinaNickname() {
        return sinaNickname;
    }

    public String getWxNickname() {
        return wxNickname;
    }

    public String getLoverQQNickname() {
        return loverQQNickname;
    }

    public String getLoverSinaNickname() {
        return loverSinaNickname;
    }

    public String getLoverWXNickname() {
        return loverWXNickname;
    }

    public String getEmUsername() {
        return emUsername;
    }

    public String getEmPassword() {
        return emPassword;
    }

    public String getEmLoverUsername() {
        return emLoverUsername;
    }

    public long getFirstTogetherTs() {
        return firstTogetherTs;
    }

    public String getIp() {
        return ip;
    }

    public String getLoverIp() {
        return loverIp;
    }

    public long getRegistTs() {
        return registTs;
    }

    public long getLoverRegistTs() {
        return loverRegistTs;
    }

    public String getLoverDeviceJb() {
        return loverDeviceJb;
    }

    public String getLoverDeviceOs() {
        return loverDeviceOs;
    }

    public String getLoverDeviceVer() {
        return loverDeviceVer;
    }

    public String getLoverAppChannel() {
        return loverAppChannel;
    }

    public String getLoverAppVer() {
        return loverAppVer;
    }

    public boolean isPasswordExist() {
        return passwordExist;
    }

    public int getIsCoupleUserName() {
        return isCoupleUserName;
    }
}
