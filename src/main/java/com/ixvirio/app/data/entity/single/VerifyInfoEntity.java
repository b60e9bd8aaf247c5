/*
 * Reports which sign-in methods an account has set up, with a getter and setter for each of its
 * eight fields. No field carries SerializedName, so a JSON mapping uses the field names as keys.
 */
package com.ixvirio.app.data.entity.single;

/**
 * The account's sign-in ways as the server gives them: which of email, password and phone are set,
 * the linked third-party nicknames, and whether the username was changed or reset.
 */
public class VerifyInfoEntity {

    /**
     * Each available flag is false unless set, so a missing value reads as not set up.
     */
    private boolean emailAvailable;
    private boolean passwordAvailable;
    private boolean phoneAvailable;
    /**
     * The three nickname fields differ in case: qqNickName, sinaNickname and wechatNickName. Under
     * name-based mapping the keys must match that exact case, and renaming a field changes its
     * key.
     */
    private String qqNickName;
    private String sinaNickname;
    private String wechatNickName;
    /**
     * Two separate flags that are read independently; nothing here keeps them exclusive.
     */
    private boolean usernameModified;
    private boolean usernameReset;

    public boolean isEmailAvailable() {
        return emailAvailable;
    }

    public void setEmailAvailable(boolean emailAvailable) {
        this.emailAvailable = emailAvailable;
    }

    public boolean isPasswordAvailable() {
        return passwordAvailable;
    }

    public void setPasswordAvailable(boolean passwordAvailable) {
        this.passwordAvailable = passwordAvailable;
    }

    public boolean isPhoneAvailable() {
        return phoneAvailable;
    }

    public void setPhoneAvailable(boolean phoneAvailable) {
        this.phoneAvailable = phoneAvailable;
    }

    public String getQqNickName() {
        return qqNickName;
    }

    public void setQqNickName(String qqNickName) {
        this.qqNickName = qqNickName;
    }

    public String getSinaNickname() {
        return sinaNickname;
    }

    public void setSinaNickname(String sinaNickname) {
        this.sinaNickname = sinaNickname;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }

    public boolean isUsernameModified() {
        return usernameModified;
    }

    public void setUsernameModified(boolean usernameModified) {
        this.usernameModified = usernameModified;
    }

    public boolean isUsernameReset() {
        return usernameReset;
    }

    public void setUsernameReset(boolean usernameReset) {
        this.usernameReset = usernameReset;
    }
}
