/*
 * Routes to a shared host screen by carrying the name of the fragment it should show. The name is
 * read from a Bundle or from URI parameters and saved back under "intent_fragment_name". All three
 * paths use that same key, so a saved bundle reloads into the same field. Each override calls
 * super first, as @CallSuper requires, and CREATOR rebuilds the station from a Parcel.
 */
package com.ixvirio.router.common;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

/**
 * PublicFragmentActivity 公用Activity
 */
public class PublicFragmentStation extends BaseStation {
    /**
     * Null until a load finds "intent_fragment_name"; a bundle without that key leaves it null.
     */
    private String fragmentName;

    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        fragmentName = bundle.getString("intent_fragment_name", fragmentName);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri originUri, ParamReader paramReader) {
        super.loadFromUri(originUri, paramReader);
        fragmentName = paramReader.getString("intent_fragment_name", fragmentName);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putString("intent_fragment_name", fragmentName);
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public PublicFragmentStation createFromParcel(Parcel in) {
            return readStation(in);
        }

        @Override
        public PublicFragmentStation[] newArray(int size) {
            return newStationArray(size);
        }

        // Builds through the no-arg constructor and then calls readFromParcel, so the class needs
        // an accessible no-arg constructor.
        public PublicFragmentStation readStation(Parcel in) {
            PublicFragmentStation publicFragmentStation = new PublicFragmentStation();
            publicFragmentStation.readFromParcel(in);
            return publicFragmentStation;
        }

        public PublicFragmentStation[] newStationArray(int size) {
            return new PublicFragmentStation[size];
        }
    };
}
