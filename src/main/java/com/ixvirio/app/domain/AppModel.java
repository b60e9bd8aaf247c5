package com.ixvirio.app.domain;

/**
 * The signed-in app account: the user, the phone it was registered with, its token and the keys of
 * its signed file addresses.
 */
public class AppModel {

    private int userId;
    private String account;
    private String registerPhone;
    private String token;
    private String sigKey;
    private String imageKey;
    private String audioKey;
    private String videoKey;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setRegisterPhone(String registerPhone) {
        this.registerPhone = registerPhone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSigKey(String sigKey) {
        this.sigKey = sigKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setAudioKey(String audioKey) {
        this.audioKey = audioKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }
}
