/*
 * Route parameters for an authorization step, made of four strings: app key, app id, app secret
 * and a free-form extras string. Each field starts as an empty string. Each can be filled from a
 * Bundle or from URI parameters, then written back to a Bundle under the same keys. Every override
 * runs the base class version first, so inherited route data is handled alongside these fields.
 */
package com.dorrotro.common.router.account;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 【Account】授权
 */
public class AuthStation extends BaseStation {
    public static final String PARAM_STRING_APP_KEY = "appKey";
    public static final String PARAM_STRING_APP_ID = "appId";
    public static final String PARAM_STRING_APP_SECRET = "appSecret";
    public static final String PARAM_STRING_EXTRAS = "extras";

    /**
     * The creator starts from a fresh instance whose four fields are empty strings, then lets the
     * inherited setDataFromParcel fill it.
     */
    public static final Parcelable.Creator<AuthStation> CREATOR = new Parcelable.Creator<AuthStation>() {
        @Override
        public AuthStation createFromParcel(Parcel source) {
            AuthStation target = new AuthStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public AuthStation[] newArray(int size) {
            return new AuthStation[size];
        }
    };

    // PARAM
    // ===========================
    private String appKey = "";
    private String appId = "";
    private String appSecret = "";

    // 额外参数
    private String extras = "";


    public AuthStation setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public AuthStation setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public AuthStation setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public AuthStation setExtras(String extras) {
        this.extras = extras;
        return this;
    }

    public String getExtras() {
        return extras;
    }

    // ===========================
    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // Each read passes the current value as the default, so an absent key keeps the existing
        // string. With Bundle.getString, a key stored with a null value also falls back to it.
        appKey = bundle.getString(PARAM_STRING_APP_KEY, appKey);
        appId = bundle.getString(PARAM_STRING_APP_ID, appId);
        appSecret = bundle.getString(PARAM_STRING_APP_SECRET, appSecret);
        extras = bundle.getString(PARAM_STRING_EXTRAS, extras);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser params) {
        super.setDataFromUri(uri, params);
        // All four values can come from the URI query, each with its current value as fallback. A
        // link carrying only appKey=abc overrides appKey and leaves the other three as they were.
        appKey = params.optString(PARAM_STRING_APP_KEY, appKey);
        appId = params.optString(PARAM_STRING_APP_ID, appId);
        appSecret = params.optString(PARAM_STRING_APP_SECRET, appSecret);
        extras = params.optString(PARAM_STRING_EXTRAS, extras);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Strings are stored as they stand, so a null passed to a setter is written as null rather
        // than as an empty string.
        bundle.putString(PARAM_STRING_APP_KEY, appKey);
        bundle.putString(PARAM_STRING_APP_ID, appId);
        bundle.putString(PARAM_STRING_APP_SECRET, appSecret);
        bundle.putString(PARAM_STRING_EXTRAS, extras);
    }
}
