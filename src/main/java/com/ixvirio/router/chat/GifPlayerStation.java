/*
 * Carries a GIF path string for a GIF player screen, readable through getGifPath. It loads from a
 * saved Bundle or from URI parameters and saves to a Bundle under "gifPath", each step after the
 * superclass's. CREATOR restores the station from a Parcel.
 */
package com.ixvirio.router.chat;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

public class GifPlayerStation extends BaseStation {
    /**
     * Stays null until a source supplies "gifPath"; both loads fall back to the current value.
     */
    private String gifPath;

    public String getGifPath() {
        return gifPath;
    }

    @Override
    @CallSuper
    public void loadFromBundle(Bundle savedInstanceState) {
        super.loadFromBundle(savedInstanceState);
        this.gifPath = savedInstanceState.getString("gifPath", this.gifPath);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, ParamReader params) {
        super.loadFromUri(uri, params);
        this.gifPath = params.getString("gifPath", this.gifPath);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        // This key must match both load methods for the path to survive a save and restore.
        bundle.putString("gifPath", this.gifPath);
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

        // Creates a blank station and fills it through the inherited readFromParcel.
        public GifPlayerStation createStation(Parcel in) {
            GifPlayerStation station = new GifPlayerStation();
            station.readFromParcel(in);
            return station;
        }

        public GifPlayerStation[] createStationArray(int size) {
            return new GifPlayerStation[size];
        }
    };
}
