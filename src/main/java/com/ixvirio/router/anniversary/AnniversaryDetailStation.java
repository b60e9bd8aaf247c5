/*
 * Carries an anniversary JSON string and its id for a detail screen. Both are loaded from a saved
 * Bundle or from URI parameters, and saved to a Bundle with matching keys after the superclass
 * does its part. CREATOR recreates an instance from a Parcel through the inherited readFromParcel.
 */
package com.ixvirio.router.anniversary;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

public class AnniversaryDetailStation extends BaseStation {
    private String anniversaryData;
    /**
     * Has no initializer, so it is 0 until a source provides "id"; a Bundle lacking that key
     * leaves it at 0.
     */
    private int anniversaryId;

    @Override
    @CallSuper
    public void loadFromBundle(Bundle savedInstanceState) {
        super.loadFromBundle(savedInstanceState);
        this.anniversaryData = savedInstanceState.getString("anniversaryDataJson", this.anniversaryData);
        this.anniversaryId = savedInstanceState.getInt("id", this.anniversaryId);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, ParamReader params) {
        super.loadFromUri(uri, params);
        this.anniversaryData = params.getString("anniversaryDataJson", this.anniversaryData);
        // Each read passes the field's present value as its fallback.
        this.anniversaryId = params.getInt("id", this.anniversaryId);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putString("anniversaryDataJson", this.anniversaryData);
        // The "id" key and its int type must match both load methods for the value to restore.
        bundle.putInt("id", this.anniversaryId);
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

        // A blank instance is created first, then the inherited readFromParcel fills it.
        public AnniversaryDetailStation createStation(Parcel in) {
            AnniversaryDetailStation station = new AnniversaryDetailStation();
            station.readFromParcel(in);
            return station;
        }

        public AnniversaryDetailStation[] createStationArray(int size) {
            return new AnniversaryDetailStation[size];
        }
    };
}
