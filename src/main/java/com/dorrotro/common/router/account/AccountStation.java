/*
 * Route parameters for an account step: an action string (default "register"), an int verify type
 * (default 0) and an optional nested Parcelable. Values can be filled from a Bundle or from URI
 * parameters, and are written back to a Bundle. Each override calls the base class first, so
 * inherited fields are handled alongside these. The creator builds an empty instance and hands the
 * parcel to the inherited setDataFromParcel.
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
 * 【Account】账户判断登录
 */
public class AccountStation extends BaseStation {
    public static final String PARAM_PARCELABLE_ARGS = "args";
    public static final String PARAM_INT_VERIFY_TYPE = "verifyType";
    public static final String PARAM_STRING_ACTION = "action";

    /**
     * Unparceling starts from a fresh instance, so the field defaults are in place before
     * setDataFromParcel applies the parcel.
     */
    public static final Parcelable.Creator<AccountStation> CREATOR = new Parcelable.Creator<AccountStation>() {
        @Override
        public AccountStation createFromParcel(Parcel source) {
            AccountStation target = new AccountStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public AccountStation[] newArray(int size) {
            return new AccountStation[size];
        }
    };

    // PARAM
    // ===========================
    // 需要完成的操作
    private String action = "register";
    // 密码验证类型
    private int verifyType = 0;
    // 用于绑定的参数
    private Parcelable args;

    public AccountStation setAction(String action) {
        this.action = action;
        return this;
    }

    public String getAction() {
        return action;
    }

    public AccountStation setVerifyType(int verifyType) {
        this.verifyType = verifyType;
        return this;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public AccountStation setArgs(Parcelable args) {
        this.args = args;
        return this;
    }

    public Parcelable getArgs() {
        return args;
    }

    // ===========================
    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // The current values act as fallbacks, so a bundle without these keys leaves "register" or
        // 0 in place.
        action = bundle.getString(PARAM_STRING_ACTION, action);
        verifyType = bundle.getInt(PARAM_INT_VERIFY_TYPE, verifyType);
        // Unlike the other two fields, args has no fallback: a bundle without "args" sets it to
        // null even if setArgs was called earlier.
        args = bundle.getParcelable(PARAM_PARCELABLE_ARGS);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser params) {
        super.setDataFromUri(uri, params);
        action = params.optString(PARAM_STRING_ACTION, action);
        // args is not read from URI parameters, so on this path it keeps whatever value the
        // instance already held.
        verifyType = params.optInt(PARAM_INT_VERIFY_TYPE, verifyType);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // The keys written here match those read in setDataFromBundle, so a save followed by a
        // load round-trips all three values.
        bundle.putString(PARAM_STRING_ACTION, action);
        bundle.putInt(PARAM_INT_VERIFY_TYPE, verifyType);
        bundle.putParcelable(PARAM_PARCELABLE_ARGS, args);
    }
}
