/*
 * Route parameters for opening a WeChat mini program, with url as an alternative web page. It has
 * getters only: userName, path, type and url get their values solely from a Bundle or URI under
 * their PARAM_ keys, each read falling back to the current value. They are written back to a
 * Bundle after the base fields.
 */
package com.dorrotro.common.router.third;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 【MiniProgram】WeChat mini program: userName is the mini program's original id, path the page path, type the
 * version (0 release), url the web page used when it cannot be opened
 */
public class MiniProgramStation extends BaseStation {
    public static final String PARAM_STRING_USER_NAME = "userName";
    public static final String PARAM_STRING_PATH = "path";
    public static final String PARAM_INT_TYPE = "type";
    public static final String PARAM_STRING_URL = "url";

    public static final Parcelable.Creator<MiniProgramStation> CREATOR = new Parcelable.Creator<MiniProgramStation>() {
        @Override
        public MiniProgramStation createFromParcel(Parcel source) {
            MiniProgramStation target = new MiniProgramStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public MiniProgramStation[] newArray(int size) {
            return new MiniProgramStation[size];
        }
    };

    // PARAM
    // ===========================
    private String userName;
    private String path;
    /**
     * Stays 0 when no source carries the type key.
     */
    private int type = 0;
    private String url;

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }


    // ===========================
    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // A key missing from the Bundle keeps the field's current value, so a later read can fill
        // gaps without clearing values already read.
        userName = bundle.getString(PARAM_STRING_USER_NAME, userName);
        path = bundle.getString(PARAM_STRING_PATH, path);
        type = bundle.getInt(PARAM_INT_TYPE, type);
        url = bundle.getString(PARAM_STRING_URL, url);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser params) {
        super.setDataFromUri(uri, params);
        userName = params.optString(PARAM_STRING_USER_NAME, userName);
        path = params.optString(PARAM_STRING_PATH, path);
        // Uses the same keys as the Bundle path, so either source fills the same four fields;
        // optInt supplies the typed value.
        type = params.optInt(PARAM_INT_TYPE, type);
        url = params.optString(PARAM_STRING_URL, url);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Written in full, nulls included, so the getters return the same values after a round
        // trip through a Bundle.
        bundle.putString(PARAM_STRING_USER_NAME, userName);
        bundle.putString(PARAM_STRING_PATH, path);
        bundle.putInt(PARAM_INT_TYPE, type);
        bundle.putString(PARAM_STRING_URL, url);
    }
}
