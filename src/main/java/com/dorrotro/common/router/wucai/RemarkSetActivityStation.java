/*
 * Carries a name, a remark and a long userId for a route and copies them between chainable
 * setters, a Bundle, a URI parsed by UriParamsParser, and a Parcel. The Bundle and URI readers
 * call BaseStation first and then pass each field's current value as the fallback, so keys absent
 * from the source leave earlier values untouched. saveDataToBundle writes the same three keys,
 * which makes it the inverse of setDataFromBundle.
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

public class RemarkSetActivityStation extends BaseStation {

    public RemarkSetActivityStation() {
    }

    // name
    public static final String PARAM_STRING_NAME = "name";
    private String name;
    public RemarkSetActivityStation setName(String name) {
        this.name = name;
        return this;
    }
    @Keep
    public String getName() {
        return name;
    }

    // remark
    public static final String PARAM_STRING_REMARK = "remark";
    private String remark;
    public RemarkSetActivityStation setRemark(String remark) {
        this.remark = remark;
        return this;
    }
    @Keep
    public String getRemark() {
        return remark;
    }

    // userId
    public static final String PARAM_LONG_USER_ID = "userId";
    /**
     * Stays 0 when never set or supplied. It is stored and read only with the long variants of the
     * Bundle and parser calls.
     */
    private long userId;
    public RemarkSetActivityStation setUserId(long userId) {
        this.userId = userId;
        return this;
    }
    @Keep
    public long getUserId() {
        return userId;
    }



    /**
     * Each instance comes from the no-argument constructor, so name, remark and userId start as
     * null, null and 0 until the inherited setDataFromParcel fills them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<RemarkSetActivityStation>() {
        @Override
        public RemarkSetActivityStation createFromParcel(Parcel in) {
            RemarkSetActivityStation station = new RemarkSetActivityStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public RemarkSetActivityStation[] newArray(int size) {
            return new RemarkSetActivityStation[size];
        }
    };

    @CallSuper
    @Override
    public void setDataFromBundle(@NonNull Bundle bundle) {
        super.setDataFromBundle(bundle);
        name = bundle.getString(PARAM_STRING_NAME, name);
        remark = bundle.getString(PARAM_STRING_REMARK, remark);
        userId = bundle.getLong(PARAM_LONG_USER_ID, userId);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        name = parser.optString(PARAM_STRING_NAME, name);
        remark = parser.optString(PARAM_STRING_REMARK, remark);
        userId = parser.optLong(PARAM_LONG_USER_ID, userId);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(@NonNull Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Null strings are still written under their keys. A later getString with a fallback
        // returns that fallback for a stored null, so a null saved here never overwrites a
        // reader's existing value.
        bundle.putString(PARAM_STRING_NAME, name);
        bundle.putString(PARAM_STRING_REMARK, remark);
        bundle.putLong(PARAM_LONG_USER_ID, userId);
    }
}
