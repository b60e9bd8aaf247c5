/*
 * Maps one person in the binding requests list from the JSON keys "id", "sex", "avatar" and
 * "nickname". Its setters also let code build or edit entries.
 */
package com.ixvirio.app.data.entity.single;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the binding requests list.
 */
public class BindingSpouseEntity {

    @SerializedName("id")
    private int id;
    /**
     * A raw sex code; its values are not defined in this class.
     */
    @SerializedName("sex")
    private int sex;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("nickname")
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
