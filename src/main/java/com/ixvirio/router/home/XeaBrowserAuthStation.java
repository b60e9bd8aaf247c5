/*
 * Carries a redirect URL and an app key string to a browser authorisation screen. Both values load
 * from a Bundle or from URI parameters under "gameRedirectUrl" and "appKey", with the current
 * value passed as the fallback. They are saved back under the same keys. Each override calls super
 * first, as @CallSuper requires, and CREATOR rebuilds the station from a Parcel.
 */
package com.ixvirio.router.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

public class XeaBrowserAuthStation extends BaseStation {

    /**
     * Both fields start null, and a bundle load with a missing key leaves them as they were.
     */
    private String gameRedirectUrl;

    private String appKey;

    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        gameRedirectUrl = bundle.getString("gameRedirectUrl", gameRedirectUrl);
        appKey = bundle.getString("appKey", appKey);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri originUri, ParamReader paramReader) {
        super.loadFromUri(originUri, paramReader);
        gameRedirectUrl = paramReader.getString("gameRedirectUrl", gameRedirectUrl);
        appKey = paramReader.getString("appKey", appKey);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putString("gameRedirectUrl", gameRedirectUrl);
        bundle.putString("appKey", appKey);
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public XeaBrowserAuthStation createFromParcel(Parcel in) {
            return readStation(in);
        }

        @Override
        public XeaBrowserAuthStation[] newArray(int size) {
            return newStationArray(size);
        }

        // Builds through the no-arg constructor before readFromParcel, so that constructor must
        // remain available.
        public XeaBrowserAuthStation readStation(Parcel in) {
            XeaBrowserAuthStation xeaBrowserAuthStation = new XeaBrowserAuthStation();
            xeaBrowserAuthStation.readFromParcel(in);
            return xeaBrowserAuthStation;
        }

        public XeaBrowserAuthStation[] newStationArray(int size) {
            return new XeaBrowserAuthStation[size];
        }
    };
}
