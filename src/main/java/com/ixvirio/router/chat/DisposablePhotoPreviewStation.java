/*
 * Carries a Parcelable message for a disposable photo preview screen and exposes it through a
 * getter. The message travels only through a Bundle: loadFromBundle reads it, saveToBundle writes
 * it, and loadFromUri reads nothing beyond the superclass. CREATOR rebuilds the station from a
 * Parcel.
 */
package com.ixvirio.router.chat;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

public class DisposablePhotoPreviewStation extends BaseStation {
    private Parcelable disposableMessage;

    public Parcelable getDisposableMessage() {
        return disposableMessage;
    }

    @Override
    @CallSuper
    public void loadFromBundle(Bundle savedInstanceState) {
        super.loadFromBundle(savedInstanceState);
        // Unlike the other loads, no fallback is passed, so a Bundle without "disposableMessage"
        // sets the field to null.
        this.disposableMessage = savedInstanceState.getParcelable("disposableMessage");
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, ParamReader params) {
        // A URI carries no message here, so a station loaded only from a URI keeps its current
        // value, which is null for a new instance.
        super.loadFromUri(uri, params);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        // Uses the same key that loadFromBundle reads.
        bundle.putParcelable("disposableMessage", this.disposableMessage);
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

        public DisposablePhotoPreviewStation createStation(Parcel in) {
            DisposablePhotoPreviewStation station = new DisposablePhotoPreviewStation();
            station.readFromParcel(in);
            return station;
        }

        public DisposablePhotoPreviewStation[] createStationArray(int size) {
            return new DisposablePhotoPreviewStation[size];
        }
    };
}
