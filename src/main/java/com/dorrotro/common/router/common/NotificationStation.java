/*
 * Route parameters for a relay page reached from a notification, carrying one Parcelable,
 * jumpStation, for where to go next. The value is stored in and read from a Bundle under the
 * jumpStation key, after whatever the base station handles. A parcel is restored by building an
 * empty station and letting the inherited setDataFromParcel fill it.
 */
package com.dorrotro.common.router.common;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 【Notification】Relay page for notification clicks; jumpStation is the page to go on to
 */
public class NotificationStation extends BaseStation {
    public static final String PARAM_PARCELABLE_JUMP_STATION = "jumpStation";

    public static final Parcelable.Creator<NotificationStation> CREATOR = new Parcelable.Creator<NotificationStation>() {
        @Override
        public NotificationStation createFromParcel(Parcel source) {
            // Starts from a blank station, which the inherited setDataFromParcel fills from the
            // parcel.
            NotificationStation target = new NotificationStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public NotificationStation[] newArray(int size) {
            return new NotificationStation[size];
        }
    };

    // PARAM
    // ===========================
    private Parcelable jumpStation;

    public NotificationStation setJumpStation(Parcelable jumpStation) {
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
        // No fallback here: a Bundle without the key sets jumpStation to null, wiping any value
        // set earlier through setJumpStation.
        jumpStation = bundle.getParcelable(PARAM_PARCELABLE_JUMP_STATION);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser params) {
        // Only base fields come from a URI; jumpStation, being a Parcelable, is not read here.
        super.setDataFromUri(uri, params);

    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putParcelable(PARAM_PARCELABLE_JUMP_STATION, jumpStation);
    }
}
