package com.ixvirio.app.data.entity;

/**
 * The profile that the first versions kept in each user's file "user.dat".
 */
public class UserEntity {
    private String nickname;
    private String avatar;
    private String email;
    private int sex = -1;
    private long birthday;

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
}
