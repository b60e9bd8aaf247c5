package com.dorrotro.feature.account.repository.entity;

/**
 * The user's basic profile fields: avatar url and nickname.
 */
public class UserBaseEntity {
    private String avatar;
    private String nickname;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
