/*
 * Route parameters for a password check step: an action string that defaults to "register" and an
 * int verify type that defaults to 0. Both can be read from a Bundle or from URI parameters and
 * written back to a Bundle. In each direction the base class handles its own fields first.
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
 * 【Account】忘记密码校验
 */
public class CheckPasswdStation extends BaseStation {
    public static final String PARAM_STRING_ACTION = "action";
    public static final String PARAM_INT_VERIFY_TYPE = "verifyType";

    /**
     * A new instance carries the defaults, and the inherited setDataFromParcel then applies
     * whatever the parcel holds.
     */
    public static final Parcelable.Creator<CheckPasswdStation> CREATOR = new Parcelable.Creator<CheckPasswdStation>() {
        @Override
        public CheckPasswdStation createFromParcel(Parcel source) {
            CheckPasswdStation target = new CheckPasswdStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public CheckPasswdStation[] newArray(int size) {
            return new CheckPasswdStation[size];
        }
    };

    // PARAM
    // ===========================
    // 需要完成的操作
    private String action = "register";
    // 密码验证类型
    private int verifyType = 0;


    public CheckPasswdStation setAction(String action) {
        this.action = action;
        return this;
    }

    public String getAction() {
        return action;
    }

    public CheckPasswdStation setVerifyType(int verifyType) {
        this.verifyType = verifyType;
        return this;
    }

    public int getVerifyType() {
        return verifyType;
    }

    // ===========================
    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // The current values serve as fallbacks. A bundle with only "action" leaves verifyType at
        // 0, or at the value a setter gave it.
        action = bundle.getString(PARAM_STRING_ACTION, action);
        verifyType = bundle.getInt(PARAM_INT_VERIFY_TYPE, verifyType);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser params) {
        super.setDataFromUri(uri, params);
        action = params.optString(PARAM_STRING_ACTION, action);
        // The URI fallback works the same way, so verifyType stays unchanged when the query has no
        // verifyType entry.
        verifyType = params.optInt(PARAM_INT_VERIFY_TYPE, verifyType);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_ACTION, action);
        // The keys written here are the ones read in setDataFromBundle, so both values survive a
        // save and reload.
        bundle.putInt(PARAM_INT_VERIFY_TYPE, verifyType);
    }
}
