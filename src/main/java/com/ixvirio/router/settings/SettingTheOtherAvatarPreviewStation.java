/*
 * Passes one avatar URL to an avatar preview screen under the key "avatarUrl". The URL is read
 * from a Bundle or a URI and written back to a Bundle. The field has a chainable setter but no
 * getter.
 */
package com.ixvirio.router.settings;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.ParamReader;

public class SettingTheOtherAvatarPreviewStation extends BaseStation {
    /**
     * Null until setAvatarUrl, a bundle or a URI supplies it.
     */
    private String avatarUrl;

    public SettingTheOtherAvatarPreviewStation setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // The key is camelCase, unlike the snake_case keys of several other stations, so the
        // receiving side must use "avatarUrl" exactly. A missing or null entry keeps the current
        // URL.
        avatarUrl = bundle.getString("avatarUrl", avatarUrl);
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        avatarUrl = paramReader.getParam("avatarUrl", avatarUrl);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        // Writes the same key that both loaders read, so a saved station restores its URL.
        bundle.putString("avatarUrl", avatarUrl);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createStation(parcel);
        }

        public SettingTheOtherAvatarPreviewStation createStation(Parcel parcel) {
            // The new instance has a null URL until readFromParcel runs on it.
            SettingTheOtherAvatarPreviewStation newInstance = new SettingTheOtherAvatarPreviewStation();
            newInstance.readFromParcel(parcel);
            return newInstance;
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public SettingTheOtherAvatarPreviewStation[] createArray(int size) {
            return new SettingTheOtherAvatarPreviewStation[size];
        }
    };
}
