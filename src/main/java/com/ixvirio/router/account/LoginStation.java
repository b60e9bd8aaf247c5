/*
 * Station for the login page that carries a user name and the text for a confirm dialog as
 * Strings. Both move under the keys username and confirmDialogInfo through the Bundle pair and a
 * Uri load. The CREATOR restores them from a Parcel via readFromParcel.
 */
package com.ixvirio.router.account;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

/**
 * 登录验证页面
 */
public class LoginStation extends BaseStation {

    //登录时使用的用户名
    private String username;

    //登录验证的dialog的信息
    private String confirmDialogInfo;

    public static final Parcelable.Creator<LoginStation> CREATOR = new Parcelable.Creator<LoginStation>() {
        @Override
        public LoginStation createFromParcel(Parcel source) {
            // A new instance starts with both fields null, and they stay null if the Parcel's
            // Bundle lacks the keys.
            LoginStation loginStation = new LoginStation();
            loginStation.readFromParcel(source);
            return loginStation;
        }

        @Override
        public LoginStation[] newArray(int size) {
            return new LoginStation[size];
        }
    };

    /**
     * 设置登录时的用户名
     */
    public LoginStation setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getUsername() {
        return username;
    }

    /**
     * 设置confirmDialogInfo
     */
    public LoginStation setConfirmDialogInfo(String confirmDialogInfo) {
        this.confirmDialogInfo = confirmDialogInfo;
        return this;
    }

    public String getConfirmDialogInfo() {
        return confirmDialogInfo;
    }

    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // Reads fall back to the current values, so an absent key keeps what was set earlier.
        this.username = bundle.getString("username", this.username);
        this.confirmDialogInfo = bundle.getString("confirmDialogInfo", this.confirmDialogInfo);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        // Uri values replace Bundle values only when present, since each read defaults to the
        // current field.
        this.username = paramReader.getString("username", this.username);
        this.confirmDialogInfo = paramReader.getString("confirmDialogInfo", this.confirmDialogInfo);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        // Null values are stored as well, and loading them back gives null again.
        bundle.putString("username", this.username);
        bundle.putString("confirmDialogInfo", this.confirmDialogInfo);
    }
}
