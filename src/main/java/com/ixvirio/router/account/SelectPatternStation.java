/*
 * Station for the choose-a-method page that adds one boolean, relationRelease, stored under the
 * key isRelationRelease. The value is set only by loading from a Bundle, an Intent, a Uri or a
 * Parcel.
 */
package com.ixvirio.router.account;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

/**
 * 选择方式页面的驿站
 */
public class SelectPatternStation extends BaseStation {

    //是否为解除关系的方式
    private boolean relationRelease;

    public static final Parcelable.Creator<SelectPatternStation> CREATOR =
            new Parcelable.Creator<SelectPatternStation>() {
                @Override
                public SelectPatternStation createFromParcel(Parcel source) {
                    SelectPatternStation station = new SelectPatternStation();
                    station.readFromParcel(source);
                    return station;
                }

                @Override
                public SelectPatternStation[] newArray(int size) {
                    return new SelectPatternStation[size];
                }
            };

    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // Starts false and keeps its current value when the key is absent.
        relationRelease = bundle.getBoolean("isRelationRelease", relationRelease);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        relationRelease = paramReader.getBoolean("isRelationRelease", relationRelease);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        // Always written, so a saved Bundle carries false explicitly rather than leaving the key
        // out.
        bundle.putBoolean("isRelationRelease", relationRelease);
    }
}
