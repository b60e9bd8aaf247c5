/*
 * Only the constructor assigns these fields and no setter exists, so a value stays as it was
 * authorised. Getters cover every field except refreshToken, which is stored but not read back
 * here.
 */
package com.dorrotro.feature.account.repository.entity;

/**
 * A third-party profile after authorization: open id, access token, avatar, user name, refresh
 * token, gender (1 female, 2 male, -1 unknown) and union id.
 */
public class ThirdAuthData {
    private String openId;
    private String accessToken;
    private String avatar;
    private String userName;
    private String refreshToken;
    private int gender;
    private String unionId;

    /**
     * Most parameters are Strings, so swapping two of them, such as openId and accessToken,
     * compiles without any warning.
     */
    public ThirdAuthData(String openId, String accessToken, String avatar, String userName,
                         String refreshToken, int gender, String unionId) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.avatar = avatar;
        this.userName = userName;
        this.refreshToken = refreshToken;
        this.gender = gender;
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public int getGender() {
        return gender;
    }

    public String getUnionId() {
        return unionId;
    }
}
