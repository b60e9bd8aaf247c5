/*
 * Route parameters for a chat page: a user id, a group id, a user avatar and name, and a
 * Serializable group object. Four of these move through both a Bundle and a URI under their PARAM_
 * keys. group travels only in a Bundle, since only the Bundle reader and writer touch it. The
 * readers fall back to the current value for every field except group, and the creator rebuilds a
 * station from a parcel by filling a blank instance.
 */
package com.dorrotro.common.router.wucai;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

import java.io.Serializable;

/**
 * 【WCChat】Chat page
 */
public class WCChatActivityStation extends BaseStation {
    public static final String PARAM_LONG_USER_ID = "userId";
    public static final String PARAM_STRING_GROUP_ID = "groupId";
    public static final String PARAM_STRING_USER_AVATAR = "userAvatar";
    public static final String PARAM_STRING_USER_NAME = "userName";
    public static final String PARAM_SERIALIZABLE_GROUP = "group";

    public static final Parcelable.Creator<WCChatActivityStation> CREATOR = new Parcelable.Creator<WCChatActivityStation>() {
        @Override
        public WCChatActivityStation createFromParcel(Parcel source) {
            WCChatActivityStation target = new WCChatActivityStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public WCChatActivityStation[] newArray(int size) {
            return new WCChatActivityStation[size];
        }
    };

    // PARAM
    // ===========================
    private long userId = 0;
    private String groupId;
    private String userAvatar;
    private String userName;
    /**
     * A Serializable object carried only through a Bundle; a URI never sets it.
     */
    private Serializable group;

    public WCChatActivityStation setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public long getUserId() {
        return userId;
    }

    public WCChatActivityStation setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public WCChatActivityStation setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        return this;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public WCChatActivityStation setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public WCChatActivityStation setGroup(Serializable group) {
        this.group = group;
        return this;
    }

    public Serializable getGroup() {
        return group;
    }


    // ===========================
    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // Read with getLong, so the entry must have been stored as a long; a missing entry or one
        // of another type counts as no mapping and keeps the current id.
        userId = bundle.getLong(PARAM_LONG_USER_ID, userId);
        groupId = bundle.getString(PARAM_STRING_GROUP_ID, groupId);
        userAvatar = bundle.getString(PARAM_STRING_USER_AVATAR, userAvatar);
        userName = bundle.getString(PARAM_STRING_USER_NAME, userName);
        // No fallback: a Bundle without the group key sets group to null, dropping any object set
        // through setGroup.
        group = bundle.getSerializable(PARAM_SERIALIZABLE_GROUP);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser params) {
        super.setDataFromUri(uri, params);
        userId = params.optLong(PARAM_LONG_USER_ID, userId);
        groupId = params.optString(PARAM_STRING_GROUP_ID, groupId);
        userAvatar = params.optString(PARAM_STRING_USER_AVATAR, userAvatar);
        // group is not read here; a URI only carries the four simple values.
        userName = params.optString(PARAM_STRING_USER_NAME, userName);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putLong(PARAM_LONG_USER_ID, userId);
        bundle.putString(PARAM_STRING_GROUP_ID, groupId);
        bundle.putString(PARAM_STRING_USER_AVATAR, userAvatar);
        bundle.putString(PARAM_STRING_USER_NAME, userName);
        // putSerializable keeps the group object in the Bundle next to the four simple values, so
        // setDataFromBundle gets it back.
        bundle.putSerializable(PARAM_SERIALIZABLE_GROUP, group);
    }
}
