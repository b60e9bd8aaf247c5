/*
 * Route parameters for the launch page, carrying one Parcelable, jumpStation, for the page that
 * follows. It is stored in and restored from a Bundle under jumpStation, after the base station's
 * fields. A parcel is restored by creating a blank station and filling it through
 * setDataFromParcel.
 */
package com.dorrotro.common.router.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 【Launcher】Launch page; jumpStation is the page to go on to after launch
 */
public class LauncherStation extends BaseStation {
    public static final String PARAM_PARCELABLE_JUMP_STATION = "jumpStation";

    public static final Parcelable.Creator<LauncherStation> CREATOR = new Parcelable.Creator<LauncherStation>() {
        @Override
        public LauncherStation createFromParcel(Parcel source) {
            LauncherStation target = new LauncherStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public LauncherStation[] newArray(int size) {
            return new LauncherStation[size];
        }
    };

    // PARAM
    // ===========================
    private Parcelable jumpStation;

    public LauncherStation setJumpStation(Parcelable jumpStation) {
        this.jumpStation = jumpStation;
        return this;
    }

    public Parcelable getJumpStation() {
        return jumpStation;
    }


    // ===========================
    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // Read with no fallback, so a Bundle without the key leaves jumpStation null even if
        // setJumpStation ran before.
        jumpStation = bundle.getParcelable(PARAM_PARCELABLE_JUMP_STATION);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser params) {
        // Only base fields are read from a URI; jumpStation is not taken from it.
        super.setDataFromUri(uri, params);

    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putParcelable(PARAM_PARCELABLE_JUMP_STATION, jumpStation);
    }
}
