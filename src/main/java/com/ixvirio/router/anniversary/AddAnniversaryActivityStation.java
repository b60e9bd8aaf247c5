/*
 * Carries the arguments for an anniversary-adding screen: a JSON string and a numeric id. The
 * values are filled either from a saved Bundle or from URI parameters, and are written back to a
 * Bundle under the same keys, each step after the superclass's. CREATOR rebuilds an instance from
 * a Parcel through the inherited readFromParcel.
 */
package com.ixvirio.router.anniversary;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

public class AddAnniversaryActivityStation extends BaseStation {
    private String anniversaryData;
    /**
     * Starts at -1 rather than 0 so the value stays -1 when neither source supplies "id"; for
     * example, a Bundle without "id" makes getInt("id", -1) return -1.
     */
    private int anniversaryId=-1;
    @Override
    @CallSuper
    public void loadFromBundle(Bundle savedInstanceState) {
        super.loadFromBundle(savedInstanceState);
        // The current field values are the fallbacks, so keys absent from the Bundle leave the
        // fields unchanged.
        this.anniversaryData = savedInstanceState.getString("anniversaryDataJson", this.anniversaryData);
        this.anniversaryId = savedInstanceState.getInt("id", anniversaryId);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, ParamReader params) {
        super.loadFromUri(uri, params);
        this.anniversaryData = params.getString("anniversaryDataJson", this.anniversaryData);
        this.anniversaryId = params.getInt("id", anniversaryId);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putString("anniversaryDataJson", this.anniversaryData);
        // These keys must match the ones read in loadFromBundle, or a restored instance loses its
        // values.
        bundle.putInt("id", anniversaryId);
    }

    /**
     * Android looks up a public static field named CREATOR to unparcel this type; newArray returns
     * a typed array of nulls of the given size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.createStation(parcel);
        }

        @Override
        public Object[] newArray(final int size) {
            return this.createStationArray(size);
        }

        // Uses the no-argument constructor, so the -1 initializer runs before readFromParcel fills
        // the instance.
        public AddAnniversaryActivityStation createStation(Parcel in) {
            AddAnniversaryActivityStation station = new AddAnniversaryActivityStation();
            station.readFromParcel(in);
            return station;
        }

        public AddAnniversaryActivityStation[] createStationArray(int size) {
            return new AddAnniversaryActivityStation[size];
        }
    };
}
