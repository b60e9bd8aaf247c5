/*
 * Holds two boolean route flags, singleCamera and isWCMoment, and moves them between chainable
 * setters, a Bundle, a URI parsed by UriParamsParser, and a Parcel. Both flags start false. The
 * Bundle and URI readers run the BaseStation step first and then pass each flag's current value as
 * the default, so an absent key leaves that flag unchanged. saveDataToBundle writes both flags, so
 * reading that bundle back restores them.
 */
package com.dorrotro.common.router.wucai;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

public class TakePhotoStation extends BaseStation {

    public TakePhotoStation() {
    }

    // singleCamera
    public static final String PARAM_BOOLEAN_SINGLE_CAMERA = "singleCamera";
    private boolean singleCamera;
    public TakePhotoStation setSingleCamera(boolean singleCamera) {
        this.singleCamera = singleCamera;
        return this;
    }
    @Keep
    public boolean getSingleCamera() {
        return singleCamera;
    }

    // isWCMoment
    public static final String PARAM_BOOLEAN_IS_WCMOMENT = "isWCMoment";
    private boolean isWCMoment;
    /**
     * The accessors keep the field's is-prefixed name, so they are setIsWCMoment and
     * getIsWCMoment.
     */
    public TakePhotoStation setIsWCMoment(boolean isWCMoment) {
        this.isWCMoment = isWCMoment;
        return this;
    }
    @Keep
    public boolean getIsWCMoment() {
        return isWCMoment;
    }



    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<TakePhotoStation>() {
        @Override
        public TakePhotoStation createFromParcel(Parcel in) {
            TakePhotoStation station = new TakePhotoStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public TakePhotoStation[] newArray(int size) {
            return new TakePhotoStation[size];
        }
    };

    @CallSuper
    @Override
    public void setDataFromBundle(@NonNull Bundle bundle) {
        super.setDataFromBundle(bundle);
        singleCamera = bundle.getBoolean(PARAM_BOOLEAN_SINGLE_CAMERA, singleCamera);
        isWCMoment = bundle.getBoolean(PARAM_BOOLEAN_IS_WCMOMENT, isWCMoment);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        // Example: on a fresh station, a URI carrying only the singleCamera key updates
        // singleCamera and leaves isWCMoment at false.
        singleCamera = parser.optBoolean(PARAM_BOOLEAN_SINGLE_CAMERA, singleCamera);
        isWCMoment = parser.optBoolean(PARAM_BOOLEAN_IS_WCMOMENT, isWCMoment);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(@NonNull Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putBoolean(PARAM_BOOLEAN_SINGLE_CAMERA, singleCamera);
        bundle.putBoolean(PARAM_BOOLEAN_IS_WCMOMENT, isWCMoment);
    }
}
