/*
 * Holds the arguments for a screen that changes an anniversary's background: a JSON string and a
 * needUpdate flag. Values come from a saved Bundle or from URI parameters and go back to a Bundle
 * under the keys "anniversaryDataJson" and "needUpdate". Each override runs the superclass step
 * before its own. CREATOR makes a blank instance and fills it from a Parcel via the inherited
 * readFromParcel.
 */
package com.ixvirio.router.anniversary;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

public class AnniversaryChangeBackgroundStation extends BaseStation {
    private String anniversaryData;
    /**
     * Stays false unless a source supplies "needUpdate"; loading passes the current value as the
     * fallback, so a Bundle without that key leaves it false.
     */
    private boolean needUpdate = false;

    @Override
    @CallSuper
    public void loadFromBundle(Bundle savedInstanceState) {
        super.loadFromBundle(savedInstanceState);
        this.anniversaryData = savedInstanceState.getString("anniversaryDataJson", this.anniversaryData);
        this.needUpdate = savedInstanceState.getBoolean("needUpdate", this.needUpdate);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, ParamReader params) {
        super.loadFromUri(uri, params);
        this.anniversaryData = params.getString("anniversaryDataJson", this.anniversaryData);
        this.needUpdate = params.getBoolean("needUpdate", this.needUpdate);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putString("anniversaryDataJson", this.anniversaryData);
        // Uses the same key strings as loadFromBundle, so a save followed by a load carries both
        // fields across.
        bundle.putBoolean("needUpdate", this.needUpdate);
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

        // Builds the instance with the no-argument constructor before reading, so field
        // initializers run first.
        public AnniversaryChangeBackgroundStation createStation(Parcel in) {
            AnniversaryChangeBackgroundStation station = new AnniversaryChangeBackgroundStation();
            station.readFromParcel(in);
            return station;
        }

        public AnniversaryChangeBackgroundStation[] createStationArray(int size) {
            return new AnniversaryChangeBackgroundStation[size];
        }
    };
}
