/*
 * Each method changes one field of the cached profile in the same read-modify-write way. It loads
 * the profile through ProfileHelper.getUserProfile, sets the field and saves it back with
 * ProfileHelper.saveUserProfile, which also refreshes the account and posts the profile-update
 * event.
 */
package com.ixvirio.app.wucai.utils;

import com.ixvirio.app.wucai.repository.entity.profile.UserProfileEntity;

/**
 * ProfileTools: 操作个人资料工具类
 */
public class ProfileTools {
    public static void updateNickname(String nickname) {
        UserProfileEntity profile = ProfileHelper.getUserProfile();
        // Nickname, sex, birthday and sign live in the basic section, so these updates need it
        // present; avatar, username, password flag and phone sit on the entity itself.
        profile.getBasic().setNickname(nickname);
        ProfileHelper.saveUserProfile(profile);
    }

    public static void updateAvatar(String avatar) {
        UserProfileEntity profile = ProfileHelper.getUserProfile();
        profile.setAvatar(avatar);
        ProfileHelper.saveUserProfile(profile);
    }

    public static void updateSex(int sex) {
        UserProfileEntity profile = ProfileHelper.getUserProfile();
        profile.getBasic().setSex(sex);
        ProfileHelper.saveUserProfile(profile);
    }

    public static void updateBirthday(String birthday) {
        UserProfileEntity profile = ProfileHelper.getUserProfile();
        profile.getBasic().setBirthday(birthday);
        ProfileHelper.saveUserProfile(profile);
    }

    public static void updateUsername(String username) {
        UserProfileEntity profile = ProfileHelper.getUserProfile();
        profile.setUsername(username);
        ProfileHelper.saveUserProfile(profile);
    }

    public static void updateSign(String sign) {
        UserProfileEntity profile = ProfileHelper.getUserProfile();
        profile.getBasic().setSign(sign);
        ProfileHelper.saveUserProfile(profile);
    }

    /**
     * Records only whether a password is set; the flag is cached with the rest of the profile.
     */
    public static void updateIsSetPassword(boolean isSetPassword) {
        UserProfileEntity profile = ProfileHelper.getUserProfile();
        profile.setIs_password(isSetPassword);
        ProfileHelper.saveUserProfile(profile);
    }

    public static void updatePhone(String phone) {
        UserProfileEntity profile = ProfileHelper.getUserProfile();
        profile.setPhone(phone);
        ProfileHelper.saveUserProfile(profile);
    }
}
