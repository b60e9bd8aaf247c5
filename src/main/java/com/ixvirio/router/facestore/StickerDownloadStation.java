/*
 * Carries one Parcelable sticker model to a sticker download screen. The model is set through a
 * fluent setter or loaded from a Bundle, where it lives under the capitalised key "StickerModel",
 * and it is saved back under that same key. Loading from a URI runs only the base load. CREATOR
 * rebuilds the station from a Parcel.
 */
package com.ixvirio.router.facestore;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

public class StickerDownloadStation extends BaseStation {
    private Parcelable stickerModel;

    public StickerDownloadStation setStickerModel(Parcelable stickerModel) {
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
        // The key here is "StickerModel" with a capital S. A bundle filled under any other
        // spelling yields null, which overwrites a model set earlier.
        stickerModel = bundle.getParcelable("StickerModel");
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri originUri, ParamReader paramReader) {
        // A URI cannot supply the model, so the field keeps its prior value.
        super.loadFromUri(originUri, paramReader);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putParcelable("StickerModel", stickerModel);
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public StickerDownloadStation createFromParcel(Parcel in) {
            return readStation(in);
        }

        @Override
        public StickerDownloadStation[] newArray(int size) {
            return newStationArray(size);
        }

        public StickerDownloadStation readStation(Parcel in) {
            StickerDownloadStation stickerDownloadStation = new StickerDownloadStation();
            stickerDownloadStation.readFromParcel(in);
            return stickerDownloadStation;
        }

        public StickerDownloadStation[] newStationArray(int size) {
            return new StickerDownloadStation[size];
        }
    };
}
