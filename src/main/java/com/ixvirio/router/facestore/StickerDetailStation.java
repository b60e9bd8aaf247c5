/*
 * Carries one Parcelable sticker model to a sticker detail screen. The model is set through a
 * fluent setter or read from a Bundle under "stickerModel", and it is written back under that key.
 * The URI path only runs the base load, so a URI alone cannot supply the model. CREATOR rebuilds
 * the station from a Parcel.
 */
package com.ixvirio.router.facestore;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

public class StickerDetailStation extends BaseStation {
    private Parcelable stickerModel;

    public StickerDetailStation setStickerModel(Parcelable stickerModel) {
        this.stickerModel = stickerModel;
        return this;
    }

    public Parcelable getStickerModel() {
        return stickerModel;
    }

    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // No default is given, so a bundle without "stickerModel" resets the field to null, even
        // if a model was set before.
        stickerModel = bundle.getParcelable("stickerModel");
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri originUri, ParamReader paramReader) {
        // Only base fields come from a URI; stickerModel keeps whatever it held.
        super.loadFromUri(originUri, paramReader);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putParcelable("stickerModel", stickerModel);
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public StickerDetailStation createFromParcel(Parcel in) {
            return readStation(in);
        }

        @Override
        public StickerDetailStation[] newArray(int size) {
            return newStationArray(size);
        }

        public StickerDetailStation readStation(Parcel in) {
            StickerDetailStation stationEx = new StickerDetailStation();
            stationEx.readFromParcel(in);
            return stationEx;
        }

        public StickerDetailStation[] newStationArray(int size) {
            return new StickerDetailStation[size];
        }
    };
}
