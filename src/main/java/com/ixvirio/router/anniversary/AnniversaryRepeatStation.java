/*
 * Carries one integer, repeat, for an anniversary repeat screen. It is read from a saved Bundle or
 * from URI parameters and written to a Bundle under the key "repeat", each step after the
 * superclass's. CREATOR rebuilds the station from a Parcel.
 */
package com.ixvirio.router.anniversary;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

public class AnniversaryRepeatStation extends BaseStation {
    /**
     * Stays 0 until a source sets "repeat"; loading passes the current value as the fallback, so a
     * missing key keeps 0.
     */
    private int repeat = 0;

    @Override
    @CallSuper
    public void loadFromBundle(Bundle savedInstanceState) {
        super.loadFromBundle(savedInstanceState);
        this.repeat = savedInstanceState.getInt("repeat", this.repeat);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, ParamReader params) {
        super.loadFromUri(uri, params);
        this.repeat = params.getInt("repeat", this.repeat);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        // This key must match the one read in both load methods.
        bundle.putInt("repeat", this.repeat);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.createStation(parcel);
        }

        @Override
        public Object[] newArray(final int size) {
            return this.createStationArray(size);
        }

        // Creates the station with the no-argument constructor, so repeat is 0 before the Parcel
        // is read.
        public AnniversaryRepeatStation createStation(Parcel in) {
            AnniversaryRepeatStation station = new AnniversaryRepeatStation();
            station.readFromParcel(in);
            return station;
        }

        public AnniversaryRepeatStation[] createStationArray(int size) {
            return new AnniversaryRepeatStation[size];
        }
    };
}
