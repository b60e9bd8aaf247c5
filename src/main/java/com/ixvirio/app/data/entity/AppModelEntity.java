package com.ixvirio.app.data.entity;

/**
 * The sign-in that the first versions kept in the file "app.dat": the user, the login name and phone,
 * and the token with its keys.
 */
public class AppModelEntity {
    private int userId;
    private String account;
    private String registerPhone;
    private String token;
    private String sigKey;
    private String imageKey;
    private String audioKey;
    private String videoKey;

    public int getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getRegisterPhone() {
        return registerPhone;
    }

    public String getToken() {
        return token;
    }

    public String getSigKey() {
        return sigKey;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getAudioKey() {
        return audioKey;
    }

    public String getVideoKey() {
        return videoKey;
    }
}
