/*
 * Carries the URL of an avatar to the avatar preview screen. The URL is read from a Bundle or from
 * URI parameters under "avatarUrl", with the current value passed as the fallback, and it is
 * written back under the same key. Each override calls super first, as @CallSuper requires, and
 * CREATOR rebuilds the station from a Parcel.
 */
package com.ixvirio.router.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

/**
 * the station to start SettingAvatarPreviewActivity
 */
public class SettingAvatarPreviewActivityStation extends BaseStation {

    private String avatarUrl;

    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // If the bundle lacks "avatarUrl" or maps it to null, the current value is kept.
        avatarUrl = bundle.getString("avatarUrl", avatarUrl);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri originUri, ParamReader paramReader) {
        super.loadFromUri(originUri, paramReader);
        avatarUrl = paramReader.getString("avatarUrl", avatarUrl);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putString("avatarUrl", avatarUrl);
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public SettingAvatarPreviewActivityStation createFromParcel(Parcel in) {
            return readStation(in);
        }

        @Override
        public SettingAvatarPreviewActivityStation[] newArray(int size) {
            return newStationArray(size);
        }

        public SettingAvatarPreviewActivityStation readStation(Parcel in) {
            // A fresh instance from the no-arg constructor is filled by readFromParcel.
            SettingAvatarPreviewActivityStation station = new SettingAvatarPreviewActivityStation();
            station.readFromParcel(in);
            return station;
        }

        public SettingAvatarPreviewActivityStation[] newStationArray(int size) {
            return new SettingAvatarPreviewActivityStation[size];
        }
    };
}
