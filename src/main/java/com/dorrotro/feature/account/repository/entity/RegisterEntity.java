/*
 * Collects registration inputs through setters only. Under Gson's default naming the field names
 * themselves become the request keys, so renaming a field changes what the server receives. Only
 * avatar and code have getters, so those two can still be read or replaced after the body is
 * built.
 */
package com.dorrotro.feature.account.repository.entity;

/**
 * Body of /nwuser/v1/register/do, sent as its Gson form: the verified phone (sid), the profile
 * (avatar url, nickname, sex, birthday in ms), optional third-party account, device ids and the
 * invite code.
 */
public class RegisterEntity {
    private String phone;
    private String sid;
    private String verify_code;
    private String avatar;
    private String nickname;
    private int sex;
    /**
     * Epoch milliseconds; stays 0, the long default, if setBirthday is never called.
     */
    private long birthday;
    /**
     * Stays 0 unless setThirdType is called, and likewise the third_* and union_id strings stay
     * null.
     */
    private int third_type;
    private String third_open_id;
    private String third_token;
    private String union_id;
    private String imei;
    private String mac;
    /**
     * The invite code; unlike verify_code, which holds the SMS code, it can be read back through
     * getCode.
     */
    private String code;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setVerifyCode(String verifyCode) {
        this.verify_code = verifyCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setThirdType(int thirdType) {
        this.third_type = thirdType;
    }

    public void setThirdOpenId(String thirdOpenId) {
        this.third_open_id = thirdOpenId;
    }

    public void setThirdToken(String thirdToken) {
        this.third_token = thirdToken;
    }

    public void setUnionId(String unionId) {
        this.union_id = unionId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
