/*
 * Configures a screen that edits either a name or an email, using an email-verify flag, text shown
 * before the edit field and an int type code. The flag and the type load from a Bundle or from URI
 * parameters, with their current values passed as the fallback. The CharSequence preText comes
 * only from a Bundle, because the URI path never reads it. All three are saved to a Bundle, and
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

public class SettingNameOrMailStation extends BaseStation {
    /**
     * for emailVerify
     */
    private boolean isEmailVerify = false;
    /**
     * a string to display before edit text
     */
    private CharSequence preText;

    // edit type 邮箱或者名字

    private int type = 0;

    public boolean isEmailVerify() {
        return isEmailVerify;
    }

    public CharSequence getPreText() {
        return preText;
    }

    /**
     * Returns the edit type code, which is 0 unless a load supplied "type".
     */
    public int getType() {
        return type;
    }

    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        isEmailVerify = bundle.getBoolean("isEmailVerify", isEmailVerify);
        // Unlike the other reads, this one passes no fallback, so a bundle without "preText" sets
        // the field to null.
        preText = bundle.getCharSequence("preText");
        type = bundle.getInt("type", type);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri originUri, ParamReader paramReader) {
        super.loadFromUri(originUri, paramReader);
        isEmailVerify = paramReader.getBoolean("isEmailVerify", isEmailVerify);
        // preText is not read here, so a URI load leaves it unchanged.
        type = paramReader.getInt("type", type);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putBoolean("isEmailVerify", isEmailVerify);
        bundle.putCharSequence("preText", preText);
        bundle.putInt("type", type);
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public SettingNameOrMailStation createFromParcel(Parcel in) {
            return readStation(in);
        }

        @Override
        public SettingNameOrMailStation[] newArray(int size) {
            return newStationArray(size);
        }

        public SettingNameOrMailStation readStation(Parcel in) {
            SettingNameOrMailStation settingNameOrMailStation = new SettingNameOrMailStation();
            settingNameOrMailStation.readFromParcel(in);
            return settingNameOrMailStation;
        }

        public SettingNameOrMailStation[] newStationArray(int size) {
            return new SettingNameOrMailStation[size];
        }
    };
}
