package com.dorrotro.feature.account.repository.entity;

/**
 * Body of /nwuser/v1/config/bind_third, sent as its Gson form: a verified phone (sid from the SMS
 * or one-tap check) joined to a third-party account.
 */
public class ThirdEntity {
    private String phone;
    private String sid;
    private int verify_type;
    private int third_type;
    private String third_open_id;
    private String third_token;
    private String third_nickname;
    private String union_id;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setVerifyType(int verifyType) {
        this.verify_type = verifyType;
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

    public void setThirdNickname(String thirdNickname) {
        this.third_nickname = thirdNickname;
    }

    public void setUnionId(String unionId) {
        this.union_id = unionId;
    }
}
