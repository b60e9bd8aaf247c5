/*
 * Holds the id, sex code, avatar and nickname of the other party in a binding, read and written
 * through plain getters and setters.
 */
package com.ixvirio.app.domain.model.single;

/**
 * The user who asked to bind, or who accepted.
 */
public class BindingSpouse {

    private int id;
    /**
     * Sex is kept as an int code whose values are not interpreted here.
     */
    private int sex;
    private String avatar;
    private String nickname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
