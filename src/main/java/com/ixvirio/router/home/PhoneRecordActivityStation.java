/*
 * Passes an array of Parcelable records to the phone record screen. The array is read from and
 * written to a Bundle under "records", while a URI load fills only the base fields. Each override
 * calls super first, and CREATOR rebuilds the station from a Parcel.
 */
package com.ixvirio.router.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

/**
 * the station to start PhoneRecordActivity
 */
public class PhoneRecordActivityStation extends BaseStation {

    private Parcelable[] records;

    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // The assignment is unconditional: a bundle without "records" sets the field to null
        // rather than keeping an earlier array.
        records = bundle.getParcelableArray("records");
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri originUri, ParamReader paramReader) {
        // No record data is read from URI parameters here, so records is left untouched.
        super.loadFromUri(originUri, paramReader);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putParcelableArray("records", records);
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public PhoneRecordActivityStation createFromParcel(Parcel in) {
            return readStation(in);
        }

        @Override
        public PhoneRecordActivityStation[] newArray(int size) {
            return newStationArray(size);
        }

        public PhoneRecordActivityStation readStation(Parcel in) {
            PhoneRecordActivityStation phoneRecordActivityStation = new PhoneRecordActivityStation();
            phoneRecordActivityStation.readFromParcel(in);
            return phoneRecordActivityStation;
        }

        public PhoneRecordActivityStation[] newStationArray(int size) {
            return new PhoneRecordActivityStation[size];
        }
    };
}
