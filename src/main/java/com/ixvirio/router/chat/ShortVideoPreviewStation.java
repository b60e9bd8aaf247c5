/*
 * Carries a Parcelable short video message and a mute flag for a preview screen. The flag comes
 * from a saved Bundle or from URI parameters, while the message comes only from a Bundle; both are
 * saved to a Bundle after the superclass step. CREATOR restores the station from a Parcel.
 */
package com.ixvirio.router.chat;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

public class ShortVideoPreviewStation extends BaseStation {
    private Parcelable shortVideoMessage;
    /**
     * Its key is "isMute" rather than the field name in all three methods.
     */
    private boolean mute;

    @Override
    @CallSuper
    public void loadFromBundle(Bundle savedInstanceState) {
        super.loadFromBundle(savedInstanceState);
        // No fallback is passed here, so a missing "shortVideoMessage" key sets the field to null.
        this.shortVideoMessage = savedInstanceState.getParcelable("shortVideoMessage");
        this.mute = savedInstanceState.getBoolean("isMute", this.mute);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, ParamReader params) {
        super.loadFromUri(uri, params);
        // Only the flag is read from the URI; the message keeps its current value.
        this.mute = params.getBoolean("isMute", this.mute);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putParcelable("shortVideoMessage", this.shortVideoMessage);
        bundle.putBoolean("isMute", this.mute);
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

        public ShortVideoPreviewStation createStation(Parcel in) {
            ShortVideoPreviewStation station = new ShortVideoPreviewStation();
            station.readFromParcel(in);
            return station;
        }

        public ShortVideoPreviewStation[] createStationArray(int size) {
            return new ShortVideoPreviewStation[size];
        }
    };
}
