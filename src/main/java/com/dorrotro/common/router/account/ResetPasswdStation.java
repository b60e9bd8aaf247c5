/*
 * Route parameters for a password reset, change or set step: two boolean flags, both true by
 * default, and an optional nested Parcelable. The flags can come from a Bundle or from URI
 * parameters, while the Parcelable is read only from a Bundle. Each override calls the base class
 * first. The keys written in saveDataToBundle are the ones read back in setDataFromBundle.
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
 * 【Account】重置密码，修改密码，设置密码
 */
public class ResetPasswdStation extends BaseStation {
    public static final String PARAM_BOOLEAN_RESET_PASSWD = "resetPasswd";
    public static final String PARAM_BOOLEAN_IS_CHANGED = "isChanged";
    public static final String PARAM_PARCELABLE_ARGS = "args";


    /**
     * Unparceling starts from a fresh instance with both flags true, and the inherited
     * setDataFromParcel then applies the parcel contents.
     */
    public static final Parcelable.Creator<ResetPasswdStation> CREATOR = new Parcelable.Creator<ResetPasswdStation>() {
        @Override
        public ResetPasswdStation createFromParcel(Parcel source) {
            ResetPasswdStation target = new ResetPasswdStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public ResetPasswdStation[] newArray(int size) {
            return new ResetPasswdStation[size];
        }
    };

    // PARAM
    // ===========================
    // 是否是重置密码
    private boolean resetPasswd = true;
    // 是否修改了密码
    private boolean isChanged = true;

    // 附加参数
    private Parcelable args;

    public ResetPasswdStation setResetPasswd(boolean resetPasswd) {
        this.resetPasswd = resetPasswd;
        return this;
    }

    public boolean getResetPasswd() {
        return resetPasswd;
    }

    public ResetPasswdStation setIsChanged(boolean isChanged) {
        this.isChanged = isChanged;
        return this;
    }

    public boolean getIsChanged() {
        return isChanged;
    }

    public ResetPasswdStation setArgs(Parcelable args) {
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
        // The flags fall back to their current values, so a bundle lacking "isChanged" keeps true
        // unless a setter changed it.
        resetPasswd = bundle.getBoolean(PARAM_BOOLEAN_RESET_PASSWD, resetPasswd);
        isChanged = bundle.getBoolean(PARAM_BOOLEAN_IS_CHANGED, isChanged);
        // args has no fallback, so loading a bundle without "args" clears any earlier value to
        // null.
        args = bundle.getParcelable(PARAM_PARCELABLE_ARGS);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser params) {
        super.setDataFromUri(uri, params);
        resetPasswd = params.optBoolean(PARAM_BOOLEAN_RESET_PASSWD, resetPasswd);
        // Only the two flags are taken from the URI, so args keeps its prior value on this path.
        isChanged = params.optBoolean(PARAM_BOOLEAN_IS_CHANGED, isChanged);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putBoolean(PARAM_BOOLEAN_RESET_PASSWD, resetPasswd);
        bundle.putBoolean(PARAM_BOOLEAN_IS_CHANGED, isChanged);
        // Both flags are always written, even when they still hold their defaults, so a reload
        // restores the exact values.
        bundle.putParcelable(PARAM_PARCELABLE_ARGS, args);
    }
}
