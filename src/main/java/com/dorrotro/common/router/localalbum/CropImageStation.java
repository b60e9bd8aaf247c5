/*
 * Parcelable route for an image-crop page with no fields of its own, rebuilt from a parcel by
 * filling a blank instance through the inherited setDataFromParcel.
 */
package com.dorrotro.common.router.localalbum;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * 【CropImage】Image cropping
 */
public class CropImageStation extends BaseStation {

    public static final Parcelable.Creator<CropImageStation> CREATOR = new Parcelable.Creator<CropImageStation>() {
        @Override
        public CropImageStation createFromParcel(Parcel source) {
            CropImageStation target = new CropImageStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public CropImageStation[] newArray(int size) {
            return new CropImageStation[size];
        }
    };

}
