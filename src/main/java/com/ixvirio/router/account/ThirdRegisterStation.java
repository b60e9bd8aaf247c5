/*
 * Station for the third-party sign-up page that carries a platform code and a Parcelable holding
 * the third-party login's auth data. Bundle and Uri loads read the platform with the current value
 * as the default. The auth data comes only from its setter, a Bundle or a Parcel.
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
 * 三方注册页面
 */
public class ThirdRegisterStation extends BaseStation {

    //三方来源
    private int platform;

    //三方登录的授权信息
    private Parcelable authTokenData;

    /**
     * 设置三方注册的平台信息
     */
    public ThirdRegisterStation setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public int getPlatform() {
        return this.platform;
    }

    /**
     * 设置三方登录的授权信息
     */
    public ThirdRegisterStation setAuthTokenData(Parcelable authTokenData) {
        this.authTokenData = authTokenData;
        return this;
    }

    public Parcelable getAuthTokenData() {
        return this.authTokenData;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        this.platform = bundle.getInt("platform", this.platform);
        // Read without a default, so a Bundle lacking the key clears any token set earlier.
        this.authTokenData = bundle.getParcelable("authTokenData");
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        // Only the integer platform is read from a Uri; the auth data is left as it is.
        this.platform = paramReader.getInt("platform", this.platform);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putInt("platform", this.platform);
        // The auth object is nested in the Bundle, so it travels into the Intent and the Parcel
        // written from that Bundle.
        bundle.putParcelable("authTokenData", authTokenData);
    }

    public static final Parcelable.Creator<ThirdRegisterStation> CREATOR = new Parcelable.Creator<ThirdRegisterStation>() {
        @Override
        public ThirdRegisterStation createFromParcel(Parcel source) {
            ThirdRegisterStation station = new ThirdRegisterStation();
            station.readFromParcel(source);
            return station;
        }

        @Override
        public ThirdRegisterStation[] newArray(int size) {
            return new ThirdRegisterStation[size];
        }
    };
}
