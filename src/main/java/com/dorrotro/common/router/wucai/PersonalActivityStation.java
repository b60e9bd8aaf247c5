/*
 * Bundles five route parameters (avatar, nickname and remark strings, a long targetId and an int
 * fromId) and moves them between chainable setters, a Bundle, a URI parsed by UriParamsParser, and
 * a Parcel. The setters return the station, so calls can be chained before routing. Each reader
 * runs the BaseStation step first and then reads every field with its current value as the
 * default, so a source that carries only some keys updates only those fields. saveDataToBundle
 * writes all five keys, so setDataFromBundle on the result restores the same values.
 */
package com.dorrotro.common.router.wucai;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 好友详细信息主页
 */
public class PersonalActivityStation extends BaseStation {

    public PersonalActivityStation() {
    }

    // avatar
    public static final String PARAM_STRING_AVATAR = "avatar";
    private String avatar;
    public PersonalActivityStation setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }
    @Keep
    public String getAvatar() {
        return avatar;
    }

    // nickname
    public static final String PARAM_STRING_NICKNAME = "nickname";
    private String nickname;
    public PersonalActivityStation setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }
    @Keep
    public String getNickname() {
        return nickname;
    }

    // remark
    public static final String PARAM_STRING_REMARK = "remark";
    private String remark;
    public PersonalActivityStation setRemark(String remark) {
        this.remark = remark;
        return this;
    }
    @Keep
    public String getRemark() {
        return remark;
    }

    // targetId
    public static final String PARAM_LONG_TARGET_ID = "targetId";
    /**
     * Stored as a long, so it goes through putLong, getLong and optLong, while the int fromId
     * below uses the int variants. Bundle.getLong returns the fallback when the key holds a value
     * of another type, so mixing the variants silently keeps the old value.
     */
    private long targetId;
    public PersonalActivityStation setTargetId(long targetId) {
        this.targetId = targetId;
        return this;
    }
    @Keep
    public long getTargetId() {
        return targetId;
    }

    // fromId
    public static final String PARAM_INT_FROM_ID = "fromId";
    private int fromId;
    public PersonalActivityStation setFromId(int fromId) {
        this.fromId = fromId;
        return this;
    }
    @Keep
    public int getFromId() {
        return fromId;
    }



    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<PersonalActivityStation>() {
        @Override
        public PersonalActivityStation createFromParcel(Parcel in) {
            PersonalActivityStation station = new PersonalActivityStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public PersonalActivityStation[] newArray(int size) {
            return new PersonalActivityStation[size];
        }
    };

    @CallSuper
    @Override
    public void setDataFromBundle(@NonNull Bundle bundle) {
        super.setDataFromBundle(bundle);
        // Example: a bundle holding only nickname "A" and targetId 7 sets those two fields and
        // leaves avatar, remark and fromId at whatever they held before.
        avatar = bundle.getString(PARAM_STRING_AVATAR, avatar);
        nickname = bundle.getString(PARAM_STRING_NICKNAME, nickname);
        remark = bundle.getString(PARAM_STRING_REMARK, remark);
        targetId = bundle.getLong(PARAM_LONG_TARGET_ID, targetId);
        fromId = bundle.getInt(PARAM_INT_FROM_ID, fromId);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        // Each parser call receives the field's current value as its default, which mirrors the
        // Bundle reader above.
        avatar = parser.optString(PARAM_STRING_AVATAR, avatar);
        nickname = parser.optString(PARAM_STRING_NICKNAME, nickname);
        remark = parser.optString(PARAM_STRING_REMARK, remark);
        targetId = parser.optLong(PARAM_LONG_TARGET_ID, targetId);
        fromId = parser.optInt(PARAM_INT_FROM_ID, fromId);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(@NonNull Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_AVATAR, avatar);
        bundle.putString(PARAM_STRING_NICKNAME, nickname);
        bundle.putString(PARAM_STRING_REMARK, remark);
        bundle.putLong(PARAM_LONG_TARGET_ID, targetId);
        bundle.putInt(PARAM_INT_FROM_ID, fromId);
    }
}
