/*
 * Holds the boolean skipGuide route parameter and copies it between a chainable setter, a Bundle,
 * a URI parsed by UriParamsParser, and a Parcel. Both readers run the BaseStation step first. They
 * then read skipGuide with its current value as the fallback, so an absent key leaves the flag as
 * it was. saveDataToBundle writes the same key, which makes it the counterpart of
 * setDataFromBundle.
 */
package com.dorrotro.common.router.wucai;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

public class NotificationPermissionSettingActivityStation extends BaseStation {

    public NotificationPermissionSettingActivityStation() {
    }

    // skipGuide
    public static final String PARAM_BOOLEAN_SKIP_GUIDE = "skipGuide";
    /**
     * Stays false until something sets it, so a route that never supplies skipGuide leaves it
     * false.
     */
    private boolean skipGuide;
    public NotificationPermissionSettingActivityStation setSkipGuide(boolean skipGuide) {
        this.skipGuide = skipGuide;
        return this;
    }
    @Keep
    public boolean getSkipGuide() {
        return skipGuide;
    }



    /**
     * Rebuilds a station by constructing an empty instance and letting the inherited
     * setDataFromParcel fill it. The public no-argument constructor is needed for this step.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<NotificationPermissionSettingActivityStation>() {
        @Override
        public NotificationPermissionSettingActivityStation createFromParcel(Parcel in) {
            NotificationPermissionSettingActivityStation station = new NotificationPermissionSettingActivityStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public NotificationPermissionSettingActivityStation[] newArray(int size) {
            return new NotificationPermissionSettingActivityStation[size];
        }
    };

    @CallSuper
    @Override
    public void setDataFromBundle(@NonNull Bundle bundle) {
        super.setDataFromBundle(bundle);
        skipGuide = bundle.getBoolean(PARAM_BOOLEAN_SKIP_GUIDE, skipGuide);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        skipGuide = parser.optBoolean(PARAM_BOOLEAN_SKIP_GUIDE, skipGuide);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(@NonNull Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putBoolean(PARAM_BOOLEAN_SKIP_GUIDE, skipGuide);
    }
}
