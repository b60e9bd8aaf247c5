package com.ixvirio.app.domain.model.account;

/**
 * The sign-up of a user who came from a third-party platform: the sign-up info and the platform's
 * user (its type, nickname, open id, token and union id).
 */
public class ThirdRegisterInfoEntity extends AccountRegisterInfoEntity {
    private int thirdType;
    private String thirdNickname;
    private String thirdOpenId;
    private String thirdToken;
    private String unionId;

    public int getThirdType() {
        return thirdType;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    public String getThirdNickname() {
        return thirdNickname;
    }

    public void setThirdNickname(String thirdNickname) {
        this.thirdNickname = thirdNickname;
    }

    public String getThirdOpenId() {
        return thirdOpenId;
    }

    public void setThirdOpenId(String thirdOpenId) {
        this.thirdOpenId = thirdOpenId;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
