/*
 * Collects the sign-up answers in one mutable object; each field has a plain getter and setter
 * with no checks, and unset fields keep Java defaults: null for the strings and the list, 0 for
 * birthday and sex.
 */
package com.ixvirio.app.domain.model.account;

import java.io.Serializable;
import java.util.List;

/**
 * What the old sign-up steps gather, step by step: the invite code and its token, the phone with
 * its code and password, the base info, the skill tags and the avatar.
 */
public class AccountRegisterInfoEntity implements Serializable {
    /**
     * Because the class is Serializable and declares no serialVersionUID, Java derives one from
     * the class shape, so adding or renaming fields stops earlier serialized copies from reading
     * back.
     */
    private String code;
    private String token;
    private String phone;
    private String verifyCode;
    private String password;
    private String nickname;
    /**
     * birthday is a long and sex an int; neither setter limits the range, so an unset field cannot
     * be told apart from one set to 0.
     */
    private long birthday;
    private int sex;
    private String haunt;
    private String location;
    private String signature;
    /**
     * Serialization succeeds only if the List assigned here is itself serializable, such as an
     * ArrayList of strings.
     */
    private List<String> skillLabel;
    private String avatarUri;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHaunt() {
        return haunt;
    }

    public void setHaunt(String haunt) {
        this.haunt = haunt;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this entity.
     */
    public List<String> getSkillLabel() {
        return skillLabel;
    }

    public void setSkillLabel(List<String> skillLabel) {
        this.skillLabel = skillLabel;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }
}
